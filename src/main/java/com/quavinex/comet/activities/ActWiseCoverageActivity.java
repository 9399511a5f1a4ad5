/*
 * Fetches per-state counts under three headings (factoryActCount, shopActCount, othersCount) from
 * a web service and shows them as a grouped bar chart, three totals and a per-state list. onCreate
 * first reads company, state, HR, lob and act ids from the local database and joins each set into
 * a tilde-separated string. An AsyncTask then posts those strings with the saved user code and
 * role, and getGraphDetails turns the JSON answer into chart data, total labels and a RecyclerView
 * adapter. A filter screen started for result can replace any of the strings, and a fresh fetch
 * runs only when it returns backpress 2. The cursor, count and index fields are shared scratch
 * state reused by every loader, and the axis label formatter also writes index.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavinex.comet.R;
import com.quavinex.comet.adapters.StateWiseOutletRankingRangeAdapter;
import com.quavinex.comet.database.DBHelper;
import com.quavinex.comet.models.CompanyMasterModel;
import com.quavinex.comet.models.StateWiseOutletRankingRangeModel;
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

import org.json.JSONObject;

/**
 * Both listener interfaces are implemented: chart value selection, whose callbacks are empty, and
 * network changes, which only show a warning.
 */
public class ActWiseCoverageActivity extends Activity implements OnChartValueSelectedListener, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * rl_iv closes the screen with a slide animation; activity_act_wise_iv_fil opens the filter
     * screen.
     */
    RelativeLayout rl_iv, activity_act_wise_iv_fil;
    /**
     * The total labels are written only after a successful response, from the sums built in
     * getGraphDetails.
     */
    TextView tv_factories_act_total, tv_se_total, tv_other_total, tv_total_sum, tv_fil_cancel;
    RecyclerView rv_state_range;

    BarChart mChart;
    /**
     * Width in pixels of the default display, read in init; it stays 0 if the window manager is
     * unavailable. It is used to widen the chart when there are seven or more states.
     */
    private int screenWidth;
    /**
     * Kept after init sets its style, so getGraphDetails can later set the label count, formatter
     * and range for each response.
     */
    XAxis xAxis;

    DBHelper dbHelper;
    /**
     * Shared by all the getAll loaders; each loader reassigns it and closes it before returning.
     */
    Cursor cursor;
    /**
     * Sent to FilterActivity and read back from its result; only the value 2 triggers a new fetch.
     */
    int backpress = 0;
    /**
     * A new dialog is created on each task run and dismissed two seconds after the result arrives.
     */
    ProgressDialog progressDialog;
    /**
     * Scratch value for the x-axis formatter, which resets it to "" on every call before returning
     * it.
     */
    String state = "TN";
    Button activity_fil_button;

    /**
     * Scratch counters shared by the loaders and by the axis formatter, so their values carry no
     * meaning between calls.
     */
    int index = 0, count = 0;
    /**
     * Request parameters. The ids are tilde-joined lists, status is "Live" on first load, and it
     * becomes "All" when the filter returns an empty status.
     */
    String companyId = "", lob = "", actId = "", status = "";
    /**
     * Rebuilt on each successful response and passed to a new adapter.
     */
    ArrayList<StateWiseOutletRankingRangeModel> stateWiseOutletRankingRangeModelArrayList;

    StateWiseOutletRankingRangeModel stateWiseOutletRankingRangeModel;

    /**
     * arrayListStateShortForm holds one short name per state, in the order the response's keys are
     * read. Its size drives bar width, grouping, label count and chart width, and the axis
     * formatter indexes into it.
     */
    ArrayList<String> arrayListStateShortForm, arrayListAutocompleteCompanyId, arrayListAutocompleteLob, arrayListAutocompleteActId,
            arrayListAutocompleteStatus, arrayListAutocompleteCompany, arrayListAutocompleteAct;
    /**
     * One entry list per series; position i in each list belongs to the same state.
     */
    ArrayList<BarEntry> yValsFactoriesAct, yValsShopAct, yValsOthers;

    ArrayList<CompanyMasterModel> arrayListCompanyMasterModel;
    /**
     * Parallel arrays filled by the loaders, so a name and its id share the same position.
     */
    String[] strCompany, strCompanyId, strState, strStateId, strHr, strHrCode, strLob, strAct, strActId;

    /**
     * Built by plain string concatenation in getAllStateId and getAllHrCode.
     */
    String stateId = "", hrCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_wise_coverage);
        init();
        // These loaders need dbHelper, which init creates, so init must run first. They fill every
        // parameter before the first fetch reads them.
        getAllCompanyId();
        getAllStateId();
        getAllHrCode();
        getAllLob();
        getAllActId();
        status = "Live";
        Log.e("status", status);
        // The fetch is attempted once here. A later reconnect does not retry, because
        // onNetworkConnectionChanged only warns.
        if (checkConnection()) {
            new GetActWiseCoverageDetails().execute();
        } else {
            Util.showSnack(this, "Please connect to internet");
        }
    }

    // Checking Internet Connection
    private boolean checkConnection() {
        // Reads the static connection state kept by ConnectivityReceiver.
        return ConnectivityReceiver.isConnected();
    }

    //for getting all act id's
    private void getAllActId() {
        // Builds actId from the act table. A row is skipped when its act_desc is the text "null",
        // but index still advances past it.
        cursor = dbHelper.getActDetails();
        count = cursor.getCount();
        Log.e("Count", "" + count);
        strAct = new String[count];
        strActId = new String[count];
        // An empty table leaves the arrays at length zero, so the joined string stays "".
        if (count > 0) {
            cursor.moveToFirst();
            index = 0;
            while (!cursor.isAfterLast()) {
                // A skipped row keeps null in both slots. StringBuilder appends a null String as
                // the text null, so the joined list still has one entry per row.
                if (!cursor.getString(cursor.getColumnIndex("act_desc")).equals("null")) {
                    strAct[index] = cursor.getString(cursor.getColumnIndex("act_desc"));
                    strActId[index] = cursor.getString(cursor.getColumnIndex("act_id"));
                }
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        StringBuilder builder = new StringBuilder();
        // Joins with "~" between entries and none after the last: ids 3, 7, 9 give "3~7~9", and a
        // single id 9 gives "9".
        for (int j = 0; j < strActId.length; j++) {
            if (j != strActId.length - 1) {
                builder.append(strActId[j]).append("~");
            } else {
                builder.append(strActId[j]);
            }
        }
        actId = String.valueOf(builder);
        Log.e("actId", actId);
    }

    //for getting all lob's
    private void getAllLob() {
        // Builds lob the same way from the lob column. No rows are filtered, so every row gives
        // one entry.
        cursor = dbHelper.getLobDetails();
        count = cursor.getCount();
        Log.e("Count", "" + count);
        strLob = new String[count];
        if (count > 0) {
            cursor.moveToFirst();
            index = 0;
            while (!cursor.isAfterLast()) {
                strLob[index] = cursor.getString(cursor.getColumnIndex("lob"));
                index++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        StringBuilder builder = new StringBuilder();
        for (int j = 0; j < strLob.length; j++) {
            if (j != strLob.length - 1) {
                builder.append(strLob[j]).append("~");
            } else {
                builder.append(strLob[j]);
            }
        }
        lob = String.valueOf(builder);
        Log.e("lob", lob);
    }

    //for getting all hr code's
    private void getAllHrCode() {
        // Reads names into strHr and employee codes into strHrCode; only the codes are joined into
        // hrCode.
        cursor = dbHelper.getLoginOutletHrDetails();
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
        // Reset first, because the loop appends with += and a second call would otherwise extend
        // the old string.
        hrCode = "";
        // Same tilde join as the builder loops: codes A1 and B2 give "A1~B2".
        for (int k = 0; k < strHrCode.length; k++) {
            if (k != strHrCode.length - 1) {
                hrCode += strHrCode[k] + "~";
            } else {
                hrCode += strHrCode[k];
            }
        }
        Log.e("hrCode", hrCode);
    }

    //for getting all state id's
    private void getAllStateId() {
        // Reads state names and ids; only the ids are joined into stateId, which is reset before
        // the loop appends.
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
        for (int k = 0; k < strStateId.length; k++) {
            if (k != strStateId.length - 1) {
                stateId += strStateId[k] + "~";
            } else {
                stateId += strStateId[k];
            }
        }
        Log.e("stateId", stateId);
    }

    //for getting all company id's
    private void getAllCompanyId() {
        // Uses a local position counter instead of the shared index field, and joins the ids into
        // companyId.
        cursor = dbHelper.getCompanyDetails();
        count = cursor.getCount();
        Log.e("Count", "" + count);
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
        StringBuilder builder = new StringBuilder();
        for (int j = 0; j < strCompanyId.length; j++) {
            if ((j != strCompanyId.length - 1)) {
                builder.append(strCompanyId[j]).append("~");
            } else {
                builder.append(strCompanyId[j]);
            }
        }
        companyId = String.valueOf(builder);
    }

    @Override
    protected void onResume() {
        // Re-registering on every resume keeps this instance as the application's connectivity
        // listener while it is in front.
        super.onResume();
        // register connection status listener
        MyApplication.getInstance().setConnectivityListener(this);
    }

    /**
     * Sets up views, list fields, dbHelper and the chart style. It must run before any loader or
     * fetch, because those use dbHelper, mChart and xAxis.
     */
    private void init() {
        // Reads the display width once; getGraphDetails adds to it when more states must fit.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        }

        arrayListAutocompleteCompanyId = new ArrayList<>();
        arrayListAutocompleteLob = new ArrayList<>();
        arrayListAutocompleteActId = new ArrayList<>();
        arrayListAutocompleteStatus = new ArrayList<>();
        arrayListAutocompleteCompany = new ArrayList<>();
        arrayListAutocompleteLob = new ArrayList<>();
        arrayListAutocompleteStatus = new ArrayList<>();
        arrayListAutocompleteAct = new ArrayList<>();

        dbHelper = new DBHelper(this);
        arrayListStateShortForm = new ArrayList<>();
        yValsFactoriesAct = new ArrayList<>();
        yValsShopAct = new ArrayList<>();
        yValsOthers = new ArrayList<>();
        arrayListCompanyMasterModel = new ArrayList<>();

        rv_state_range = findViewById(R.id.rv_state_range);
        rv_state_range.setNestedScrollingEnabled(false);
        // Rows are laid out vertically; the adapter is attached later, per response.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActWiseCoverageActivity.this);
        rv_state_range.setLayoutManager(linearLayoutManager);

        rl_iv = findViewById(R.id.rl_iv);
        tv_factories_act_total = findViewById(R.id.tv_factories_act_total);
        tv_se_total = findViewById(R.id.tv_se_total);
        tv_other_total = findViewById(R.id.tv_other_total);
        tv_total_sum = findViewById(R.id.tv_total_sum);
        tv_fil_cancel = findViewById(R.id.tv_fil_cancel);
        activity_fil_button = findViewById(R.id.activity_fil_button);
        activity_act_wise_iv_fil = findViewById(R.id.activity_act_wise_iv_fil);

        // Starts the filter screen with request code 1 and the current backpress value.
        // onActivityResult handles only that code.
        activity_act_wise_iv_fil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("enterd", "onClick");
                Log.e("backpress", "backpress" + backpress);
                Intent intent = new Intent(ActWiseCoverageActivity.this, FilterActivity.class);
                intent.putExtra("from", "ActWiseCoverageActivity");
                intent.putExtra("singleSelect", "no");
                intent.putExtra("adapterPos", -1);
                intent.putExtra("backpress", backpress);
                startActivityForResult(intent, 1);
            }
        });

        tv_fil_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        activity_fil_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Leaves the screen with the same exit animation as the back button.
        rl_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
            }
        });

        mChart = findViewById(R.id.mChart);
        // Both axes animate over 2000 ms when data is first drawn.
        mChart.animateX(2000);
        mChart.animateY(2000);

        mChart.setOnChartValueSelectedListener(this);
        mChart.setHighlightFullBarEnabled(false);

        // Tap and drag highlighting are off, so the empty selection callbacks are not reached by
        // tapping bars.
        mChart.setHighlightPerTapEnabled(false);
        mChart.setHighlightPerDragEnabled(false);

        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        // Scaling is off on both axes while dragging stays on, so a chart wider than the screen is
        // viewed by scrolling, not zooming.
        mChart.setScaleEnabled(false);

        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);

        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.setDrawValueAboveBar(false);
        mChart.setScrollContainer(true);
        mChart.setHighlightPerTapEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        mChart.getLegend().setEnabled(false);

        xAxis = mChart.getXAxis();
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Regular.ttf");
        xAxis.setTypeface(tf);
        // Centred labels sit between grid positions, so each state name appears under the middle
        // of its bar group.
        xAxis.setCenterAxisLabels(true);

        xAxis.setDrawGridLines(false);

        xAxis.setTextSize(9f);
        xAxis.setTextSize(11f);
        xAxis.setTextColor(Color.parseColor("#545454"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = mChart.getAxisLeft();
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        leftAxis.setTypeface(tf2);
        // Counts on the left axis are shortened with a magnitude suffix, such as k for thousands.
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(true);

        leftAxis.setDrawAxisLine(false);

        // Leaves 35 percent headroom above the tallest bar, and bars start from zero.
        leftAxis.setSpaceTop(35f);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(Color.parseColor("#545454"));
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart.getAxisRight();
        // Only the left axis shows values.
        rightAxis.setEnabled(false);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only loss of connection is reported; regaining it does nothing here.
        if (!isConnected) {
            Util.showSnack(this, "Please connect to internet");
        }
    }

    /**
     * Runs on the UI thread from onPostExecute and needs mChart and xAxis from init. Chart data,
     * totals and list are all replaced together only after every state has been parsed.
     */
    private void getGraphDetails(JSONObject jsonObject) {
        try {
            String status = jsonObject.optString("status");
            // Only a status of "true" updates the screen; any other status, or a null response,
            // which makes optString throw and reach the catch, leaves the screen untouched; the
            // catch tells the user.
            if (status.equals("true")) {
                JSONObject successObject = jsonObject.optJSONObject("success");
                // States are processed in the order the JSONObject returns its keys.
                Iterator arrayKeys = successObject.keys();
                stateWiseOutletRankingRangeModelArrayList = new ArrayList<>();

                // New lists replace the old ones. The axis formatter reads the field, not a copy,
                // so its labels always match the latest list.
                arrayListStateShortForm = new ArrayList<>();
                yValsFactoriesAct = new ArrayList<>();
                yValsShopAct = new ArrayList<>();
                yValsOthers = new ArrayList<>();

                float sumFactoriesAct = 0, sumShopAct = 0, sumOthers = 0;

                while (arrayKeys.hasNext()) {
                    String key = (String) arrayKeys.next();

                    // A key whose value is not an object yields null here, and the next line then
                    // throws into the catch.
                    JSONObject object = successObject.optJSONObject(key);
                    Log.e("stateObj", "" + object);

                    arrayListStateShortForm.add(object.optString("state_short_name"));

                    // A missing count reads as "", so parseFloat throws. The catch then shows the
                    // message, and the chart and totals keep their previous state.
                    float factoriesAct = Float.parseFloat(object.optString("factoryActCount"));
                    float shopAct = Float.parseFloat(object.optString("shopActCount"));
                    float others = Float.parseFloat(object.optString("othersCount"));

                    Log.e("factoriesAct", "" + factoriesAct);
                    Log.e("shopAct", "" + shopAct);
                    Log.e("others", "" + others);

                    // Every entry starts at x 1; groupBars below moves each entry to its group's
                    // slot, so this x is not what is drawn.
                    yValsFactoriesAct.add(new BarEntry(1, factoriesAct));
                    yValsShopAct.add(new BarEntry(1, shopAct));
                    yValsOthers.add(new BarEntry(1, others));

                    sumFactoriesAct = (sumFactoriesAct + factoriesAct);
                    sumShopAct = sumShopAct + shopAct;
                    sumOthers = sumOthers + others;

                    stateWiseOutletRankingRangeModel = new StateWiseOutletRankingRangeModel();
                    // The row label is the response key, not state_short_name, so the list and the
                    // axis may show different text for one state.
                    stateWiseOutletRankingRangeModel.setState(key);
                    // Casting to int drops any fraction: 12.7 is shown as "12".
                    stateWiseOutletRankingRangeModel.setCv(String.valueOf((int) factoriesAct));
                    stateWiseOutletRankingRangeModel.setCp(String.valueOf((int) shopAct));
                    stateWiseOutletRankingRangeModel.setPt(String.valueOf((int) others));
                    // The row total is summed as floats and then truncated: 12, 5 and 3 give "20".
                    stateWiseOutletRankingRangeModel.setStateCount(String.valueOf((int) (factoriesAct + shopAct + others)));

                    stateWiseOutletRankingRangeModelArrayList.add(stateWiseOutletRankingRangeModel);
                }

                // Grand total of all three series, shown truncated to an int like the other
                // totals.
                float total = sumFactoriesAct + sumShopAct + sumOthers;
                BarDataSet barDataSetFactories = new BarDataSet(yValsFactoriesAct, "Factories Act");
                barDataSetFactories.setColor(Color.parseColor("#ec87c0"));
                barDataSetFactories.setDrawValues(false);
                BarDataSet barDataSetShopEstablishment = new BarDataSet(yValsShopAct, "S&E ACt");
                barDataSetShopEstablishment.setColor(Color.parseColor("#17ead9"));
                barDataSetShopEstablishment.setDrawValues(false);
                BarDataSet barDataSetOther = new BarDataSet(yValsOthers, "Others");
                barDataSetOther.setColor(Color.parseColor("#ac92ec"));
                barDataSetOther.setDrawValues(false);
                // The order of the data sets fixes the bar order inside each state group:
                // factories, then shop, then others.
                BarData data = new BarData(barDataSetFactories, barDataSetShopEstablishment, barDataSetOther);
                data.setValueFormatter(new LargeValueFormatter());

                // Bar width depends on how many states came back. More than 13 states take the
                // setting of 13, as does an answer with no state, which has no bars to size; the
                // grouping and layout switch below leaves that one as it is.
                switch (arrayListStateShortForm.size()) {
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
                    default:
                        data.setBarWidth(1.2f);
                        break;
                }

                // The data must be set before groupBars below, which repositions entries already
                // in the chart data.
                mChart.setData(data);

                // The forced count places labels at evenly spaced values from 0 to the axis
                // maximum. For 3 states that is 0, 10, 20 and 30.
                xAxis.setLabelCount(arrayListStateShortForm.size() + 1, true);
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Maps an axis value to a list position. For example, 0 gives the first
                        // state, and 10.0 becomes "10.0", then "1" after the replace, so position
                        // 1.
                        state = "";
                        try {
                            Log.e("value", "" + value);
                            if ((int) value == 0) {
                                Log.e("index", "0");
                                if (arrayListStateShortForm.size() > 0) {
                                    state = arrayListStateShortForm.get(0);
                                }
                            } else {
                                // Removing "0.0" divides values that are whole tens by ten: 110.0
                                // becomes "110.0", then "11", so position 11.
                                index = (int) Float.parseFloat(String.valueOf(value).replace("0.0", ""));
                                Log.e("index", "" + index);
                                // The last forced label equals the list size (30 for 3 states) and
                                // is left blank, because no group starts there.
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

                xAxis.setAxisMinimum(0f);
                // the state count with a "0" appended, i.e. ten axis units per state group
                xAxis.setAxisMaximum(Float.parseFloat(arrayListStateShortForm.size() + "0"));
                // Each group's width is 3 × (bar width + bar space) + group space, about 10 units
                // so that groups fill the tenfold axis. For 1 state this is 3 × (0.2 + 0.1) + 9 =
                // 9.9; for 5 states it is 3 × (1 + 0.5) + 5.5 = 10.
                switch (arrayListStateShortForm.size()) {
                    case 0:
                        break;
                    case 1:
                        // The chart casts its layout params to RelativeLayout params, so its
                        // parent must be a RelativeLayout.
                        mChart.groupBars(0f, 9f, 0.1f);
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                        layoutParams1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        mChart.setLayoutParams(layoutParams1);
                        break;
                    case 2:
                        mChart.groupBars(0f, 6.7f, 0.6f);
                        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                        layoutParams2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        mChart.setLayoutParams(layoutParams2);
                        break;
                    case 3:
                        mChart.groupBars(0f, 6.5f, 0.6f);
                        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                        layoutParams3.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        mChart.setLayoutParams(layoutParams3);
                        break;
                    case 4:
                        mChart.groupBars(0f, 5.7f, 0.6f);
                        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                        layoutParams4.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        mChart.setLayoutParams(layoutParams4);
                        break;
                    case 5:
                        mChart.groupBars(0f, 5.5f, 0.5f);
                        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                        layoutParams5.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        mChart.setLayoutParams(layoutParams5);
                        break;
                    case 6:
                        mChart.groupBars(0f, 5.4f, 0.5f);
                        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                        layoutParams6.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        mChart.setLayoutParams(layoutParams6);
                        break;
                    case 7:
                        mChart.groupBars(0f, 5.4f, 0.5f);
                        RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                        // From seven states on, the chart grows 100 px per state beyond six: 7
                        // states give screen width plus 100.
                        layoutParams7.width = screenWidth + 100;
                        mChart.setLayoutParams(layoutParams7);
                        break;
                    case 8:
                        mChart.groupBars(0f, 5.4f, 0.5f);
                        RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                        layoutParams8.width = screenWidth + 200;
                        mChart.setLayoutParams(layoutParams8);
                        break;
                    case 9:
                        mChart.groupBars(0f, 5.4f, 0.5f);
                        RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                        layoutParams9.width = screenWidth + 300;
                        mChart.setLayoutParams(layoutParams9);
                        break;
                    case 10:
                        mChart.groupBars(0f, 5.2f, 0.5f);
                        RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                        layoutParams10.width = screenWidth + 400;
                        mChart.setLayoutParams(layoutParams10);
                        break;
                    case 11:
                        mChart.groupBars(0f, 5.2f, 0.5f);
                        RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                        layoutParams11.width = screenWidth + 500;
                        mChart.setLayoutParams(layoutParams11);
                        break;
                    case 12:
                        mChart.groupBars(0f, 5.2f, 0.5f);
                        RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                        layoutParams12.width = screenWidth + 600;
                        mChart.setLayoutParams(layoutParams12);
                        break;
                    case 13:
                    default:
                        // 3 × (1.2 + 0.5) + 4.9 = 10.0 per group, so 13 or more groups end exactly
                        // at the axis maximum.
                        mChart.groupBars(0f, 4.9f, 0.5f);
                        RelativeLayout.LayoutParams layoutParams13 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
                        // Continues the +100 px per state pattern: 13 states add 700 px and 15 add
                        // 900 px.
                        layoutParams13.width = screenWidth + 100 * (arrayListStateShortForm.size() - 6);
                        mChart.setLayoutParams(layoutParams13);
                        break;
                }

                // Forces a redraw with the new data, axis range and grouping.
                mChart.invalidate();

                // The totals are truncated to int like the per-state values.
                tv_factories_act_total.setText(String.valueOf((int) sumFactoriesAct));
                tv_se_total.setText(String.valueOf((int) sumShopAct));
                tv_other_total.setText(String.valueOf((int) sumOthers));
                tv_total_sum.setText(String.valueOf((int) total));

                // A new adapter is built each time from the newly built list.
                StateWiseOutletRankingRangeAdapter stateWiseOutletRankingRangeAdapter = new StateWiseOutletRankingRangeAdapter(ActWiseCoverageActivity.this, stateWiseOutletRankingRangeModelArrayList);
                rv_state_range.setAdapter(stateWiseOutletRankingRangeAdapter);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Util.showSnack(ActWiseCoverageActivity.this, "Could not load the report");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 from the filter screen is handled. An empty extra means nothing was
        // chosen, so that parameter is rebuilt from every database row.
        if (requestCode == 1) {
            Log.e("message", data.getIntExtra("backpress", 0) + "message");

            if (!data.getStringExtra("companyId").equals("")) {
                companyId = data.getStringExtra("companyId");
            } else {
                getAllCompanyId();
            }

            if (!data.getStringExtra("lob").equals("")) {
                lob = data.getStringExtra("lob");
            } else {
                getAllLob();
            }

            if (!data.getStringExtra("actId").equals("")) {
                actId = data.getStringExtra("actId");
            } else {
                getAllActId();
            }

            if (!data.getStringExtra("statusId").equals("")) {
                status = data.getStringExtra("statusId");
            } else {
                // An empty status from the filter becomes "All", unlike the "Live" used on first
                // load.
                status = "All";
            }

            // The returned value is stored and passed back to the filter screen on its next
            // opening.
            backpress = data.getIntExtra("backpress", 0);

            // Any value other than 2 keeps the new filter values without fetching; they are used
            // by the next fetch.
            if (backpress == 2) {
                if (checkConnection()) {
                    new GetActWiseCoverageDetails().execute();
                } else {
                    Util.showSnack(this, "Please connect to internet");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes with the same slide animation as the rl_iv tap.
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
     * onPreExecute shows a dialog that cannot be cancelled, doInBackground posts the parameters
     * off the UI thread, and onPostExecute hands the JSON to getGraphDetails on the UI thread.
     */
    private class GetActWiseCoverageDetails extends AsyncTask<Void, Void, JSONObject> {

        /**
         * Each execute uses a new task instance, so this starts null and stays null if the request
         * throws.
         */
        JSONObject jsonResponseObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActWiseCoverageActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            try {
                // The user code and role come from the stored login preferences and default to ""
                // when absent.
                SharedPreferences loginPreference = getSharedPreferences("loginPreference", MODE_PRIVATE);
                // Every parameter is read from the activity's fields as they are when the task
                // runs, after any filter changes.
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("company_id", companyId);
                stringStringHashMap.put("lob", lob);
                stringStringHashMap.put("act_id", actId);
                stringStringHashMap.put("status", status);
                stringStringHashMap.put("state_id", stateId);
                stringStringHashMap.put("employee_code", hrCode);
                stringStringHashMap.put("user_code", loginPreference.getString("employee_code", ""));
                stringStringHashMap.put("role", loginPreference.getString("role", ""));
                Log.e("-=-=-=-", "stringStringHashMap size" + stringStringHashMap.size());
                // Posts the parameter map to the coverage endpoint and stores the parsed JSON
                // reply.
                jsonResponseObject = new JsonServiceHandlerPost("https://api.example/api/getActwiseCoverage", stringStringHashMap, ActWiseCoverageActivity.this).ServiceDataMultipart(true);
                Log.e("JsonObject response", "------>>" + jsonResponseObject);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Returns null when the request throws, and getGraphDetails then catches the resulting
            // exception without changing the screen, and says so.
            return jsonResponseObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The dialog closes two seconds after the result arrives, while getGraphDetails runs
            // at once, so the chart updates behind the dialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 2000);
            getGraphDetails(jsonObject);
        }
    }
}
