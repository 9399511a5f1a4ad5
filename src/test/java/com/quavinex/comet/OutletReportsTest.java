/*
 * Signs the Admin in, opens each report from the dashboard against a local backend process started
 * for the class, and checks chart bars, table rows, paged lists and counts. open chains
 * Backend.signIn, the entry tap, Backend.next and Backend.await, then idles 2 s so that the
 * progress dialog's timeout has passed before any assertion. texts, rows, chart and text turn
 * views into strings for comparison, and FilterTest reuses them. viewMore appends a page of ten
 * rows and lowers the " (n)" count by the rows it added. filterTasks hands a report a filter
 * result without opening the filter screen.
 */
package com.quavinex.comet;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavinex.comet.mpandroidcharts.charts.BarChart;
import com.quavinex.comet.mpandroidcharts.interfaces.datasets.IBarDataSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each report opened from the Dashboard after the Admin's sign-in, filled from the
 * stand-in's answer for the default task filter License~Exemption (TML0002340~TML0002341), or for
 * the categories a filter result names, over all ten outlets. Expected values are worked out from
 * stubs/server/data.json.
 */
@RunWith(RobolectricTestRunner.class)
public class OutletReportsTest {

    /**
     * Every report load requests the server whose address this sets.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    /**
     * Destroys this class's server process.
     */
    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** Signs the Admin in, taps the Dashboard entry and waits until the list has rows. */
    static <T extends Activity> T open(int entry, int list) {
        // Each call signs in again and builds a new login screen and dashboard.
        Activity dashboard = Backend.signIn("9000000001", "admin123");
        dashboard.findViewById(entry).performClick();
        T report = Backend.next(dashboard);
        RecyclerView rv = report.findViewById(list);
        // Waits until the RecyclerView has at least one child laid out, which means the first
        // answer has been bound.
        Backend.await(() -> rv.getChildCount() > 0);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the progress dialog's TIME_OUT
        return report;
    }

