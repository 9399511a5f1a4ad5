/*
 * Shows a per-state outlet compliance report. On creation it reads companies, states, hubs,
 * outlets, acts and HR codes from the local database and joins each set into a tilde-separated
 * string. Those strings and a task id list are posted to a web service from a background task. The
 * response fills a grouped bar chart with three bars per state, a per-state table, four totals and
 * a pending-task list that is revealed ten rows at a time. A filter screen started for result
 * replaces any of the filter strings, or reloads every value for a field it leaves empty, and
 * requests a new report when it returns a backpress of 2.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavinex.comet.R;
import com.quavinex.comet.adapters.StateWiseOutletRankingAdapter;
import com.quavinex.comet.adapters.StateWiseOutletRankingRangeAdapter;
import com.quavinex.comet.database.DBHelper;
import com.quavinex.comet.models.StateWiseOutletRankingModel;
import com.quavinex.comet.models.StateWiseOutletRankingRangeModel;
import com.quavinex.comet.models.StatewiseOutletRankingGraphModel;
import com.quavinex.comet.mpandroidcharts.charts.BarChart;
import com.quavinex.comet.mpandroidcharts.components.AxisBase;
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
 * Registers itself as the chart's value-selection listener and as the connectivity listener; both
 * chart selection callbacks have empty bodies.
 */
public class StatewiseOutletRankingActivity extends Activity implements OnChartValueSelectedListener, ConnectivityReceiver.ConnectivityReceiverListener {
    TextView tv_pending_task, tv_count, tv_fil_cancel;
    RelativeLayout rl_view_more, btn_move_to_first;
    ProgressBar progressBar;
    /**
     * Rows currently handed to the outlet adapter. It starts as the title row plus up to nine
     * tasks and grows by ten per View more tap, always as a leading part of
     * stateWiseRankingOutletModelArrayList in the same order.
     */
    ArrayList<StateWiseOutletRankingModel> arrayListLazyLoader;
    AutoCompleteTextView actv;
    /**
     * Grouped bar chart, styled once in init and given new data, label formatter, axis range and
     * width on each successful response.
     */
    BarChart mChart;
    RelativeLayout rl, rrl, rl_iv, activity_statewise_outlet_iv_fil;
    DBHelper dbHelper;

    ArrayList<StatewiseOutletRankingGraphModel> arrayListStatewiseOutletRankingGraphModel,
            arrayListTN, arrayListKL, arrayListKA, arrayListMP, arrayListAP, arrayListDL, arrayListUP, arrayListPY, arrayListMH;

    /**
     * Scratch result of the x-axis label formatter; each label call resets it to empty before
     * choosing a name.
     */
    String state = "";
    /**
     * Shared by the database loaders, and index is also overwritten by the x-axis formatter, so
     * these values only mean something right after the code that set them.
     */
    int count = 0, index = 0;
    Cursor cursor;
    XAxis xAxis;
    ProgressDialog progressDialog;
    ArrayList<String> arrayListAutocompleteAct, arrayListAutocompleteActId, arrayListAutocompleteHr, arrayListAutocompleteHrId,
            arrayListAutocompleteTask, arrayListAutocompleteTaskId, arrayListSelectedTaskId, arrayListAutocompleteHub,
            arrayListAutocompleteOutletId, arrayListAutocompleteStateId, arrayListAutocompleteCompanyId, arrayListAutocompleteCompany,
            arrayListAutocompleteState, arrayListAutocompleteOutlet;
    /**
     * Short state names in response key order; position n labels the axis value n times 10, and
     * the list size drives bar width, label count, axis maximum and chart width.
     */
    ArrayList<String> arrayListStateShortForm;
    ArrayList<StateWiseOutletRankingRangeModel> stateWiseOutletRankingRangeModelArrayList;
    /**
     * Full pending-task list from the last successful response, with a title row at index 0
     * holding the column headings.
     */
    ArrayList<StateWiseOutletRankingModel> stateWiseRankingOutletModelArrayList;
    /**
     * Parallel name and id arrays filled by the loaders, one slot per cursor row in cursor order.
     */
    String[] strCompany, strCompanyId, strState, strHr, strHrCode, strStateId, strHub, strOutlet, strOutletId, strAct, strActId, strRole;
    /**
     * Task category labels paired by position with strTaskId; onActivityResult falls back to the
     * same five ids joined in this order.
     */
    String[] strTask = {"License", "Exemption", "Returns", "Registers", "Exhibits"};
    String[] strTaskId = {"TML0002340", "TML0002341", "TML0002342", "TML0002343", "TML0002344"};
    String[] strTaskId1 = {"TML0002340", "TML0002341"};
    /**
     * Also used as the delay before View more appends rows.
     */
    private static int TIME_OUT = 2000; //Delay before the progress dialog is dismissed
    /**
     * Pixel width of the default display, read once in init; it stays 0 if the window service is
     * unavailable, and charts for seven or more states are sized from it.
     */
    private int screenWidth;

