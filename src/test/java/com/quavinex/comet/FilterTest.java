/*
 * Drives the filter screen that each report opens and checks what it hands back and how the report
 * reloads. A Python backend process is started once for the class, before any test, because
 * Backend.start sets comet.server from the port the process prints. Each test opens a report
 * through OutletReportsTest.open, which signs in again. It then taps the report's filter icon, and
 * Backend.next idles the looper until the filter activity is started and builds it. The test ticks
 * rows through tick and ticks, then taps Apply or Cancel. Last, returnResult delivers the finished
 * filter's result intent to the report itself through receiveResult before the report's reload is
 * awaited.
 */
package com.quavinex.comet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavinex.comet.activities.FilterActivity;
import com.quavinex.comet.database.DBHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.quavinex.comet.OutletReportsTest.chart;
import static com.quavinex.comet.OutletReportsTest.open;
import static com.quavinex.comet.OutletReportsTest.rows;
import static com.quavinex.comet.OutletReportsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The filter screen opened by each report's filter icon, its three tab sets, ticking rows,
 * the search box, Apply (the report reloads with the chosen ids) and Cancel (nothing changes).
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * Runs before any test in the class, so every screen's requests reach the local server
     * process.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    /**
     * Destroys this class's server process; the other test classes start and stop their own.
     */
    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** Taps the report's filter icon and returns the filter screen it opens. */
    private static FilterActivity filter(Activity report, int icon) {
        // The click only queues a start intent; Backend.next waits for one that names a component
        // and sets up that activity as the filter screen.
        report.findViewById(icon).performClick();
        return Backend.next(report);
    }

    /** The labels of the visible tabs. */
    private static List<String> tabs(FilterActivity f) {
        List<String> tabs = new ArrayList<>();
        // The filter has nine tab buttons and each report shows a subset, e.g. eight for LOB-wise
        // overall ranking and four for act-wise coverage.
        for (int id : new int[]{R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
                R.id.btn_7, R.id.btn_8, R.id.btn_9}) {
            Button b = f.findViewById(id);
            // Buttons that are not VISIBLE are skipped, so the list keeps button order without
            // gaps.
            if (b.getVisibility() == View.VISIBLE) {
                tabs.add(b.getText().toString());
            }
        }
        return tabs;
    }

    /** Taps the row of the filter list that shows this name. */
    private static void tick(FilterActivity f, String name) {
        ViewGroup rv = f.findViewById(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // texts joins a row's TextViews with "|"; a filter row here holds one text, so it is
            // compared with the plain name.
            if (OutletReportsTest.texts(rv.getChildAt(i)).equals(name)) {
                // The tap goes to the view with id rl inside the row, not to the row's root view.
                rv.getChildAt(i).findViewById(R.id.rl).performClick();
                return;
            }
        }
        // The error lists the rows laid out at that moment, which shows a reloaded or
        // search-narrowed list.
        throw new AssertionError(name + " not in " + rows(f, R.id.rv));
    }

    /** Each row as "name:+" when chosen (group_4_copy_2) or "name:-" when not (group123). */
    private static List<String> ticks(FilterActivity f) {
        ViewGroup rv = f.findViewById(R.id.rv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // getCreatedFromResId gives the drawable resource the check image was loaded from, so
            // the tick state is read from what is shown on screen.
            int image = shadowOf(((ImageView) rv.getChildAt(i).findViewById(R.id.cb)).getDrawable()).getCreatedFromResId();
            // Any other image fails the test, so a new tick drawable must be added to both checks.
            assertTrue(image == R.drawable.group_4_copy_2 || image == R.drawable.group123);
            rows.add(OutletReportsTest.texts(rv.getChildAt(i)) + (image == R.drawable.group_4_copy_2 ? ":+" : ":-"));
        }
        return rows;
    }

    /** Hands the filter's result back to the report as the system does. */
    private static Intent returnResult(Activity report, FilterActivity f) {
        // Apply and Cancel must both finish the filter; a result read from a running activity
        // could still change.
        assertTrue(f.isFinishing());
        Intent result = shadowOf(f).getResultIntent();
        // Passing the filter's own starting intent lets the shadow look up the request code the
        // report used when it started it, so the report's result handler sees the matching
        // request.
        shadowOf(report).receiveResult(f.getIntent(), shadowOf(f).getResultCode(), result);
        return result;
    }

    @Test
    public void lobWiseTabsApplyTheChosenLobAndTheReportReloadsWithIt() {
        // Opens LOB-wise overall ranking and waits until its list has rows.
        Activity report = open(R.id.act_dashboard_tv_lob_wise_overall_ranking, R.id.activity_lob_overall_rv);
        FilterActivity f = filter(report, R.id.activity_lob_wise_overall_fil);
        assertEquals(Arrays.asList("Company", "State", "HUB", "Outlet", "LOB", "Act", "Tasks", "Outlet HR"), tabs(f));
        // btn_5 is the LOB tab here, the fifth label in the list asserted above.
        f.findViewById(R.id.btn_5).performClick();
        assertEquals(Arrays.asList("Bakery:-", "Dairy:-"), ticks(f));
        tick(f, "Bakery");
        assertEquals(Arrays.asList("Bakery:+", "Dairy:-"), ticks(f));
        f.findViewById(R.id.btn_apply).performClick();

        Intent result = returnResult(report, f);
        // The filter returns result code 3 on Apply from this report.
        assertEquals(3, shadowOf(f).getResultCode());
        assertEquals("Bakery", result.getStringExtra("lob"));
        // The task ids still hold the two categories ticked by default, joined with "~".
        assertEquals("TML0002340~TML0002341", result.getStringExtra("taskId"));
        // Backend.await idles the looper until the reloaded list has six rows, so the checks below
        // see the filtered data.
        Backend.await(() -> rows(report, R.id.activity_lob_overall_rv).size() == 6);
        // Each of the three data sets now has a single bar, under the Bakery label.
        assertEquals("[2] [1] [2] [Bakery, ]", chart(report));
        assertEquals("Mysuru Bakery Outlet|Factory Licence", rows(report, R.id.activity_lob_overall_rv).get(5));
        // A count of " (0)" means no rows are left behind view more.
        assertEquals(" (0)", text(report, R.id.tv_count));
        // Opened again (with the backpress the filter returned), it shows the choice kept.
        FilterActivity again = filter(report, R.id.activity_lob_wise_overall_fil);
        again.findViewById(R.id.btn_5).performClick();
        assertEquals(Arrays.asList("Bakery:+", "Dairy:-"), ticks(again));
    }

    @Test
    public void singleSelectListsKeepOnlyTheLastChoice() {
        // LOB-wise ranking, where the State and LOB lists each keep a single choice.
        Activity report = open(R.id.act_dashboard_tv_lob_wise_ranking, R.id.activity_lob_wise_rv);
        FilterActivity f = filter(report, R.id.activity_lob_wise_iv_fil);
        // btn_2 is the State tab; its rows are Tamil Nadu, Kerala, Karnataka.
        f.findViewById(R.id.btn_2).performClick();
        tick(f, "Kerala");
        // Captured before the Kerala tap, so this is the Karnataka row view as first laid out.
        View karnataka = ((ViewGroup) f.findViewById(R.id.rv)).getChildAt(2).findViewById(R.id.rl);
        tick(f, "Karnataka");
        karnataka.performClick(); // a quick second tap on the row the first tap's reload replaced
        // Only Karnataka stays ticked: the Karnataka tap cleared Kerala, and the second tap on the
        // stale row did not undo it.
        assertEquals(Arrays.asList("Tamil Nadu:-", "Kerala:-", "Karnataka:+"), ticks(f));
        f.findViewById(R.id.btn_5).performClick();
        // Dairy is ticked first, and the Bakery tap below replaces it.
        tick(f, "Dairy");
        tick(f, "Bakery");
        assertEquals(Arrays.asList("Bakery:+", "Dairy:-"), ticks(f));
        f.findViewById(R.id.btn_apply).performClick();

        Intent result = returnResult(report, f);
        // Both are single values with no "~", because each list here allows one choice: the chosen
        // state's id and the LOB name.
        assertEquals(Arrays.asList("TML0002336", "Bakery"), Arrays.asList(result.getStringExtra("stateId"), result.getStringExtra("lob")));
        // Karnataka's Bakery outlets: only Mysuru Bakery Outlet has pending License tasks.
        Backend.await(() -> rows(report, R.id.activity_lob_wise_rv).size() == 3);
        // The list's last row is the Karnataka Bakery outlet named in the comment above.
        assertEquals("Mysuru Bakery Outlet|Factory Licence", rows(report, R.id.activity_lob_wise_rv).get(2));
    }

    @Test
    public void stateWiseTabsApplyTheChosenStateAndTheReportReloadsWithIt() {
        // Task-wise state ranking shows seven tabs, with no LOB tab.
        Activity report = open(R.id.act_dashboard_tv_task_wise_state_ranking, R.id.rv_state_range);
        FilterActivity f = filter(report, R.id.activity_task_outlet_iv_fil);
        assertEquals(Arrays.asList("Company", "State", "HUB", "Outlet", "Act", "Tasks", "Outlet HR"), tabs(f));
        // btn_6 is Tasks; License and Exemption come ticked, matching the default task filter.
        f.findViewById(R.id.btn_6).performClick();
        assertEquals(Arrays.asList("License:+", "Exemption:+", "Returns:-", "Registers:-", "Exhibits:-"), ticks(f));
        f.findViewById(R.id.btn_2).performClick();
        tick(f, "Kerala");
        // On this report's State list a second tap on Karnataka unticks it, so the list toggles
        // and allows several rows.
        tick(f, "Karnataka");
        tick(f, "Karnataka");
        assertEquals(Arrays.asList("Tamil Nadu:-", "Kerala:+", "Karnataka:-"), ticks(f));
        f.findViewById(R.id.btn_apply).performClick();

        Intent result = returnResult(report, f);
        // Only Kerala is left ticked, so stateId holds one id.
        assertEquals("TML0002335", result.getStringExtra("stateId"));
        // Kerala: Kochi Bakery (License ipp) and Kochi Dairy Depot (License cc, Exemption c).
        Backend.await(() -> text(report, R.id.tv_total_sum).equals("6"));
        // Columns are category, completed, in progress, pending, total: License 2+1+2=5, Exemption
        // 1+0+0=1, and 5+1 gives the awaited sum of 6.
        assertEquals(Arrays.asList("License|2|1|2|5", "Exemption|1|0|0|1"), rows(report, R.id.rv_state_range));
        // The sets are completed [2, 1], in progress [1, 0] and pending [2, 0], one bar per
        // category.
        assertEquals("[2, 1] [1, 0] [2, 0] [License, Exemptions, , , , ]", chart(report));
        // Column totals are completed 2+1=3, in progress 1+0=1 and pending 2+0=2.
        assertEquals(Arrays.asList("3", "1", "2"), Arrays.asList(text(report, R.id.tv_cv_total),
                text(report, R.id.tv_cp_total), text(report, R.id.tv_pt_total)));
    }

    @Test
    public void actWiseTabsApplyTheChosenStatusAndTheReportReloadsWithIt() {
        // Act-wise coverage, whose filter has only Company, LOB, Act and Status tabs.
        Activity report = open(R.id.act_dashboard_tv_act_wise_coverage, R.id.rv_state_range);
        // Live outlets: factories 3, shops 3, others 2.
        assertEquals("8", text(report, R.id.tv_total_sum));
        FilterActivity f = filter(report, R.id.activity_act_wise_iv_fil);
        assertEquals(Arrays.asList("Company", "LOB", "Act", "Status"), tabs(f));
        // btn_4 is the Status tab, listing Closed before Live.
        f.findViewById(R.id.btn_4).performClick();
        tick(f, "Closed");
        assertEquals(Arrays.asList("Closed:+", "Live:-"), ticks(f));
        f.findViewById(R.id.btn_apply).performClick();

        // The status is returned by its name, not by an id.
        assertEquals("Closed", returnResult(report, f).getStringExtra("statusId"));
        // Closed: Coimbatore Bakery Store (shops act) and Bengaluru Bakery Kitchen (factories act).
        Backend.await(() -> text(report, R.id.tv_total_sum).equals("2"));
        // Factories, shops and other acts: 1 + 1 + 0 matches the awaited sum of 2.
        assertEquals(Arrays.asList("1", "1", "0"), Arrays.asList(text(report, R.id.tv_factories_act_total),
                text(report, R.id.tv_se_total), text(report, R.id.tv_other_total)));
    }

    @Test
    public void cancelReturnsEmptyValuesAndTheReportStaysAsItWas() {
        // The report state is captured before the filter opens so that it can be compared after
        // Cancel.
        Activity report = open(R.id.act_dashboard_tv_single_outlet_ranking, R.id.rv_outlet);
        String chart = chart(report);
        List<String> table = rows(report, R.id.rv_state_range);
        // The latest dialog is the progress dialog of the last load; it is used below to detect a
        // new request.
        Dialog loading = ShadowDialog.getLatestDialog();
        FilterActivity f = filter(report, R.id.activity_single_outlet_iv_fil);
        f.findViewById(R.id.btn_2).performClick();
        tick(f, "Kerala");
        // Cancel is tapped after a State row was ticked, so the tick must be dropped.
        f.findViewById(R.id.btn_cancel).performClick();

        Intent result = returnResult(report, f);
        // getStringExtra gives null for a missing key, so comparing with "" also proves that each
        // key is present.
        for (String key : new String[]{"companyId", "stateId", "hub", "outletId", "actId", "taskId", "hrCode", "lob", "statusId"}) {
            assertEquals(key, "", result.getStringExtra(key));
        }
        // backpress is 1 on Cancel; the default of 0 would show that the extra was missing.
        assertEquals(1, result.getIntExtra("backpress", 0));
        // A condition that is already true idles the main looper once, which runs whatever the
        // result handler posted.
        Backend.await(() -> true);
        // A reload would show a new progress dialog, so seeing the same instance means no request
        // was made.
        assertSame(loading, ShadowDialog.getLatestDialog()); // no new request
        assertEquals(chart, chart(report));
        assertEquals(table, rows(report, R.id.rv_state_range));
        // The count of rows behind view more is unchanged as well.
        assertEquals(" (24)", text(report, R.id.tv_count));
    }

    @Test
    public void localDatabaseIsPrivateUpgradesAndReadsTheFilterTables() {
        // Signing in fills the local tables that the filter screen reads.
        Backend.signIn("9000000001", "admin123");
        Context app = RuntimeEnvironment.getApplication();
        // A second helper opened on the application context reads the same database file.
        DBHelper db = new DBHelper(app);
        // The cached sign-in, token and OTP included, sits in the app's own database folder.
        assertEquals(app.getDatabasePath("Comet.db").getPath(), db.getReadableDatabase().getPath());
        // Both companies have Dairy and Bakery outlets, so choosing both lists both LOBs.
        assertEquals(2, db.getLobDetailsWithCompany(new ArrayList<>(Arrays.asList("Quavinex Foods Ltd", "Quavinex Retail Pvt Ltd"))).getCount());
        // Reading the first state leaves a cursor the helper opened before it readable.
        Cursor companies = db.getCompanyDetails1();
        // Returns the first state row's id, read while the company cursor above is still open.
        assertEquals("TML0002334", db.getKeyStateId());
        // The cursor opened before getKeyStateId still gives its two companies.
        assertEquals(2, companies.getCount());
        // An upgrade rebuilds every table empty; an empty state table gives no state id.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        // After the upgrade the company table has no rows.
        assertEquals(0, db.getCompanyDetails1().getCount());
        // With no state rows the id comes back as an empty string, not null.
        assertEquals("", db.getKeyStateId());
    }

    @Test
    public void searchBoxNarrowsTheHubList() {
        Activity report = open(R.id.act_dashboard_tv_single_outlet_ranking, R.id.rv_outlet);
        FilterActivity f = filter(report, R.id.activity_single_outlet_iv_fil);
        // The search box belongs to the filter screen and is shown only on some tabs.
        EditText search = f.findViewById(R.id.et_search);
        f.findViewById(R.id.btn_2).performClick();
        // The box is hidden on the State tab.
        assertFalse(search.isShown());
        // All three states are ticked, so the HUB tab lists the hubs of every state.
        tick(f, "Tamil Nadu");
        tick(f, "Kerala");
        tick(f, "Karnataka");
        f.findViewById(R.id.btn_3).performClick();
        // Moving to the HUB tab makes the search box visible.
        assertTrue(search.isShown());
        assertEquals(Arrays.asList("Bengaluru:-", "Chennai:-", "Coimbatore:-", "Kochi:-", "Mysuru:-"), ticks(f));
        // "B" keeps Bengaluru and Coimbatore, so the match ignores case and may fall anywhere in
        // the name; Chennai, Kochi and Mysuru have no b.
        search.setText("B");
        assertEquals(Arrays.asList("Bengaluru:-", "Coimbatore:-"), ticks(f));
        // Ticking inside the narrowed list uses the rows laid out after the search.
        tick(f, "Coimbatore");
        assertEquals(Arrays.asList("Bengaluru:-", "Coimbatore:+"), ticks(f));
        f.findViewById(R.id.btn_apply).performClick();
        // The result is read directly from the shadow; it is not handed back to the report in this
        // test.
        assertEquals("Coimbatore", shadowOf(f).getResultIntent().getStringExtra("hub"));
    }
}
