/*
 * Tests four report screens opened from the Dashboard after a password sign-in. Each test taps a
 * Dashboard entry, waits for the report list to fill, and checks the pie or bar chart data, the
 * on-screen totals and the list rows, read as cell texts joined by "|". The expected pending rows
 * are built by pending from per-outlet letter strings, concatenated in the order the report lists
 * outlets, and assertPaging then compares them page by page through "view more". The last test
 * removes the network after signing in and checks that "view more" adds nothing.
 */
package com.quavinex.comet;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavinex.comet.activities.ActWiseCoverageActivity;
import com.quavinex.comet.activities.DashboardActivity;
import com.quavinex.comet.activities.LOBWiseRankingActivity;
import com.quavinex.comet.activities.StateWiseRankingActivity;
import com.quavinex.comet.activities.StatewiseOutletRankingActivity;
import com.quavinex.comet.mpandroidcharts.charts.BarChart;
import com.quavinex.comet.mpandroidcharts.charts.PieChart;
import com.quavinex.comet.mpandroidcharts.data.BarData;
import com.quavinex.comet.mpandroidcharts.data.PieEntry;
import com.quavinex.comet.mpandroidcharts.interfaces.datasets.IBarDataSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The state-wise, state-wise outlet, act-wise and LOB-wise reports, opened from the
 * Dashboard after the Admin's sign-in and checked against stubs/server/data.json. The list reports
 * ask for task categories License and Exemption (TML0002340~TML0002341); act-wise for Live outlets.
 */
@RunWith(RobolectricTestRunner.class)
public class StateAndLobReportsTest {

    /**
     * Task names by position: the i-th letter of the strings given to pending refers to the i-th
     * name here, so this order must match the order of those letters.
     */
    private static final String[] LICENCE = {"Trade Licence", "Factory Licence", "Fire NOC", "Pollution Consent",
            "FSSAI Licence", "Boiler Certificate", "Lift Licence", "Signage Permit"};
    private static final String[] EXEMPTION = {"Night Shift Exemption", "Overtime Exemption", "Holiday Work Exemption",
            "Women Night Work Exemption", "Weekly Off Exemption", "Spread-over Exemption"};
    /**
     * This header is the first row of every paged list and counts toward its page size.
     */
    private static final String HEADER = "Outlets|Tasks to be done";

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void stateWiseRankingShowsTheUsersStateAndPagesItsPendingTasks() {
        Activity report = open(R.id.act_dashboard_tv_state_wise_ranking, StateWiseRankingActivity.class, R.id.rv);
        // Tamil Nadu: OUT10 completed, OUT01/OUT03 in progress, OUT02/OUT04 pending.
        assertPie(report, R.id.piechart, 1, 2, 2);
        // The centre text is the state code, a newline and a fixed suffix.
        assertEquals("TN \nOutlets Ranking",
                ((PieChart) report.findViewById(R.id.piechart)).getCenterText().toString());
        assertPaging(report, R.id.rv, rows(HEADER, tamilNadu()));
    }

    @Test
    public void statewiseOutletRankingGroupsEveryStateAndPagesAllTheirTasks() {
        Activity report = open(R.id.act_dashboard_tv_statewise_outlet_ranking, StatewiseOutletRankingActivity.class, R.id.rv_outlet);
        // values[s][i] is bar set s for the i-th labelled state. Reading down the columns gives TN
        // 1/2/2, KL 1/1/0 and KA 1/1/1, which must match the table rows below and add up to the
        // totals 3, 4, 3 and 10. The chart's labels end with an empty string.
        assertBars(report, 0.5f, new float[][]{{1, 1, 1}, {2, 1, 1}, {2, 0, 1}}, "TN", "KL", "KA", "");
        assertEquals(Arrays.asList("Tamil Nadu|1|2|2|5", "Kerala|1|1|0|2", "Karnataka|1|1|1|3"),
                rowTexts(report, R.id.rv_state_range));
        assertTexts(report, new int[]{R.id.tv_cv_total, R.id.tv_cp_total, R.id.tv_pt_total, R.id.tv_total_sum}, "3", "4", "3", "10");
        // With "ipp", Kochi Bakery yields only Factory Licence and Fire NOC. The two Karnataka
        // outlets are appended in the order the report lists them.
        List<String> kerala = pending("Kochi Bakery", "ipp", "");
        List<String> karnataka = pending("Bengaluru Dairy Plant", "ccip", "p");
        karnataka.addAll(pending("Mysuru Bakery Outlet", "pp", ""));
        assertPaging(report, R.id.rv_outlet, rows(HEADER, tamilNadu(), kerala, karnataka));
    }

