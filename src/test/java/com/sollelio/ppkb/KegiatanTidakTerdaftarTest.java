/*
 * Robolectric tests of the unregistered-activity path. They search sub activity kinds, check a
 * row's icons, fill in the form with role, dates and hours, and save, after which the recorded
 * list must show the entry and the wajib total must rise. They also check the four numbered
 * validation messages and the back confirmation.
 */
package com.sollelio.ppkb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class KegiatanTidakTerdaftarTest extends ScreenTestBase {

    @Test
    public void searchChooseAndSaveListsTheRecordAndRaisesTheWajibTotal() throws Exception {
        DashboardActivity d = dashboard("100003");
        // Row 1 of holder 100003 is read before saving, so the later asserts check only the
        // change.
        int wajib = angka(d, 1, R.id.wajib), total = angka(d, 1, R.id.total);
        rowMenu(d, 1, R.id.download);

        CariJenisKegiatanActivity cari = next(CariJenisKegiatanActivity.class);
        awaitList(cari, 1);
        type(cari, R.id.mCariView, "tenaga ahli muda");
        cari.findViewById(R.id.btnCari).performClick();
        ListView list = awaitList(cari, 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Membimbing tenaga ahli muda", text(row, R.id.namasubkegiatan));
        // This kind is flagged wajib but not asesor, so only the wajib icon gets a drawable.
        assertNotNull(((ImageView) row.findViewById(R.id.icon_wajibkegiatan)).getDrawable());
        assertNull(((ImageView) row.findViewById(R.id.icon_asesor)).getDrawable());
        choose(list, 0);

        CatatKegiatanTidakTerdaftarActivity_old form = next(CatatKegiatanTidakTerdaftarActivity_old.class);
        awaitRoles(form, R.id.mKlasifikasiPeranTidakTerdaftar, 3).setSelection(1);
        // pickDate takes a zero-based month: the month argument 8 shows up in baris2 as 09.
        pickDate(form, R.id.mTglMulaiViewTidakTerdaftar, 2026, 8, 1);
        pickDate(form, R.id.mTglSelesaiViewTidakTerdaftar, 2026, 8, 2);
        type(form, R.id.mJumlahJamView, "6");
        form.findViewById(R.id.btnSimpanCatatKegiatanTidakTerdaftar).performClick();

        KegiatanActivity kegiatan = next(KegiatanActivity.class);
        View record = awaitList(kegiatan, 1).getAdapter().getView(0, null, null);
        assertEquals("Membimbing tenaga ahli muda (Pembimbing)", text(record, R.id.baris1));
        assertEquals("2026-09-01", text(record, R.id.baris2));
        // baris4 holds the hours typed into the form.
        assertEquals("6", text(record, R.id.baris4));
        d = dashboard("100003");
        // Recording this wajib kind adds 4 to both the wajib and the total figures of that row.
        assertEquals(wajib + 4, angka(d, 1, R.id.wajib));
        assertEquals(total + 4, angka(d, 1, R.id.total));
    }

    @Test
    public void formRulesNumberTheirLines() throws Exception {
        CatatKegiatanTidakTerdaftarActivity_old form = start(CatatKegiatanTidakTerdaftarActivity_old.class,
                "IDSubBidang", "201", "IDSubKegiatan", "S01", "NoUrutBaru", "100001");
        awaitRoles(form, R.id.mKlasifikasiPeranTidakTerdaftar, 3);
        // With nothing filled in, all four rules fail and are numbered one to four in form order.
        form.findViewById(R.id.btnSimpanCatatKegiatanTidakTerdaftar).performClick();
        assertEquals("1. Pilihan klasifikasi peran tidak boleh kosong\n2. Tanggal mulai kegiatan tidak boleh kosong\n"
                + "3. Tanggal selesai kegiatan tidak boleh kosong\n4. Jumlah jam kegiatan tidak boleh kosong",
                ShadowToast.getTextOfLatestToast());
        // Entering 0 hours swaps only the fourth line for the lower-bound message, and the other
        // three still fail.
        type(form, R.id.mJumlahJamView, "0");
        form.findViewById(R.id.btnSimpanCatatKegiatanTidakTerdaftar).performClick();
        assertEquals("1. Pilihan klasifikasi peran tidak boleh kosong\n2. Tanggal mulai kegiatan tidak boleh kosong\n"
                + "3. Tanggal selesai kegiatan tidak boleh kosong\n4. jumlah jam tidak boleh kurang dari 1 jam",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksAndYaReturnsToTheSearch() throws Exception {
        CatatKegiatanTidakTerdaftarActivity_old form = start(CatatKegiatanTidakTerdaftarActivity_old.class,
                "IDSubBidang", "201", "IDSubKegiatan", "S01", "NoUrutBaru", "100001");
        form.onBackPressed();
        assertEquals("Konfirmasi Kembali..", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // button1 is the positive button. Confirming must finish the form and reopen the kind
        // search with the holder and sub-classification the form came with.
        pressDialogButton(android.R.id.button1);
        assertTrue(form.isFinishing());
        CariJenisKegiatanActivity cari = next(CariJenisKegiatanActivity.class);
        assertEquals("100001", cari.getIntent().getStringExtra("NoUrutBaru"));
        assertEquals("201", cari.getIntent().getStringExtra("IDSubBidang"));
    }
}
