/*
 * Shows a compliance report grouped by task category as a list of per-category counts, a grouped
 * bar chart and four totals. On create it reads company, state, hub, outlet, act and HR code rows
 * from the local database and joins each id column with '~' into a filter string. A background
 * task posts those strings together with the task category ids. The response's success object,
 * keyed by category id, feeds graphDatafill, getBarData and compliancedata in that order. The
 * filter screen returns new selections through onActivityResult, and the x-axis formatter reads
 * arrayListBarTaskId, which getBarData refills on each response.
 */
package com.quavinex.comet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavinex.comet.R;
import com.quavinex.comet.adapters.StateWiseOutletRankingRangeAdapter;
import com.quavinex.comet.database.DBHelper;
import com.quavinex.comet.models.StateWiseOutletRankingRangeModel;
import com.quavinex.comet.mpandroidcharts.charts.BarChart;
import com.quavinex.comet.mpandroidcharts.components.AxisBase;
import com.quavinex.comet.mpandroidcharts.components.Legend;
import com.quavinex.comet.mpandroidcharts.components.XAxis;
import com.quavinex.comet.mpandroidcharts.components.YAxis;
import com.quavinex.comet.mpandroidcharts.data.BarData;
import com.quavinex.comet.mpandroidcharts.data.BarDataSet;
import com.quavinex.comet.mpandroidcharts.data.BarEntry;
import com.quavinex.comet.mpandroidcharts.data.Entry;
import com.quavinex.comet.mpandroidcharts.formatter.IAxisValueFormatter;
import com.quavinex.comet.mpandroidcharts.formatter.LargeValueFormatter;
import com.quavinex.comet.mpandroidcharts.highlight.Highlight;
import com.quavinex.comet.mpandroidcharts.listener.OnChartValueSelectedListener;
import com.quavinex.comet.utils.ConnectivityReceiver;
import com.quavinex.comet.utils.JsonServiceHandlerPost;
import com.quavinex.comet.utils.MyApplication;
import com.quavinex.comet.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskWiseStateRankingActivity extends Activity implements OnChartValueSelectedListener, ConnectivityReceiver.ConnectivityReceiverListener {
    RelativeLayout rl_iv;
    DBHelper dbHelper;
    RelativeLayout activity_task_outlet_iv_fil;
    RecyclerView rv_state_range;
    StateWiseOutletRankingRangeModel stateWiseOutletRankingRangeModel;
    TextView tv_fil_cancel, comp_ver, comp_proc, pending_task, comp_total;
    RelativeLayout rl_fil, rl;
    /**
     * Delay in milliseconds between a response arriving and the loading dialog being dismissed.
     */
    private static int TIME_OUT = 2000;
    ProgressDialog progressDialog;
    BarChart mChart;

    Typeface fonts_Raleway_Semi_Bold;
    ArrayList<StateWiseOutletRankingRangeModel> stateWiseOutletRankingRangeModelArrayList;

    /**
     * Overwritten with a category name or the empty string each time the x-axis formatter runs, so
     * its starting value only holds until the chart first draws labels.
     */
    String state = "TN";
    //autocomplete field decalaration begins//
    String[] strCompany, strOutlet, strAct, strHr, strHub, strState, strOutletId, strActId, strHrCode,
            strCompanyId, strStateId;
    /**
     * Shared row count and write position for every getAll loader except getAllCompanyId, which
     * declares its own locals; each loader sets count from its own cursor before use.
     */
    int count = 0, index = 0;
    ArrayList<String> arrayListAutocompleteCompany, arrayListAutocompleteState, arrayListAutocompleteHub,
            arrayListAutocompleteOutlet, arrayListAutocompleteAct, arrayListAutocompleteHr, arrayListAutocompleteTask,
            arrayListAutocompleteCompanyId, arrayListAutocompleteStateId, arrayListAutocompleteOutletId, arrayListAutocompleteActId,
            arrayListAutocompleteHrId, arrayListAutocompleteTaskId, arrayListSelectedTaskId;
    Cursor cursor;

    ArrayAdapter<String> adapterAutocompleteCompany, adapterAutocompleteState, adapterAutocompleteHub,
            adapterAutocompleteOutlet, adapterAutocompleteAct, adapterAutocompleteHr, adapterAutocompleteTask;
    String SelectedItem;
    HashMap<String, String> categoryArray;
    /**
     * Category ids in the order their bar groups were added by getBarData(JSONObject). The x-axis
     * formatter maps a group position to a name through this list, so it must be rebuilt together
     * with the chart data.
     */
    ArrayList<String> arrayListBarTaskId = new ArrayList<>();
    /**
     * Parallel arrays: strTask[i] names strTaskId[i], the same pairs categoryArray holds. The axis
     * formatter picks its labels by strTaskId index.
     */
    String[] strTask = {"License", "Exemption", "Returns", "Registers", "Exhibits"};
    String[] strTaskId = {"TML0002340", "TML0002341", "TML0002342", "TML0002343", "TML0002344"};

    /**
     * Each filter string is a '~'-joined id list sent as-is in the request. An empty string is
     * sent when a list has no rows, and hrCode is also empty when the role is not Admin.
     */
    String companyId = "", stateId = "", hub = "", outletId = "", actId = "", taskId = "", hrCode = "";
    /**
     * Last backpress value returned by the filter screen. It is passed back when that screen is
     * reopened, and only a returned 2 triggers a reload.
     */
    int backpress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_wise_state_ranking);
        // init must come first: it creates dbHelper, which every getAll loader below reads, and it
        // builds the chart before any data exists.
        init();
        // Maps a category id to the display name used for the list rows in graphDatafill.
        categoryArray = new HashMap<String, String>();
        categoryArray.put("TML0002340", "License");
        categoryArray.put("TML0002341", "Exemption");
        categoryArray.put("TML0002342", "Returns");
        categoryArray.put("TML0002343", "Registers");
        categoryArray.put("TML0002344", "Exhibits");
        getAllCompanyId();
        getAllStateId();
        getAllHub();
        getAllOutletId();
        getAllActId();
        getAllHrCode();


        // The first request covers only the first two categories; a cleared task filter later
        // widens this to all five ids.
        taskId = "TML0002340~TML0002341";
        if (checkConnection()) {
            new getTaskwiseStateRanking().execute();

        } else {
            Util.showSnack(TaskWiseStateRankingActivity.this, "Please connect to internet");
        }

    }

    /**
     * Reads HR names and employee codes into parallel arrays, then builds hrCode only for the
     * Admin role stored in loginPreference. With codes E1, E2 and E3 the result is E1~E2~E3; any
     * other role, or no rows, leaves hrCode empty.
     */
    private void getAllHrCode() {
        cursor = dbHelper.getHRNameDetails();
        count = cursor.getCount();
        Log.e("Count", "" + count);
        strHr = new String[count];
        strHrCode = new String[count];
        if (count > 0) {
            cursor.moveToFirst();
            index = 0;
            while (!cursor.isAfterLast()) {
                strHr[index] = cursor.getString(cursor.getColumnIndex("name"));
                strHrCode[index] = cursor.getString(cursor.getColumnIndex("employee_code"));
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        SharedPreferences sharedPreferences = getSharedPreferences("loginPreference", MODE_PRIVATE);
        String role = sharedPreferences.getString("role", "");
        // The role comparison is case-sensitive, and a missing role reads as the empty string,
        // which falls to the else branch.
        if (role.equals("Admin")) {
            hrCode = "";
            for (int i = 0; i < strHrCode.length; i++) {
                if (i != strHrCode.length - 1) {
                    hrCode = hrCode + strHrCode[i] + "~";
                } else {
                    hrCode = hrCode + strHrCode[i];
                }
            }
        } else {
            hrCode = "";
        }
        Log.e("hrCode", hrCode);
    }

    /**
     * Loads act descriptions and ids, then joins every act id slot into actId with '~' between
     * entries.
     */
    private void getAllActId() {
        cursor = dbHelper.getActDetails();
        count = cursor.getCount();
        Log.e("Count", "" + count);
        strAct = new String[count];
        strActId = new String[count];
        if (count > 0) {
            cursor.moveToFirst();
            index = 0;
            while (!cursor.isAfterLast()) {
                // Compares against the four-letter text null as stored in the column. Such rows
                // are skipped, but index still advances, so array slots stay aligned with cursor
                // positions.
                if (!cursor.getString(cursor.getColumnIndex("act_desc")).equals("null")) {
                    strAct[index] = cursor.getString(cursor.getColumnIndex("act_desc"));
                    strActId[index] = cursor.getString(cursor.getColumnIndex("act_id"));
                }
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();

        actId = "";
        // The last element gets no trailing separator, and a zero-length array leaves actId empty.
        for (int i = 0; i < strActId.length; i++) {
            if (i != strActId.length - 1) {
                actId = actId + strActId[i] + "~";
            } else {
                actId = actId + strActId[i];
            }
        }
        Log.e("actId", actId);
    }

    /**
     * Loads outlet names and ids and joins the ids into outletId. onActivityResult calls it again
     * when the filter returns no outlet, which restores the all-outlets request.
     */
    private void getAllOutletId() {
        cursor = dbHelper.getOutletDetails();
        count = cursor.getCount();
        Log.e("Count", "" + count);
        strOutlet = new String[count];
        strOutletId = new String[count];
        if (count > 0) {
            cursor.moveToFirst();
            index = 0;
            while (!cursor.isAfterLast()) {
                strOutlet[index] = cursor.getString(cursor.getColumnIndex("outlet_name"));
                strOutletId[index] = cursor.getString(cursor.getColumnIndex("outlet_id"));
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        outletId = "";

        for (int i = 0; i < strOutletId.length; i++) {
            if (i != strOutletId.length - 1) {
                outletId = outletId + strOutletId[i] + "~";
            } else {
                outletId = outletId + strOutletId[i];
            }
        }
        Log.e("outletId", outletId);
    }

    /**
     * Only the hub column is read, so the joined hub values themselves are the filter values.
     */
    private void getAllHub() {
        cursor = dbHelper.getHubDetails();
        count = cursor.getCount();
        Log.e("Count", "" + count);
        strHub = new String[count];
        if (count > 0) {
            cursor.moveToFirst();
            index = 0;
            while (!cursor.isAfterLast()) {
                strHub[index] = cursor.getString(cursor.getColumnIndex("hub"));
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        hub = "";
        for (int i = 0; i < strHub.length; i++) {
            if (i != strHub.length - 1) {
                hub = hub + strHub[i] + "~";
            } else {
                hub = hub + strHub[i];
            }
        }
        Log.e("hub", hub);
    }

    /**
     * States follow the same pattern: names and state_id values go into parallel arrays indexed by
     * cursor row, and the state_id values form stateId.
     */
    private void getAllStateId() {
        cursor = dbHelper.getStateDetails();
        count = cursor.getCount();
        Log.e("Count", "" + count);
        strState = new String[count];
        strStateId = new String[count];
        if (count > 0) {
            cursor.moveToFirst();
            index = 0;
            while (!cursor.isAfterLast()) {
                strState[index] = cursor.getString(cursor.getColumnIndex("state"));
                strStateId[index] = cursor.getString(cursor.getColumnIndex("state_id"));
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        stateId = "";

        // Example: ids 10 and 12 give 10~12, while a single row gives just its id with no
        // separator.
        for (int i = 0; i < strStateId.length; i++) {
            if (i != strStateId.length - 1) {
                stateId = stateId + strStateId[i] + "~";
            } else {
                stateId = stateId + strStateId[i];
            }
        }
        Log.e("stateId", stateId);

    }

    /**
     * Uses a local count and index that shadow the fields, so this loader leaves the shared
     * counters untouched.
     */
    private void getAllCompanyId() {
        cursor = dbHelper.getCompanyDetails();
        int count = cursor.getCount();
        Log.e("Count", "" + count);
        strCompany = new String[count];
        strCompanyId = new String[count];
        if (count > 0) {
            cursor.moveToFirst();
            int index = 0;
            while (!cursor.isAfterLast()) {
                strCompany[index] = cursor.getString(cursor.getColumnIndex("company"));
                strCompanyId[index] = cursor.getString(cursor.getColumnIndex("company_id"));
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        companyId = "";

        for (int i = 0; i < strCompanyId.length; i++) {
            if (i != strCompanyId.length - 1) {
                companyId = companyId + strCompanyId[i] + "~";
            } else {
                companyId = companyId + strCompanyId[i];
            }
        }

        Log.e("companyId", companyId);
    }

    /**
     * Creates the database helper and empty lists, wires the back and filter buttons, and
     * configures the chart. It finishes with an empty grouped bar layout so the axes show before
     * the first response.
     */
    private void init() {
        dbHelper = new DBHelper(this);
        stateWiseOutletRankingRangeModelArrayList = new ArrayList<>();
        arrayListAutocompleteCompany = new ArrayList<>();
        arrayListAutocompleteState = new ArrayList<>();
        arrayListAutocompleteHub = new ArrayList<>();
        arrayListAutocompleteOutlet = new ArrayList<>();
        arrayListAutocompleteAct = new ArrayList<>();
        arrayListAutocompleteHr = new ArrayList<>();
        arrayListAutocompleteTask = new ArrayList<>();
        arrayListAutocompleteCompanyId = new ArrayList<>();
        arrayListAutocompleteStateId = new ArrayList<>();
        arrayListAutocompleteOutletId = new ArrayList<>();
        arrayListAutocompleteActId = new ArrayList<>();
        arrayListAutocompleteHrId = new ArrayList<>();
        arrayListAutocompleteTaskId = new ArrayList<>();
        arrayListSelectedTaskId = new ArrayList<>();
        rv_state_range = (RecyclerView) findViewById(R.id.rv_state_range);
        // The layout manager set here is replaced by graphDatafill on every response.
        rv_state_range.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_state_range.setLayoutManager(manager);
        rl_iv = (RelativeLayout) findViewById(R.id.rl_iv);
        comp_ver = (TextView) findViewById(R.id.tv_cv_total);
        comp_proc = (TextView) findViewById(R.id.tv_cp_total);
        pending_task = (TextView) findViewById(R.id.tv_pt_total);
        comp_total = (TextView) findViewById(R.id.tv_total_sum);

        rl_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves with the same slide-right animation as onBackPressed.
                finish();
                overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
            }
        });


        activity_task_outlet_iv_fil = (RelativeLayout) findViewById(R.id.activity_task_outlet_iv_fil);
        tv_fil_cancel = (TextView) findViewById(R.id.tv_fil_cancel);
        rl = (RelativeLayout) findViewById(R.id.rl);

        activity_task_outlet_iv_fil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("enterd", "onClick");
                SharedPreferences sharedPreferences = getSharedPreferences("loginPreference", MODE_PRIVATE);

                // Request code 2 is the only code onActivityResult handles. The current backpress
                // value and the stored role travel with the intent.
                Intent intent = new Intent(TaskWiseStateRankingActivity.this, FilterActivity.class);
                intent.putExtra("from", "StateWiseCoverageActivity");
                intent.putExtra("singleSelect", "no");
                intent.putExtra("backpress", backpress);
                intent.putExtra("role", sharedPreferences.getString("role", ""));
                startActivityForResult(intent, 2);
            }
        });


        mChart = (BarChart) findViewById(R.id.mChart);
        mChart.setHighlightPerTapEnabled(false);
        mChart.animateX(2000);
        mChart.animateY(2000);

        mChart.setOnChartValueSelectedListener(this);

        // Highlighting is switched off for taps, drags and full bars; the selection callbacks
        // registered above have empty bodies.
        mChart.setHighlightFullBarEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.setHighlightPerDragEnabled(false);

        mChart.getDescription().setEnabled(false);

        // Touch and drag stay on so the chart can be panned, while every scale and zoom path is
        // off, including pinch and double tap.
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDrawValueAboveBar(false);
        mChart.setScrollContainer(true);

        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);

        // Legend configuration
        Legend legend = mChart.getLegend();
        // The legend is disabled, so the placement settings after this line only matter if it is
        // enabled again.
        legend.setEnabled(false);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(true);
        legend.setYOffset(0f);
        legend.setXOffset(10f);
        legend.setYEntrySpace(0f);
        legend.setTextSize(8f);

        // X-axis configuration
        XAxis xAxis = mChart.getXAxis();
        final Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Regular.ttf");
        xAxis.setTypeface(tf);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(9f);
        // Forcing six labels across the fixed 0–100 range puts them at 0, 20, 40, 60, 80 and 100.
        // The formatter below only names those steps, each after the task category whose bars
        // getBarData put in the group there; a step with no group stays empty.
        xAxis.setLabelCount(6, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("value", "" + value);
                int pos = (int) value;
                // Only whole multiples of 20 that fall inside the list's range name a group. Value
                // 40 gives pos 40 and index 2, the third category id; 30, 120, or 40 when only two
                // ids are stored all give an empty key.
                String key = pos % 20 == 0 && pos / 20 < arrayListBarTaskId.size() ? arrayListBarTaskId.get(pos / 20) : "";
                // Writes the shared state field as a side effect and returns it. An id that is not
                // in strTaskId yields an empty label.
                state = "";
                if (key.equals(strTaskId[0])) {
                    state = "License";
                } else if (key.equals(strTaskId[1])) {
                    state = "Exemptions";
                } else if (key.equals(strTaskId[2])) {
                    state = "Returns";
                } else if (key.equals(strTaskId[3])) {
                    state = "Registers";
                } else if (key.equals(strTaskId[4])) {
                    state = "Exhibits";
                }
                return state;
            }
        });

        // Y-axis configuration
        YAxis axisLeft = mChart.getAxisLeft();
        axisLeft.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        // LargeValueFormatter shortens large counts, for example 1500 to 1.5k.
        axisLeft.setValueFormatter(new LargeValueFormatter());
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawAxisLine(false);
        // Leaves 35 percent headroom above the tallest bar, and the zero minimum makes bars start
        // at the baseline.
        axisLeft.setSpaceTop(35f);
        axisLeft.setAxisMinimum(0f);
        mChart.getAxisRight().setEnabled(false);
        getBarData();
    }


    /**
     * Installs three empty data sets with the same colours, width and grouping as
     * getBarData(JSONObject), so the chart has its axis range and layout before any response.
     */
    private void getBarData() {
        ArrayList<BarEntry> entriesComplianceVarified = new ArrayList<>();
        ArrayList<BarEntry> entriesComplianceProcessing = new ArrayList<>();
        ArrayList<BarEntry> entriesPendingTasks = new ArrayList<>();

        BarDataSet setComplianceVarified = new BarDataSet(entriesComplianceVarified, "Compliance Verified");
        setComplianceVarified.setColor(Color.parseColor("#04f241"));
        setComplianceVarified.setDrawValues(false);

        BarDataSet setComplianceProcessing = new BarDataSet(entriesComplianceProcessing, "Compliance Processing");
        setComplianceProcessing.setColor(Color.parseColor("#fff400"));
        setComplianceProcessing.setDrawValues(false);

        BarDataSet setPendingTasks = new BarDataSet(entriesPendingTasks, "Pending Tasks");
        setPendingTasks.setColor(Color.parseColor("#f00000"));
        setPendingTasks.setDrawValues(false);

        BarData data = new BarData(setComplianceVarified, setComplianceProcessing, setPendingTasks);
        data.setValueFormatter(new LargeValueFormatter());
        // Bar width is in x-axis units, so each bar covers 2 of the 0–100 range.
        float barWidth = 2f;
        data.setBarWidth(barWidth);
        mChart.setData(data);


        // fixed x-axis range
        mChart.getXAxis().setAxisMinimum(0f);
        // A fixed 0–100 range keeps the formatter's steps of 20 in the same place however many
        // categories arrive.
        mChart.getXAxis().setAxisMaximum(100);

        // this is necessary so we can group the bars
        mChart.groupBars(0, 12.1f, 0.5f);
        mChart.invalidate();

    }


    /**
     * Applies the filter screen's choices. Each non-empty extra replaces its filter string, and
     * each empty one restores the all-ids value by rereading the database or, for tasks, by using
     * all five category ids.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {
            // Every extra is read with getStringExtra and compared with equals, so each of these
            // keys must be present in the returned intent.
            if (!data.getStringExtra("companyId").equals("")) {
                companyId = data.getStringExtra("companyId");
            } else {
                getAllCompanyId();
            }

            if (!data.getStringExtra("stateId").equals("")) {
                stateId = data.getStringExtra("stateId");
            } else {
                getAllStateId();
            }

            if (!data.getStringExtra("hub").equals("")) {
                hub = data.getStringExtra("hub");
            } else {
                getAllHub();
            }

            if (!data.getStringExtra("outletId").equals("")) {
                outletId = data.getStringExtra("outletId");
            } else {
                getAllOutletId();
            }

            if (!data.getStringExtra("actId").equals("")) {
                actId = data.getStringExtra("actId");
            } else {
                getAllActId();
            }

            if (!data.getStringExtra("taskId").equals("")) {
                taskId = data.getStringExtra("taskId");
            } else {
                taskId = "TML0002340~TML0002341~TML0002342~TML0002343~TML0002344";
            }

            if (!data.getStringExtra("hrCode").equals("")) {
                hrCode = data.getStringExtra("hrCode");
            } else {
                // For HR, this restores the Admin-only rule, so an empty choice by a non-Admin
                // user still sends an empty hrCode.
                getAllHrCode();
            }


            // Selections are stored whatever backpress holds, but a request is sent only when it
            // is 2. Otherwise the new filters wait until a later return that carries 2.
            backpress = data.getIntExtra("backpress", 0);
            if (backpress == 2) {
                if (checkConnection()) {
                    new getTaskwiseStateRanking().execute();

                } else {
                    Util.showSnack(TaskWiseStateRankingActivity.this, "Please connect to internet");
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Reads ConnectivityReceiver's static state; both request sites check it before starting a
     * task.
     */
    private boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registers this activity for connectivity callbacks each time it resumes.
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection is reported; regaining it does not reload the report.
        if (!isConnected) {
            Util.showSnack(TaskWiseStateRankingActivity.this, "Please connect to internet");
        }
    }


    /**
     * Sums counts over every category in the success object and writes the four totals, with
     * pending taken as the length of each pending_tasks array. Example: completed 3 and 5, in
     * progress 1 and 0, and pending arrays of 2 and 4 give 8, 1, 6 and a total of 15.
     */
    private void compliancedata(JSONObject jsonMainObject) {

        Iterator<String> iter = jsonMainObject.keys();
        int completed_total = 0;
        int inprogress_total = 0;
        int pending_total = 0;
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                JSONObject jsontaskObject = jsonMainObject.optJSONObject(key);
                // This local pending_task shadows the TextView field of the same name only inside
                // the try; the setText calls after the loop use the field.
                JSONArray pending_task = jsontaskObject.optJSONArray("pending_tasks");
                String completed = jsontaskObject.optString("completedTasksCount");
                String inprogress = jsontaskObject.optString("inprogressTasksCount");

                // Parsing happens in sequence, so if a later value fails, the totals already added
                // for that category stay counted.
                completed_total = completed_total + Integer.parseInt(completed);
                inprogress_total = inprogress_total + Integer.parseInt(inprogress);
                pending_total = pending_total + pending_task.length();


            } catch (Exception e) {
                e.printStackTrace();

            }


        }

        Log.e("completed_total", completed_total + "");

        comp_ver.setText(completed_total + "");
        comp_proc.setText(inprogress_total + "");
        pending_task.setText(pending_total + "");
        comp_total.setText(String.valueOf(completed_total + inprogress_total + pending_total));

    }


    /**
     * Posts the filter strings while a blocking dialog shows; onPostExecute handles the result on
     * the main thread.
     */
    private class getTaskwiseStateRanking extends AsyncTask<Void, Void, JSONObject> {
        JSONObject jsontaskObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(TaskWiseStateRankingActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading");
            // The dialog is not cancelable, so the screen stays blocked until the delayed dismiss
            // in onPostExecute.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            HashMap<String, String> parameter = new HashMap<>();
            try {
                parameter.put("company_id", companyId);
                parameter.put("state_id", stateId);
                parameter.put("hub", hub);
                parameter.put("outlet_id", outletId);
                parameter.put("act_id", actId);
                // Every value here is a '~'-joined string built by the loaders or returned by the
                // filter screen.
                parameter.put("task_category_id", taskId);
                parameter.put("employee_code", hrCode);

                JsonServiceHandlerPost jsonServiceHandlerPost = new JsonServiceHandlerPost("https://api.example/api/getSingleOutletResult", parameter, TaskWiseStateRankingActivity.this);
                // Any failure is only printed, and the method then returns null because
                // jsontaskObject was never set.
                jsontaskObject = jsonServiceHandlerPost.ServiceDataMultipart(true);
                Log.e("response json", "" + jsontaskObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsontaskObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The dialog stays up for TIME_OUT milliseconds after the result arrives, even when
            // the request failed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();


                }
            }, TIME_OUT);

            try {
                // A null response makes this call throw, and the catch turns that into the
                // snackbar.
                String Status = jsonObject.optString("status");
                JSONObject jsonMainObject = jsonObject.optJSONObject("success");

                // status is compared as the text true; any other value leaves the list, chart and
                // totals unchanged without a message.
                if (Status.equals("true")) {


                    // An exception in one of these calls skips the later ones and shows the
                    // snackbar.
                    graphDatafill(jsonMainObject);
                    getBarData(jsonMainObject);
                    compliancedata(jsonMainObject);

                }


            } catch (Exception e) {
                Util.showSnack(TaskWiseStateRankingActivity.this, "Could not load the report");
            }
        }
    }

    /**
     * Rebuilds the three data sets from the response and refills arrayListBarTaskId in the same
     * key order, so group i and list entry i describe the same category.
     */
    private void getBarData(JSONObject jsonMainObject) {
        ArrayList<BarEntry> entriesComplianceVarified = new ArrayList<>();
        ArrayList<BarEntry> entriesComplianceProcessing = new ArrayList<>();
        ArrayList<BarEntry> entriesPendingTasks = new ArrayList<>();

        // each category takes three consecutive x positions, one per data set
        int x = 0;
        arrayListBarTaskId = new ArrayList<>();
        Iterator<String> iter = jsonMainObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            // Worked positions: the first key gets 1, 2 and 3, and the second gets 4, 5 and 6;
            // groupBars then lays the groups out again from x 0.
            int xVerified = x + 1;
            int xProcessing = xVerified + 1;
            x = xProcessing + 1;


            try {
                JSONObject jsontaskObject = jsonMainObject.optJSONObject(key);
                JSONArray pending_task = jsontaskObject.optJSONArray("pending_tasks");
                String completed = jsontaskObject.optString("completedTasksCount");
                String inprogress = jsontaskObject.optString("inprogressTasksCount");

                // The id is added only after all three entries, so a failure anywhere in this
                // block leaves it out of arrayListBarTaskId.
                entriesComplianceVarified.add(new BarEntry(xVerified, Integer.parseInt(completed)));
                entriesComplianceProcessing.add(new BarEntry(xProcessing, Integer.parseInt(inprogress)));
                entriesPendingTasks.add(new BarEntry(x, pending_task.length()));
                arrayListBarTaskId.add(key);


            } catch (Exception e) {
                e.printStackTrace();

            }


        }


        BarDataSet setComplianceVarified = new BarDataSet(entriesComplianceVarified, "Compliance Verified");
        setComplianceVarified.setColor(Color.parseColor("#04f241"));
        setComplianceVarified.setDrawValues(false);

        BarDataSet setComplianceProcessing = new BarDataSet(entriesComplianceProcessing, "Compliance Processing");
        setComplianceProcessing.setColor(Color.parseColor("#fff400"));
        setComplianceProcessing.setDrawValues(false);

        BarDataSet setPendingTasks = new BarDataSet(entriesPendingTasks, "Pending Tasks");
        setPendingTasks.setColor(Color.parseColor("#f00000"));
        setPendingTasks.setDrawValues(false);

        BarData data = new BarData(setComplianceVarified, setComplianceProcessing, setPendingTasks);
        data.setValueFormatter(new LargeValueFormatter());
        float barWidth = 2f;
        data.setBarWidth(barWidth);
        mChart.setData(data);


        // fixed x-axis range
        mChart.getXAxis().setAxisMinimum(0f);
        mChart.getXAxis().setAxisMaximum(100);

        // this is necessary so we can group the bars
        mChart.groupBars(0, 12.1f, 0.5f);
        mChart.invalidate();
    }

    /**
     * Builds one list row per category from the response and installs a fresh adapter with them,
     * replacing the earlier list.
     */
    private void graphDatafill(JSONObject jsonMainObject) {

        ArrayList<StateWiseOutletRankingRangeModel> stateWiseOutletRankingRangeModelArrayList1 = new ArrayList<>();
        Iterator<String> iter = jsonMainObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                JSONObject jsontaskObject = jsonMainObject.optJSONObject(key);
                JSONArray pending_task = jsontaskObject.optJSONArray("pending_tasks");

                // All three count fields must parse as integers, or the category gets no row.
                Integer pending_count = Integer.parseInt(jsontaskObject.optString("pendingTasksCount"));
                Integer completed = Integer.parseInt(jsontaskObject.optString("completedTasksCount"));
                Integer inprogress = Integer.parseInt(jsontaskObject.optString("inprogressTasksCount"));
                String countFind = String.valueOf(completed + inprogress + pending_count);

                stateWiseOutletRankingRangeModel = new StateWiseOutletRankingRangeModel();
                // The row label comes from categoryArray by id; an id that is not in the map shows
                // as the text null.
                stateWiseOutletRankingRangeModel.setState("" + categoryArray.get(key));

                stateWiseOutletRankingRangeModel.setCv("" + completed);
                stateWiseOutletRankingRangeModel.setCp("" + inprogress);
                // The pending column shows the length of pending_tasks, while the row total uses
                // pendingTasksCount.
                stateWiseOutletRankingRangeModel.setPt("" + pending_task.length());
                stateWiseOutletRankingRangeModel.setStateCount(String.valueOf(pending_count + completed + inprogress));
                stateWiseOutletRankingRangeModelArrayList1.add(stateWiseOutletRankingRangeModel);


            } catch (Exception e) {
                e.printStackTrace();

            }


        }

        // A new layout manager and adapter are set on every response, so rows never accumulate
        // across requests.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_state_range.setLayoutManager(manager);
        StateWiseOutletRankingRangeAdapter adapter = new StateWiseOutletRankingRangeAdapter(this, stateWiseOutletRankingRangeModelArrayList1);
        rv_state_range.setAdapter(adapter);
    }
}
