/*
 * Shows a task-status report: a grouped bar chart of completed, in-progress and pending counts per
 * task category, a per-category summary list, and a paged list of pending tasks by outlet. On
 * creation it reads companies, states, hubs, outlets, acts and HR codes from the local DBHelper
 * tables and joins each set of ids with '~' into the filter strings sent to the server.
 * GetSingleoutletRankingDetails posts those strings and, on a "true" status, passes the "success"
 * object to taskdetails, pendingtask and getBarData in that order; getBarData also fills
 * arrayListBarTaskId, which the x-axis formatter reads to name each group. The filter screen
 * returns new values through onActivityResult, where an empty value falls back to every row from
 * the database, and a new fetch runs only when it reports backpress 2. The pending list starts
 * with at most ten rows, header included, and the view-more button appends up to ten more after a
 * two-second delay.
 */
package com.quavinex.comet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavinex.comet.R;
import com.quavinex.comet.adapters.StateWiseOutletRankingAdapter;
import com.quavinex.comet.adapters.StateWiseOutletRankingRangeAdapter;
import com.quavinex.comet.database.DBHelper;
import com.quavinex.comet.models.StateWiseOutletRankingModel;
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

/**
 * Acts as its own chart-selection listener, registered in init, and its own connectivity listener,
 * registered in onResume.
 */
public class SingleOutletRankingActivity extends Activity implements OnChartValueSelectedListener, ConnectivityReceiver.ConnectivityReceiverListener {
    BarChart mChart;
    /**
     * Only the x-axis formatter reads this field, and it clears it before each label, so the
     * initial value never reaches the screen.
     */
    String state = "TN";
    /**
     * Scratch row count and write position shared by the getAll methods other than
     * getAllCompanyId, which uses locals of the same names; each call sets both again before using
     * them.
     */
    int count = 0;
    int index = 0;
    ProgressDialog progressDialog;
    DBHelper dbHelper;
    /**
     * Shared by every getAll method; each call opens a new cursor here and closes it before
     * returning.
     */
    Cursor cursor;
    /**
     * Delay in milliseconds used both for the view-more page load and for dismissing the progress
     * dialog after a response.
     */
    private static int TIME_OUT = 2000;
    /**
     * Every row of the pending-task list for the last response, header row first; pendingtask
     * rebuilds it.
     */
    ArrayList<StateWiseOutletRankingModel> stateWiseRankingOutletModelArrayList;
    /**
     * The rows actually bound to the outlet RecyclerView; it grows toward the full list up to ten
     * rows at a time, and the adapter has to be told of each insertion.
     */
    ArrayList<StateWiseOutletRankingModel> arrayListLazyLoader;
    StateWiseOutletRankingAdapter stateWiseOutletRankingAdapter;
    RelativeLayout btn_move_to_first;
    TextView tv_fil_cancel, tv_count;
    ProgressBar progressBar;
    RecyclerView rv_state_range, rv_outlet;
    Button activity_fil_button;
    RelativeLayout activity_single_outlet_iv_fil, rl_iv, rl_view_more;
    StateWiseOutletRankingRangeModel stateWiseOutletRankingRangeModel;
    String SelectedItem;
    TextView tv_pending_task;
    ArrayList<String> arrayListAutocompleteCompany;
    ArrayList<String> arrayListAutocompleteState;
    ArrayList<String> arrayListAutocompleteHub;
    ArrayList<String> arrayListAutocompleteOutlet;
    ArrayList<String> arrayListAutocompleteAct;
    ArrayList<String> arrayListAutocompleteHr;
    ArrayList<String> arrayListAutocompleteTask;

    ArrayList<String> arrayListAutocompleteCompanyId;
    ArrayList<String> arrayListAutocompleteStateId;
    ArrayList<String> arrayListAutocompleteOutletId;
    ArrayList<String> arrayListAutocompleteActId;
    ArrayList<String> arrayListAutocompleteHrId;
    ArrayList<String> arrayListAutocompleteTaskId;
    ArrayList<String> arrayListSelectedTaskId;

