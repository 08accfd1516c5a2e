/*
 * Drives the login screen end to end against the local server. Each test fills the form through
 * the shared login helper, then waits either for the dashboard the app starts or for the toast
 * carrying the server's reply. The tests also check two things: SessionManager remembers a
 * successful login, so a later LoginActivity skips the form, and logging out from the dashboard's
 * menu clears that session again.
 */
package com.sollelio.ppkb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends ScreenTestBase {

    /**
     * Returns as soon as the click is made; the server's reply comes later, so callers must follow
     * with next or awaitToast.
     */
    static LoginActivity login(String email, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.mEmailView, email);
        type(login, R.id.mPasswordView, password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void accountLogsInAndDashboardOpensWithNoreg() throws Exception {
        // The stub server seeds this email and password for holder 100001, the number expected in
        // the dashboard's intent.
        LoginActivity login = login("budi@contoh.id", "rahasia");
        DashboardActivity d = next(DashboardActivity.class);
        assertEquals("100001", d.getIntent().getStringExtra("noreg"));
        assertTrue(login.isFinishing());
        assertTrue(new SessionManager(login).isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        LoginActivity login = login("budi@contoh.id", "salah");
        awaitToast("Password salah");
        assertFalse(login.isFinishing());
        // No activity was started, so the failed login never left the form.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void startWhileLoggedInGoesToDashboard() throws Exception {
        login("budi@contoh.id", "rahasia");
        next(DashboardActivity.class);
        assertTrue(start(LoginActivity.class).isFinishing());
        assertEquals("100001", next(DashboardActivity.class).getIntent().getStringExtra("noreg"));
    }

    @Test
    public void logoutEndsOnLoginFormAndANewStartStaysThere() throws Exception {
        login("budi@contoh.id", "rahasia");
        DashboardActivity d = next(DashboardActivity.class);
        shadowOf(d).clickMenuItem(R.id.logout_menu);
        pressDialogButton(android.R.id.button2);
        assertFalse(d.isFinishing());
        shadowOf(d).clickMenuItem(R.id.logout_menu);
        pressDialogButton(android.R.id.button1);
        assertTrue(d.isFinishing());
        assertNotNull(next(LoginActivity.class).findViewById(R.id.btnLogin));
        // With the session cleared, a fresh start shows the form instead of forwarding to the
        // dashboard.
        LoginActivity again = start(LoginActivity.class);
        assertFalse(again.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