    /**
     * Summary views for the three column totals and their grand total, set after each successful
     * response.
     */
    TextView tv_cv_total,tv_cp_total,tv_pt_total,tv_total_sum;

    /**
     * Null until the first successful response builds it, which is why View more checks it before
     * notifying.
     */
    StateWiseOutletRankingAdapter stateWiseOutletRankingAdapter;
    /**
     * Reassigned for every state in the response loop; afterwards each row lives only in
     * stateWiseOutletRankingRangeModelArrayList.
     */
    StateWiseOutletRankingRangeModel stateWiseOutletRankingRangeModel;

    /**
     * One entry per state for completed, in-progress and pending counts; the three lists stay
     * index-aligned with arrayListStateShortForm and become the chart's three data sets.
     */
    ArrayList<BarEntry> yValsGreen,yValsYellow,yValsRed;

    RecyclerView rv_outlet,rv_state_range;


    /**
     * Filter values sent to the service, each a tilde-separated list or empty; an empty value is
     * sent as is, as hrCode is for non-Admin roles.
     */
    String companyId = "", stateId = "", hub="", outletId = "", actId="", taskId = "",hrCode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_wise_outlet_ranking);
        // init must come first: it creates dbHelper, which every loader below uses, and builds the
        // lists the response handler fills.
        init();
        // Each loader sets its filter field to every id in its local table, so the first request
        // is unfiltered for those fields.
        getAllCompanyId();
        getAllStateId();
        getAllHub();
        getAllOutletId();
        getAllActId();
        getAllHrCode();
        // The first request asks for only the first two ids of strTaskId, while a filter reset in
        // onActivityResult asks for all five.
        taskId="TML0002340~TML0002341";
        Log.e("taskId",taskId);
        // No retry is scheduled when offline; a later fetch happens only through the filter
        // screen's result.
        if (checkConnection()) {
            new GetStateWiseOutletRankingDetails().execute();
        } else
            Util.showSnack(StatewiseOutletRankingActivity.this, "Please connect to internet");
    }
    /**
     * Reads HR names and employee codes into arrays sized from the cursor count, then joins the
     * codes only for the Admin role.
     */
    private void getAllHrCode() {
        cursor = dbHelper.getLoginOutletHrDetails();
        count = cursor.getCount();
        strHr = new String[count];
        strHrCode = new String[count];

        // These loaders share the cursor, count and index fields, so each one overwrites the last.
        if (count > 0) {
            cursor.moveToFirst();
            index = 0;
            while (cursor.isAfterLast() == false) {
                strHr[index] = cursor.getString(cursor.getColumnIndex("name"));
                strHrCode[index] = cursor.getString(cursor.getColumnIndex("employee_code"));
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();

        // The role comes from the loginPreference store; a missing role reads as empty and so
        // takes the non-Admin branch.
        SharedPreferences loginPreference = getSharedPreferences("loginPreference", MODE_PRIVATE);
        String role = loginPreference.getString("role", "");

        // Every element but the last gets a trailing tilde, so codes A, B and C become A~B~C; with
        // no rows the loop does not run and hrCode stays empty.
        if (role.equals("Admin")) {
            hrCode = "";
            for (int i = 0; i < strHrCode.length; i++) {
                if (i != strHrCode.length - 1)
                    hrCode = hrCode + strHrCode[i] + "~";
                else
                    hrCode = hrCode + strHrCode[i];
            }
        } else
            hrCode = "";
    }

    /**
     * Reads act descriptions and ids, then joins the ids into actId for the request.
     */
    private void getAllActId() {
        cursor = dbHelper.getActDetails();
        count = cursor.getCount();
        strAct = new String[count];
        strActId = new String[count];

        if (count > 0) {
            cursor.moveToFirst();
            index = 0;
            while (cursor.isAfterLast() == false) {
                // A row whose act_desc is the text null leaves both slots at that position null,
                // but index still advances so later rows keep their row positions; Java string
                // concatenation then writes that slot as null inside actId.
                if (!(cursor.getString(cursor.getColumnIndex("act_desc")).equals("null"))) {
                    strAct[index] = cursor.getString(cursor.getColumnIndex("act_desc"));
                    strActId[index] = cursor.getString(cursor.getColumnIndex("act_id"));
                }
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        // actId is cleared before joining, so a reload after a filter reset does not append to the
        // previous value; the other loaders clear their fields for the same reason.
        actId = "";
        for (int i = 0; i < strActId.length; i++) {
            if (i != strActId.length -1)
                actId = actId + strActId[i] + "~";
            else
                actId = actId + strActId[i];
        }
    }

    /**
     * Fills outlet names and ids in cursor order; only the ids are joined and sent as the outlet
     * filter.
     */
    private void getAllOutletId() {
        cursor = dbHelper.getOutletDetails();
        count = cursor.getCount();
        strOutlet = new String[count];
        strOutletId = new String[count];

        if (count > 0) {
            cursor.moveToFirst();
            index = 0;
            while (cursor.isAfterLast() == false) {
                strOutlet[index] = cursor.getString(cursor.getColumnIndex("outlet_name"));
                strOutletId[index] = cursor.getString(cursor.getColumnIndex("outlet_id"));
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        outletId = "";
        for (int i = 0; i < strOutletId.length; i++) {
            if (i != strOutletId.length -1)
                outletId = outletId + strOutletId[i] + "~";
            else
                outletId = outletId + strOutletId[i];
        }
    }

    /**
     * Hubs are read as plain text with no id column, so the hub text itself is joined and sent as
     * the hub filter.
     */
    private void getAllHub() {
        cursor = dbHelper.getHubDetails();
        count = cursor.getCount();
        strHub = new String[count];
        if (count > 0) {
            cursor.moveToFirst();
            index = 0;
            while (cursor.isAfterLast() == false) {
                strHub[index] = cursor.getString(cursor.getColumnIndex("hub"));
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        hub = "";
        for (int i = 0; i < strHub.length; i++) {
            if (i !=strHub.length -1)
                hub = hub + strHub[i] + "~";
            else
                hub = hub+ strHub[i];
        }
    }

    /**
     * Fills state names and ids and joins the ids into stateId for the request.
     */
    private void getAllStateId() {
        cursor = dbHelper.getStateDetails();
        count = cursor.getCount();
        strState = new String[count];
        strStateId = new String[count];
        if (count > 0) {
            cursor.moveToFirst();
            index = 0;
            while (cursor.isAfterLast() == false) {
                strState[index] = cursor.getString(cursor.getColumnIndex("state"));
                strStateId[index] = cursor.getString(cursor.getColumnIndex("state_id"));
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        stateId = "";
        for (int i = 0; i < strStateId.length; i++) {
            if (i != strStateId.length -1)
                stateId = stateId + strStateId[i] + "~";
            else
                stateId = stateId + strStateId[i];

        }
    }

    /**
     * Unlike the other loaders it counts rows with a local j, so it leaves the shared index field
     * untouched.
     */
    private void getAllCompanyId() {
        cursor = dbHelper.getCompanyDetails();
        count = cursor.getCount();
        strCompany = new String[count];
        strCompanyId = new String[count];

        if (count > 0) {
            cursor.moveToFirst();
            int j = 0;
            while (cursor.isAfterLast() == false) {
                strCompany[j] = cursor.getString(cursor.getColumnIndex("company"));
                strCompanyId[j] = cursor.getString(cursor.getColumnIndex("company_id"));
                j++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        companyId = "";
        for (int i = 0; i < strCompanyId.length; i++) {
            if (i != strCompanyId.length - 1)
                companyId = companyId + strCompanyId[i] + "~";
            else
                companyId = companyId + strCompanyId[i];
        }
    }

    /**
     * Asks the connectivity receiver for the current state; checked before each report request.
     */
    private boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on every resume makes this screen the receiver of connectivity changes while
        // it is in front.
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected)
            Util.showSnack(StatewiseOutletRankingActivity.this, "Please connect to internet");
    }

    /**
     * Wires views, lists, click handlers and chart styling; it must run before any loader or
     * request because it creates dbHelper and the title row.
     */
    private void init() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // If the window service is missing, screenWidth keeps 0 and wide charts get only their
        // fixed extra pixels.
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        }
        tv_pending_task = (TextView) findViewById(R.id.tv_pending_task);
        tv_count = findViewById(R.id.tv_count);
        rl_view_more = findViewById(R.id.rl_view_more);
        btn_move_to_first = findViewById(R.id.btn_move_to_first);
        progressBar = findViewById(R.id.progressBar1);
        arrayListLazyLoader = new ArrayList<>();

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

        arrayListLazyLoader = new ArrayList<>();
        stateWiseOutletRankingRangeModelArrayList = new ArrayList<>();

        // Scrolls back to the top by asking the parent of the pending-task heading to bring that
        // view into focus.
        btn_move_to_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("11111111111", "11");
                View view1 = findViewById(R.id.tv_pending_task);
                view1.getParent().requestChildFocus(view1,view1);
            }
        });

        // View more hides its own button and the back-to-top button and shows the progress bar,
        // then after TIME_OUT appends the next page and restores them.
        rl_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                rl_view_more.setVisibility(View.GONE);
                btn_move_to_first.setVisibility(View.GONE);
                // The Handler is created on the main thread inside a click callback, so the
                // delayed append and the view changes also run on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        int j = arrayListLazyLoader.size();
                        int x;
                        if (j < (stateWiseRankingOutletModelArrayList.size() - 10)) {
                            x = j + 10;
                            for (int i = j; i < x; i++) {
                                arrayListLazyLoader.add(stateWiseRankingOutletModelArrayList.get(i));
                            }
                        } else if (j == stateWiseRankingOutletModelArrayList.size()) {
                            progressBar.setVisibility(View.GONE);
                            rl_view_more.setVisibility(View.VISIBLE);
                            btn_move_to_first.setVisibility(View.VISIBLE);
                            tv_count.setText(" ("+0+")");
                            x = 0;
                        } else {
                            x = stateWiseRankingOutletModelArrayList.size();
                            for (int i = j; i < stateWiseRankingOutletModelArrayList.size(); i++) {
                                arrayListLazyLoader.add(stateWiseRankingOutletModelArrayList.get(i));
                            }
                        }
                        // Only the rows appended from position j are announced, so rows already
                        // bound are not redrawn; when nothing was added the range is empty.
                        if (stateWiseOutletRankingAdapter != null)
                            stateWiseOutletRankingAdapter.notifyItemRangeInserted(j, arrayListLazyLoader.size() - j);
                        progressBar.setVisibility(View.GONE);
                        rl_view_more.setVisibility(View.VISIBLE);
                        btn_move_to_first.setVisibility(View.VISIBLE);
                        // The bracketed number is how many fetched rows are still hidden.
                        tv_count.setText(" (" + (stateWiseRankingOutletModelArrayList.size()-arrayListLazyLoader.size())+")");
                    }
                }, TIME_OUT);
            }
        });

        // The title row carries the column headings; it is added again at index 0 of both lists on
        // each successful response.
        stateWiseRankingOutletModelArrayList = new ArrayList<>();

        StateWiseOutletRankingModel stateWiseOutletRankingModel=new StateWiseOutletRankingModel();
        stateWiseOutletRankingModel.setOutlets("Outlets");
        stateWiseOutletRankingModel.setTasks("Tasks to be done");
        stateWiseRankingOutletModelArrayList.add(stateWiseOutletRankingModel);

        dbHelper = new DBHelper(this);

        yValsGreen = new ArrayList<>();
        yValsYellow = new ArrayList<>();
        yValsRed = new ArrayList<>();
        arrayListStatewiseOutletRankingGraphModel= new ArrayList<>();
        arrayListStateShortForm = new ArrayList<>();

        arrayListTN= new ArrayList<>();
        arrayListKL= new ArrayList<>();
        arrayListKA= new ArrayList<>();
        arrayListMP= new ArrayList<>();
        arrayListAP= new ArrayList<>();
        arrayListDL= new ArrayList<>();
        arrayListUP= new ArrayList<>();
        arrayListPY= new ArrayList<>();
        arrayListMH= new ArrayList<>();

        rv_outlet = findViewById(R.id.rv_outlet);
        rv_outlet.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        rv_outlet.setLayoutManager(linearLayoutManager1);

        rv_state_range = findViewById(R.id.rv_state_range);
        rv_state_range.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_state_range.setLayoutManager(linearLayoutManager);

        tv_cv_total=findViewById(R.id.tv_cv_total);
        tv_cp_total=findViewById(R.id.tv_cp_total);
        tv_pt_total=findViewById(R.id.tv_pt_total);
        tv_total_sum=findViewById(R.id.tv_total_sum);

        rl_iv = findViewById(R.id.rl_iv);
        activity_statewise_outlet_iv_fil = findViewById(R.id.activity_statewise_outlet_iv_fil);
        tv_fil_cancel = findViewById(R.id.tv_fil_cancel);
        rl = findViewById(R.id.rl);
        rrl = findViewById(R.id.rrl);

        // Opens the filter screen with request code 2, which onActivityResult matches;
        // multi-select is asked for, and the current backpress value and login role are handed
        // over.
        activity_statewise_outlet_iv_fil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("enterd", "onClick");
                SharedPreferences loginPreference = getSharedPreferences("loginPreference", MODE_PRIVATE);
                Intent intent=new Intent(StatewiseOutletRankingActivity.this, FilterActivity.class);
                intent.putExtra("from", "StateWiseCoverageActivity");
                intent.putExtra("singleSelect", "no");
                intent.putExtra("backpress", backpress);
                intent.putExtra("role", loginPreference.getString("role", ""));
                startActivityForResult(intent, 2);
            }
        });

        actv = (AutoCompleteTextView) findViewById(R.id.actv);
        actv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Raleway-Bold.ttf"));
        // Closing from the back icon uses the same slide-out animation as onBackPressed.
        rl_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                StatewiseOutletRankingActivity.this.overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
            }
        });

        mChart = findViewById(R.id.mChart);

        mChart.animateX(2000);
        mChart.animateY(2000);

        mChart.setOnChartValueSelectedListener(this);

        // Tap and drag highlighting are off, so touching a bar does not select it.
        mChart.setHighlightFullBarEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.setHighlightPerDragEnabled(false);

        // hide the chart description
        mChart.getDescription().setEnabled(false);

        // Dragging stays on while every scale, pinch and double-tap zoom is off, so the chart can
        // move but not resize by touch.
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
        mChart.getLegend().setEnabled(false);

        // Labels are centred and drawn below the chart without grid lines; their text comes from
        // the formatter set after each response.
        xAxis = mChart.getXAxis();
        xAxis.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Raleway-Regular.ttf"));
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(11f);
        xAxis.setTextColor(Color.parseColor("#545454"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        // Large counts are shortened by LargeValueFormatter, the top keeps extra room above the
        // tallest bar, and the axis starts at 0 so bars grow from the baseline.
        yAxis.setValueFormatter(new LargeValueFormatter());
        yAxis.setDrawGridLines(true);
        yAxis.setDrawAxisLine(false);
        yAxis.setSpaceTop(35f);
        yAxis.setTextSize(12f);
        yAxis.setTextColor(Color.parseColor("#545454"));
        yAxis.setAxisMinimum(0f);

        mChart.getAxisRight().setEnabled(false);

    }

    /**
     * Only request code 2 is handled. Each filter extra either replaces its field or, when empty,
     * reruns the loader so the field again lists every id from the local table.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {
            if (!data.getStringExtra("companyId").equals(""))
                companyId = data.getStringExtra("companyId");
            else
                getAllCompanyId();

            if (!data.getStringExtra("stateId").equals(""))
                stateId = data.getStringExtra("stateId");
            else
                getAllStateId();

            if (!data.getStringExtra("hub").equals(""))
                hub = data.getStringExtra("hub");
            else
                getAllHub();

            if (!data.getStringExtra("outletId").equals(""))
                outletId = data.getStringExtra("outletId");
            else
                getAllOutletId();

            if (!data.getStringExtra("actId").equals(""))
                actId = data.getStringExtra("actId");
            else
                getAllActId();

            // An empty task selection widens the request to all five task ids, unlike the two-id
            // default set in onCreate.
            if (!data.getStringExtra("taskId").equals(""))
                taskId = data.getStringExtra("taskId");
            else
                taskId = "TML0002340~TML0002341~TML0002342~TML0002343~TML0002344";

            if (!data.getStringExtra("hrCode").equals(""))
                hrCode = data.getStringExtra("hrCode");
            else
                getAllHrCode();

            // Only a backpress of 2 starts a new request; with any other value the updated filter
            // fields are just kept for the next fetch.
            backpress = data.getIntExtra("backpress", 0);

            if (backpress == 2){
                if (checkConnection()) {
                    new GetStateWiseOutletRankingDetails().execute();
                } else
                    Util.showSnack(StatewiseOutletRankingActivity.this, "Please connect to internet");
            }

        }
    }


    /**
     * Passed to the filter screen in its intent and replaced from its result, defaulting to 0 when
     * the result omits it.
     */
    int backpress = 0;

    /**
     * Back finishes the screen with the same slide transition as the back icon instead of running
     * the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
        StatewiseOutletRankingActivity.this.overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Posts the seven filter fields to the report service off the main thread, then rebuilds
     * chart, totals, table and task list from the response on the main thread.
     */
    private class GetStateWiseOutletRankingDetails extends AsyncTask<Void, Void, JSONObject> {
        JSONObject jsonResponseObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog that cannot be cancelled is created per request and kept in a field so
            // onPostExecute can dismiss it later.
            progressDialog = new ProgressDialog(StatewiseOutletRankingActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                // Keys are the service's parameter names; each value is a tilde-joined list or an
                // empty string.
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("company_id", companyId);
                stringStringHashMap.put("state_id", stateId);
                stringStringHashMap.put("hub", hub);
                stringStringHashMap.put("outlet_id", outletId);
                stringStringHashMap.put("act_id", actId);
                stringStringHashMap.put("task_category_id", taskId);
                stringStringHashMap.put("employee_code", hrCode);

                Log.e("-=-=-=-", "stringStringHashMap size" + stringStringHashMap.size());
                // Any exception here is only printed; the task then returns jsonResponseObject,
                // which stays null unless the call itself returned.
                jsonResponseObject = new JsonServiceHandlerPost("https://service.example/api/getStatewiseResult", stringStringHashMap, StatewiseOutletRankingActivity.this).ServiceDataMultipart(true);
                Log.e("JsonObject response", "------>>" + jsonResponseObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jsonResponseObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);

            // The dialog is dismissed TIME_OUT after the result arrives, whether or not the load
            // succeeds, so it stays up while the views update.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, TIME_OUT);

            try {

                // If the result is null or its status is not "true", the views keep their previous
                // data; the exception a null result throws is reported below.
                if (result.optString("status").equals("true")) {

                    // success maps each key to one state's counts and pending tasks; the iteration
                    // order of its keys sets the order of bars, labels and table rows.
                    JSONObject jsonObject1 = result.optJSONObject("success");
                    Iterator<String> keys = jsonObject1.keys();
                    // Fresh lists replace the old ones, so a new response never adds to the
                    // previous report; the adapters are rebuilt from them below.
                    stateWiseOutletRankingRangeModelArrayList = new ArrayList<>();
                    arrayListStateShortForm = new ArrayList<>();

                    stateWiseRankingOutletModelArrayList = new ArrayList<>();
                    arrayListLazyLoader = new ArrayList<>();

                    StateWiseOutletRankingModel stateWiseOutletRankingModel = new StateWiseOutletRankingModel();
                    stateWiseOutletRankingModel.setOutlets("Outlets");
                    stateWiseOutletRankingModel.setTasks("Tasks to be done");
                    stateWiseRankingOutletModelArrayList.add(stateWiseOutletRankingModel);
                    // The title row is the first entry of both lists, so the visible list starts
                    // at one row and fills up to ten in the loop.
                    arrayListLazyLoader.add(stateWiseOutletRankingModel);

                    yValsGreen = new ArrayList<>();
                    yValsYellow = new ArrayList<>();
                    yValsRed = new ArrayList<>();

                    float cv_total = 0f, cp_total = 0f, pt_total = 0f;
                    while(keys.hasNext()) {
                        // Each value is one state's object. Counts arrive as strings; a missing
                        // key parses as 0, while a non-numeric value throws and ends the update
                        // with the error snackbar.
                        JSONObject jsonObject = jsonObject1.optJSONObject(keys.next());

                        //group bar
                        float q1=Float.parseFloat(jsonObject.optString("completedOutletsCount","0"));
                        float q2=Float.parseFloat(jsonObject.optString("inprogressOutletsCount","0"));
                        float q3=Float.parseFloat(jsonObject.optString("pendingOutletsCount","0"));

                        // The short name is what the x axis shows; the full state_name goes to the
                        // table row.
                        arrayListStateShortForm.add(jsonObject.optString("state_short_name"));

                        //table list
                        float completedOutletsCount=Float.parseFloat(jsonObject.optString("completedOutletsCount","0"));
                        // The same three counts are parsed again for the table, so they match q1
                        // to q3.
                        float inprogressOutletsCount=Float.parseFloat(jsonObject.optString("inprogressOutletsCount","0"));
                        float pendingOutletsCount=Float.parseFloat(jsonObject.optString("pendingOutletsCount","0"));

                        // Every pending task becomes a row in the full list; only enough to bring
                        // the visible list to ten rows, title included, are copied into it now.
                        JSONArray jsonArray = jsonObject.optJSONArray("pending_tasks");
                        for (int i=0; i<jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.optJSONObject(i);

                            StateWiseOutletRankingModel stateWiseOutletRankingModel1 = new StateWiseOutletRankingModel();
                            stateWiseOutletRankingModel1.setOutlets(jsonObject2.optString("investor_desc"));
                            stateWiseOutletRankingModel1.setTasks(jsonObject2.optString("report_desc"));
                            stateWiseRankingOutletModelArrayList.add(stateWiseOutletRankingModel1);

                            if (arrayListLazyLoader.size() < 10) {
                                arrayListLazyLoader.add(stateWiseOutletRankingModel1);
                            }
                        }

                        // Each set gets one entry per state, at the same index as that state's
                        // name in arrayListStateShortForm.
                        yValsGreen.add(new BarEntry(1, q1));
                        yValsYellow.add(new BarEntry(1, q2));
                        yValsRed.add(new BarEntry(1, q3));
                        // Running totals feed the summary views; for example completed counts of 4
                        // and 6 in two states give a verified total of 10.
                        cv_total=cv_total+q1;
                        cp_total=cp_total+q2;
                        pt_total=pt_total+q3;

                        stateWiseOutletRankingRangeModel = new StateWiseOutletRankingRangeModel();
                        stateWiseOutletRankingRangeModel.setState(jsonObject.optString("state_name"));
                        // Casting to int drops any fraction, so a count of 3.7 shows as 3; the
                        // state total sums the floats before the cast, so 1.5 plus 1.5 shows 3.
                        stateWiseOutletRankingRangeModel.setCv(String.valueOf((int)completedOutletsCount));
                        stateWiseOutletRankingRangeModel.setCp(String.valueOf((int)inprogressOutletsCount));
                        stateWiseOutletRankingRangeModel.setPt(String.valueOf((int)pendingOutletsCount));
                        stateWiseOutletRankingRangeModel.setStateCount(String.valueOf((int)(completedOutletsCount+inprogressOutletsCount+pendingOutletsCount)));

                        stateWiseOutletRankingRangeModelArrayList.add(stateWiseOutletRankingRangeModel);
                    }

                    // The grand total is the sum of the three column totals, cast to int only when
                    // shown.
                    float cms=cv_total+cp_total+pt_total;

                    BarDataSet set1,set2,set3;

                    // The sets are added in green, yellow, red order for completed, in progress
                    // and pending, with values hidden on the bars.
                    set1 = new BarDataSet(yValsGreen,"Compliance Verified");
                    set1.setColor(Color.parseColor("#04f241"));
                    set1.setDrawValues(false);

                    set2 = new BarDataSet(yValsYellow,"Compliance Processing");
                    set2.setColor(Color.parseColor("#fff400"));
                    set2.setDrawValues(false);

                    set3 = new BarDataSet(yValsRed, "Pending Tasks");
                    set3.setColor(Color.parseColor("#f00000"));
                    set3.setDrawValues(false);

                    BarData data = new BarData(set1,set2, set3);
                    data.setValueFormatter(new LargeValueFormatter());

                    // Bar width grows with the number of states: 3 states get 0.5 and 10 to 12 get
                    // 1.1; zero states or more than 13 match no case and keep the width BarData
                    // starts with.
                    switch (arrayListStateShortForm.size()){
                        case 1 :
                            data.setBarWidth(0.2f);
                            break;
                        case 2 :
                            data.setBarWidth(0.3f);
                            break;
                        case 3 :
                            data.setBarWidth(0.5f);
                            break;
                        case 4 :
                            data.setBarWidth(0.8f);
                            break;
                        case 5 :
                            data.setBarWidth(1f);
                            break;
                        case 6 :
                            data.setBarWidth(1f);
                            break;
                        case 7 :
                            data.setBarWidth(1f);
                            break;
                        case 8 :
                            data.setBarWidth(1f);
                            break;
                        case 9 :
                            data.setBarWidth(1f);
                            break;
                        case 10 :
                            data.setBarWidth(1.1f);
                            break;
                        case 11 :
                            data.setBarWidth(1.1f);
                            break;
                        case 12 :
                            data.setBarWidth(1.1f);
                            break;
                        case 13 :
                            data.setBarWidth(1.2f);
                    }
                    mChart.setData(data);
                    // Forcing size + 1 labels on an axis running from 0 to size times 10 puts a
                    // label at every multiple of 10, including one past the last state.
                    xAxis.setLabelCount(arrayListStateShortForm.size()+1,true);


                    // Labels map an axis value back to a short name: 0 gives the first name;
                    // otherwise the value's text with 0.0 removed is parsed, so 20.0 becomes 2 and
                    // 130.0 becomes 13. An index equal to the list size, the extra last label,
                    // gives an empty string.
                    xAxis.setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            try {
                                state = "";
                                if (((int) value) == 0) {
                                    if (arrayListStateShortForm.size() > 0)
                                        state = arrayListStateShortForm.get(0);
                                } else {
                                    String s = String.valueOf(value);
                                    // This writes the shared index field that the database loaders
                                    // also use.
                                    index = (int) Float.parseFloat(s.replace("0.0", ""));

                                    if (index != arrayListStateShortForm.size()) {
                                        try {
                                            state = arrayListStateShortForm.get(index);
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            return state;
                        }
                    });

                    mChart.getXAxis().setAxisMinimum(0f);
                    // Appending the character 0 to the size multiplies it by 10: 4 states give 40,
                    // the axis maximum.
                    mChart.getXAxis().setAxisMaximum(Float.parseFloat(arrayListStateShortForm.size()+"0"));

                    // Group spacing narrows as states are added, from 9 for one state to 4.9 for
                    // 13. Up to six states the chart fills its parent's width; from seven it is
                    // screenWidth plus 100 pixels per state beyond six, so 9 states give
                    // screenWidth + 300. With no matching case, groupBars is not called and the
                    // width stays as it was.
                    switch (arrayListStateShortForm.size()){
                        case 1 :
                            mChart.groupBars(0f,9f, 0.1f);
                            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)mChart.getLayoutParams();
                            relativeParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            mChart.setLayoutParams(relativeParams);

                            break;
                        case 2 :
                            mChart.groupBars(0f,6.7f, 0.6f);
                            RelativeLayout.LayoutParams relativeParams2 = (RelativeLayout.LayoutParams)mChart.getLayoutParams();
                            relativeParams2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            mChart.setLayoutParams(relativeParams2);


                            break;
                        case 3 :
                            mChart.groupBars(0f,6.5f, 0.6f);
                            RelativeLayout.LayoutParams relativeParams3 = (RelativeLayout.LayoutParams)mChart.getLayoutParams();
                            relativeParams3.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            mChart.setLayoutParams(relativeParams3);
                            break;
                        case 4 :
                            mChart.groupBars(0f,5.7f, 0.6f);
                            RelativeLayout.LayoutParams relativeParams4 = (RelativeLayout.LayoutParams)mChart.getLayoutParams();
                            relativeParams4.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            mChart.setLayoutParams(relativeParams4);
                            break;
                        case 5 :
                            mChart.groupBars(0f,5.5f, 0.5f);
                            RelativeLayout.LayoutParams relativeParams5 = (RelativeLayout.LayoutParams)mChart.getLayoutParams();
                            relativeParams5.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            mChart.setLayoutParams(relativeParams5);
                            break;
                        case 6 :
                            mChart.groupBars(0f,5.4f, 0.5f);
                            RelativeLayout.LayoutParams relativeParams6 = (RelativeLayout.LayoutParams)mChart.getLayoutParams();
                            relativeParams6.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            mChart.setLayoutParams(relativeParams6);
                            break;
                        case 7 :
                            mChart.groupBars(0f,5.4f, 0.5f);
                            RelativeLayout.LayoutParams relativeParams7 = (RelativeLayout.LayoutParams)mChart.getLayoutParams();
                            relativeParams7.width =screenWidth+100;
                            mChart.setLayoutParams(relativeParams7);

                            break;
                        case 8 :
                            mChart.groupBars(0f,5.4f, 0.5f);
                            RelativeLayout.LayoutParams relativeParams8 = (RelativeLayout.LayoutParams)mChart.getLayoutParams();
                            relativeParams8.width =screenWidth+200;
                            mChart.setLayoutParams(relativeParams8);



                            break;
                        case 9 :
                            mChart.groupBars(0f,5.4f, 0.5f);
                            RelativeLayout.LayoutParams relativeParams9 = (RelativeLayout.LayoutParams)mChart.getLayoutParams();
                            relativeParams9.width =screenWidth+300;
                            mChart.setLayoutParams(relativeParams9);

                            break;
                        case 10 :
                            mChart.groupBars(0f,5.2f,  0.5f);
                            RelativeLayout.LayoutParams relativeParams10 = (RelativeLayout.LayoutParams)mChart.getLayoutParams();
                            relativeParams10.width =screenWidth+400;
                            mChart.setLayoutParams(relativeParams10);


                            break;
                        case 11 :
                            mChart.groupBars(0f,5.2f,  0.5f);
                            RelativeLayout.LayoutParams relativeParams11 = (RelativeLayout.LayoutParams)mChart.getLayoutParams();
                            relativeParams11.width =screenWidth+500;
                            mChart.setLayoutParams(relativeParams11);
                            break;
                        case 12 :
                            mChart.groupBars(0f,5.2f,  0.5f);
                            RelativeLayout.LayoutParams relativeParams12 = (RelativeLayout.LayoutParams)mChart.getLayoutParams();
                            relativeParams12.width =screenWidth+600;
                            mChart.setLayoutParams(relativeParams12);
                            break;
                        case 13 :
                            mChart.groupBars(0f,4.9f,  0.5f);
                            RelativeLayout.LayoutParams relativeParams13 = (RelativeLayout.LayoutParams)mChart.getLayoutParams();
                            relativeParams13.width =screenWidth+700;
                            mChart.setLayoutParams(relativeParams13);
                            break;
                    }

                    // Redraws the chart with the new data, formatter and layout.
                    mChart.invalidate();

                    // The four totals show the column sums and their grand total, truncated to
                    // whole numbers.
                    tv_cv_total.setText(String.valueOf((int)cv_total));
                    tv_cp_total.setText(String.valueOf((int)cp_total));
                    tv_pt_total.setText(String.valueOf((int)pt_total));
                    tv_total_sum.setText(String.valueOf((int)cms));

                    // A new range adapter is built from the per-state rows on each successful
                    // response.
                    StateWiseOutletRankingRangeAdapter stateWiseOutletRankingRangeAdapter = new StateWiseOutletRankingRangeAdapter(StatewiseOutletRankingActivity.this,stateWiseOutletRankingRangeModelArrayList);
                    rv_state_range.setAdapter(stateWiseOutletRankingRangeAdapter);

                    // The outlet adapter is given arrayListLazyLoader, the same list View more
                    // appends to before notifying it of inserted rows.
                    stateWiseOutletRankingAdapter = new StateWiseOutletRankingAdapter(StatewiseOutletRankingActivity.this, arrayListLazyLoader);
                    rv_outlet.setAdapter(stateWiseOutletRankingAdapter);
                    // Shows how many fetched rows stay hidden: with 34 tasks plus the title row
                    // and 10 shown, 35 minus 10 gives 25.
                    tv_count.setText(" (" + (stateWiseRankingOutletModelArrayList.size()-arrayListLazyLoader.size())+")");
                }

            } catch (Exception e) {
                // A failure in parsing or in the view updates is printed and reported with one
                // snackbar; changes made before the failure remain in place.
                e.printStackTrace();
                Util.showSnack(StatewiseOutletRankingActivity.this, "Could not load the report");
            }

        }
    }
}
