/*
 * Fetches per-LOB outlet compliance counts from a web service and shows them as a grouped bar
 * chart, plus a paged list of pending tasks. On create it reads the rows the database helper
 * returns for companies, states, hubs, outlets, acts, HR codes and LOBs, joins each set into a
 * tilde-separated string, and posts those strings with a task category filter from a background
 * task. The reply's "success" object, keyed by LOB, feeds both the list and the chart. A filter
 * screen sends new selections back through onActivityResult; an empty selection falls back to the
 * full database list, and a new request runs only when the returned backpress value is 2. The
 * filter strings, cursor, counters and list fields are shared mutable state used by all of these
 * steps.
 */
package com.quavinex.comet.activities;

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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavinex.comet.R;
import com.quavinex.comet.adapters.StateWiseOutletRankingAdapter;
import com.quavinex.comet.database.DBHelper;
import com.quavinex.comet.models.StateWiseOutletRankingModel;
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
 * Registers itself as the chart's value-selection listener and, from onResume, as the
 * application's connectivity listener.
 */
public class LOBWiseOverallRankingActivity extends AppCompatActivity implements OnChartValueSelectedListener,
        ConnectivityReceiver.ConnectivityReceiverListener {
    Button activity_fil_button;
    RelativeLayout activity_lob_wise_overall_fil;
    RecyclerView activity_lob_overall_rv;
    RelativeLayout rl_view_more;
    RelativeLayout btn_move_to_first;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    BarChart mChart;
    /**
     * LOB keys in the order the response iterator yields them; the x-axis formatter turns axis
     * values into indexes of this list to pick labels.
     */
    ArrayList arrayListLOBwise;
    /**
     * Reused by the x-axis formatter as its label buffer, so this initial value is overwritten on
     * the first formatter call.
     */
    String state = "TN";
    TextView tv_pending_task;
    /**
     * Shared by the getAll methods in turn: each one reassigns cursor, count and index and closes
     * the cursor before the next runs.
     */
    Cursor cursor;
    int count = 0;
    int index = 0;
    /**
     * Passed to the filter screen and read back from its result; only a returned value of 2 starts
     * a new request.
     */
    int backpress = 0;
    String[] strState;
    String[] strStateId;
    String[] strCompany;
    String[] strCompanyId;
    String[] strHub;
    String[] strOutlet;
    String[] strOutletId;
    String[] strAct;
    String[] strActId;
    String[] strHr;
    String[] strHrCode;
    String[] strLob;
    String companyId = "";
    String stateId = "";
    String hub = "";
    String outletId = "";
    String actId = "";
    String taskId = "";
    String hrCode = "";
    String lob = "";
    String[] strTask = new String[]{
            "License",
            "Exemption",
            "Returns",
            "Registers",
            "Exhibits"
    };
    String[] strTaskId = new String[]{
            "TML0002340",
            "TML0002341",
            "TML0002342",
            "TML0002343",
            "TML0002344"
    };
    String[] strTaskId1 = new String[]{
            "TML0002340",
            "TML0002341"
    };

    /**
     * Maps each task category id to its label; filled in onCreate.
     */
    HashMap<String, String> categoryArray;
    private int screenWidth;
    private int screenHeight;
    ArrayAdapter<String> adapterAutocompleteState;
    ArrayAdapter<String> adapterAutocompleteCompany;
    ArrayAdapter<String> adapterAutocompleteHub;
    ArrayAdapter<String> adapterAutocompleteOutlet;
    ArrayAdapter<String> adapterAutocompleteAct;
    ArrayAdapter<String> adapterAutocompleteHr;
    ArrayAdapter<String> adapterAutocompleteTask;
    ArrayAdapter<String> adapterAutocompleteLob;
    ArrayList<String> arrayListAutocompleteCompany;
    ArrayList<String> arrayListAutocompleteState;
    ArrayList<String> arrayListAutocompleteHub;
    ArrayList<String> arrayListAutocompleteOutlet;
    ArrayList<String> arrayListAutocompleteAct;
    ArrayList<String> arrayListAutocompleteHr;
    ArrayList<String> arrayListAutocompleteTask;
    ArrayList<String> arrayListAutocompleteLob;
    ArrayList<String> arrayListAutocompleteCompanyId;
    ArrayList<String> arrayListAutocompleteStateId;
    ArrayList<String> arrayListAutocompleteOutletId;
    ArrayList<String> arrayListAutocompleteActId;
    ArrayList<String> arrayListAutocompleteHrId;
    ArrayList<String> arrayListAutocompleteTaskId;
    ArrayList<String> arrayListSelectedTaskId;
    RelativeLayout rl;
    String SelectedItem;
    Typeface fonts_Raleway_Semi_Bold;
    TextView tv_fil_cancel;
    /**
     * Delay in milliseconds (2000) used both before dismissing the progress dialog and before
     * appending a page in "view more".
     */
    private static int TIME_OUT = 2000;
    TextView tv_count;
    /**
     * Full list of rows from the last response, header row included; arrayListLazyLoader is the
     * visible prefix of it.
     */
    ArrayList<StateWiseOutletRankingModel> stateWiseRankingOutletModelArrayList;
    StateWiseOutletRankingModel stateWiseRankingOutletModel;
    StateWiseOutletRankingAdapter stateWiseOutletRankingAdapter;
    RelativeLayout rl_iv;
    DBHelper dbHelper;
    /**
     * The adapter keeps a reference to this list, so appending to it and calling
     * notifyItemRangeInserted updates the screen without a new adapter.
     */
    ArrayList<StateWiseOutletRankingModel> arrayListLazyLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before the getAll calls below because it creates dbHelper, which they all
        // query.
        setContentView(R.layout.activity_lob_wise_overall_ranking);
        init();
        categoryArray = new HashMap<>();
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
        getAllLob();
        // The first request asks for only the first two task categories; a filter result with an
        // empty task selection widens this to all five.
        taskId = "TML0002340~TML0002341";
        Log.e("taskId", taskId);
        // No request is sent while offline; the screen stays empty until a filter result with
        // backpress 2 triggers a fetch.
        if (checkConnection()) {
            new GetLOBWiseoverallPendingDetails().execute();
        } else {
            Util.showSnack(LOBWiseOverallRankingActivity.this, "Please connect to internet");
        }
    }

    /**
     * Fills strLob from the "lob" column and sets lob to the values joined with "~"; for rows A, B
     * and C the result is "A~B~C", and with no rows it is the empty string.
     */
    private void getAllLob() {
        cursor = dbHelper.getLobDetails();
        count = cursor.getCount();
        Log.e("Count", "" + count);
        strLob = new String[count];
        if (count > 0) {
            cursor.moveToFirst();
            index = 0;
            while (cursor.isAfterLast() == false) {
                strLob[index] = cursor.getString(cursor.getColumnIndex("lob"));
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        lob = "";
        // A separator follows every element except the last, so there is no leading or trailing
        // "~".
        for (int i = 0; i < strLob.length; i++) {
            if(i!=strLob.length-1){
                lob=lob+strLob[i]+"~";
            }else{
                lob=lob+strLob[i];
            }

        }
        Log.e("lob", lob);
    }

    /**
     * Reads HR names and employee codes into parallel arrays; the joined codes are sent only when
     * the saved login role is exactly "Admin", and any other or missing role sends an empty
     * employee_code.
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
            while (cursor.isAfterLast() == false) {
                strHr[index] = cursor.getString(cursor.getColumnIndex("name"));
                strHrCode[index] = cursor.getString(cursor.getColumnIndex("employee_code"));
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        // The role comes from the "loginPreference" shared preferences and defaults to "" when
        // absent.
        SharedPreferences userPreference = getSharedPreferences("loginPreference", Context.MODE_PRIVATE);
        String role = userPreference.getString("role", "");
        if(role.equals("Admin")){
            hrCode = "";
            for (int i = 0; i < strHrCode.length; i++) {
                if(i!=strHrCode.length-1){
                    hrCode=hrCode+strHrCode[i]+"~";
                }else{
                    hrCode=hrCode+strHrCode[i];
                }

            }
        }else{
            hrCode = "";
        }

        Log.e("hrCode", hrCode);
    }

    /**
     * Reads act descriptions and ids, skipping rows whose act_desc is the text "null".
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
            while (cursor.isAfterLast() == false) {
                if (!cursor.getString(cursor.getColumnIndex("act_desc")).equals("null")) {
                    strAct[index] = cursor.getString(cursor.getColumnIndex("act_desc"));
                    strActId[index] = cursor.getString(cursor.getColumnIndex("act_id"));
                }
                // index advances even for a skipped row, so strAct and strActId keep one slot per
                // cursor row and a skipped row's slots stay null.
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        actId = "";
        for (int i = 0; i < strActId.length; i++) {
            if(i!=strActId.length-1){
                actId=actId+strActId[i]+"~";
            }else{
                actId=actId+strActId[i];
            }

        }
        Log.e("actId", actId);
    }

    /**
     * Reads outlet names and ids into parallel arrays and sets outletId to the ids joined with
     * "~".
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
            if(i!=strOutletId.length-1){
                outletId=outletId+strOutletId[i]+"~";
            }else{
                outletId=outletId+strOutletId[i];
            }

        }
        Log.e("outletId", outletId);
    }

    /**
     * Reads the "hub" column into strHub and sets hub to the values joined with "~".
     */
    private void getAllHub() {
        cursor = dbHelper.getHubDetails();
        count = cursor.getCount();
        Log.e("Count", "" + count);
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
            if(i!=strHub.length-1){
                hub=hub+strHub[i]+"~";
            }else{
                hub=hub+strHub[i];
            }

        }
        Log.e("hub", hub);
    }

    /**
     * Reads state names and ids into parallel arrays and sets stateId to the ids joined with "~".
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
            if(i!=strStateId.length-1){
                stateId=stateId+strStateId[i]+"~";
            }else{
                stateId=stateId+strStateId[i];
            }

        }
        Log.e("stateId", stateId);
    }

    /**
     * Reads company names and ids and sets companyId to the ids joined with "~".
     */
    private void getAllCompanyId() {
        cursor = dbHelper.getCompanyDetails();
        // Declares local count and index, so unlike the other getAll methods this one leaves the
        // count and index fields unchanged.
        int count = cursor.getCount();
        Log.e("Count", "" + count);
        strCompany = new String[count];
        strCompanyId = new String[count];
        if (count > 0) {
            cursor.moveToFirst();
            int index = 0;
            while (cursor.isAfterLast() == false) {
                strCompany[index] = cursor.getString(cursor.getColumnIndex("company"));
                strCompanyId[index] = cursor.getString(cursor.getColumnIndex("company_id"));
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        companyId = "";
        for (int i = 0; i < strCompanyId.length; i++) {
            if(i!=strCompanyId.length-1){
                companyId=companyId+strCompanyId[i]+"~";
            }else{
                companyId=companyId+strCompanyId[i];
            }

        }
        Log.e("companyId", companyId);
    }

    /**
     * Runs one report request: onPreExecute and onPostExecute run on the UI thread, doInBackground
     * on a worker thread, and each call to execute needs a new instance.
     */
    public class GetLOBWiseoverallPendingDetails extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled by the user, so the screen is blocked until the
            // delayed dismiss in onPostExecute.
            progressDialog = new ProgressDialog(LOBWiseOverallRankingActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // Stays null if the request throws; result.optString then throws in onPostExecute, and
            // its catch shows the "Could not load the report" snackbar.
            JSONObject jsonResponseObject = null;
            try {
                // Built from the filter fields at the moment the task runs, so a filter result
                // applied beforehand is what gets sent.
                HashMap<String, String> postDataParams = new HashMap<String, String>();
                postDataParams.put("company_id", companyId);
                postDataParams.put("state_id", stateId);
                postDataParams.put("hub", hub);
                postDataParams.put("outlet_id", outletId);
                postDataParams.put("act_id", actId);
                postDataParams.put("task_category_id", taskId);
                postDataParams.put("employee_code", hrCode);
                postDataParams.put("lob", lob);


                Log.e("LOBwisepostdata", "------>>" + postDataParams);
                String url = "https://portal.example/api/getLOBwiseResults";
                // Posts the map through JsonServiceHandlerPost and returns the parsed JSON reply.
                jsonResponseObject = new JsonServiceHandlerPost(url, postDataParams, LOBWiseOverallRankingActivity.this).ServiceDataMultipart(true);
                Log.e("JsonObject response", "------>>" + jsonResponseObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonResponseObject;
        }


        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // The dismiss is posted TIME_OUT (2 s) later whatever the outcome, so the dialog stays
            // up for at least that long after the reply.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, TIME_OUT);
            try {
                String statuc = result.optString("status");
                JSONObject jsonObject = result.optJSONObject("success");
                // status is compared as the string "true"; any other value leaves the previous
                // list and chart unchanged and shows no message.
                if (statuc.equals("true")) {
                    // The list is rebuilt before the chart, so an exception thrown while drawing
                    // the chart still leaves the new list in place.
                    pendingtaskdetails(jsonObject);
                    getBarData(jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Util.showSnack(LOBWiseOverallRankingActivity.this, "Could not load the report");
            }

        }
    }

    /**
     * Reads the display size, creates the database helper and the working lists, wires the click
     * handlers and sets up the chart's fixed behaviour.
     */
    private void init() {
        WindowManager windowmanager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowmanager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // screenWidth later sets the chart width when there are seven or more LOBs.
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        String outString = "width = " + screenWidth + ", height = " + screenHeight;
        dbHelper = new DBHelper(LOBWiseOverallRankingActivity.this);
        tv_pending_task = findViewById(R.id.tv_pending_task);
        tv_count = findViewById(R.id.tv_count);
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
        arrayListAutocompleteLob = new ArrayList<>();
        arrayListAutocompleteCompanyId = new ArrayList<>();
        arrayListAutocompleteStateId = new ArrayList<>();
        arrayListAutocompleteOutletId = new ArrayList<>();
        arrayListAutocompleteActId = new ArrayList<>();
        arrayListAutocompleteHrId = new ArrayList<>();
        arrayListAutocompleteTaskId = new ArrayList<>();
        arrayListSelectedTaskId = new ArrayList<>();
        arrayListLazyLoader = new ArrayList<>();
        stateWiseRankingOutletModelArrayList = new ArrayList<StateWiseOutletRankingModel>();
        // Scrolls back to the top by asking the header text view's parent to bring it into view.
        btn_move_to_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("11111111111", "11");
                View childView1 = findViewById(R.id.tv_pending_task);
                /* Bring the header back into view */
                childView1.getParent().requestChildFocus(childView1, childView1);
            }
        });
        rl_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides both buttons and shows the spinner for the 2 s delay, which keeps a second
                // tap from starting an overlapping append.
                progressBar.setVisibility(View.VISIBLE);
                rl_view_more.setVisibility(View.GONE);
                btn_move_to_first.setVisibility(View.GONE);
                Handler handler = new Handler();
                // Append the next page of up to ten rows to the visible list
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Worked example with 25 rows in the full list and 10 visible: 10 < 15
                        // adds rows 10 to 19; next, 20 < 15 fails and 20 != 25, so the else branch
                        // adds rows 20 to 24; after that the sizes are equal and nothing is added.
                        final int size = arrayListLazyLoader.size();
                        int lastpos = 10;
                        int sizes = 10;
                        // True only when more than ten rows remain, so a full page of ten can be
                        // appended.
                        if (size < stateWiseRankingOutletModelArrayList.size() - sizes) {
                            lastpos = size + lastpos;
                            for (int i = size; i < lastpos; i++) {
                                arrayListLazyLoader.add(stateWiseRankingOutletModelArrayList.get(i));
                            }
                        } else if (size == stateWiseRankingOutletModelArrayList.size()) {
                            lastpos = 0;
                            progressBar.setVisibility(View.GONE);
                            rl_view_more.setVisibility(View.VISIBLE);
                            btn_move_to_first.setVisibility(View.VISIBLE);
                            tv_count.setText(" (" + "0" + ")");
                        } else {
                            lastpos = stateWiseRankingOutletModelArrayList.size();
                            for (int i = size; i < stateWiseRankingOutletModelArrayList.size(); i++) {
                                arrayListLazyLoader.add(stateWiseRankingOutletModelArrayList.get(i));
                            }
                        }

                        // The adapter is null until the first successful response; the insert
                        // count is zero when nothing was added.
                        if (stateWiseOutletRankingAdapter != null) {
                            stateWiseOutletRankingAdapter.notifyItemRangeInserted(size, arrayListLazyLoader.size() - size);
                        }
                        progressBar.setVisibility(View.GONE);
                        rl_view_more.setVisibility(View.VISIBLE);
                        btn_move_to_first.setVisibility(View.VISIBLE);
                        // Shows how many rows are still hidden, the difference between the full
                        // list and the visible list.
                        tv_count.setText(" (" + (stateWiseRankingOutletModelArrayList.size() - arrayListLazyLoader.size()) + ")");

                    }
                }, TIME_OUT);
            }
        });
        activity_lob_overall_rv = findViewById(R.id.activity_lob_overall_rv);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        activity_lob_overall_rv.setLayoutManager(mLayoutManager);
        // Nested scrolling is turned off for the list inside its parent layout.
        activity_lob_overall_rv.setNestedScrollingEnabled(false);
        activity_lob_wise_overall_fil = findViewById(R.id.activity_lob_wise_overall_fil);
        activity_fil_button = findViewById(R.id.activity_fil_button);
        tv_fil_cancel = findViewById(R.id.tv_fil_cancel);
        rl = findViewById(R.id.activity_lob_overall_rl);
        // Opens FilterActivity with request code 3, which onActivityResult matches, passing
        // multi-select mode, the current backpress value and the saved role.
        activity_lob_wise_overall_fil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("enterd", "onClick");
                SharedPreferences userPreference = getSharedPreferences("loginPreference", Context.MODE_PRIVATE);
                Intent intent = new Intent(LOBWiseOverallRankingActivity.this, FilterActivity.class);
                intent.putExtra("from", "LobWiseCoverageActivity");
                intent.putExtra("singleSelect", "no");
                intent.putExtra("backpress", backpress);
                intent.putExtra("role", userPreference.getString("role", ""));
                startActivityForResult(intent, 3);
            }
        });
        rl_iv = findViewById(R.id.rl_iv);
        mChart = (BarChart) findViewById(R.id.mChart);
        // The back icon behaves like the system back button: finish with a slide-right transition.
        rl_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
            }
        });
        // Both axes animate over 2000 ms when data is first drawn.
        mChart.animateX(2000);
        mChart.animateY(2000);
        mChart.setOnChartValueSelectedListener(this);

        mChart.getDescription().setEnabled(false);
        // Touch and drag stay on so a widened chart can be dragged sideways, while zoom and every
        // kind of highlight are off.
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDrawValueAboveBar(false);
        mChart.setScrollContainer(true);
        mChart.setHighlightPerTapEnabled(false);
        mChart.setHighlightFullBarEnabled(false);
        mChart.setHighlightPerDragEnabled(false);


        mChart.setPinchZoom(false);

        // draw shadows for each bar that show the maximum value
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);

        // The legend is disabled, so the placement settings after this line only matter if it is
        // enabled again.
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);
        l.setYOffset(0f);
        l.setXOffset(10f);
        l.setYEntrySpace(0f);
        l.setTextSize(8f);
    }

    /**
     * Returns the array without every item equal to deleteMe, keeping order; for ["a", "b", "a"]
     * and "a" it counts 2 matches and returns ["b"], and with no matches it returns the same input
     * array.
     */
    public static String[] removeElement(String[] input, String deleteMe) {
        int result = 0;

        for (String item : input)
            if (item.equals(deleteMe))
                result++;

        if (result == 0)
            return input;

        // The first pass's match count sizes the output exactly, so the second pass fills every
        // slot.
        String[] output = new String[input.length - result];
        result = 0;

        for (String item : input)
            if (!item.equals(deleteMe))
                output[result++] = item;

        return output;
    }

    /**
     * Handles only request code 3 from the filter screen; each non-empty extra replaces its filter
     * string, and an empty one rebuilds that string from the database.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
                // An empty task selection means all five categories, joined with "~".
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

            // The filters are updated either way, but only backpress 2 sends a new request with
            // them; any other value keeps the old report on screen.
            backpress = data.getIntExtra("backpress", 0);
            if (backpress == 2) {
                if (checkConnection()) {
                    new GetLOBWiseoverallPendingDetails().execute();
                } else {
                    Util.showSnack(LOBWiseOverallRankingActivity.this, "Please connect to internet");
                }
            }
        }


    }


    /**
     * Checks connectivity through the static ConnectivityReceiver helper.
     */
    private boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }

    /**
     * Re-registers on each resume so connectivity changes reach this activity while it is in the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setConnectivityListener(this);
    }

    /**
     * Only losing the connection shows a message; regaining it does not start a new request.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {

        } else {
            Util.showSnack(LOBWiseOverallRankingActivity.this, "Please connect to internet");
        }
    }

    /**
     * Finishes with the same slide-right transition as the back icon.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
    }

    /**
     * Builds three bar data sets (completed, in progress, pending outlet counts) with one group
     * per LOB key in "success", then sizes the bars, axis range, grouping and chart width from the
     * number of LOBs.
     */
    private void getBarData(JSONObject jsonObject) {
        Iterator<String> keys = jsonObject.keys();
        // The left axis starts at 0 with 35% extra room above the tallest bar; the right axis is
        // hidden.
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        int verifiedcomplons = 0;
        int processingcomplons = 0;
        int pendingcomplons = 0;
        ArrayList<BarEntry> data1 = new ArrayList<>();
        ArrayList<BarEntry> data2 = new ArrayList<>();
        ArrayList<BarEntry> data3 = new ArrayList<>();
        arrayListLOBwise = new ArrayList();
        while (keys.hasNext()) {
            String key = keys.next();
            // Each LOB takes three consecutive x positions, one per data set
            verifiedcomplons = pendingcomplons + 1;
            processingcomplons = verifiedcomplons + 1;
            pendingcomplons = processingcomplons + 1;
            try {
                // The key is added before its counts are parsed, so a LOB whose counts fail to
                // parse still gets an x-axis label while its bars are skipped in the catch.
                arrayListLOBwise.add(key);
                JSONObject objdata = jsonObject.optJSONObject(key);
                JSONArray bottomArray = objdata.optJSONArray("pending_tasks");
                String pendingcount = objdata.optString("pendingOutletsCount");
                String completedcount = objdata.optString("completedOutletsCount");
                String inprogresscount = objdata.optString("inprogressOutletsCount");
                // Counts arrive as strings and go through Integer.parseInt; a missing or
                // non-numeric value throws and is caught below.
                data1.add(new BarEntry(verifiedcomplons, Integer.parseInt(completedcount)));
                data2.add(new BarEntry(processingcomplons, Integer.parseInt(inprogresscount)));
                data3.add(new BarEntry(pendingcomplons, Integer.parseInt(pendingcount)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BarDataSet set1 = new BarDataSet(data1, "Compliance Verified");
        set1.setColor(Color.parseColor("#04f241"));

        set1.setDrawValues(false);
        BarDataSet set2 = new BarDataSet(data2, "Compliance Processing");
        set2.setColor(Color.parseColor("#fff400"));
        set2.setDrawValues(false);
        BarDataSet set3 = new BarDataSet(data3, "Pending Tasks");
        set3.setColor(Color.parseColor("#f00000"));
        set3.setDrawValues(false);

        // Data sets are added in the order completed, in progress, pending, which is the
        // left-to-right order of the bars inside each group.
        BarData data = new BarData(set1, set2, set3);

        data.setValueFormatter(new LargeValueFormatter());
        Log.e("array size", "" + arrayListLOBwise.size());
        // Bar width grows with the number of LOBs; zero LOBs or more than 13 keep the library
        // default width.
        switch (arrayListLOBwise.size()) {
            case 1:
                data.setBarWidth(0.2f);
                break;
            case 2:
                data.setBarWidth(0.3f);
                break;
            case 3:
                data.setBarWidth(0.5f);
                break;
            case 4:
                data.setBarWidth(0.8f);
                break;
            case 5:
                data.setBarWidth(1f);
                break;
            case 6:
                data.setBarWidth(1f);
                break;
            case 7:
                data.setBarWidth(1f);
                break;
            case 8:
                data.setBarWidth(1f);
                break;
            case 9:
                data.setBarWidth(1f);
                break;
            case 10:
                data.setBarWidth(1.1f);
                break;
            case 11:
                data.setBarWidth(1.1f);
                break;
            case 12:
                data.setBarWidth(1.1f);
                break;
            case 13:
                data.setBarWidth(1.2f);
                break;

        }


        mChart.setData(data);
        XAxis xAxisbottom = mChart.getXAxis();
        xAxisbottom.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Raleway-Regular.ttf"));
        xAxisbottom.setCenterAxisLabels(true);
        xAxisbottom.setDrawGridLines(false);
        xAxisbottom.setTextSize(9f);
        // Forces exactly one more label than there are LOBs, spread evenly from axis minimum to
        // maximum.
        xAxisbottom.setLabelCount(arrayListLOBwise.size() + 1, true);
        xAxisbottom.setSpaceMax(8f);
        xAxisbottom.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Maps an axis value to a LOB name; labels land on multiples of ten, so 10.0 becomes
        // "10.0", loses "0.0" to give "1" and picks index 1, while 20.0 gives index 2.
        xAxisbottom.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Reset first so a value whose index falls outside the list gets an empty label.
                state = "";
                try {
                    Log.e("value", "" + value);
                    // Value 0 has no digits left after removing "0.0", so it is handled here and
                    // labelled with the first LOB.
                    if ((int) value == 0) {
                        Log.e("index", "0");
                        if (arrayListLOBwise.size() > 0) {
                            state = (String) arrayListLOBwise.get(0);
                        }

                    } else {
                        String replacestr = "0.0";
                        // Writes the shared index field, the same one the getAll methods use as a
                        // loop counter.
                        index = (int) Float.parseFloat(String.valueOf(value).replace(replacestr, ""));
                        Log.e("index", "" + index);
                        if (index < arrayListLOBwise.size()) {
                            try {
                                state = (String) arrayListLOBwise.get(index);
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

        mChart.getXAxis().setAxisMinimum(0.0f);
        // Appends "0" to the LOB count before parsing, so the maximum is ten times the count; 4
        // LOBs give "40" and 40f.
        mChart.getXAxis().setAxisMaximum(Float.parseFloat(String.valueOf(arrayListLOBwise.size() + "0")));
        // groupBars(fromX, groupSpace, barSpace) places each group at width 3 × (barWidth +
        // barSpace) + groupSpace, which replaces the x positions set in the loop; with 4 LOBs, 3 ×
        // (0.8 + 0.6) + 5.7 = 9.9, and with 13 LOBs, 3 × (1.2 + 0.5) + 4.9 = 10, close to the ten
        // axis units per LOB.
        switch (arrayListLOBwise.size()) {
            case 1:
                mChart.groupBars(0f, 9f, 0.1f);
                // Up to six LOBs the chart fills its parent's width.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                mChart.setLayoutParams(lp);
                break;
            case 2:
                mChart.groupBars(0f, 8f, 0.6f);
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                lp1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                mChart.setLayoutParams(lp1);

                break;
            case 3:
                mChart.groupBars(0f, 6.5f, 0.6f);
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                lp2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                mChart.setLayoutParams(lp2);

                break;
            case 4:
                mChart.groupBars(0f, 5.7f, 0.6f);
                RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                lp3.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                mChart.setLayoutParams(lp3);

                break;
            case 5:
                mChart.groupBars(0f, 5.5f, 0.5f);
                RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                lp4.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                mChart.setLayoutParams(lp4);

                break;
            case 6:
                mChart.groupBars(0f, 5.4f, 0.5f);
                RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                lp5.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                mChart.setLayoutParams(lp5);


                break;
            case 7:
                mChart.groupBars(0f, 5.4f, 0.5f);
                RelativeLayout.LayoutParams lp6 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                // From seven LOBs the chart is wider than the screen, growing by 100 pixels per
                // LOB past six (9 LOBs give screenWidth + 300), so it has to be dragged sideways.
                lp6.width = screenWidth + 100;
                mChart.setLayoutParams(lp6);

                break;
            case 8:
                mChart.groupBars(0f, 5.4f, 0.5f);
                RelativeLayout.LayoutParams lp7 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                lp7.width = screenWidth + 200;
                mChart.setLayoutParams(lp7);

                break;
            case 9:
                mChart.groupBars(0f, 5.4f, 0.5f);
                RelativeLayout.LayoutParams lp8 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                lp8.width = screenWidth + 300;
                mChart.setLayoutParams(lp8);

                break;
            case 10:
                mChart.groupBars(0f, 5.2f, 0.5f);
                RelativeLayout.LayoutParams lp9 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                lp9.width = screenWidth + 400;
                mChart.setLayoutParams(lp9);

                break;
            case 11:
                mChart.groupBars(0f, 5.2f, 0.5f);
                RelativeLayout.LayoutParams lp10 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                lp10.width = screenWidth + 500;
                mChart.setLayoutParams(lp10);


                break;
            case 12:
                mChart.groupBars(0f, 5.2f, 0.5f);
                RelativeLayout.LayoutParams lp11 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                lp11.width = screenWidth + 600;
                mChart.setLayoutParams(lp11);

                break;
            case 13:
                mChart.groupBars(0f, 4.9f, 0.5f);
                RelativeLayout.LayoutParams lp12 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                lp12.width = screenWidth + 700;
                mChart.setLayoutParams(lp12);
                break;

            // For zero LOBs or more than 13, bars are not grouped and the width is left as it was.
            default:
                break;

        }
        // Redraws the chart with the new data and layout.
        mChart.invalidate();


    }

    /**
     * Rebuilds the full and visible task lists from each LOB's "pending_tasks" array, with a
     * header row first in both, then gives the recycler view a new adapter over the visible list.
     */
    private void pendingtaskdetails(JSONObject jsonObject) {
        stateWiseRankingOutletModelArrayList = new ArrayList<>();
        arrayListLazyLoader = new ArrayList<>();
        stateWiseRankingOutletModel = new StateWiseOutletRankingModel();
        stateWiseRankingOutletModel.setOutlets("Outlets");
        stateWiseRankingOutletModel.setTasks("Tasks to be done");
        stateWiseRankingOutletModelArrayList.add(stateWiseRankingOutletModel);
        // The header row takes one of the ten visible slots, so the first page shows the header
        // and nine tasks.
        arrayListLazyLoader.add(stateWiseRankingOutletModel);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                JSONObject obj = jsonObject.optJSONObject(key);

                // A LOB without a "pending_tasks" array makes bottomArray null; the loop then
                // throws and the empty catch skips that LOB.
                JSONArray bottomArray = obj.optJSONArray("pending_tasks");
                for (int i = 0; i < bottomArray.length(); i++) {
                    JSONObject objdata = bottomArray.optJSONObject(i);
                    stateWiseRankingOutletModel = new StateWiseOutletRankingModel();
                    stateWiseRankingOutletModel.setOutlets(objdata.optString("investor_desc"));
                    stateWiseRankingOutletModel.setTasks(objdata.optString("report_desc"));
                    stateWiseRankingOutletModelArrayList.add(stateWiseRankingOutletModel);
                    // Every task goes into the full list, but only until the visible list reaches
                    // ten rows; the "view more" handler appends the rest.
                    if (arrayListLazyLoader.size() < 10) {
                        arrayListLazyLoader.add(stateWiseRankingOutletModel);
                    }

                }
            } catch (Exception e) {
            }

        }
        Log.e("alldata", "" + jsonObject.optJSONObject("DLOB"));
        if (arrayListLazyLoader != null) {
            // A new adapter is built for each response over the fresh visible list, replacing the
            // one from any previous response.
            stateWiseOutletRankingAdapter = new StateWiseOutletRankingAdapter(LOBWiseOverallRankingActivity.this, arrayListLazyLoader);
            activity_lob_overall_rv.setAdapter(stateWiseOutletRankingAdapter);

        }
        // Worked example: 25 tasks make 26 rows in all with 10 visible, so the hidden count reads
        // " (16)".
        tv_count.setText(" (" + (stateWiseRankingOutletModelArrayList.size() - arrayListLazyLoader.size()) + ")");

    }

    /**
     * Left empty; highlighting is switched off in init, so chart selections have no effect.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    /**
     * Left empty, matching onValueSelected.
     */
    @Override
    public void onNothingSelected() {

    }
}
