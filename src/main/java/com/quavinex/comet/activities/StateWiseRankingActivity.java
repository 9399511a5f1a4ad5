/*
 * Shows a state-wise outlet ranking as a pie chart of completed, in-progress and pending outlet
 * counts, with a paged list of outlets and their pending tasks. On creation the activity reads
 * company, hub, outlet, act and HR rows from the local database and joins their ids into
 * tilde-separated filter strings. A background task then posts these strings, with the state and
 * task ids, to a ranking service. The reply fills the chart, three count labels and two lists: the
 * full row list and a shorter prefix that backs the adapter, which a "view more" button extends
 * ten rows at a time. A filter screen, opened for a result, replaces or resets the shared filter
 * strings and can start a new fetch.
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
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavinex.comet.R;
import com.quavinex.comet.adapters.StateWiseRankingAdapter;
import com.quavinex.comet.database.DBHelper;
import com.quavinex.comet.models.StateWiseRankingModel;
import com.quavinex.comet.models.StatewiseRankingGraphModel;
import com.quavinex.comet.mpandroidcharts.animation.Easing;
import com.quavinex.comet.mpandroidcharts.charts.PieChart;
import com.quavinex.comet.mpandroidcharts.data.PieData;
import com.quavinex.comet.mpandroidcharts.data.PieDataSet;
import com.quavinex.comet.mpandroidcharts.data.PieEntry;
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

/**
 * Implements the connectivity listener so that onResume can register it with the application and
 * show a warning when the connection drops.
 */
