/*
 * Shows a ranking screen that totals completed, in-progress and pending outlet counts in a pie
 * chart and lists pending tasks page by page. On creation it reads companies, states, hubs,
 * outlets, acts, HR codes and lob values from the DBHelper tables. It joins each set with "~" into
 * a filter string and posts those strings, with a fixed pair of task ids, to a ranking service
 * through GetLobWiseRankingDetails. The reply fills the chart, three count labels and a full task
 * list, of which the RecyclerView first gets ten rows, and each view-more tap appends up to ten
 * more. FilterActivity, started for request code 3, returns new filter strings; empty ones are
 * rebuilt from the database before the fetch is repeated.
 */
package com.quavinex.comet.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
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
import com.quavinex.comet.database.DBHelper;
import com.quavinex.comet.models.StateWiseOutletRankingModel;
import com.quavinex.comet.models.StatewiseOutletRankingGraphModel;
import com.quavinex.comet.models.StatewiseRankingGraphModel;
import com.quavinex.comet.mpandroidcharts.animation.Easing;
import com.quavinex.comet.mpandroidcharts.charts.PieChart;
import com.quavinex.comet.mpandroidcharts.components.Legend;
import com.quavinex.comet.mpandroidcharts.data.BarEntry;
import com.quavinex.comet.mpandroidcharts.data.Entry;
import com.quavinex.comet.mpandroidcharts.data.PieData;
import com.quavinex.comet.mpandroidcharts.data.PieDataSet;
import com.quavinex.comet.mpandroidcharts.data.PieEntry;
import com.quavinex.comet.mpandroidcharts.highlight.Highlight;
import com.quavinex.comet.mpandroidcharts.listener.OnChartValueSelectedListener;
import com.quavinex.comet.mpandroidcharts.utils.MPPointF;
import com.quavinex.comet.utils.ConnectivityReceiver;
import com.quavinex.comet.utils.JsonServiceHandlerPost;
import com.quavinex.comet.utils.MyApplication;
import com.quavinex.comet.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class LOBWiseRankingActivity extends AppCompatActivity implements OnChartValueSelectedListener, ConnectivityReceiver.ConnectivityReceiverListener {

    RecyclerView activity_lob_wise_rv;
    StateWiseOutletRankingAdapter stateWiseOutletRankingAdapter;
    Button activity_fil_button;
    /**
     * Full result list, header row included; it is replaced on every successful fetch and is the
     * source that view-more copies pages from.
     */
    ArrayList<StateWiseOutletRankingModel> stateWiseRankingOutletModelArrayList;
    RelativeLayout activity_lob_wise_iv_fil, rl_iv;
    /**
     * Shared scratch values that each getAll* method overwrites while walking its cursor; they
     * carry nothing from one call to the next.
     */
    int count = 0, index = 0;
    String[] strCompany, strCompanyId, strHub, strState, strStateId, strOutlet, strOutletId,
            strAct, strActId, strHr, strHrCode, strLob;

    ArrayList<String> arrayListAutocompleteCompany, arrayListAutocompleteState, arrayListAutocompleteHub,
            arrayListAutocompleteOutlet, arrayListAutocompleteAct, arrayListAutocompleteHr, arrayListAutocompleteTask;
    ArrayList<String> arrayListAutocompleteCompanyId, arrayListAutocompleteStateId, arrayListAutocompleteOutletId,
            arrayListAutocompleteActId, arrayListAutocompleteHrId, arrayListAutocompleteTaskId, arrayListAutocompleteLob,
            arrayListSelectedTaskId;

    /**
     * Filter strings sent as form fields, each holding one value or several joined with "~";
     * hrCode stays empty unless the role is Admin or the filter screen supplies codes.
     */
    String companyId = "", stateId = "", hub = "", outletId = "", actId = "", taskId = "", hrCode = "", lob = "";
    DBHelper dbHelper;
    Cursor cursor;
    TextView tvCountCV, tvCountCP, tvCountPT, tv_count, tv_pending_task;
    RelativeLayout rl_view_more, btn_move_to_first;
    ProgressBar progressBar;
    TextView tv_fil_cancel, tv;
    RelativeLayout rl_fil;

    int backpress = 0;
    /**
     * Delay in milliseconds used twice: before a view-more page is appended and before the
     * progress dialog is dismissed, so each lasts 2000 ms.
     */
    private static int TIME_OUT = 2000;
    /**
     * Rows actually handed to the adapter, a prefix of stateWiseRankingOutletModelArrayList that
     * grows by at most ten per view-more tap.
     */
    ArrayList<StateWiseOutletRankingModel> arrayListLazyLoader;
    ProgressDialog progressDialog;

    //graph
    PieChart pieChart;
    /**
     * Running totals of completed, in-progress and pending outlet counts summed over every entry
     * of the reply; they are reset to zero before each parse.
     */
    float green, yellow, red;
    ArrayList<StatewiseOutletRankingGraphModel> arrayListStatewiseOutletRankingGraphModel, arrayListTN,
            arrayListKL, arrayListKA, arrayListMP, arrayListAP, arrayListDL, arrayListUP, arrayListPY, arrayListMH;
    ArrayList<StatewiseRankingGraphModel> arrayListStatewiseRankingGraphModel;
    ArrayList<String> arrayListStateShortForm;
    ArrayList<BarEntry> yValsGreen, yValsYellow, yValsRed;
    Typeface font_raleway_regular;
    String[] strTask = {"License", "Exemption", "Returns", "Registers", "Exhibits"};
    String[] strTaskId = {"TML0002340", "TML0002341", "TML0002342", "TML0002343", "TML0002344"};
    String[] strTaskId1 = {"TML0002340", "TML0002341"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lob_wise_ranking);

        // init must run first because it creates dbHelper, which every getAll* call reads, and it
        // sets up the RecyclerView that the fetch later fills.
        init();
        getAllCompanyId();
        getAllStateId();
        getAllHub();
        getAllOutletId();
        getAllActId();
        getAllHrCode();
        getAllLob();

        // The starting task filter holds two of the five ids in strTaskId, while clearing the task
        // filter in onActivityResult sends all five.
        taskId = "TML0002340~TML0002341";
        Log.e("taskId", "" + taskId);
        // When offline only the snack appears, and the screen stays empty until the filter screen
        // returns with backpress 2 and connectivity is present.
        if (checkConnection()) {
            new GetLobWiseRankingDetails().execute();
        } else {
            Util.showSnack(LOBWiseRankingActivity.this, "Please connect to internet");
        }

    }

    //get lob
    private void getAllLob() {
        // lob is cleared before reading so a repeated call from onActivityResult does not append
        // to the old value. For rows A, B and C the result is "A~B~C"; with no rows the join loop
        // never runs and lob stays empty.
        lob = "";
        cursor = dbHelper.getLobDetails();
        count = cursor.getCount();
        // The array is sized from the cursor count, so it always holds one slot per row.
        strLob = new String[count];
        if (count > 0) {
            cursor.moveToFirst();
            index = 0;
            // Walks rows from the first until past the last, writing each into the next slot so
            // array order follows cursor order.
            while (!cursor.isAfterLast()) {
                strLob[index] = cursor.getString(cursor.getColumnIndex("lob"));
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        // Only the final element skips the trailing "~", which is why the loop tests for the last
        // index instead of appending a separator every time.
        for (int i = 0; i < strLob.length; i++) {
            if (i != strLob.length - 1) {
                lob = lob + strLob[i] + "~";
            } else {
                lob += strLob[i];
            }
        }
    }

    /**
     * Reads names and employee codes into two arrays that share one index, so each name stays
     * paired with its code.
     */
    private void getAllHrCode() {
        cursor = dbHelper.getLoginOutletHrDetails();
        count = cursor.getCount();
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

        // The role comes from loginPreference with an empty default, so a missing role is handled
        // like any non-Admin role and leaves hrCode empty.
        SharedPreferences loginPreference = getSharedPreferences("loginPreference", MODE_PRIVATE);
        String role = loginPreference.getString("role", "");
        if (role.equals("Admin")) {
            hrCode = "";
            // Only for the exact role "Admin" are all employee codes joined with "~", in the same
            // last-element-without-separator pattern used for lob.
            for (int i = 0; i < strHrCode.length; i++) {

                if (i != strHrCode.length - 1) {
                    hrCode = hrCode + strHrCode[i] + "~";
                } else {
                    hrCode += strHrCode[i];
                }
            }
        } else {
            hrCode = "";
        }

    }

    /**
     * Reads acts and their ids; rows whose act_desc is the text "null" leave both slots unset, but
     * index advances for every row, so each slot still lines up with its cursor row.
     */
    private void getAllActId() {
        cursor = dbHelper.getActDetails();
        count = cursor.getCount();
        strAct = new String[count];
        strActId = new String[count];
        if (count > 0) {
            cursor.moveToFirst();
            index = 0;
            while (!cursor.isAfterLast()) {
                if (!cursor.getString(cursor.getColumnIndex("act_desc")).equals("null")) {
                    strAct[index] = cursor.getString(cursor.getColumnIndex("act_desc"));
                    strActId[index] = cursor.getString(cursor.getColumnIndex("act_id"));
                }
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();

        // actId is reset right before the join, so the result reflects only the rows just read.
        actId = "";
        for (int i = 0; i < strActId.length; i++) {

            if (i != strActId.length - 1) {
                actId = actId + strActId[i] + "~";
            } else {
                actId += strActId[i];
            }
        }
    }

    /**
     * Outlet names are collected alongside the ids, but only the ids are joined into outletId and
     * sent with the request.
     */
    private void getAllOutletId() {
        cursor = dbHelper.getOutletDetails();
        count = cursor.getCount();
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
                outletId += strOutletId[i];
            }
        }
    }


    /**
     * Hub values themselves, not ids, are joined into the hub filter.
     */
    private void getAllHub() {
        cursor = dbHelper.getHubDetails();
        count = cursor.getCount();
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
                hub += strHub[i];
            }
        }
    }

    /**
     * State ids, not the state names beside them, are joined into stateId.
     */
    private void getAllStateId() {
        cursor = dbHelper.getStateDetails();
        count = cursor.getCount();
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
                stateId += strStateId[i];
            }
        }
    }

    /**
     * Fills the arrays with a local counter i instead of the shared index, in the same row order
     * as the other readers.
     */
    private void getAllCompanyId() {
        cursor = dbHelper.getCompanyDetails();
        count = cursor.getCount();
        strCompany = new String[count];
        strCompanyId = new String[count];
        if (count > 0) {
            cursor.moveToFirst();
            int i = 0;
            while (!cursor.isAfterLast()) {
                strCompany[i] = cursor.getString(cursor.getColumnIndex("company"));
                strCompanyId[i] = cursor.getString(cursor.getColumnIndex("company_id"));
                i++;
                cursor.moveToNext();
            }
        }
        cursor.close();

        companyId = "";
        for (int i = 0; i < strCompanyId.length; i++) {

            if (i != strCompanyId.length - 1) {
                companyId = companyId + strCompanyId[i] + "~";
            } else {
                companyId += strCompanyId[i];
            }
        }
    }

    /**
     * Binds views, wires click listeners, and creates the empty lists, DBHelper and chart
     * settings; the lists must exist before the first fetch or view-more tap touches them.
     */
    private void init() {
        tv_pending_task = findViewById(R.id.tv_pending_task);
        tv_count = findViewById(R.id.tv_count);
        rl_view_more = findViewById(R.id.rl_view_more);
        btn_move_to_first = findViewById(R.id.btn_move_to_first);
        progressBar = findViewById(R.id.progressBar1);
        tv_fil_cancel = findViewById(R.id.tv_fil_cancel);
        tv = findViewById(R.id.tv);
        rl_fil = findViewById(R.id.rl_fil);

        activity_fil_button = findViewById(R.id.activity_fil_button);
        activity_lob_wise_iv_fil = findViewById(R.id.activity_lob_wise_iv_fil);
        rl_iv = findViewById(R.id.rl_iv);

        tvCountCV = findViewById(R.id.tvCountCV);
        tvCountCP = findViewById(R.id.tvCountCP);
        tvCountPT = findViewById(R.id.tvCountPT);

        pieChart = findViewById(R.id.piechart_lob_wise);

        activity_lob_wise_rv = findViewById(R.id.activity_lob_wise_rv);
        // With nested scrolling off, the list moves with its enclosing layout rather than
        // scrolling on its own.
        activity_lob_wise_rv.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        activity_lob_wise_rv.setLayoutManager(linearLayoutManager);

        arrayListAutocompleteCompany = new ArrayList<>();
        arrayListAutocompleteState = new ArrayList<>();
        arrayListAutocompleteHub = new ArrayList<>();
        arrayListAutocompleteOutlet = new ArrayList<>();
        arrayListAutocompleteAct = new ArrayList<>();
        arrayListAutocompleteHr = new ArrayList<>();
        arrayListAutocompleteTask = new ArrayList<>();
        arrayListAutocompleteLob = new ArrayList<>();

        arrayListAutocompleteCompanyId = new ArrayList<>();
        arrayListAutocompleteStateId = new ArrayList<>();
        arrayListAutocompleteOutletId = new ArrayList<>();
        arrayListAutocompleteActId = new ArrayList<>();
        arrayListAutocompleteHrId = new ArrayList<>();
        arrayListAutocompleteTaskId = new ArrayList<>();
        arrayListSelectedTaskId = new ArrayList<>();
        stateWiseRankingOutletModelArrayList = new ArrayList<>();
        arrayListLazyLoader = new ArrayList<>();

        // Looks up tv_pending_task again and asks its direct parent to make it the focused child;
        // a scrolling parent responds by bringing it into view.
        btn_move_to_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("11111111111", "11");
                View targetView = findViewById(R.id.tv_pending_task);
                targetView.getParent().requestChildFocus(targetView, targetView);
            }
        });

        // Hides the view-more and top buttons and shows the progress bar, then appends the next
        // page after TIME_OUT; the runnable restores the buttons when it finishes.
        rl_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressBar.setVisibility(View.VISIBLE);
                rl_view_more.setVisibility(View.GONE);
                btn_move_to_first.setVisibility(View.GONE);
                //showing progress bar until the new data are loaded

                final Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        // start is the number of rows already shown, header included, and also the
                        // index of the first row still to add.
                        int start = arrayListLazyLoader.size();
                        int end;

                        // Example with 25 rows in all (header plus 24 tasks) and 10 shown: 10 <
                        // 15, so rows 10 to 19 are added; on the next tap 20 < 15 fails and 20
                        // differs from 25, so the else branch adds rows 20 to 24.
                        if (start < stateWiseRankingOutletModelArrayList.size() - 10) {
                            //adding next 10 item in list

                            end = start + 10;
                            for (int i = start; i < end; i++) {
                                arrayListLazyLoader.add(stateWiseRankingOutletModelArrayList.get(i));
                            }
                        } else if (start == stateWiseRankingOutletModelArrayList.size()) {
                            end = start;
                            progressBar.setVisibility(View.GONE);
                            rl_view_more.setVisibility(View.VISIBLE);
                            btn_move_to_first.setVisibility(View.VISIBLE);
                            tv_count.setText(" (" + (0) + ")");
                            //hide progress bar
                        } else {
                            //if there are less than 10 data adding all data remaining in list
                            end = stateWiseRankingOutletModelArrayList.size();
                            for (int i = start; i < stateWiseRankingOutletModelArrayList.size(); i++) {
                                arrayListLazyLoader.add(stateWiseRankingOutletModelArrayList.get(i));
                            }
                        }

                        // The adapter was built over arrayListLazyLoader, so after appending to
                        // that list only the range start to end is reported as inserted; the
                        // adapter is null until the first successful fetch.
                        if (stateWiseOutletRankingAdapter != null) {
                            stateWiseOutletRankingAdapter.notifyItemRangeInserted(start, end - start);
                        }
                        //hide progress bar
                        progressBar.setVisibility(View.GONE);
                        rl_view_more.setVisibility(View.VISIBLE);
                        btn_move_to_first.setVisibility(View.VISIBLE);
                        // Remaining count is the full list size minus the shown rows, e.g. 25 - 20
                        // = 5 after the second page of the example above.
                        tv_count.setText(" (" + (stateWiseRankingOutletModelArrayList.size() - arrayListLazyLoader.size()) + ")");

                    }
                };
                handler.postDelayed(r, TIME_OUT);
            }
        });


        // The back icon closes the screen with the same slide animation as onBackPressed.
        rl_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
            }
        });

        // Opens FilterActivity under request code 3 with single selection, the current backpress
        // value and the stored role; onActivityResult reads the chosen filters back.
        activity_lob_wise_iv_fil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("enterd", "onClick");

                SharedPreferences loginPreference = getSharedPreferences("loginPreference", MODE_PRIVATE);
                Intent intent = new Intent(LOBWiseRankingActivity.this, FilterActivity.class);
                intent.putExtra("from", "LobWiseCoverageActivity");
                intent.putExtra("backpress", backpress);
                intent.putExtra("singleSelect", "yes");
                intent.putExtra("role", loginPreference.getString("role", ""));
                startActivityForResult(intent, 3);

            }
        });

        // dbHelper is created here, after view setup and before the getAll* calls that onCreate
        // makes next.
        dbHelper = new DBHelper(LOBWiseRankingActivity.this);
        yValsGreen = new ArrayList<>();
        yValsYellow = new ArrayList<>();
        yValsRed = new ArrayList<>();
        arrayListStatewiseOutletRankingGraphModel = new ArrayList<>();
        arrayListStateShortForm = new ArrayList<>();
        arrayListTN = new ArrayList<>();
        arrayListKL = new ArrayList<>();
        arrayListKA = new ArrayList<>();
        arrayListMP = new ArrayList<>();
        arrayListAP = new ArrayList<>();
        arrayListDL = new ArrayList<>();
        arrayListUP = new ArrayList<>();
        arrayListPY = new ArrayList<>();
        arrayListMH = new ArrayList<>();


        font_raleway_regular = Typeface.createFromAsset(this.getAssets(), "fonts/Raleway-Regular.ttf");

        // The hole is disabled and rotation is off, while tapping a slice still highlights it; the
        // Y animation runs for 1400 ms with ease-in-out.
        pieChart.setCenterTextSize(12);
        pieChart.setCenterTextTypeface(font_raleway_regular);
        pieChart.invalidate();
        pieChart.setDrawHoleEnabled(false);
        pieChart.setTransparentCircleRadius(70f);
        pieChart.setHoleRadius(70f);
        pieChart.setRotationAngle(0);
        pieChart.getDescription().setEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        // The legend is styled and then disabled; the three count TextViews show the totals
        // instead.
        Legend l = pieChart.getLegend();
        l.setForm(Legend.LegendForm.NONE);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setTextSize(14);
        l.setTextColor(Color.parseColor("#333333"));
        l.setDrawInside(true);
        l.setXEntrySpace(20);
        l.setYEntrySpace(0);
        l.setYOffset(0f);
        l.setEnabled(false);

    }

    /**
     * Posts the current filter strings to the ranking service off the main thread and turns the
     * reply into the chart, the counts and the task list. It reads and replaces activity fields
     * directly, so the filters must be set before execute() is called.
     */
    private class GetLobWiseRankingDetails extends AsyncTask<Void, Void, JSONObject> {

        /**
         * Holds the reply; it stays null if the post throws, and that null is what onPostExecute
         * receives.
         */
        JSONObject jsonResponseObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancellable dialog blocks the screen until the delayed dismissal in
            // onPostExecute.
            progressDialog = new ProgressDialog(LOBWiseRankingActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                // Eight form fields keyed by the service's parameter names; the multi-valued ones
                // carry "~" joined strings built by the getAll* methods or returned by the filter
                // screen.
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("company_id", companyId);
                stringStringHashMap.put("state_id", stateId);
                stringStringHashMap.put("hub", hub);
                stringStringHashMap.put("outlet_id", outletId);
                stringStringHashMap.put("act_id", actId);
                stringStringHashMap.put("task_category_id", taskId);
                stringStringHashMap.put("lob", lob);
                stringStringHashMap.put("employee_code", hrCode);
                Log.e("-=-=-=-", "stringStringHashMap size" + stringStringHashMap.size());

                // Blocking post run on the background thread; whatever it returns becomes the task
                // result.
                jsonResponseObject = new JsonServiceHandlerPost("https://api.example/api/getLOBwiseResults", stringStringHashMap, LOBWiseRankingActivity.this).ServiceDataMultipart(true);

                Log.e("JsonObject response", "------>>" + jsonResponseObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonResponseObject;
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            super.onPostExecute(response);

            // The dismissal is posted TIME_OUT after the reply arrives, whatever the outcome, so
            // the dialog stays 2000 ms past the response.
            final Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                }
            };
            handler.postDelayed(r, TIME_OUT);

            try {
                // status is compared as text, and any other value leaves the previous chart and
                // list untouched. A null response throws inside the try and ends in the catch with
                // the snack.
                if (response.optString("status").equals("true")) {

                    green = yellow = red = 0;

                    // Fresh lists replace the old ones; the old adapter keeps showing its list
                    // until a new adapter is set below.
                    stateWiseRankingOutletModelArrayList = new ArrayList<>();
                    JSONObject jsonObjectSuccess = response.optJSONObject("success");
                    Iterator<String> keysSuccessObject = jsonObjectSuccess.keys();
                    arrayListStatewiseRankingGraphModel = new ArrayList<>();
                    arrayListStateShortForm = new ArrayList<>();
                    arrayListLazyLoader = new ArrayList<>();

                    // The header row goes first into both lists, so it counts toward the ten-row
                    // first page and toward the total used for the remaining count.
                    StateWiseOutletRankingModel stateWiseOutletRankingModel1 = new StateWiseOutletRankingModel();
                    stateWiseOutletRankingModel1.setOutlets("Outlets");
                    stateWiseOutletRankingModel1.setTasks("Tasks to be done");
                    stateWiseRankingOutletModelArrayList.add(stateWiseOutletRankingModel1);
                    arrayListLazyLoader.add(stateWiseOutletRankingModel1);

                    // Each key of the success object adds its three counts to the running totals;
                    // a missing count yields "" from optString, parseFloat throws, and the catch
                    // shows the snack.
                    while (keysSuccessObject.hasNext()) {
                        String key = keysSuccessObject.next();
                        JSONObject objectSuccess = jsonObjectSuccess.optJSONObject(key);
                        green = green + Float.parseFloat(objectSuccess.optString("completedOutletsCount"));
                        yellow = yellow + Float.parseFloat(objectSuccess.optString("inprogressOutletsCount"));
                        red = red + Float.parseFloat(objectSuccess.optString("pendingOutletsCount"));

                        JSONArray jsonArraypendingTasks = objectSuccess.optJSONArray("pending_tasks");

                        // Every pending task becomes a row in the full list, but only while the
                        // shown list is under ten, so the first page holds the header plus nine
                        // tasks.
                        for (int i = 0; i < jsonArraypendingTasks.length(); i++) {

                            JSONObject jsonObjectPendingTasks = jsonArraypendingTasks.optJSONObject(i);
                            StateWiseOutletRankingModel stateWiseOutletRankingModel = new StateWiseOutletRankingModel();
                            stateWiseOutletRankingModel.setOutlets(jsonObjectPendingTasks.optString("investor_desc"));
                            stateWiseOutletRankingModel.setTasks(jsonObjectPendingTasks.optString("report_desc"));
                            stateWiseRankingOutletModelArrayList.add(stateWiseOutletRankingModel);

                            if (arrayListLazyLoader.size() < 10) {
                                arrayListLazyLoader.add(stateWiseOutletRankingModel);
                            }


                        }

                        // The chart is rebuilt for every key from the running totals, so after the
                        // last key it shows the sums over all keys; keys with 3 and 5 completed
                        // outlets end with a green slice of 8 labelled "8 Compliance Verified".
                        ArrayList<PieEntry> entries = new ArrayList<>();

                        entries.add(new PieEntry(green, ((int) green) + " Compliance Verified", null));
                        entries.add(new PieEntry(yellow, ((int) yellow) + " Compliance Processing", null));
                        entries.add(new PieEntry(red, ((int) red) + " Pending Tasks", null));

                        PieDataSet dataSet = new PieDataSet(entries, "");

                        dataSet.setDrawIcons(false);

                        dataSet.setSliceSpace(0f);
                        dataSet.setIconsOffset(new MPPointF(0, 40));
                        dataSet.setSelectionShift(5f);
                        // Colours are applied in entry order, so completed is green, processing
                        // yellow and pending red.
                        dataSet.setColors(Color.parseColor("#04f241"), Color.parseColor("#fff300"), Color.parseColor("#f00000"));
                        // With values and slice text off, the chart draws only slice sizes and the
                        // labels stay out of sight.
                        dataSet.setDrawValues(false);
                        pieChart.setDrawSliceText(false);

                        PieData data = new PieData(dataSet);

                        pieChart.setData(data);
                        // Clearing any earlier highlight before notifying and invalidating keeps a
                        // stale selection from being drawn on the new data.
                        pieChart.highlightValues(null);
                        pieChart.notifyDataSetChanged();
                        pieChart.invalidate();

                        tvCountCV.setText(String.valueOf((int) green));
                        tvCountCP.setText(String.valueOf((int) yellow));
                        tvCountPT.setText(String.valueOf((int) red));

                        // "ALL" is shown when lob holds several values joined by "~", otherwise
                        // the single lob value itself.
                        if (lob.contains("~"))
                            tv.setText("ALL");
                        else
                            tv.setText(lob);
                    }


                    //set adapter
                    stateWiseOutletRankingAdapter = new StateWiseOutletRankingAdapter(LOBWiseRankingActivity.this, arrayListLazyLoader);
                    // The adapter is set even when the success object has no keys, in which case
                    // only the header row appears and the remaining count is 0.
                    activity_lob_wise_rv.setAdapter(stateWiseOutletRankingAdapter);

                    //count
                    tv_count.setText(" (" + (stateWiseRankingOutletModelArrayList.size() - arrayListLazyLoader.size()) + ")");

                }
            } catch (Exception e) {
                // JSON and number errors land here; the progress dialog still closes through the
                // runnable posted above.
                e.printStackTrace();
                Util.showSnack(LOBWiseRankingActivity.this, "Could not load the report");
            }
        }
    }

    private boolean checkConnection() {
        // Checked on demand before each fetch rather than cached.
        return ConnectivityReceiver.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registers this activity with MyApplication on each resume so connectivity changes reach
        // onNetworkConnectionChanged.
        MyApplication.getInstance().setConnectivityListener(this);

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it does not start a fetch.
        if (!isConnected) {
            Util.showSnack(LOBWiseRankingActivity.this, "Please connect to internet");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 3 matches the filter request. Each non-empty extra replaces its filter, while an
        // empty one rebuilds the full set from the database, which for hrCode again depends on the
        // Admin role.
        if (requestCode == 3) {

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
                // An empty task selection sends all five ids, unlike the two-id default set in
                // onCreate.
                taskId = "TML0002340~TML0002341~TML0002342~TML0002343~TML0002344";
            }

            if (!data.getStringExtra("hrCode").equals("")) {
                hrCode = data.getStringExtra("hrCode");
            } else {
                getAllHrCode();
            }

            if (!data.getStringExtra("lob").equals("")) {
                lob = data.getStringExtra("lob");
            } else {
                getAllLob();
            }

            // backpress is kept and passed back on the next filter launch; only the value 2 starts
            // a new fetch, and any other value just keeps the updated filters for later.
            backpress = data.getIntExtra("backpress", 0);

            if (backpress == 2) {
                if (checkConnection()) {
                    new GetLobWiseRankingDetails().execute();
                } else {
                    Util.showSnack(LOBWiseRankingActivity.this, "Please connect to internet");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with the slide-right animation, matching the back icon.
        finish();
        overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
    }

    /**
     * Empty bodies satisfy the chart listener interface, so selecting or clearing a slice has no
     * effect here.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