    String[] strCompany, strState, strHub, strOutlet, strAct, strHr;
    /**
     * strTaskId and strTask are parallel: position i of one names position i of the other, and
     * onCreate pairs them into categoryArray.
     */
    String[] strCompanyId, strStateId, strOutletId, strActId, strHrCode, strTaskId={"TML0002340","TML0002341","TML0002342","TML0002343","TML0002344"},strTask={"License","Exemption","Returns","Registers","Exhibits"};
    /**
     * The category ids requested on first load; a filter result with an empty taskId asks for all
     * five instead.
     */
    String[] strTaskId1={"TML0002340","TML0002341"};
    /**
     * Filter values sent to the server, each a '~'-joined list; the getAll methods and
     * onActivityResult fill them.
     */
    String companyId = "", stateId = "", hub = "", outletId = "", actId = "", taskId = "", hrCode = "";
    /**
     * Passed to the filter screen and read back from it; onActivityResult fetches again only when
     * it returns as 2.
     */
    int backpress = 0;
    /**
     * Maps task category id to display name for the summary list built by taskdetails.
     */
    HashMap<String,String >categoryArray;
    /**
     * Task category ids in the order getBarData built their bar groups, so index n belongs to the
     * n-th group.
     */
    ArrayList<String> arrayListBarTaskId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_outlet_ranking);
        // categoryArray has to be filled before any response arrives, since taskdetails looks
        // category names up in it.
        categoryArray=new HashMap<>();
        categoryArray.put(strTaskId[0],strTask[0]);
        categoryArray.put(strTaskId[1],strTask[1]);
        categoryArray.put(strTaskId[2],strTask[2]);
        categoryArray.put(strTaskId[3],strTask[3]);
        categoryArray.put(strTaskId[4],strTask[4]);
        init();

        getAllCompanyId();
        getAllStateId();
        getAllHub();
        getAllOutletId();
        getAllActId();
        getAllHrCode();
        // This default names only two categories, while an empty task filter from the filter
        // screen later asks for all five.
        taskId=strTaskId1[0]+'~'+strTaskId1[1];
        Log.e("taskId",taskId);

        // The first load uses every database id for each filter; offline, only a message is shown
        // and the lists and chart stay empty until a later reload.
        if (checkConnection()) {
            new GetSingleoutletRankingDetails().execute();
        } else {
            Util.showSnack(SingleOutletRankingActivity.this, "Please connect to internet");
        }

    }

    /**
     * Reads every HR row into strHr and strHrCode, then builds hrCode. Only the Admin role sends
     * the '~'-joined list of all employee codes; any other role, or no stored role, sends an empty
     * string. For codes E1, E2 and E3 the loop gives E1~E2~E3, with no '~' after the last; with no
     * rows, hrCode stays empty.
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
        String role = getSharedPreferences("loginPreference",
                Context.MODE_PRIVATE).getString("role", "");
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
        Log.e("hrCode",hrCode);
    }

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
                // Rows whose act_desc is the text null are not copied, but index still advances,
                // so those slots stay unset and the arrays keep one slot per cursor row.
                if(!cursor.getString(cursor.getColumnIndex("act_desc")).equals("null")){
                strAct[index] = cursor.getString(cursor.getColumnIndex("act_desc"));
                strActId[index] = cursor.getString(cursor.getColumnIndex("act_id"));}

                index++;
                cursor.moveToNext();
            }

        }
        cursor.close();


        // Joins every slot of strActId with '~', so the act filter covers all rows read above.
        actId = "";
        for (int i = 0; i < strActId.length; i++) {
            if (i != strActId.length - 1) {
                actId = actId + strActId[i] + "~";
            } else {
                actId = actId + strActId[i];
            }
        }Log.e("actId",actId);
    }

    /**
     * Loads outlet names and ids and joins every id into outletId, the value used whenever the
     * filter screen leaves the outlet filter empty.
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
        }Log.e("outletId",outletId);
    }

    /**
     * Hubs have no separate id column, so the hub names themselves are joined into hub.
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
        } Log.e("hub",hub);
    }

    /**
     * Reads state names and ids the same way and joins every id with '~' into stateId.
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
        for (int i = 0; i < strStateId.length; i++) {
            if (i != strStateId.length - 1) {
                stateId = stateId + strStateId[i] + "~";
            } else {
                stateId = stateId + strStateId[i];
            }
        }Log.e("stateId",stateId);
    }

    /**
     * Reads companies the same way, but with local count and index, so the shared scratch fields
     * are left untouched.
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
        }Log.e("companyId",companyId);
    }

    /**
     * Binds views, wires the click handlers and configures the chart. It has to run before any
     * getAll call because it creates dbHelper.
     */
    private void init() {
        dbHelper = new DBHelper(SingleOutletRankingActivity.this);
        stateWiseRankingOutletModelArrayList = new ArrayList<>();
        arrayListLazyLoader = new ArrayList<>();
        tv_pending_task = (TextView) findViewById(R.id.tv_pending_task);
        tv_count = (TextView) findViewById(R.id.tv_count);
        rl_view_more = findViewById(R.id.rl_view_more);
        btn_move_to_first = findViewById(R.id.btn_move_to_first);
        progressBar = findViewById(R.id.progressBar1);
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
        // Scrolls back up by asking the parent of the pending-task heading to give that heading
        // focus.
        btn_move_to_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("11111111111", "11");
                View yourScrollViewChild = findViewById(R.id.tv_pending_task); //Can be cached if necessary
                yourScrollViewChild.getParent().requestChildFocus(yourScrollViewChild, yourScrollViewChild);
            }
        });
        rl_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a page loads, the view-more and move-to-first buttons are hidden, so they
                // cannot be tapped again until the delayed step restores them.
                progressBar.setVisibility(View.VISIBLE);
                rl_view_more.setVisibility(View.GONE);
                btn_move_to_first.setVisibility(View.GONE);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // val is the number of rows shown, header included.
                                            // With 25 rows in all and 10 shown, 10 < 15, so rows
                                            // 10 to 19 are added; on the next tap 20 < 15 fails
                                            // and 20 is not 25, so the else branch adds the last
                                            // five.
                                            int val = arrayListLazyLoader.size();
                                            int val_loading = 0;
                                            if (val < stateWiseRankingOutletModelArrayList.size() - 10) {
                                                val_loading = val + 10;
                                                for (int i = val; i < val_loading; i++) {
                                                    arrayListLazyLoader.add(stateWiseRankingOutletModelArrayList.get(i));

                                                }
                                            } else if (val == stateWiseRankingOutletModelArrayList.size()) {
                                                progressBar.setVisibility(View.GONE);
                                                rl_view_more.setVisibility(View.VISIBLE);
                                                btn_move_to_first.setVisibility(View.VISIBLE);
                                                tv_count.setText(" (0)");
                                                // Nothing was added; no adapter is bound before a response.
                                                return;
                                            } else {
                                                val_loading = stateWiseRankingOutletModelArrayList.size();
                                                for (int i = val; i < stateWiseRankingOutletModelArrayList.size(); i++) {
                                                    arrayListLazyLoader.add(stateWiseRankingOutletModelArrayList.get(i));
                                                }
                                            }
                                            // Only the rows just appended are announced, starting
                                            // at the old size val; the count label then shows how
                                            // many rows are still hidden, 25 - 20 = 5 after the
                                            // first tap in the example above.
                                            stateWiseOutletRankingAdapter.notifyItemRangeInserted(val, arrayListLazyLoader.size() - val);
                                            progressBar.setVisibility(View.GONE);
                                            rl_view_more.setVisibility(View.VISIBLE);
                                            btn_move_to_first.setVisibility(View.VISIBLE);
                                            tv_count.setText(" (" + (stateWiseRankingOutletModelArrayList.size() - arrayListLazyLoader.size()) + ")");
                                        }
                                    }
                        , TIME_OUT);


            }
        });
        rv_outlet = (RecyclerView) findViewById(R.id.rv_outlet);
        rv_outlet.setNestedScrollingEnabled(false);
        rv_state_range = (RecyclerView) findViewById(R.id.rv_state_range);
        tv_fil_cancel = (TextView) findViewById(R.id.tv_fil_cancel);

        rl_iv = (RelativeLayout) findViewById(R.id.rl_iv);
        rl_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen with the same slide-right transition that onBackPressed uses.
                SingleOutletRankingActivity.this.finish();
                overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
            }
        });
        activity_fil_button = (Button) findViewById(R.id.activity_fil_button);
        activity_single_outlet_iv_fil = (RelativeLayout) findViewById(R.id.activity_single_outlet_iv_fil);
        // Opens the filter screen with request code 2, the code onActivityResult checks; the
        // current backpress value and the stored role go along with it.
        activity_single_outlet_iv_fil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("enterd", "onClick");
                SharedPreferences pref = getSharedPreferences("loginPreference",
                        Context.MODE_PRIVATE);
                Intent filterintent = new Intent(SingleOutletRankingActivity.this, FilterActivity.class);
                filterintent.putExtra("from", "StateWiseCoverageActivity");
                filterintent.putExtra("singleSelect", "no");
                filterintent.putExtra("backpress", backpress);
                String role = pref.getString("role", "");
                filterintent.putExtra("role", role);
                startActivityForResult(filterintent, 2);
            }
        });
        // Sets the same close behaviour again, replacing the listener set above.
        rl_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SingleOutletRankingActivity.this.finish();
                overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
            }

        });
        mChart = findViewById(R.id.mChart);
        // Tap and drag highlighting are both switched off and every form of zoom is disabled,
        // while dragging itself stays enabled.
        mChart.setHighlightPerTapEnabled(false);
        // Both axes animate for 2000 ms when the chart is first drawn.
        mChart.animateX(2000);
        mChart.animateY(2000);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setHighlightFullBarEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.setHighlightPerDragEnabled(false);

        mChart.getDescription().setEnabled(false);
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
        Legend l = mChart.getLegend();
        // With the legend disabled, the position and size settings that follow take effect only if
        // it is enabled again.
        l.setEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);
        l.setYOffset(0f);
        l.setXOffset(10f);
        l.setYEntrySpace(0f);
        l.setTextSize(8f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Raleway-Regular.ttf"));
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(9f);
        // Six labels are forced; over the 0 to 100 range that getBarData sets, their values fall
        // at 0, 20, 40, 60, 80 and 100, the multiples of 20 that the formatter expects.
        xAxis.setLabelCount(6, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The labels only match x values that are exact multiples of 20, and every other value
        // gets an empty label. The n-th multiple is named after the task category whose bars
        // getBarData put in the n-th group, so the names follow the groups of the response; a
        // multiple with no group stays empty. This formatter also overwrites the state field.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("value", "" + value);
                // The float is truncated, so 40.0 becomes 40, passes the multiple-of-20 test and
                // picks index 2, the third group's task id; 30.0 fails the test and yields an
                // empty label.
                int valueInt = (int) (value);
                String key = valueInt % 20 == 0 && valueInt / 20 < arrayListBarTaskId.size() ? arrayListBarTaskId.get(valueInt / 20) : "";

                state = "";

                // The names are written out here rather than read from categoryArray, so the
                // second one reads Exemptions while the summary list shows Exemption.
                if (key.equals(strTaskId[0])) {
                    state = "License";
                }

                else if (key.equals(strTaskId[1])) {
                    state = "Exemptions";
                }
                else if (key.equals(strTaskId[2])) {
                    state = "Returns";
                }
                else if (key.equals(strTaskId[3])) {
                    state = "Registers";
                }
                else if (key.equals(strTaskId[4])) {
                    state = "Exhibits";
                }
                return state;

            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        // LargeValueFormatter shortens big counts on the left axis; the axis starts at 0, and
        // setSpaceTop leaves extra room above the tallest bar.
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart.getAxisRight();
        // Only the left axis shows values.
        rightAxis.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // check if the request code is same as what is passed  here it is 2
        if (requestCode == 2) {
            if(!data.getStringExtra("companyId").equals("")){
                companyId = data.getStringExtra("companyId");
            }else {
                getAllCompanyId();
            }
            if(!data.getStringExtra("stateId").equals("")){
                stateId = data.getStringExtra("stateId");
            }else {
                getAllStateId();
            }
            if(!data.getStringExtra("hub").equals("")){
                hub = data.getStringExtra("hub");
            }else {
                getAllHub();
            }
            if(!data.getStringExtra("outletId").equals("")){
                outletId = data.getStringExtra("outletId");
            }else {
                getAllOutletId();
            }
            if(!data.getStringExtra("actId").equals("")){
                actId = data.getStringExtra("actId");
            }else {
                getAllActId();
            }
            if(!data.getStringExtra("taskId").equals("")){
                taskId = data.getStringExtra("taskId");
            }else {
                // All five ids of strTaskId joined with '~', unlike the two-id default set in
                // onCreate.
                taskId="TML0002340~TML0002341~TML0002342~TML0002343~TML0002344";
            }
            if(!data.getStringExtra("hrCode").equals("")){
                hrCode = data.getStringExtra("hrCode");
            }else {
                getAllHrCode();
            }

            // Defaults to 0 when the extra is absent, and 0 does not start a reload.
            backpress = data.getIntExtra("backpress", 0);

            if (backpress == 2) {

                if (checkConnection()) {
                    new GetSingleoutletRankingDetails().execute();
                } else {
                    Util.showSnack(SingleOutletRankingActivity.this, "Please connect to internet");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with the same slide-right transition used by the back arrow.
        finish();
        overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
    }

    // Method to check Internet connection
    private boolean checkConnection() {
        // Both loads check this before starting a request and show a message instead when it is
        // false.
        return ConnectivityReceiver.isConnected();
    }

    @Override
    protected void onResume() {
        // Registered on each resume so that the application-level receiver reports connection
        // changes to this screen.
        super.onResume();

        // register connection status listener
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; a restored connection does not reload the report.
        if (!isConnected) {
            Util.showSnack(SingleOutletRankingActivity.this, "Please connect to internet");
        }
    }

    /**
     * The selection callbacks do nothing; init switches off tap and drag highlighting.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Posts the current filters in the background and passes the response to the three view
     * builders on the UI thread.
     */
    private class GetSingleoutletRankingDetails extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Stays null if the request throws, which makes onPostExecute fail over to its error
         * message.
         */
        JSONObject jsonResponseObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new non-cancelable dialog is created for each request and stored in the shared
            // field that onPostExecute dismisses.
            progressDialog = new ProgressDialog(SingleOutletRankingActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... arg0) {
            try {
                // Each value is a '~'-joined id list; hrCode is empty for roles other than Admin.
                HashMap<String, String> params = new HashMap<>();
                params.put("company_id", companyId);
                params.put("state_id", stateId);
                params.put("hub", hub);
                params.put("outlet_id", outletId);
                params.put("act_id", actId);
                params.put("task_category_id", taskId);
                params.put("employee_code", hrCode);
                JsonServiceHandlerPost sh = new JsonServiceHandlerPost("https://backend.example/api/getSingleOutletResult", params, SingleOutletRankingActivity.this);
                jsonResponseObject = sh.ServiceDataMultipart(true);
                Log.e("JsonObject response", "------>>" + jsonResponseObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonResponseObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // The dialog stays up for TIME_OUT, 2000 ms, after the response arrives, even when
            // parsing fails.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, TIME_OUT);


            try {
                // A null result, for example after a network error in doInBackground, throws here
                // and is caught, so nothing on screen is updated and the user is told.
                String key = result.optString("status");
                // success holds one object per task category id, each with completedTasksCount,
                // inprogressTasksCount and a pending_tasks array, which is the shape all three
                // builders read.
                JSONObject array = result.optJSONObject("success");

                // Only the string true counts as success; any other status leaves the previous
                // report on screen and shows no message.
                if (key.equals("true")) {

                    // taskdetails and pendingtask rebuild their lists and adapters from scratch;
                    // getBarData refills arrayListBarTaskId before setData, so the axis labels
                    // match the new groups.
                    taskdetails(array);
                    pendingtask(array);
                    getBarData(array);

                }


            } catch (Exception e) {
                e.printStackTrace();
                Util.showSnack(SingleOutletRankingActivity.this, "Could not load the report");
            }
        }

    }

    /**
     * Builds three bar sets, completed, in-progress and pending, with one entry per task category
     * key, then groups them. Completed and in-progress heights are the parsed count strings; the
     * pending height is the length of pending_tasks.
     */
    private void getBarData(JSONObject array) {
        ArrayList<BarEntry> completed = new ArrayList<>();
        ArrayList<BarEntry> inprogress = new ArrayList<>();
        ArrayList<BarEntry> pending = new ArrayList<>();

        String cprogress = "", inpro = "";
        int compl = 0, inprog = 0, pend = 0;
        // A new list replaces the old one, so the labels never show categories from an earlier
        // response.
        arrayListBarTaskId = new ArrayList<>();

        Iterator<?> keys = array.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            // Each response key takes three consecutive x slots: completed, in-progress, then
            // pending. For example, the first key uses slots 1, 2 and 3 and the second uses 4, 5
            // and 6.
            compl = pend + 1;
            inprog = compl + 1;
            pend = inprog + 1;
            try {

                JSONObject temparray = array.optJSONObject(key);
                JSONArray pending_array = temparray.optJSONArray("pending_tasks");
                cprogress = temparray.optString("completedTasksCount");
                inpro = temparray.optString("inprogressTasksCount");


                // A count that is not numeric makes parseInt throw; the catch below logs it and
                // the loop moves on to the next key.
                completed.add(new BarEntry(compl, Integer.parseInt(cprogress)));
                inprogress.add(new BarEntry(inprog, Integer.parseInt(inpro)));
                pending.add(new BarEntry(pend, pending_array.length()));
                arrayListBarTaskId.add(key);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        BarDataSet set1 = new BarDataSet(completed, "Compliance Verified");
        set1.setColor(Color.parseColor("#04f241"));
        set1.setDrawValues(false);

        BarDataSet set2 = new BarDataSet(inprogress, "Compliance Processing");
        set2.setColor(Color.parseColor("#fff400"));
        set2.setDrawValues(false);

        BarDataSet set3 = new BarDataSet(pending, "Pending Tasks");
        set3.setColor(Color.parseColor("#f00000"));
        set3.setDrawValues(false);

        // The order of the sets fixes the order of bars inside each group: completed, in-progress,
        // pending.
        BarData data = new BarData(set1, set2, set3);
        data.setValueFormatter(new LargeValueFormatter());
        // This bar width, together with the bar space 0.5 and group space 12.1 passed to
        // groupBars, sets how wide each group is.
        data.setBarWidth(2f);
        mChart.setData(data);
        mChart.getXAxis().setAxisMinimum(0);
        // A fixed 0 to 100 range keeps the axis the same size however many groups the response
        // has.
        mChart.getXAxis().setAxisMaximum(100);
        // groupBars places the three sets side by side in groups that start at x 0, using the
        // widths given above.
        mChart.groupBars(0f, 12.1f, .5f);
        mChart.invalidate();
    }


    /**
     * Builds one summary row per task category key: its display name, the completed, in-progress
     * and pending counts, and their total. For counts 3 and 2 with 4 pending tasks, the row shows
     * 3, 2, 4 and a total of 9. A key missing from categoryArray shows as the text null, because
     * the lookup result is concatenated into a string. A new adapter is set on rv_state_range on
     * each call.
     */
    private void taskdetails(JSONObject jsonObj) {

        ArrayList<StateWiseOutletRankingRangeModel> stateWiseRankingModelArrayList = new ArrayList<>();

        int total=0;

        Iterator<?> keys = jsonObj.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();

            try {

                JSONObject temp = jsonObj.optJSONObject(key);
                JSONArray pendingTask = temp.optJSONArray("pending_tasks");
                String completedtask = "", inpro = "", pendingTasks = "", tot = "";

                completedtask = temp.optString("completedTasksCount");
                inpro = temp.optString("inprogressTasksCount");

                // Non-numeric counts throw here, and the catch below skips the whole row.
                total = Integer.parseInt(completedtask) + Integer.parseInt(inpro) + pendingTask.length();

                pendingTasks = "" + pendingTask.length();
                tot = "" + total;


                // The shared field gets a new object for each key, so every list entry is a
                // separate object.
                stateWiseOutletRankingRangeModel = new StateWiseOutletRankingRangeModel();

                stateWiseOutletRankingRangeModel.setState(""+categoryArray.get(key));
                stateWiseOutletRankingRangeModel.setCv("" + completedtask);
                stateWiseOutletRankingRangeModel.setCp("" + inpro);
                stateWiseOutletRankingRangeModel.setPt("" + pendingTasks);
                stateWiseOutletRankingRangeModel.setStateCount("" + tot);
                stateWiseRankingModelArrayList.add(stateWiseOutletRankingRangeModel);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        Log.e("stateWise",""+stateWiseRankingModelArrayList);
        LinearLayoutManager rvLayoutManager = new LinearLayoutManager(SingleOutletRankingActivity.this);
        rv_state_range.setLayoutManager(rvLayoutManager);

        StateWiseOutletRankingRangeAdapter stateWiseOutletRankingRangeAdapter = new StateWiseOutletRankingRangeAdapter(SingleOutletRankingActivity.this, stateWiseRankingModelArrayList);
        rv_state_range.setAdapter(stateWiseOutletRankingRangeAdapter);


    }

    /**
     * Flattens the pending_tasks arrays of every key, in key order, into one list of outlet and
     * task rows behind a fixed header row. The full list stays in
     * stateWiseRankingOutletModelArrayList; the bound list takes at most the first ten, header
     * included, and the view-more button pages in the rest.
     */
    private void pendingtask(JSONObject array) {
        stateWiseRankingOutletModelArrayList = new ArrayList<>();
        arrayListLazyLoader=new ArrayList<>();
        StateWiseOutletRankingModel stateWiseOutletRankingModel11 = new StateWiseOutletRankingModel();
        stateWiseOutletRankingModel11.setOutlets("Outlets");
        stateWiseOutletRankingModel11.setTasks("Tasks to be done");
        // The header goes into both lists, so it stays first and counts toward the ten initial
        // rows and toward both sizes.
        stateWiseRankingOutletModelArrayList.add(stateWiseOutletRankingModel11);
        arrayListLazyLoader.add(stateWiseOutletRankingModel11);
        String pendingtasks = "", outlets = "";

        Iterator<?> keys = array.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            try {

                // optJSONObject returns null when the value is not an object; the next call then
                // throws, and the catch skips that key.
                JSONObject temparray = array.optJSONObject(key);
                JSONArray pending_array = temparray.optJSONArray("pending_tasks");
                Log.e("valuepending", "" +temparray);

                for (int i = 0; i < pending_array.length(); i++) {
                     JSONObject temp = pending_array.optJSONObject(i);

                        StateWiseOutletRankingModel stateWiseOutletRankingModel = new StateWiseOutletRankingModel();

                        // investor_desc fills the outlet column and report_desc the task column;
                        // optString gives an empty string for a missing field.
                        outlets = temp.optString("investor_desc");
                        pendingtasks = temp.optString("report_desc");
                        stateWiseOutletRankingModel.setOutlets(outlets);
                        stateWiseOutletRankingModel.setTasks(pendingtasks);

                    stateWiseRankingOutletModelArrayList.add(stateWiseOutletRankingModel);

                    // Only the first nine tasks join the header in the bound list.
                    if (arrayListLazyLoader.size() < 10) {
                        arrayListLazyLoader.add(stateWiseOutletRankingModel);
                    }

               }
                Log.e("modal", "" +stateWiseRankingOutletModelArrayList);



            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        if (arrayListLazyLoader != null) {
            LinearLayoutManager rv1LayoutManager = new LinearLayoutManager(SingleOutletRankingActivity.this);
            rv_outlet.setLayoutManager(rv1LayoutManager);

            // Stored in the field so the view-more handler can notify it of the rows it appends.
            stateWiseOutletRankingAdapter = new StateWiseOutletRankingAdapter(SingleOutletRankingActivity.this, arrayListLazyLoader);
            rv_outlet.setAdapter(stateWiseOutletRankingAdapter);
        }
        // Shows the number of hidden rows: a header plus 23 tasks gives 24 rows, and 24 - 10 shows
        // (14).
        tv_count.setText(" (" + (stateWiseRankingOutletModelArrayList.size() - arrayListLazyLoader.size()) + ")");

    }

}
