/*
 * Robolectric tests of the dashboard. The rows must match what the server's sub-classification
 * endpoint returns for the holder, the up arrow and the help menu must navigate, and each row menu
 * item must start its screen with the row's id and the holder number.
 */
package com.sollelio.ppkb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class DashboardTest extends ScreenTestBase {

    @Test
    public void showsTheRowsAsTheServerComputesThemAndUpCloses() throws Exception {
        DashboardActivity d = dashboard("100003");
        // The expected values are fetched from the same endpoint with a blocking GET, so the
        // comparison uses whatever the server returns rather than fixed numbers.
        JSONArray expected = new JSONObject(new RequestHandler().sendGetRequest(konfigurasi.URL_GET_BIDANG + "100003"))
                .getJSONArray("result");
        RecyclerView rows = rows(d);
        // Holder 100003 has two sub-classifications, and the loop checks each text column against
        // the server's fields.
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < expected.length(); i++) {
            View row = rows.getChildAt(i);
            JSONObject jo = expected.getJSONObject(i);
            assertEquals(jo.getString("nama"), text(row, R.id.name));
            assertEquals(jo.getString("wajib"), text(row, R.id.wajib));
            assertEquals(jo.getString("pilihan"), text(row, R.id.pilihan));
            assertEquals(jo.getString("total"), text(row, R.id.total));
        }
        assertEquals("Ahli Manajemen Konstruksi", text(rows.getChildAt(1), R.id.name));
        // the toolbar's second child is its up arrow
        ((Toolbar) d.findViewById(R.id.my_toolbar)).getChildAt(1).performClick();
        // Pressing up must finish the dashboard.
        assertTrue(d.isFinishing());
    }

    @Test
    public void helpMenuOpensBantuan() throws Exception {
        shadowOf(dashboard("100001")).clickMenuItem(R.id.help_menu);
        next(BantuanActivity.class);
    }

    @Test
    public void rowMenuStartsEachScreenWithTheRowAndTheHolder() throws Exception {
        DashboardActivity d = dashboard("100001");
        // items and screens are parallel arrays: the i-th menu item must open the i-th screen.
        int[] items = {R.id.watch_later, R.id.favourite, R.id.download};
        Class<?>[] screens = {KegiatanActivity.class, CariKegiatanActivity.class, CariJenisKegiatanActivity.class};
        for (int i = 0; i < items.length; i++) {
            rowMenu(d, 1, items[i]);
            Activity screen = next(screens[i].asSubclass(Activity.class));
            // Row 1 of holder 100001 carries sub-classification 202, and every screen must receive
            // it together with the holder number.
            assertEquals("202", screen.getIntent().getStringExtra("IDSubBidang"));
            assertEquals("100001", screen.getIntent().getStringExtra("NoUrutBaru"));
        }
    }
}