    @Test
    public void actWiseCoverageCountsLiveOutletsByActKindPerState() {
        Activity report = open(R.id.act_dashboard_tv_act_wise_coverage, ActWiseCoverageActivity.class, R.id.rv_state_range);
        // Closed OUT04 (TN, shop) and OUT09 (KA, factory) are left out.
        assertBars(report, 0.5f, new float[][]{{2, 0, 1}, {2, 0, 1}, {0, 2, 0}}, "TN", "KL", "KA", "");
        assertEquals(Arrays.asList("Tamil Nadu|2|2|0|4", "Kerala|0|0|2|2", "Karnataka|1|1|0|2"),
                rowTexts(report, R.id.rv_state_range));
        assertTexts(report, new int[]{R.id.tv_factories_act_total, R.id.tv_se_total, R.id.tv_other_total, R.id.tv_total_sum},
                "3", "3", "2", "8");
    }

    @Test
    public void actWiseCoverageKeepsBarsNarrowForTwoStates() {
        // Divya Nair's outlets lie in Kerala (two live, other acts) and Karnataka (one closed).
        Activity report = open("9000000004", "divya123", R.id.act_dashboard_tv_act_wise_coverage, ActWiseCoverageActivity.class, R.id.rv_state_range);
        // With only two states each set holds two bars, and the bar width is expected to be 0.3
        // rather than the 0.5 seen with three states.
        assertBars(report, 0.3f, new float[][]{{0, 0}, {0, 0}, {2, 0}}, "KL", "KA", "");
    }

    @Test
    public void lobWiseRankingAddsUpBothLobsAndListsTheirTasksInOrder() {
        Activity report = open(R.id.act_dashboard_tv_lob_wise_ranking, LOBWiseRankingActivity.class, R.id.activity_lob_wise_rv);
        // Dairy 1/3/1 and Bakery 2/1/2 outlets (completed/in progress/pending).
        assertPie(report, R.id.piechart_lob_wise, 3, 4, 3);
        assertEquals("ALL", ((TextView) report.findViewById(R.id.tv)).getText().toString());
        // All Dairy rows come before all Bakery rows, each group in its own outlet order.
        List<String> dairy = pending("Chennai Dairy Plant", "ccippppp", "cppppp");
        dairy.addAll(pending("Chennai Milk Parlour", "pppp", "pppp"));
        dairy.addAll(pending("Coimbatore Dairy Unit", "cipppp", "ipppp"));
        dairy.addAll(pending("Bengaluru Dairy Plant", "ccip", "p"));
        List<String> bakery = pending("Coimbatore Bakery Store", "p", "");
        bakery.addAll(pending("Kochi Bakery", "ipp", ""));
        bakery.addAll(pending("Mysuru Bakery Outlet", "pp", ""));
        assertPaging(report, R.id.activity_lob_wise_rv, rows(HEADER, dairy, bakery));
    }

