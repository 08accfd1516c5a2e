/*
 * Robolectric tests of the registered-activity path. They search for and choose an activity, fill
 * in its form and save, then check that the recorded list and the dashboard totals change. They
 * also check the form's numbered validation messages, and that back asks for confirmation and
 * returns to the search with the same extras.
 */
package com.sollelio.ppkb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class KegiatanTerdaftarTest extends ScreenTestBase {

    @Test
    public void searchChooseAndSaveListsTheRecordAndRaisesTheTotals() throws Exception {
        DashboardActivity d = dashboard("100001");
        // The totals are read before saving, so the asserts below check the change rather than
        // absolute values.
        int pilihan = angka(d, 0, R.id.pilihan), total = angka(d, 0, R.id.total), wajib = angka(d, 0, R.id.wajib);
        rowMenu(d, 0, R.id.favourite);

        CariKegiatanActivity cari = next(CariKegiatanActivity.class);
        // The opening search lists two activities. Waiting for it keeps that response from
        // arriving after the filtered one.
        awaitList(cari, 2);
        type(cari, R.id.mCariView, "seminar");
        cari.findViewById(R.id.btnCari).performClick();
        ListView list = awaitList(cari, 1);
        choose(list, 0);

        CatatKegiatanTerdaftarActivity_old form = next(CatatKegiatanTerdaftarActivity_old.class);
        // The role spinner fills from the server. Three entries are awaited before index 1 is
        // chosen.
        Spinner roles = awaitRoles(form, R.id.mKlasifikasiPeran, 3);
        assertEquals("2026-03-10", text(form.getWindow().getDecorView(), R.id.mTglMulaiView));
        roles.setSelection(1);
        form.findViewById(R.id.btnPilihFileKegiatan).performClick();
        // Picking a file launches a system chooser. Its result is fed back directly with a file
        // URI, and the form shows only the last path segment.
        Intent chooser = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/sertifikat.jpg")));
        assertEquals("sertifikat.jpg", text(form.getWindow().getDecorView(), R.id.nmFile));
        form.findViewById(R.id.btnSimpanCatatKegiatanTerdaftar).performClick();

        KegiatanActivity kegiatan = next(KegiatanActivity.class);
        View record = awaitList(kegiatan, 1).getAdapter().getView(0, null, null);
        assertEquals("Seminar Struktur Bangunan Tinggi (Peserta)", text(record, R.id.baris1));
        // baris5 is the SKPK value. That 2 is what raises pilihan and total by 2 below, while
        // wajib stays the same.
        assertEquals("2", text(record, R.id.baris5));
        d = dashboard("100001");
        assertEquals(pilihan + 2, angka(d, 0, R.id.pilihan));
        assertEquals(total + 2, angka(d, 0, R.id.total));
        assertEquals(wajib, angka(d, 0, R.id.wajib));
    }

    @Test
    public void formRulesNumberTheirLines() throws Exception {
        CatatKegiatanTerdaftarActivity_old form = start(CatatKegiatanTerdaftarActivity_old.class,
                "IDSubBidang", "201", "IDRegKegiatan", "K02", "NoUrutBaru", "100001");
        awaitRoles(form, R.id.mKlasifikasiPeran, 2);
        // Seventeen hours is above this activity's limit of 16, so the second line names the
        // limit. The role line comes first because no role was chosen.
        type(form, R.id.mJumlahJamView, "17");
        form.findViewById(R.id.btnSimpanCatatKegiatanTerdaftar).performClick();
        assertEquals("1. Pilihan klasifikasi peran tidak boleh kosong\n2. jumlah jam tidak boleh lebih dari 16 jam",
                ShadowToast.getTextOfLatestToast());
        // At 0 hours the second line switches to the lower bound of 1, and each failing rule keeps
        // its number in order.
        type(form, R.id.mJumlahJamView, "0");
        form.findViewById(R.id.btnSimpanCatatKegiatanTerdaftar).performClick();
        assertEquals("1. Pilihan klasifikasi peran tidak boleh kosong\n2. jumlah jam tidak boleh kurang dari 1 jam",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingWithNoMaximumOfHoursShowsTheRules() throws Exception {
        // the server has no roles for K04, so the form has no maximum of hours
        CatatKegiatanTerdaftarActivity_old form = start(CatatKegiatanTerdaftarActivity_old.class,
                "IDSubBidang", "201", "IDRegKegiatan", "K04", "NoUrutBaru", "100001");
        // With a single spinner entry no role can be chosen and no hours limit applies. So 8 hours
        // passes, while both date rules fail after the role line.
        awaitRoles(form, R.id.mKlasifikasiPeran, 1);
        type(form, R.id.mJumlahJamView, "8");
        form.findViewById(R.id.btnSimpanCatatKegiatanTerdaftar).performClick();
        assertEquals("1. Pilihan klasifikasi peran tidak boleh kosong\n2. Tanggal mulai kegiatan tidak boleh kosong\n"
                + "3. Tanggal selesai kegiatan tidak boleh kosong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksAndYaReturnsToTheSearch() throws Exception {
        CatatKegiatanTerdaftarActivity_old form = start(CatatKegiatanTerdaftarActivity_old.class,
                "IDSubBidang", "201", "IDRegKegiatan", "K02", "NoUrutBaru", "100001");
        form.onBackPressed();
        assertEquals("Konfirmasi Kembali..", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // button1 is the dialog's positive button. Pressing it must finish the form and reopen the
        // search with the same holder and sub-classification.
        pressDialogButton(android.R.id.button1);
        assertTrue(form.isFinishing());
        CariKegiatanActivity cari = next(CariKegiatanActivity.class);
        assertEquals("100001", cari.getIntent().getStringExtra("NoUrutBaru"));
        assertEquals("201", cari.getIntent().getStringExtra("IDSubBidang"));
    }
}