public class StateWiseRankingActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    Typeface font_raleway_regular;
    RecyclerView rv;
    RelativeLayout rl_iv;
    StateWiseRankingAdapter recyclerViewAdapter;
    TextView tv_pending_task, tv_count;
    ProgressBar progressBar;
    /**
     * Outlet counts for the state being parsed, in the order completed, in progress, pending; they
     * size the three pie slices and fill the three count labels.
     */
    float green, yellow, red;
    /**
     * Task counts parsed from the same response object, in the same completed, in progress,
     * pending order.
     */
    float green1, yellow1, red1;
    RelativeLayout rl, rl_fil;
    TextView tv_fil_cancel;
    RelativeLayout rl_view_more, btn_move_to_first;
    /**
     * Delay in milliseconds, used both before a "view more" batch is appended and before the
     * loading dialog is dismissed.
     */
    private static int TIME_OUT = 2000;
    ProgressDialog progressDialog;
    /**
     * Rows handed to the adapter; a prefix of modelArrayList that grows as the user taps "view
     * more".
     */
    ArrayList<StateWiseRankingModel> arrayListLazyLoader;
    /**
     * Every row from the last state parsed, with the header row first.
     */
    ArrayList<StateWiseRankingModel> modelArrayList;
    //----------filter variable-----------//
    DBHelper dbHelper;
    /**
     * Cursor and counters shared by the database loaders; each loader overwrites them and closes
     * the cursor before returning, so they carry nothing between calls.
     */
    Cursor cursor;
    int count = 0, index = 0;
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
    RelativeLayout activity_statewise_outlet_iv_fil;
    /**
     * Parallel name and id arrays filled by the loaders; index i of a name array matches index i
     * of its id array.
     */
    String[] strCompany, strState, strHub, strOutlet, strAct, strHr, strCompanyId, strStateId, strOutletId, strActId, strHrCode;
    AutoCompleteTextView actv;
    ArrayList<String> arrayListSelectedTaskId;
    TextView tvCountCV, tvCountCP, tvCountPT;

    /**
     * Filter values sent to the service; multi-value ones are ids joined with "~", rebuilt by the
     * loaders or replaced by the filter screen's reply.
     */
    String companyId = "", stateId = "", hub = "", outletId = "", actId = "", taskId = "", hrCode = "";
    /**
     * Value returned by the filter screen; a fresh fetch happens only when it comes back as 2, and
     * it is sent back to that screen on the next open.
     */
    int backpress = 0;
    int adapterPos = -1;

    //-----------graph variable-----------//
    PieChart pieChart;
    ArrayList<StatewiseRankingGraphModel> arrayListStatewiseRankingGraphModel;
    ArrayList<String> arrayListStateShortForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_wise_ranking);
        // init must run first because it creates dbHelper and binds the views that the loaders and
        // the background task use.
        init();
        getAllCompanyId();
        // Shared Preference
        SharedPreferences prefs = getSharedPreferences("loginPreference", MODE_PRIVATE);
        // The state filter comes from the database helper here, rather than from a joined list of
        // all states.
        stateId = dbHelper.getKeyStateId();
        getAllHub();
        getAllOutletId();
        getAllActId();
        getAllHrCode();
        // The start-up task filter holds two task category ids; an empty task choice from the
        // filter screen widens this to five.
        taskId = "TML0002340~TML0002341";
        // All filter strings must be set by this point, since doInBackground reads the fields
        // directly.
        if (checkConnection()) {
            new GetStateWiseRankingDetails().execute();
        } else {
            Util.showSnack(StateWiseRankingActivity.this, "Please connect to internet");
        }
        rl_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
            }
        });

    }

    /**
     * Joins every state_id row into one tilde-separated string, so rows X, Y, Z give "X~Y~Z".
     */
    private String getAllStates() {
        cursor = dbHelper.getAllStates();
        count = cursor.getCount();
        String[] states = new String[count];
        if (count > 0) {
            cursor.moveToFirst();
            index = 0;
            while (!cursor.isAfterLast()) {
                states[index] = cursor.getString(cursor.getColumnIndex("state_id"));
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        String ss = "";
        // The separator goes after every element except the last, so no trailing "~" appears.
        for (int i = 0; i < states.length; i++) {
            if (i != states.length - 1) {
                ss = ss + states[i] + "~";
            } else {
                ss = ss + states[i];
            }
        }
        return ss;
    }

    /**
     * Loads HR names and employee codes, then sets hrCode from them according to the stored role.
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

        SharedPreferences prefs = getSharedPreferences("loginPreference", MODE_PRIVATE);
        String role = prefs.getString("role", "");
        // Only the Admin role sends all employee codes, so codes A1 and B2 give "A1~B2"; any other
        // role, or no stored role, sends an empty code list.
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
    }

    /**
     * Loads act descriptions and ids, then joins all ids into actId.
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
                // Rows whose description is the literal text "null" fill neither array, but index
                // still advances, so the slots for those rows stay null.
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
        for (int i = 0; i < strActId.length; i++) {
            if (i != strActId.length - 1) {
                actId = actId + strActId[i] + "~";
            } else {
                actId = actId + strActId[i];
            }
        }
    }

    /**
     * Loads outlet names and ids; outletId becomes every outlet id joined with "~".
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
                outletId = outletId + strOutletId[i];
            }
        }
    }

    /**
     * Collects hub names; hubs have no separate id column here, so the names themselves form the
     * hub filter.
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
                hub = hub + strHub[i];
            }
        }
    }

    /**
     * Loads company names and ids and joins the ids into companyId; it uses a local count and
     * position, so the shared count and index fields are left untouched.
     */
    private void getAllCompanyId() {
        cursor = dbHelper.getCompanyDetails();
        int count = cursor.getCount();
        strCompany = new String[count];
        strCompanyId = new String[count];
        if (count > 0) {
            cursor.moveToFirst();
            int position = 0;
            while (!cursor.isAfterLast()) {
                strCompany[position] = cursor.getString(cursor.getColumnIndex("company"));
                strCompanyId[position] = cursor.getString(cursor.getColumnIndex("company_id"));
                position++;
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
    }


    /**
     * Creates the database helper and empty lists, binds the views, wires the scroll-to-top,
     * view-more and filter buttons, then sets up the pie chart's appearance.
     */
    private void init() {

        dbHelper = new DBHelper(StateWiseRankingActivity.this);
        modelArrayList = new ArrayList<>();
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
        tv_pending_task = (TextView) findViewById(R.id.tv_pending_task);
        tv_count = (TextView) findViewById(R.id.tv_count);
        rl_view_more = (RelativeLayout) findViewById(R.id.rl_view_more);
        btn_move_to_first = (RelativeLayout) findViewById(R.id.btn_move_to_first);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        activity_statewise_outlet_iv_fil = (RelativeLayout) findViewById(R.id.activity_statewise_outlet_iv_fil);
        tv_fil_cancel = (TextView) findViewById(R.id.tv_fil_cancel);
        rl = (RelativeLayout) findViewById(R.id.rl);
        btn_move_to_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("11111111111", "11");
                View targetView = findViewById(R.id.tv_pending_task);
                // Asking the parent to bring the pending-task header into view scrolls the screen
                // back to the top of the list.
                targetView.getParent().requestChildFocus(targetView, targetView);
            }
        });

        rl_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner replaces both buttons while the batch is pending; the delayed block
                // below shows the buttons again and hides the spinner.
                progressBar.setVisibility(View.VISIBLE);
                rl_view_more.setVisibility(View.GONE);
                btn_move_to_first.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Appends the next batch. For example, with 25 rows and 10 shown, start 10
                        // is below 15, so rows 10 to 19 are added; on the next tap start 20 falls
                        // to the last branch and adds rows 20 to 24; after that start equals 25
                        // and nothing is added.
                        int start = arrayListLazyLoader.size();
                        int end;
                        // More than ten rows remain, so exactly ten are appended.
                        if (start < modelArrayList.size() - 10) {
                            end = start + 10;
                            for (int i = start; i < end; i++) {
                                arrayListLazyLoader.add(modelArrayList.get(i));
                            }
                        } else if (start == modelArrayList.size()) {
                            progressBar.setVisibility(View.GONE);
                            rl_view_more.setVisibility(View.VISIBLE);
                            btn_move_to_first.setVisibility(View.VISIBLE);
                            tv_count.setText(" (" + 0 + ")");
                            end = 0;
                        } else {
                            end = modelArrayList.size();
                            for (int i = start; i < modelArrayList.size(); i++) {
                                arrayListLazyLoader.add(modelArrayList.get(i));
                            }
                        }
                        if (recyclerViewAdapter != null) {
                            // Notifies only the appended range, so start 10 with a new size of 20
                            // inserts 10 items at position 10.
                            recyclerViewAdapter.notifyItemRangeInserted(start, arrayListLazyLoader.size() - start);
                        }
                        progressBar.setVisibility(View.GONE);
                        rl_view_more.setVisibility(View.VISIBLE);
                        btn_move_to_first.setVisibility(View.VISIBLE);
                        // Shows how many rows are still hidden, so 25 in total minus 20 shown
                        // gives " (5)".
                        tv_count.setText(" (" + (modelArrayList.size() - arrayListLazyLoader.size()) + ")");
                    }
                }, TIME_OUT);
            }
        });
        // Opens the filter screen for a result with request code 2, passing the current backpress
        // value, the adapter position and the stored role; onActivityResult reads the reply.
        activity_statewise_outlet_iv_fil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("enterd", "onClick");
                SharedPreferences prefs = getSharedPreferences("loginPreference", MODE_PRIVATE);
                Intent oIntent = new Intent(StateWiseRankingActivity.this, FilterActivity.class);
                oIntent.putExtra("from", "StateWiseCoverageActivity");
                oIntent.putExtra("singleSelect", "yes");
                oIntent.putExtra("backpress", backpress);
                oIntent.putExtra("adapterPos", adapterPos);
                oIntent.putExtra("role", prefs.getString("role", ""));
                startActivityForResult(oIntent, 2);
            }
        });

        font_raleway_regular = Typeface.createFromAsset(getAssets(),
                "fonts/Raleway-Regular.ttf");

        tvCountCV = (TextView) findViewById(R.id.tvCountCV);
        tvCountCP = (TextView) findViewById(R.id.tvCountCP);
        tvCountPT = (TextView) findViewById(R.id.tvCountPT);
        rl_iv = (RelativeLayout) findViewById(R.id.rl_iv);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setNestedScrollingEnabled(false);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        pieChart = (PieChart) findViewById(R.id.piechart);
        // Slices are drawn as percentages of their total, and the center text is set to the state
        // short form once a reply is parsed.
        pieChart.setUsePercentValues(true);
        pieChart.setCenterTextSize(12);
        pieChart.setCenterTextTypeface(font_raleway_regular);
        pieChart.invalidate();
        pieChart.setDrawHoleEnabled(true);
        pieChart.setTransparentCircleRadius(70f);
        pieChart.setHoleRadius(70f);
        pieChart.setRotationAngle(0);
        pieChart.getDescription().setEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        pieChart.getLegend().setEnabled(false);
    }

    /**
     * Reads the current connectivity state once; it does not wait for a connection.
     */
    private boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on every resume makes this activity the receiver of connectivity changes
        // while it is in front.
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Util.showSnack(StateWiseRankingActivity.this, "Please connect to internet");
        }
    }

    /**
     * Posts the filter strings to the ranking service off the main thread and renders the reply;
     * onPreExecute shows a dialog that cannot be cancelled, and onPostExecute dismisses it after
     * TIME_OUT.
     */
    private class GetStateWiseRankingDetails extends AsyncTask<Void, Void, JSONObject> {

        JSONObject jsonResponseObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(StateWiseRankingActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // Any failure is printed and leaves jsonResponseObject null, and onPostExecute then
            // receives that null.
            try {
                //Normal string data
                HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
                stringStringHashMap.put("company_id", companyId);
                stringStringHashMap.put("state_id", stateId);
                stringStringHashMap.put("hub", hub);
                stringStringHashMap.put("outlet_id", outletId);
                stringStringHashMap.put("act_id", actId);
                stringStringHashMap.put("task_category_id", taskId);
                stringStringHashMap.put("employee_code", hrCode);
                Log.e("-=-=-=-", "stringStringHashMap size" + stringStringHashMap.size());
                JsonServiceHandlerPost jsonServiceHandlerPost = new JsonServiceHandlerPost("https://ranking-service.example/api/getStatewiseResult",
                        stringStringHashMap, StateWiseRankingActivity.this);
                jsonResponseObject = jsonServiceHandlerPost.ServiceDataMultipart(true);
                Log.e("JsonObject response", "------>>" + jsonResponseObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonResponseObject;
        }

        @Override
        protected void onPostExecute(final JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The dialog stays up for TIME_OUT more milliseconds after the reply arrives, whatever
            // the outcome.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, TIME_OUT);
            try {
                // A null reply throws here and falls into the catch, which shows the load-failure
                // message; a reply whose status is not "true" leaves the screen unchanged.
                if (jsonObject.optString("status").equals("true")) {
                    JSONObject jsonObject1 = jsonObject.optJSONObject("success");
                    // Each key of the success object is one state id, holding its own counts and
                    // its pending task array.
                    Iterator<String> ii = jsonObject1.keys();
                    arrayListStatewiseRankingGraphModel = new ArrayList<>();
                    arrayListStateShortForm = new ArrayList<>();
                    while (ii.hasNext()) {
                        String id = ii.next();
                        JSONObject jsonObject2 = jsonObject1.optJSONObject(id);
                        String strStateShortForm = "";
                        // Maps known state ids to two-letter labels for the chart center; an id
                        // not listed leaves the label empty and adds nothing to the short-form
                        // list.
                        switch (id.trim()) {
                            case "TML0002334":
                                arrayListStateShortForm.add("TN");
                                strStateShortForm = "TN";
                                break;
                            case "TML0002895":
                                arrayListStateShortForm.add("TS");
                                strStateShortForm = "TS";
                                break;
                            case "TML0002400":
                                arrayListStateShortForm.add("AP");
                                strStateShortForm = "AP";
                                break;
                            case "TML0002898":
                                arrayListStateShortForm.add("GJ");
                                strStateShortForm = "GJ";
                                break;

                            case "TML0002896":
                                arrayListStateShortForm.add("RJ");
                                strStateShortForm = "RJ";
                                break;
                            case "TML0002471":
                                arrayListStateShortForm.add("MH");
                                strStateShortForm = "MH";
                                break;
                            case "TML0002336":
                                arrayListStateShortForm.add("KA");
                                strStateShortForm = "KA";
                                break;
                            case "TML0002470":
                                arrayListStateShortForm.add("DL");
                                strStateShortForm = "DL";
                                break;
                            case "TML0002335":
                                arrayListStateShortForm.add("KL");
                                strStateShortForm = "KL";
                                break;
                            case "TML0002897":
                                arrayListStateShortForm.add("CG");
                                strStateShortForm = "CG";
                                break;
                            case "TML0002337":
                                arrayListStateShortForm.add("MP");
                                strStateShortForm = "MP";
                                break;
                            case "TML0002418":
                                arrayListStateShortForm.add("PY");
                                strStateShortForm = "PY";
                                break;
                            case "TML0002899":
                                arrayListStateShortForm.add("UP");
                                strStateShortForm = "UP";
                                break;
                        }

                        // optString yields an empty string for a missing field, and parseFloat of
                        // that throws, sending the whole render into the catch.
                        green = Float.parseFloat(jsonObject2.optString("completedOutletsCount"));
                        yellow = Float.parseFloat(jsonObject2.optString("inprogressOutletsCount"));
                        red = Float.parseFloat(jsonObject2.optString("pendingOutletsCount"));
                        green1 = Float.parseFloat(jsonObject2.optString("completedTasksCount"));
                        yellow1 = Float.parseFloat(jsonObject2.optString("inprogressTasksCount"));
                        red1 = Float.parseFloat(jsonObject2.optString("pendingTasksCount"));
                        JSONArray jsonArray1 = jsonObject2.optJSONArray("pending_tasks");

                        ArrayList<PieEntry> yvalues = new ArrayList<PieEntry>();
                        // Labels carry the count as a whole number, so 7.0 completed gives "7
                        // Compliance Verified".
                        yvalues.add(new PieEntry(green, (int) green + " Compliance Verified", null));
                        yvalues.add(new PieEntry(yellow, (int) yellow + " Compliance Processing", null));
                        yvalues.add(new PieEntry(red, (int) red + " Pending Tasks", null));

                        PieDataSet dataset = new PieDataSet(yvalues, "");
                        dataset.setDrawIcons(false);
                        dataset.setSliceSpace(0f);
                        dataset.setIconsOffset(new MPPointF(0, 40));
                        dataset.setSelectionShift(5f);
                        // Colors follow the entry order: green for completed, yellow for in
                        // progress, red for pending.
                        dataset.setColors(Color.parseColor("#04f241"), Color.parseColor("#fff300"), Color.parseColor("#f00000"));
                        dataset.setDrawValues(false);
                        pieChart.setDrawSliceText(false);
                        PieData data = new PieData(dataset);
                        // The data, center text, labels and lists are replaced for each state key,
                        // so after the loop the screen holds the state iterated last.
                        pieChart.setData(data);
                        pieChart.setCenterText(strStateShortForm + " \nOutlets Ranking");
                        pieChart.highlightValues(null);
                        pieChart.notifyDataSetChanged();
                        pieChart.invalidate();

                        tvCountCV.setText(String.valueOf((int) green));
                        tvCountCP.setText(String.valueOf((int) yellow));
                        tvCountPT.setText(String.valueOf((int) red));
                        // The lists are rebuilt from scratch for this state, which also resets the
                        // view-more paging.
                        modelArrayList = new ArrayList<>();
                        arrayListLazyLoader = new ArrayList<>();
                        // A header row with fixed column titles sits at position zero of both
                        // lists.
                        StateWiseRankingModel stateWiseRankingModel = new StateWiseRankingModel();
                        stateWiseRankingModel.setOutlets("Outlets");
                        stateWiseRankingModel.setTasks("Tasks to be done");
                        modelArrayList.add(stateWiseRankingModel);
                        arrayListLazyLoader.add(stateWiseRankingModel);

                        // A missing pending_tasks array makes jsonArray1 null, and length() then
                        // throws into the catch.
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject3 = jsonArray1.optJSONObject(i);
                            StateWiseRankingModel stateWiseRankingModel1 = new StateWiseRankingModel();
                            stateWiseRankingModel1.setOutlets(jsonObject3.optString("investor_desc"));
                            stateWiseRankingModel1.setTasks(jsonObject3.optString("report_desc"));
                            modelArrayList.add(stateWiseRankingModel1);
                            // Only the first ten rows, header included, go to the adapter at once;
                            // the rest wait for view more.
                            if (arrayListLazyLoader.size() < 10) {
                                arrayListLazyLoader.add(stateWiseRankingModel1);
                            }
                        }
                    }
                    // The adapter is created once, after the loop, over the lazy list of the last
                    // state parsed.
                    recyclerViewAdapter = new StateWiseRankingAdapter(StateWiseRankingActivity.this, arrayListLazyLoader);
                    rv.setAdapter(recyclerViewAdapter);
                    // Hidden row count, so 1 header plus 24 tasks with 10 shown gives " (15)".
                    tv_count.setText(" (" + (modelArrayList.size() - arrayListLazyLoader.size()) + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Util.showSnack(StateWiseRankingActivity.this, "Could not load the report");
            }
        }
    }

    /**
     * Applies the filter screen's reply for request code 2: each non-empty extra replaces its
     * filter, and each empty one resets that filter to a default.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 2) {
            if (!intent.getStringExtra("companyId").equals("")) {
                companyId = intent.getStringExtra("companyId");
            } else {
                // An empty company choice reloads all company ids from the database.
                getAllCompanyId();
            }

            if (!intent.getStringExtra("stateId").equals("")) {
                stateId = intent.getStringExtra("stateId");
            } else {
                // An empty state choice falls back to one fixed state id, not to the id from
                // dbHelper used at start-up.
                stateId = "TML0002334";
            }

            if (!intent.getStringExtra("hub").equals("")) {
                hub = intent.getStringExtra("hub");
            } else {
                getAllHub();
            }

            if (!intent.getStringExtra("outletId").equals("")) {
                outletId = intent.getStringExtra("outletId");
            } else {
                getAllOutletId();
            }

            if (!intent.getStringExtra("actId").equals("")) {
                actId = intent.getStringExtra("actId");
            } else {
                getAllActId();
            }

            if (!intent.getStringExtra("taskId").equals("")) {
                taskId = intent.getStringExtra("taskId");
            } else {
                // An empty task choice sends five task category ids, three more than the start-up
                // default.
                taskId = "TML0002340~TML0002341~TML0002342~TML0002343~TML0002344";
            }

            if (!intent.getStringExtra("hrCode").equals("")) {
                hrCode = intent.getStringExtra("hrCode");
            } else {
                getAllHrCode();
            }
            backpress = intent.getIntExtra("backpress", 0);

            // Only a backpress value of 2 starts a fetch; otherwise the new filters are kept until
            // a later fetch.
            if (backpress == 2) {
                if (checkConnection()) {
                    new GetStateWiseRankingDetails().execute();
                } else {
                    Util.showSnack(StateWiseRankingActivity.this, "Please connect to internet");
                }
            }
        }
    }

    /**
     * Closes with the same slide-right transition as the back arrow in the header.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
    }

}