    @Test
    public void viewMoreOnReportsOpenedOfflineShowsNoRows() {
        DashboardActivity dashboard = Backend.signIn("9000000001", "admin123");
        // The network is cleared only after sign-in, so the Dashboard still loads, but every
        // report opened afterwards finds no active network.
        shadowOf(dashboard.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int[][] reports = {{R.id.act_dashboard_tv_state_wise_ranking, R.id.rv},
                {R.id.act_dashboard_tv_statewise_outlet_ranking, R.id.rv_outlet},
                {R.id.act_dashboard_tv_lob_wise_ranking, R.id.activity_lob_wise_rv}};
        // All three reports are opened in turn from the same Dashboard. The two-second idle gives
        // any delayed load time to run before the list is checked for zero rows.
        for (int[] report : reports) {
            dashboard.findViewById(report[0]).performClick();
            Activity opened = Backend.next(dashboard);
            opened.findViewById(R.id.rl_view_more).performClick();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals(0, ((ViewGroup) opened.findViewById(report[1])).getChildCount());
            assertEquals(" (0)", ((TextView) opened.findViewById(R.id.tv_count)).getText().toString());
        }
    }

    /** Signs the Admin (or the given user) in, taps the report on the Dashboard and waits until its list is filled. */
    private static Activity open(int entry, Class<? extends Activity> type, int list) {
        return open("9000000001", "admin123", entry, type, list);
    }

    /**
     * The exact report class is asserted, and the await returns only once the list has at least
     * one child, so callers can read rows straight away.
     */
    private static Activity open(String mobile, String password, int entry, Class<? extends Activity> type, int list) {
        DashboardActivity dashboard = Backend.signIn(mobile, password);
        dashboard.findViewById(entry).performClick();
        Activity report = Backend.next(dashboard);
        assertEquals(type, report.getClass());
        Backend.await(() -> ((ViewGroup) report.findViewById(list)).getChildCount() > 0);
        return report;
    }

    /** The pending rows "outlet|task" of one outlet, from its License and Exemption letters in data.json. */
    private static List<String> pending(String outlet, String licence, String exemption) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < licence.length(); i++) {
            if (licence.charAt(i) == 'p') {
                rows.add(outlet + "|" + LICENCE[i]);
            }
        }
        for (int i = 0; i < exemption.length(); i++) {
            if (exemption.charAt(i) == 'p') {
                rows.add(outlet + "|" + EXEMPTION[i]);
            }
        }
        return rows;
    }

    private static List<String> tamilNadu() {
        List<String> rows = pending("Chennai Dairy Plant", "ccippppp", "cppppp");
        rows.addAll(pending("Chennai Milk Parlour", "pppp", "pppp"));
        rows.addAll(pending("Coimbatore Dairy Unit", "cipppp", "ipppp"));
        rows.addAll(pending("Coimbatore Bakery Store", "p", ""));
        // The 'p' letters add up to 5+5, 4+4, 4+4 and 1, which is 27 rows; this guards against a
        // mistyped letter string.
        assertEquals(27, rows.size());
        return rows;
    }

    @SafeVarargs
    private static List<String> rows(String header, List<String>... parts) {
        List<String> all = new ArrayList<>();
        all.add(header);
        for (List<String> part : parts) {
            all.addAll(part);
        }
        return all;
    }

    /** Each row of the list as the texts of its cells joined with "|". */
    private static List<String> rowTexts(Activity activity, int list) {
        // Every child of the list must be a ViewGroup whose children are all TextViews; anything
        // else throws ClassCastException.
        ViewGroup rv = activity.findViewById(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rv.getChildAt(i);
            StringBuilder text = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) {
                text.append(j == 0 ? "" : "|").append(((TextView) row.getChildAt(j)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    /**
     * The first page shows the header and 9 rows, each "view more" adds the next 10 (or the rest)
     * and the count says how many are left; a tap with nothing left changes nothing.
     */
    private static void assertPaging(Activity report, int list, List<String> expected) {
        // Trace for Tamil Nadu, with 28 expected rows including the header: the first page shows
        // 10 rows and " (18)". Each tap then brings 20 with " (8)", then 28 with " (0)". The loop
        // stops there, and one more tap must leave the rows as they are.
        int shown = Math.min(10, expected.size());
        while (true) {
            assertEquals(expected.subList(0, shown), rowTexts(report, list));
            assertEquals(" (" + (expected.size() - shown) + ")", ((TextView) report.findViewById(R.id.tv_count)).getText().toString());
            assertEquals(View.VISIBLE, report.findViewById(R.id.rl_view_more).getVisibility());
            if (shown == expected.size()) {
                break;
            }
            report.findViewById(R.id.rl_view_more).performClick();
            // The progress bar must appear right after the tap and be gone after two seconds of
            // idle time, so the next page is loaded with a delay.
            assertEquals(View.VISIBLE, report.findViewById(R.id.progressBar1).getVisibility());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals(View.GONE, report.findViewById(R.id.progressBar1).getVisibility());
            shown = Math.min(shown + 10, expected.size());
        }
        // This extra tap after the last page checks that nothing is added or duplicated.
        report.findViewById(R.id.rl_view_more).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(expected, rowTexts(report, list));
        assertEquals(" (0)", ((TextView) report.findViewById(R.id.tv_count)).getText().toString());
    }

    private static void assertPie(Activity report, int chart, int verified, int processing, int pending) {
        // The entries must come in the order verified, processing, pending, and each label is the
        // count followed by its name, for example "1 Compliance Verified".
        List<PieEntry> entries = ((PieChart) report.findViewById(chart)).getData().getDataSet().getEntries();
        int[] counts = {verified, processing, pending};
        String[] names = {" Compliance Verified", " Compliance Processing", " Pending Tasks"};
        assertEquals(3, entries.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(counts[i], entries.get(i).getValue(), 0f);
            assertEquals(counts[i] + names[i], entries.get(i).getLabel());
        }
        assertTexts(report, new int[]{R.id.tvCountCV, R.id.tvCountCP, R.id.tvCountPT},
                String.valueOf(verified), String.valueOf(processing), String.valueOf(pending));
    }

    /** One data set per bar colour, one bar per state in each, and the state labels below. */
    private static void assertBars(Activity report, float width, float[][] values, String... labels) {
        // Every bar report is expected to use the same mChart id, whichever activity hosts it.
        BarChart chart = report.findViewById(R.id.mChart);
        BarData data = chart.getData();
        assertEquals(width, data.getBarWidth(), 0f);
        assertEquals(values.length, data.getDataSets().size());
        for (int s = 0; s < values.length; s++) {
            IBarDataSet set = data.getDataSets().get(s);
            assertEquals(values[s].length, set.getEntryCount());
            for (int i = 0; i < values[s].length; i++) {
                assertEquals("set " + s + " #" + i, values[s][i], set.getEntryForIndex(i).getY(), 0f);
            }
        }
        assertEquals(Arrays.asList(labels), chart.getXAxis().getLabels());
    }

    /**
     * Ids and texts are paired by index, so texts needs at least as many items as ids.
     */
    private static void assertTexts(Activity report, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) report.findViewById(ids[i])).getText().toString());
        }
    }
}