    /** The texts of the TextViews in a view, joined with "|". */
    static String texts(View v) {
        // A TextView gives its text even when it is empty, so empty columns still take a place
        // between the "|" separators.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        List<String> parts = new ArrayList<>();
        // The instanceof test in the loop condition ends the loop at once for a view that is
        // neither a TextView nor a group.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String part = texts(((ViewGroup) v).getChildAt(i));
            if (part != null) {
                parts.add(part);
            }
        }
        // A view with no text anywhere inside gives null and is left out of its parent's join; for
        // example two TextViews give "Chennai Dairy Plant|Pollution Consent".
        return parts.isEmpty() ? null : String.join("|", parts);
    }

    /** One entry per row of the list. */
    static List<String> rows(Activity a, int list) {
        ViewGroup rv = a.findViewById(list);
        List<String> rows = new ArrayList<>();
        // getChildCount counts only the views attached to the list, so rows are counted as laid
        // out.
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(texts(rv.getChildAt(i)));
        }
        return rows;
    }

    /** The bar heights of each data set, e.g. "[1, 2] [3, 1] [1, 2]", then the x-axis labels. */
    static String chart(Activity a) {
        // Every report checked with chart must have its BarChart under the id mChart.
        BarChart chart = a.findViewById(R.id.mChart);
        StringBuilder s = new StringBuilder();
        // The sets come in chart order: completed, in progress, pending.
        for (IBarDataSet set : chart.getData().getDataSets()) {
            List<Integer> ys = new ArrayList<>();
            for (int i = 0; i < set.getEntryCount(); i++) {
                // The cast cuts off any fraction of the bar height.
                ys.add((int) set.getEntryForIndex(i).getY());
            }
            s.append(ys).append(' ');
        }
        // Blank labels show as empty entries, as in "[Dairy, Bakery, ]".
        return s.append(chart.getXAxis().getLabels()).toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps "view more" and lets its delayed page in. */
    static void viewMore(Activity a) {
        // The next page arrives after a delay, and idling 2 s of looper time runs it.
        a.findViewById(R.id.rl_view_more).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void lobWiseOverallRankingShowsBarsPerLobAndPagesThePendingList() {
        Activity report = open(R.id.act_dashboard_tv_lob_wise_overall_ranking, R.id.activity_lob_overall_rv);
        // Outlets completed / in progress / pending: Dairy 1/3/1, Bakery 2/1/2; labels at 0, 10, 20.
        assertEquals("[1, 2] [3, 1] [1, 2] [Dairy, Bakery, ]", chart(report));
        // Header + 9 of the 28 Dairy and 5 Bakery pending tasks; 24 hidden.
        List<String> first = rows(report, R.id.activity_lob_overall_rv);
        // Ten rows are the header plus the first nine pending tasks.
        assertEquals(10, first.size());
        assertEquals("Outlets|Tasks to be done", first.get(0));
        assertEquals("Chennai Dairy Plant|Pollution Consent", first.get(1));
        assertEquals("Chennai Dairy Plant|Weekly Off Exemption", first.get(9));
        // 28 + 5 = 33 pending tasks, less the 9 shown, leaves 24.
        assertEquals(" (24)", text(report, R.id.tv_count));

        viewMore(report);
        List<String> second = rows(report, R.id.activity_lob_overall_rv);
        // The new page is appended, and the earlier rows stay in place.
        assertEquals(first, second.subList(0, 10));
        assertEquals(Arrays.asList("Chennai Dairy Plant|Spread-over Exemption", "Coimbatore Dairy Unit|Fire NOC"),
                Arrays.asList(second.get(10), second.get(19)));
        assertEquals(20, second.size());
        // Ten more rows lower the hidden count from 24 to 14.
        assertEquals(" (14)", text(report, R.id.tv_count));

        viewMore(report);
        viewMore(report); // the last 4 rows: the rest of Dairy's and Bakery's
        List<String> all = rows(report, R.id.activity_lob_overall_rv);
        // 34 rows are the header plus all 33 pending tasks, from pages of 9, 10, 10 and 4.
        assertEquals(34, all.size());
        assertEquals("Bengaluru Dairy Plant|Night Shift Exemption", all.get(28));
        assertEquals("Mysuru Bakery Outlet|Factory Licence", all.get(33));
        assertEquals(" (0)", text(report, R.id.tv_count));
    }

    @Test
    public void singleOutletRankingShowsBarsAndTablePerTaskCategoryAndPagesTheList() {
        // Single outlet ranking, whose bar chart and table count tasks rather than outlets.
        Activity report = open(R.id.act_dashboard_tv_single_outlet_ranking, R.id.rv_outlet);
        // Tasks completed / in progress / pending: License 11/4/19, Exemption 5/1/14.
        assertEquals("[11, 5] [4, 1] [19, 14] [License, Exemptions, , , , ]", chart(report));
        // Totals add up across the row: 11+4+19=34 and 5+1+14=20.
        assertEquals(Arrays.asList("License|11|4|19|34", "Exemption|5|1|14|20"), rows(report, R.id.rv_state_range));
        List<String> first = rows(report, R.id.rv_outlet);
        assertEquals(10, first.size());
        assertEquals("Chennai Milk Parlour|Factory Licence", first.get(7));
        // The count of rows behind view more starts at 24 on this report as well.
        assertEquals(" (24)", text(report, R.id.tv_count));

        viewMore(report);
        List<String> second = rows(report, R.id.rv_outlet);
        assertEquals(first, second.subList(0, 10));
        assertEquals(20, second.size());
        // The next 10 rows are License tasks 10-19, from Coimbatore Dairy Unit to Mysuru Bakery Outlet.
        assertEquals("Coimbatore Dairy Unit|Fire NOC", second.get(10));
        assertEquals("Mysuru Bakery Outlet|Factory Licence", second.get(19));
        // The second page lowers the count by its 10 rows, from 24 to 14.
        assertEquals(" (14)", text(report, R.id.tv_count));
    }

    @Test
    public void singleOutletAndTaskWiseRankingsLabelTheBarsOfTheChosenCategories() {
        // Each triple gives the dashboard entry, the list to wait on and the filter icon of one
        // report.
        int[][] reports = {{R.id.act_dashboard_tv_single_outlet_ranking, R.id.rv_outlet, R.id.activity_single_outlet_iv_fil},
                {R.id.act_dashboard_tv_task_wise_state_ranking, R.id.rv_state_range, R.id.activity_task_outlet_iv_fil}};
        for (int[] r : reports) {
            Activity report = open(r[0], r[1]);
            // Returns and Registers take the place of the default License and Exemption
            // categories.
            filterTasks(report, r[2], "TML0002342~TML0002343");
            // Row totals: Returns 9+2+5=16 and Registers 4+1+4=9.
            assertEquals(Arrays.asList("Returns|9|2|5|16", "Registers|4|1|4|9"), rows(report, R.id.rv_state_range));
            assertEquals("[9, 4] [2, 1] [5, 4] [Returns, Registers, , , , ]", chart(report));
        }
    }

    @Test
    public void viewMoreOnReportsOpenedOfflineShowsNoRows() {
        Activity dashboard = Backend.signIn("9000000001", "admin123");
        // A null active network makes both reports opened afterwards find no connection.
        shadowOf(dashboard.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int[][] reports = {{R.id.act_dashboard_tv_lob_wise_overall_ranking, R.id.activity_lob_overall_rv},
                {R.id.act_dashboard_tv_single_outlet_ranking, R.id.rv_outlet}};
        for (int[] report : reports) {
            dashboard.findViewById(report[0]).performClick();
            Activity opened = Backend.next(dashboard);
            // Each report shows this toast as it opens.
            assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());
            viewMore(opened);
            // view more adds nothing, and the count stays at zero.
            assertEquals(0, rows(opened, report[1]).size());
            assertEquals(" (0)", text(opened, R.id.tv_count));
        }
    }

    /** Hands the report a filter result choosing these task categories (others left empty: all). */
    static void filterTasks(Activity report, int icon, String taskIds) {
        // Only the intent is taken from the queue; no filter activity is built.
        report.findViewById(icon).performClick();
        Intent filter = shadowOf(report).getNextStartedActivity();
        // The result carries backpress 2 and no lob or statusId extras.
        Intent chosen = new Intent().putExtra("taskId", taskIds).putExtra("backpress", 2);
        for (String key : new String[]{"companyId", "stateId", "hub", "outletId", "actId", "hrCode"}) {
            chosen.putExtra(key, "");
        }
        // Passing the intent the report started lets the shadow find its request code, so the
        // report handles the result as coming from its filter.
        shadowOf(report).receiveResult(filter, 2, chosen);
        // Waits until the first table row is Returns, which shows that the reload with the new
        // categories has been drawn.
        Backend.await(() -> rows(report, R.id.rv_state_range).get(0).startsWith("Returns"));
    }

    @Test
    public void taskWiseStateRankingShowsTableBarsAndFourTotals() {
        // Task-wise state ranking, filled from the default License and Exemption filter.
        Activity report = open(R.id.act_dashboard_tv_task_wise_state_ranking, R.id.rv_state_range);
        assertEquals(Arrays.asList("License|11|4|19|34", "Exemption|5|1|14|20"), rows(report, R.id.rv_state_range));
        assertEquals("[11, 5] [4, 1] [19, 14] [License, Exemptions, , , , ]", chart(report));
        // Totals are column sums: completed 11+5=16, in progress 4+1=5, pending 19+14=33, and
        // overall 34+20=54.
        assertEquals(Arrays.asList("16", "5", "33", "54"), Arrays.asList(text(report, R.id.tv_cv_total),
                text(report, R.id.tv_cp_total), text(report, R.id.tv_pt_total), text(report, R.id.tv_total_sum)));
    }
}
