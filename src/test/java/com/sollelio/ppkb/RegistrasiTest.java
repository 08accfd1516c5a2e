/*
 * Covers holder registration: the two-screen flow started from the login link, a lookup the server
 * rejects, and the checks the second screen makes before sending anything. The first screen's
 * lookup answer reaches the second screen as intent extras, which the first test supplies by hand.
 */
package com.sollelio.ppkb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegistrasiTest extends ScreenTestBase {

    @Test
    public void stepRejectsAnotherBirthDateThenAnEmptyPhoneNumber() {
        // The extras carry the data of seeded holder 100003 the way the lookup screen would pass
        // it on.
        RegistrasiStepActivity step = start(RegistrasiStepActivity.class,
                konfigurasi.TAG_NOURUTBARU_PEMEGANG, "100003",
                konfigurasi.TAG_IDPERSONAL_PEMEGANG, "3201010303900003",
                konfigurasi.TAG_TGLLAHIR_PEMEGANG, "1990-03-03");
        type(step, R.id.mTglLahiriView, "1990-03-04");
        step.findViewById(R.id.btnRegistrasi).performClick();
        // Both checks happen on the screen without a server call, so the latest toast is read at
        // once instead of awaited.
        assertEquals("Tanggal Lahir harus sama dengan data yang diregistrasikan di Lembaga Contoh 1990-03-03",
                ShadowToast.getTextOfLatestToast());
        type(step, R.id.mTglLahiriView, "1990-03-03");
        step.findViewById(R.id.btnRegistrasi).performClick();
        assertEquals("No Handphone tidak boleh kosong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void holderRegistersFromLoginAndLogsInWithTheNewAccount() throws Exception {
        start(LoginActivity.class).findViewById(R.id.linkRegistrasi).performClick();
        RegistrasiActivity first = next(RegistrasiActivity.class);
        type(first, R.id.mNoRegistrasiView, "100002");
        type(first, R.id.mNoKTPView, "3201012208850002");
        first.findViewById(R.id.btnValidasi).performClick();

        RegistrasiStepActivity step = next(RegistrasiStepActivity.class);
        // DatePicker months count from zero, so month 7 is August and the field shows 1985-08-22,
        // the birth date seeded for holder 100002.
        pickDate(step, R.id.mTglLahiriView, 1985, 7, 22);
        assertEquals("1985-08-22", text(step.getWindow().getDecorView(), R.id.mTglLahiriView));
        type(step, R.id.mNoHPView, "081234567890");
        type(step, R.id.mEmailView, "siti@contoh.id");
        type(step, R.id.mPasswordView, "kunci");
        type(step, R.id.mPassword2View, "kunci");
        step.findViewById(R.id.btnRegistrasi).performClick();

        // A successful registration sends the app back to login, where the new email and password
        // now work.
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.mEmailView, "siti@contoh.id");
        type(login, R.id.mPasswordView, "kunci");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("100002", next(DashboardActivity.class).getIntent().getStringExtra("noreg"));
    }

    @Test
    public void unknownRegistrationNumberShowsTheServerMessage() throws Exception {
        RegistrasiActivity first = start(RegistrasiActivity.class);
        type(first, R.id.mNoRegistrasiView, "999999");
        type(first, R.id.mNoKTPView, "3201012208850002");
        first.findViewById(R.id.btnValidasi).performClick();
        // This message is the server's reply, so it arrives asynchronously and has to be awaited.
        awaitToast("Data pemegang dengan no registrasi dan no KTP itu tidak ditemukan");
        assertFalse(first.isFinishing());
    }
}
