/*
 * Gives the screen tests their shared steps: start an activity with string extras, follow the
 * activity the app starts next, type into fields, press dialog buttons, pick dates and choose
 * dashboard row or list items. Replies from the local server come back on other threads, so every
 * check that depends on them goes through await, which alternates running the main looper with
 * real sleeps. Robolectric does not launch started activities by itself, so next consumes the
 * recorded intent and builds the activity from it.
 */
package com.sollelio.ppkb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubs.PpkbServer;

/**
 * Runs the app's screens under Robolectric against the stubs/ server, which starts once per JVM on
 * the port of konfigurasi.URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        // @BeforeClass runs again for every test class; the system property lasts for the whole
        // JVM, so later classes skip starting a server on a port that is already bound.
        if (System.getProperty("ppkb.stub.started") == null) {
            PpkbServer.start(new URL(konfigurasi.URL).getPort());
            System.setProperty("ppkb.stub.started", "true");
        }
    }

    /** Runs the main looper until cond holds, while the server's replies arrive. */
    static void await(Callable<Boolean> cond) throws Exception {
        // Up to 500 rounds, each advancing the looper clock 20 ms and then sleeping 20 ms of real
        // time, so a condition gets at least 10 seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.call()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static void awaitToast(final String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras come in key, value pairs; an odd count makes the last key read past the end of
        // the array.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the app to start an activity, checks its class, and starts it. */
    static <T extends Activity> T next(Class<T> cls) throws Exception {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // peek only looks; getNextStartedActivity removes the intent, so the next call waits for
        // the following one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void pickDate(Activity a, int id, int year, int month, int day) {
        a.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is zero-based as in DatePicker, so 7 means August.
        picker.updateDate(year, month, day);
        pressDialogButton(android.R.id.button1);
    }

    /** Presses a button of the latest dialog: android.R.id.button1 is [Ya], button2 [Tidak]. */
    static void pressDialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Idling the main looper runs the tasks the click posted before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dashboard of a holder, once its rows are shown. */
    static DashboardActivity dashboard(String noreg) throws Exception {
        final DashboardActivity d = start(DashboardActivity.class, "noreg", noreg);
        await(() -> rows(d).getChildCount() > 0);
        return d;
    }

    static RecyclerView rows(DashboardActivity d) {
        return d.findViewById(R.id.listView);
    }

    /** A number shown in a dashboard row. */
    static int angka(DashboardActivity d, int row, int id) {
        return Integer.parseInt(text(rows(d).getChildAt(row), id));
    }

    static Spinner awaitRoles(Activity form, int id, final int count) throws Exception {
        final Spinner roles = form.findViewById(id);
        await(() -> roles.getCount() == count);
        return roles;
    }

    /** Chooses an item of a dashboard row's menu. */
    static void rowMenu(DashboardActivity d, int row, int item) {
        rows(d).getChildAt(row).findViewById(R.id.imgmenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the menu item rather than by clicking in a shown
        // popup.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    static ListView awaitList(final Activity a, final int count) throws Exception {
        final ListView list = a.findViewById(R.id.listKegiatan);
        // The adapter may still be null while the reply is pending, so it is checked before its
        // count.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    static void choose(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
