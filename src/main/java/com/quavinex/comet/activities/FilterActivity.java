/*
 * Shows a filter screen whose tabs, list contents and returned extras depend on the "from" string
 * the caller passes. Each tab click clears one shared row list and sets one static flag. It then
 * queries DBHelper for that category and attaches a new FilterAdapter. Hub, outlet, act-by-outlet
 * and outlet HR rows are queried only from rows already flagged "0" in the category before them.
 * Apply reads every category back from the database, joins the flagged ids with "~" and returns
 * them through setResult; cancel or back returns empty extras. The result code, 1, 2 or 3, tells
 * the caller which layout was used.
 */
package com.quavinex.comet.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavinex.comet.R;
import com.quavinex.comet.adapters.FilterAdapter;
import com.quavinex.comet.database.DBHelper;
import com.quavinex.comet.models.FilterList;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that is also the click listener for every button it binds, so all clicks are routed by
 * view id through the single onClick switch.
 */
public class FilterActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tab buttons btn_1 to btn_9 change meaning with the caller: onCreate relabels or hides them,
     * and onClick maps each id to a category through a second switch on from. The labels in
     * onCreate and the branches in onClick must be changed together when a tab is added or moved.
     */
    Button btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_cancel, btn_apply;
    EditText et_search;
    /**
     * count holds the row count of the most recent cursor and is overwritten by every query.
     * backpress comes from the launching intent; when it is 0, init calls the helper's deselectAll
     * and updateTasksTable before anything is shown.
     */
    int count, backpress;
    DBHelper dbHelper;
    TextView tv;
    RecyclerView rv;
    /**
     * One cursor field is reused by every query in the class, and each loop closes it before the
     * next query assigns it. A new query must follow the same open, read, close order rather than
     * run inside another cursor loop.
     */
    Cursor cursor;
    /**
     * Rows of whichever category is on screen; every tab click clears and refills this list, every
     * adapter is built over it, and the search watcher filters it.
     */
    ArrayList<FilterList> arrayListCompany;
    /**
     * Replaced with a new instance on each tab click; the search watcher calls setFilter on
     * whichever instance is current at the time of the keystroke.
     */
    FilterAdapter filterAdapter;
    /**
     * Public static markers of the category on screen: each loader sets its own flag to 1 and the
     * rest to 0, so after any tab click at most one is 1. Being static, they outlive this activity
     * and are readable from other classes. onCreate sets only companyFlag, so the other flags keep
     * an earlier instance's values until the first tab click.
     */
    public static int companyFlag = 0, tasksFlag = 0,
            stateFlag = 0, hubFlag = 0, actFlag = 0, lobFlag = 0, statusFlag = 0,
            outletFlag = 0, outletHrFlag = 0;
    String[] strStatus = new String[]{"All", "Live", "Closed"};
    public static ArrayList<FilterList> arrayListCompanyName = new ArrayList<>(),
            arrayListLOB = new ArrayList<>();
    /**
     * from selects the caller's layout and result code. When singleSelect is "yes", the state and
     * LOB lists get single-select adapter modes. onCreate overwrites both from the intent, so
     * these initial values last only until then.
     */
    String from = "", singleSelect = "no";

    /**
     * Reads the launch extras, builds the views in init, then relabels the tabs for the caller and
     * opens on the company list. The company list loaded here repeats the btn_1 branch of onClick,
     * except that the eight other static flags are not reset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        Intent intent = getIntent();
        // from must be one of the three screen names the switches handle. A missing extra leaves
        // it null, and a Java switch on a null String throws NullPointerException. An unknown
        // non-null value leaves all nine tabs as the layout defines them, with no adapter
        // attached.
        from = intent.getStringExtra("from");
        // A missing backpress extra reads as 0, which init treats as a fresh launch.
        backpress = intent.getIntExtra("backpress", 0);
        // Read later through singleSelect.equals in onStateClicked and onLobClicked, so this extra
        // has to be present before the state or LOB tab is opened.
        singleSelect = intent.getStringExtra("singleSelect");
        Log.e("backpress", "backpress" + backpress);
        // init must run first: it binds et_search and tv, which hideSearchBox touches, and it
        // creates dbHelper and arrayListCompany, which the switch below uses.
        init();
        hideSearchBox();
        // The value stored under "role" decides whether the Outlet HR tab is offered. A missing
        // value reads as the empty string, which keeps the tab.
        SharedPreferences sharedPreferences = getSharedPreferences("loginPreference", Context.MODE_PRIVATE);
        String role = sharedPreferences.getString("role", "");
        switch (from) {
            // The state-wise layout has seven tabs: Company, State, HUB, Outlet, Act, Tasks and
            // Outlet HR. They match the btn_1 to btn_7 branches of onClick for this caller; btn_8
            // and btn_9 are hidden.
            case "StateWiseCoverageActivity":
                btn_1.setText("Company");
                btn_2.setText("State");
                btn_3.setText("HUB");
                btn_4.setText("Outlet");
                btn_5.setText("Act");
                btn_6.setText("Tasks");
                // A user whose role is exactly "Outlet HR" gets no Outlet HR tab. The comparison
                // is case-sensitive, so any other spelling keeps the tab.
                if (role.equals("Outlet HR")) {
                    btn_7.setVisibility(View.GONE);
                } else {
                    btn_7.setText("Outlet HR");
                }
                btn_8.setVisibility(View.GONE);
                btn_9.setVisibility(View.GONE);
                companyFlag = 1;

                // Fills the list with every company row: the name comes from the company column
                // and the flag from the flag column. This loop is repeated in each caller branch
                // and in the btn_1 click.
                cursor = dbHelper.getCompanyDetails1();
                count = cursor.getCount();
                Log.e("Count", "" + count);
                if (count > 0) {
                    cursor.moveToFirst();
                    // The count check skips moveToFirst on an empty cursor. An empty company table
                    // therefore ends with an empty list and an adapter that shows no rows.
                    while (!cursor.isAfterLast()) {
                        FilterList filterList = new FilterList();
                        filterList.setName(cursor.getString(cursor.getColumnIndex("company")));
                        filterList.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                        // Every row gets setCheckbox(true) whatever its flag. The flag read
                        // alongside it is the value the apply step later tests.
                        filterList.setCheckbox(true);
                        arrayListCompany.add(filterList);
                        cursor.moveToNext();
                    }
                }
                // Closed before the adapter is built; the rows have already been copied into
                // FilterList objects, so the adapter holds no cursor.
                cursor.close();
                // Company lists are given the "ACT" mode string in every caller branch and in the
                // btn_1 click.
                filterAdapter = new FilterAdapter(FilterActivity.this, arrayListCompany, "ACT");
                rv.setAdapter(filterAdapter);
                break;
            // The act-wise layout has four tabs: Company, LOB, Act and Status. btn_5 to btn_9 are
            // hidden, and onClick has no act-wise branch for btn_5, btn_6 or btn_7.
            case "ActWiseCoverageActivity":
                btn_1.setText("Company");
                btn_2.setText("LOB");
                btn_3.setText("Act");
                btn_4.setText("Status");
                btn_5.setVisibility(View.GONE);
                btn_6.setVisibility(View.GONE);
                btn_7.setVisibility(View.GONE);
                btn_8.setVisibility(View.GONE);
                btn_9.setVisibility(View.GONE);
                companyFlag = 1;

                cursor = dbHelper.getCompanyDetails1();
                count = cursor.getCount();
                Log.e("Count", "" + count);
                if (count > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        FilterList filterList = new FilterList();
                        filterList.setName(cursor.getString(cursor.getColumnIndex("company")));
                        filterList.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                        filterList.setCheckbox(true);
                        arrayListCompany.add(filterList);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
                filterAdapter = new FilterAdapter(FilterActivity.this, arrayListCompany, "ACT");
                rv.setAdapter(filterAdapter);
                break;
            // The LOB-wise layout is the state-wise one with LOB inserted as the fifth tab. This
            // shifts Act, Tasks and Outlet HR to btn_6, btn_7 and btn_8.
            case "LobWiseCoverageActivity":
                btn_1.setText("Company");
                btn_2.setText("State");
                btn_3.setText("HUB");
                btn_4.setText("Outlet");
                btn_5.setText("LOB");
                btn_6.setText("Act");
                btn_7.setText("Tasks");
                // Same role check as the state-wise branch, applied to btn_8 because Outlet HR
                // sits one tab later in this layout.
                if (role.equals("Outlet HR")) {
                    btn_8.setVisibility(View.GONE);
                } else {
                    btn_8.setText("Outlet HR");
                }
                btn_9.setVisibility(View.GONE);
                companyFlag = 1;
                cursor = dbHelper.getCompanyDetails1();
                count = cursor.getCount();
                Log.e("Count", "" + count);
                if (count > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        FilterList filterList = new FilterList();
                        filterList.setName(cursor.getString(cursor.getColumnIndex("company")));
                        filterList.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                        filterList.setCheckbox(true);
                        arrayListCompany.add(filterList);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
                filterAdapter = new FilterAdapter(FilterActivity.this, arrayListCompany, "ACT");
                rv.setAdapter(filterAdapter);
                break;
        }
    }

    /**
     * Called at the start of every click so the keyboard opened by the search box does not stay
     * over the list. With no focused view there is no window token to pass, so nothing is done.
     */
    private void hideKeyBoard() {
        //hide keyboard
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the search field and its caption together. Used for the company, state, LOB, act,
     * status and tasks lists, which are not searched.
     */
    private void hideSearchBox() {
        tv.setVisibility(View.GONE);
        et_search.setVisibility(View.GONE);
    }

    /**
     * Empties the old query before showing the box, so text typed on an earlier tab does not carry
     * over. Callers set the hint and caption first, call this, and only then load the rows.
     */
    private void showSearchBox() {
        et_search.setText("");
        tv.setVisibility(View.VISIBLE);
        et_search.setVisibility(View.VISIBLE);
    }

    /**
     * Cancel path, also reached from btn_cancel. Every filter extra is sent as an empty string
     * with backpress 1, so the caller can tell a dismissal (1) from an apply (2). The result code
     * uses the same mapping as apply: 2 for state-wise, 1 for act-wise, 3 for LOB-wise.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("companyId", "");
        intent.putExtra("stateId", "");
        intent.putExtra("hub", "");
        intent.putExtra("outletId", "");
        intent.putExtra("taskId", "");
        intent.putExtra("hrCode", "");
        intent.putExtra("lob", "");
        intent.putExtra("actId", "");
        intent.putExtra("statusId", "");
        intent.putExtra("backpress", 1);

        // Unlike the other switches on from, this one has a default, so an unknown non-null caller
        // still receives code 1.
        switch (from) {
            case "StateWiseCoverageActivity":
                setResult(2, intent);
                break;
            case "ActWiseCoverageActivity":
                setResult(1, intent);
                break;
            case "LobWiseCoverageActivity":
                setResult(3, intent);
                break;
            default:
                setResult(1, intent);
        }
        FilterActivity.this.finish();
    }

    /**
     * Returns the rows whose name contains the query, ignoring case, in their original order,
     * without changing the input list. An empty query matches every row, because every string
     * contains "", so clearing the search restores the full list. Each row's name must be
     * non-null, since toLowerCase is called on it.
     */
    private List<FilterList> filter(List<FilterList> models, String query) {
        // Lower-casing both the query and each name gives a case-insensitive match. Example: the
        // query "No" becomes "no"; it keeps "North" and drops "South".
        query = query.toLowerCase();

        final List<FilterList> filteredModelList = new ArrayList<>();
        for (FilterList model : models) {
            final String text = model.getName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Creates the database helper, binds every view, attaches the search watcher and paints btn_1
     * as the active tab, matching the company list onCreate loads next. All nine tab buttons get
     * this activity as their listener, including those onCreate later hides.
     */
    private void init() {
        dbHelper = new DBHelper(FilterActivity.this);
        // Only a fresh launch (backpress 0) calls deselectAll and calls updateTasksTable with "0"
        // for "License" and "Exemption". A non-zero backpress skips these calls, so the flags
        // already stored in the database are read as they are.
        if (backpress == 0) {
            dbHelper.deselectAll();
            dbHelper.updateTasksTable("License", "0");
            dbHelper.updateTasksTable("Exemption", "0");
        }
        Log.e("backpress", "backpress" + backpress);
        // Created once here and not reassigned afterwards; tab clicks clear and refill this same
        // instance, which the watcher and every adapter receive.
        arrayListCompany = new ArrayList<>();

        btn_1 = (Button) findViewById(R.id.btn_1);
        btn_1.setOnClickListener(this);
        btn_2 = (Button) findViewById(R.id.btn_2);
        btn_2.setOnClickListener(this);
        btn_3 = (Button) findViewById(R.id.btn_3);
        btn_3.setOnClickListener(this);
        btn_4 = (Button) findViewById(R.id.btn_4);
        btn_4.setOnClickListener(this);
        btn_5 = (Button) findViewById(R.id.btn_5);
        btn_5.setOnClickListener(this);
        btn_6 = (Button) findViewById(R.id.btn_6);
        btn_6.setOnClickListener(this);
        btn_7 = (Button) findViewById(R.id.btn_7);
        btn_7.setOnClickListener(this);
        btn_8 = (Button) findViewById(R.id.btn_8);
        btn_8.setOnClickListener(this);
        btn_9 = (Button) findViewById(R.id.btn_9);
        btn_9.setOnClickListener(this);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        btn_apply = (Button) findViewById(R.id.btn_apply);
        btn_apply.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        tv = (TextView) findViewById(R.id.tv);
        rv = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FilterActivity.this);
        rv.setLayoutManager(linearLayoutManager);
        // setHasFixedSize tells RecyclerView that adapter content changes do not change its own
        // size, so it can skip a full relayout when rows change.
        rv.setHasFixedSize(true);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.equals("")) {
                } else {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each edit filters the complete arrayListCompany again, not the previous result, so
            // deleting characters widens the match again. Only the adapter receives the narrowed
            // list; arrayListCompany itself keeps every row for the next keystroke.
            @Override
            public void afterTextChanged(Editable s) {
                List<FilterList> filteredList = filter(arrayListCompany, s.toString());
                filterAdapter.setFilter(filteredList);
            }
        });

        // Context.getColor(int) exists from API 23 (M); older devices use the Resources form.
        // Black text on gradientbg marks the active tab and white text on gradian marks the rest.
        // Every tab branch of onClick repeats this pattern for its own button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            btn_1.setTextColor(getColor(R.color.colorBlack));
            btn_2.setTextColor(getColor(R.color.colorWhite));
            btn_3.setTextColor(getColor(R.color.colorWhite));
            btn_4.setTextColor(getColor(R.color.colorWhite));
            btn_5.setTextColor(getColor(R.color.colorWhite));
            btn_6.setTextColor(getColor(R.color.colorWhite));
            btn_7.setTextColor(getColor(R.color.colorWhite));
            btn_8.setTextColor(getColor(R.color.colorWhite));
            btn_9.setTextColor(getColor(R.color.colorWhite));
        } else {
            btn_1.setTextColor(getResources().getColor(R.color.colorBlack));
            btn_2.setTextColor(getResources().getColor(R.color.colorWhite));
            btn_3.setTextColor(getResources().getColor(R.color.colorWhite));
            btn_4.setTextColor(getResources().getColor(R.color.colorWhite));
            btn_5.setTextColor(getResources().getColor(R.color.colorWhite));
            btn_6.setTextColor(getResources().getColor(R.color.colorWhite));
            btn_7.setTextColor(getResources().getColor(R.color.colorWhite));
            btn_8.setTextColor(getResources().getColor(R.color.colorWhite));
            btn_9.setTextColor(getResources().getColor(R.color.colorWhite));
        }

        btn_1.setBackgroundResource(R.drawable.gradientbg);
        btn_2.setBackgroundResource(R.drawable.gradian);
        btn_3.setBackgroundResource(R.drawable.gradian);
        btn_4.setBackgroundResource(R.drawable.gradian);
        btn_5.setBackgroundResource(R.drawable.gradian);
        btn_6.setBackgroundResource(R.drawable.gradian);
        btn_7.setBackgroundResource(R.drawable.gradian);
        btn_8.setBackgroundResource(R.drawable.gradian);
        btn_9.setBackgroundResource(R.drawable.gradian);
    }

    /**
     * Each tab branch repaints the tabs and clears the shared list. A second switch on from then
     * calls the loader for the category that tab shows in the current layout. Apply and cancel end
     * the activity instead.
     */
    @Override
    public void onClick(View v) {
        // Runs before the switch, so any tap, including apply and cancel, closes the keyboard.
        hideKeyBoard();
        switch (v.getId()) {
            // The company tab is the same in every layout, so this branch has no switch on from.
            // It resets all nine flags itself and reloads the full company list with the search
            // box hidden.
            case R.id.btn_1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    btn_1.setTextColor(getColor(R.color.colorBlack));
                    btn_2.setTextColor(getColor(R.color.colorWhite));
                    btn_3.setTextColor(getColor(R.color.colorWhite));
                    btn_4.setTextColor(getColor(R.color.colorWhite));
                    btn_5.setTextColor(getColor(R.color.colorWhite));
                    btn_6.setTextColor(getColor(R.color.colorWhite));
                    btn_7.setTextColor(getColor(R.color.colorWhite));
                    btn_8.setTextColor(getColor(R.color.colorWhite));
                    btn_9.setTextColor(getColor(R.color.colorWhite));
                } else {
                    btn_1.setTextColor(getResources().getColor(R.color.colorBlack));
                    btn_2.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_3.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_4.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_5.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_6.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_7.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_8.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_9.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                btn_1.setBackgroundResource(R.drawable.gradientbg);
                btn_2.setBackgroundResource(R.drawable.gradian);
                btn_3.setBackgroundResource(R.drawable.gradian);
                btn_4.setBackgroundResource(R.drawable.gradian);
                btn_5.setBackgroundResource(R.drawable.gradian);
                btn_6.setBackgroundResource(R.drawable.gradian);
                btn_7.setBackgroundResource(R.drawable.gradian);
                btn_8.setBackgroundResource(R.drawable.gradian);
                btn_9.setBackgroundResource(R.drawable.gradian);
                hideSearchBox();
                // Cleared before the query so the company rows replace, rather than follow, the
                // rows of the previous tab.
                arrayListCompany.clear();
                companyFlag = 1;
                stateFlag = 0;
                hubFlag = 0;
                lobFlag = 0;
                actFlag = 0;
                statusFlag = 0;
                outletFlag = 0;
                outletHrFlag = 0;
                tasksFlag = 0;

                // Reads the company table again rather than reusing earlier rows, so the flag
                // column shown is the one currently stored.
                cursor = dbHelper.getCompanyDetails1();
                count = cursor.getCount();
                Log.e("Count", "" + count);
                if (count > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        FilterList filterList = new FilterList();
                        filterList.setName(cursor.getString(cursor.getColumnIndex("company")));
                        filterList.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                        filterList.setCheckbox(true);
                        Log.e("arrayListCompany", cursor.getString(cursor.getColumnIndex("flag")) + "arrayListCompany ");
                        arrayListCompany.add(filterList);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
                Log.e("arrayListCompany", arrayListCompanyName.size() + " ");
                filterAdapter = new FilterAdapter(FilterActivity.this, arrayListCompany, "ACT");
                rv.setAdapter(filterAdapter);
                break;
            // The second tab is State for the state-wise and LOB-wise callers and LOB for the
            // act-wise caller. The search box is hidden in all three cases.
            case R.id.btn_2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    btn_2.setTextColor(getColor(R.color.colorBlack));
                    btn_1.setTextColor(getColor(R.color.colorWhite));
                    btn_3.setTextColor(getColor(R.color.colorWhite));
                    btn_4.setTextColor(getColor(R.color.colorWhite));
                    btn_5.setTextColor(getColor(R.color.colorWhite));
                    btn_6.setTextColor(getColor(R.color.colorWhite));
                    btn_7.setTextColor(getColor(R.color.colorWhite));
                    btn_8.setTextColor(getColor(R.color.colorWhite));
                    btn_9.setTextColor(getColor(R.color.colorWhite));
                } else {
                    btn_2.setTextColor(getResources().getColor(R.color.colorBlack));
                    btn_1.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_3.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_4.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_5.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_6.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_7.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_8.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_9.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                btn_2.setBackgroundResource(R.drawable.gradientbg);
                btn_1.setBackgroundResource(R.drawable.gradian);
                btn_3.setBackgroundResource(R.drawable.gradian);
                btn_4.setBackgroundResource(R.drawable.gradian);
                btn_5.setBackgroundResource(R.drawable.gradian);
                btn_6.setBackgroundResource(R.drawable.gradian);
                btn_7.setBackgroundResource(R.drawable.gradian);
                btn_8.setBackgroundResource(R.drawable.gradian);
                btn_9.setBackgroundResource(R.drawable.gradian);
                arrayListCompany.clear();
                hideSearchBox();
                switch (from) {
                    case "StateWiseCoverageActivity":
                        onStateClicked();
                        break;
                    case "ActWiseCoverageActivity":
                        onLobClicked();
                        break;
                    case "LobWiseCoverageActivity":
                        onStateClicked();
                        break;
                }
                break;
            // The third tab is a searchable HUB list in the state-wise and LOB-wise layouts and
            // the unfiltered Act list in the act-wise one. The hint and caption are set before
            // showSearchBox so the box appears with the right text.
            case R.id.btn_3:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    btn_3.setTextColor(getColor(R.color.colorBlack));
                    btn_2.setTextColor(getColor(R.color.colorWhite));
                    btn_1.setTextColor(getColor(R.color.colorWhite));
                    btn_4.setTextColor(getColor(R.color.colorWhite));
                    btn_5.setTextColor(getColor(R.color.colorWhite));
                    btn_6.setTextColor(getColor(R.color.colorWhite));
                    btn_7.setTextColor(getColor(R.color.colorWhite));
                    btn_8.setTextColor(getColor(R.color.colorWhite));
                    btn_9.setTextColor(getColor(R.color.colorWhite));
                } else {
                    btn_3.setTextColor(getResources().getColor(R.color.colorBlack));
                    btn_2.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_1.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_4.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_5.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_6.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_7.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_8.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_9.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                btn_3.setBackgroundResource(R.drawable.gradientbg);
                btn_2.setBackgroundResource(R.drawable.gradian);
                btn_1.setBackgroundResource(R.drawable.gradian);
                btn_4.setBackgroundResource(R.drawable.gradian);
                btn_5.setBackgroundResource(R.drawable.gradian);
                btn_6.setBackgroundResource(R.drawable.gradian);
                btn_7.setBackgroundResource(R.drawable.gradian);
                btn_8.setBackgroundResource(R.drawable.gradian);
                btn_9.setBackgroundResource(R.drawable.gradian);
                arrayListCompany.clear();
                switch (from) {
                    case "StateWiseCoverageActivity":
                        et_search.setHint("Search for HUB");
                        tv.setText("Displaying results for HUB");
                        showSearchBox();
                        onHubClicked();
                        break;
                    case "ActWiseCoverageActivity":
                        hideSearchBox();
                        onActClicked();
                        break;
                    case "LobWiseCoverageActivity":
                        et_search.setHint("Search for HUB");
                        tv.setText("Displaying results for HUB");
                        showSearchBox();
                        onHubClicked();
                        break;
                }
                break;
            // The fourth tab is a searchable Outlet list in the state-wise and LOB-wise layouts
            // and the Status list in the act-wise one.
            case R.id.btn_4:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    btn_4.setTextColor(getColor(R.color.colorBlack));
                    btn_2.setTextColor(getColor(R.color.colorWhite));
                    btn_3.setTextColor(getColor(R.color.colorWhite));
                    btn_1.setTextColor(getColor(R.color.colorWhite));
                    btn_5.setTextColor(getColor(R.color.colorWhite));
                    btn_6.setTextColor(getColor(R.color.colorWhite));
                    btn_7.setTextColor(getColor(R.color.colorWhite));
                    btn_8.setTextColor(getColor(R.color.colorWhite));
                    btn_9.setTextColor(getColor(R.color.colorWhite));
                } else {
                    btn_4.setTextColor(getResources().getColor(R.color.colorBlack));
                    btn_2.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_3.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_1.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_5.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_6.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_7.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_8.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_9.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                btn_4.setBackgroundResource(R.drawable.gradientbg);
                btn_2.setBackgroundResource(R.drawable.gradian);
                btn_3.setBackgroundResource(R.drawable.gradian);
                btn_1.setBackgroundResource(R.drawable.gradian);
                btn_5.setBackgroundResource(R.drawable.gradian);
                btn_6.setBackgroundResource(R.drawable.gradian);
                btn_7.setBackgroundResource(R.drawable.gradian);
                btn_8.setBackgroundResource(R.drawable.gradian);
                btn_9.setBackgroundResource(R.drawable.gradian);
                arrayListCompany.clear();
                switch (from) {
                    case "StateWiseCoverageActivity":
                        et_search.setHint("Search for Outlet");
                        tv.setText("Displaying results for Outlet");
                        showSearchBox();
                        onOutletClicked();
                        break;
                    case "ActWiseCoverageActivity":
                        hideSearchBox();
                        onStatusClicked();
                        break;
                    case "LobWiseCoverageActivity":
                        et_search.setHint("Search for Outlet");
                        tv.setText("Displaying results for Outlet");
                        showSearchBox();
                        onOutletClicked();
                        break;
                }
                break;
            // The fifth tab exists only in the state-wise layout, where it is Act limited to
            // flagged outlets, and the LOB-wise layout, where it is LOB. The act-wise layout hides
            // btn_5, so there is no branch for it.
            case R.id.btn_5:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    btn_5.setTextColor(getColor(R.color.colorBlack));
                    btn_2.setTextColor(getColor(R.color.colorWhite));
                    btn_3.setTextColor(getColor(R.color.colorWhite));
                    btn_4.setTextColor(getColor(R.color.colorWhite));
                    btn_1.setTextColor(getColor(R.color.colorWhite));
                    btn_6.setTextColor(getColor(R.color.colorWhite));
                    btn_7.setTextColor(getColor(R.color.colorWhite));
                    btn_8.setTextColor(getColor(R.color.colorWhite));
                    btn_9.setTextColor(getColor(R.color.colorWhite));
                } else {
                    btn_5.setTextColor(getResources().getColor(R.color.colorBlack));
                    btn_2.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_3.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_4.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_1.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_6.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_7.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_8.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_9.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                btn_5.setBackgroundResource(R.drawable.gradientbg);
                btn_2.setBackgroundResource(R.drawable.gradian);
                btn_3.setBackgroundResource(R.drawable.gradian);
                btn_4.setBackgroundResource(R.drawable.gradian);
                btn_1.setBackgroundResource(R.drawable.gradian);
                btn_6.setBackgroundResource(R.drawable.gradian);
                btn_7.setBackgroundResource(R.drawable.gradian);
                btn_8.setBackgroundResource(R.drawable.gradian);
                btn_9.setBackgroundResource(R.drawable.gradian);
                arrayListCompany.clear();
                switch (from) {
                    case "StateWiseCoverageActivity":
                        hideSearchBox();
                        onActClickedBasedOnOutlet();
                        break;
                    case "LobWiseCoverageActivity":
                        hideSearchBox();
                        onLobClicked();
                        break;
                }
                break;
            // The sixth tab is Tasks in the state-wise layout and Act limited to flagged outlets
            // in the LOB-wise layout.
            case R.id.btn_6:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    btn_6.setTextColor(getColor(R.color.colorBlack));
                    btn_2.setTextColor(getColor(R.color.colorWhite));
                    btn_3.setTextColor(getColor(R.color.colorWhite));
                    btn_4.setTextColor(getColor(R.color.colorWhite));
                    btn_5.setTextColor(getColor(R.color.colorWhite));
                    btn_1.setTextColor(getColor(R.color.colorWhite));
                    btn_7.setTextColor(getColor(R.color.colorWhite));
                    btn_8.setTextColor(getColor(R.color.colorWhite));
                    btn_9.setTextColor(getColor(R.color.colorWhite));
                } else {
                    btn_6.setTextColor(getResources().getColor(R.color.colorBlack));
                    btn_2.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_3.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_4.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_5.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_1.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_7.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_8.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_9.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                btn_6.setBackgroundResource(R.drawable.gradientbg);
                btn_2.setBackgroundResource(R.drawable.gradian);
                btn_3.setBackgroundResource(R.drawable.gradian);
                btn_4.setBackgroundResource(R.drawable.gradian);
                btn_5.setBackgroundResource(R.drawable.gradian);
                btn_1.setBackgroundResource(R.drawable.gradian);
                btn_7.setBackgroundResource(R.drawable.gradian);
                btn_8.setBackgroundResource(R.drawable.gradian);
                btn_9.setBackgroundResource(R.drawable.gradian);
                arrayListCompany.clear();
                switch (from) {
                    case "StateWiseCoverageActivity":
                        hideSearchBox();
                        onTaskClicked();
                        break;
                    case "LobWiseCoverageActivity":
                        hideSearchBox();
                        onActClickedBasedOnOutlet();
                        break;
                }
                break;
            // The seventh tab is a searchable Outlet HR list in the state-wise layout and Tasks in
            // the LOB-wise layout. A state-wise user whose role hid btn_7 cannot reach this branch
            // by tapping.
            case R.id.btn_7:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    btn_7.setTextColor(getColor(R.color.colorBlack));
                    btn_2.setTextColor(getColor(R.color.colorWhite));
                    btn_3.setTextColor(getColor(R.color.colorWhite));
                    btn_4.setTextColor(getColor(R.color.colorWhite));
                    btn_5.setTextColor(getColor(R.color.colorWhite));
                    btn_6.setTextColor(getColor(R.color.colorWhite));
                    btn_1.setTextColor(getColor(R.color.colorWhite));
                    btn_8.setTextColor(getColor(R.color.colorWhite));
                    btn_9.setTextColor(getColor(R.color.colorWhite));
                } else {
                    btn_7.setTextColor(getResources().getColor(R.color.colorBlack));
                    btn_2.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_3.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_4.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_5.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_6.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_1.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_8.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_9.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                btn_7.setBackgroundResource(R.drawable.gradientbg);
                btn_2.setBackgroundResource(R.drawable.gradian);
                btn_3.setBackgroundResource(R.drawable.gradian);
                btn_4.setBackgroundResource(R.drawable.gradian);
                btn_5.setBackgroundResource(R.drawable.gradian);
                btn_6.setBackgroundResource(R.drawable.gradian);
                btn_1.setBackgroundResource(R.drawable.gradian);
                btn_8.setBackgroundResource(R.drawable.gradian);
                btn_9.setBackgroundResource(R.drawable.gradian);
                arrayListCompany.clear();
                switch (from) {
                    case "StateWiseCoverageActivity":
                        et_search.setHint("Search for Outlet HR");
                        tv.setText("Displaying results for Outlet HR");
                        showSearchBox();
                        onOutletHrClicked();
                        break;
                    case "LobWiseCoverageActivity":
                        hideSearchBox();
                        onTaskClicked();
                        break;
                }
                break;
            // The eighth tab is visible only in the LOB-wise layout, where it is Outlet HR, so
            // this branch needs no switch on from.
            case R.id.btn_8:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    btn_8.setTextColor(getColor(R.color.colorBlack));
                    btn_2.setTextColor(getColor(R.color.colorWhite));
                    btn_3.setTextColor(getColor(R.color.colorWhite));
                    btn_4.setTextColor(getColor(R.color.colorWhite));
                    btn_5.setTextColor(getColor(R.color.colorWhite));
                    btn_6.setTextColor(getColor(R.color.colorWhite));
                    btn_7.setTextColor(getColor(R.color.colorWhite));
                    btn_1.setTextColor(getColor(R.color.colorWhite));
                    btn_9.setTextColor(getColor(R.color.colorWhite));
                } else {
                    btn_8.setTextColor(getResources().getColor(R.color.colorBlack));
                    btn_2.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_3.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_4.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_5.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_6.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_7.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_1.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn_9.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                btn_8.setBackgroundResource(R.drawable.gradientbg);
                btn_2.setBackgroundResource(R.drawable.gradian);
                btn_3.setBackgroundResource(R.drawable.gradian);
                btn_4.setBackgroundResource(R.drawable.gradian);
                btn_5.setBackgroundResource(R.drawable.gradian);
                btn_6.setBackgroundResource(R.drawable.gradian);
                btn_7.setBackgroundResource(R.drawable.gradian);
                btn_1.setBackgroundResource(R.drawable.gradian);
                btn_9.setBackgroundResource(R.drawable.gradian);
                arrayListCompany.clear();
                et_search.setHint("Search for Outlet HR");
                tv.setText("Displaying results for Outlet HR");
                showSearchBox();
                onOutletHrClicked();
                break;
            // Apply builds the result from the database, not from arrayListCompany, so every row
            // flagged "0" in each category counts, including tabs not opened in this visit. For
            // each table the flag is tested row by row, and the matching value is appended with a
            // trailing "~".
            case R.id.btn_apply:
                switch (from) {
                    case "StateWiseCoverageActivity":
                        String company = "";
                        cursor = dbHelper.getCompanyDetails1();
                        count = cursor.getCount();
                        Log.e("Count", "" + count);
                        if (count > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                // A row is collected only when its flag equals "0". The flag
                                // column must be filled for every row read here, because equals is
                                // called on the value getString returns.
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    // Companies are returned by company_id although the list shows
                                    // the company column. Likewise state_id, outlet_id, act_id,
                                    // task_id and employee_code are returned for states, outlets,
                                    // acts, tasks and outlet HR. Hubs and LOBs return the same
                                    // value they display.
                                    company = company + cursor.getString(cursor.getColumnIndex("company_id")) + "~";
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();
                        String state = "";
                        // States are collected by state_id, the same column onHubClicked passes to
                        // getHubDetailsFilter.
                        cursor = dbHelper.getstateDetailsFilter();
                        count = cursor.getCount();
                        Log.e("Count", "" + count);
                        if (count > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    state = state + cursor.getString(cursor.getColumnIndex("state_id")) + "~";
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();
                        String hub = "";
                        // Hubs are collected by the hub value itself, the same value
                        // onOutletClicked passes to getOutletDetailsFilter.
                        cursor = dbHelper.getHubDetailsFilter();
                        count = cursor.getCount();
                        Log.e("Count", "" + count);
                        if (count > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    hub = hub + cursor.getString(cursor.getColumnIndex("hub")) + "~";
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();
                        String outletId = "";
                        cursor = dbHelper.getOutletDetailsFilter();
                        count = cursor.getCount();
                        Log.e("Count", "" + count);
                        if (count > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    outletId = outletId + cursor.getString(cursor.getColumnIndex("outlet_id")) + "~";
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();
                        String actId = "";
                        cursor = dbHelper.getActDetailsFilter();
                        count = cursor.getCount();
                        if (count > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    actId = actId + cursor.getString(cursor.getColumnIndex("act_id")) + "~";
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();
                        String taskId = "";
                        cursor = dbHelper.gettaskDetails();
                        count = cursor.getCount();
                        if (count > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    taskId = taskId + cursor.getString(cursor.getColumnIndex("task_id")) + "~";
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();
                        String hrCode = "";
                        cursor = dbHelper.getOutletHRDetailsFilter();
                        count = cursor.getCount();
                        if (count > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    hrCode = hrCode + cursor.getString(cursor.getColumnIndex("employee_code")) + "~";
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();

                        // Drops the trailing "~" only when more than one character was built. Ids
                        // 4 and 9 give "4~9~" and become "4~9"; a single id 4 gives "4~" and
                        // becomes "4"; no flagged rows leave "". A lone "~" from one empty id is
                        // kept, since its length is 1.
                        if (company.length() > 1)
                            company = company.substring(0, company.length() - 1);
                        if (state.length() > 1)
                            state = state.substring(0, state.length() - 1);
                        if (hub.length() > 1)
                            hub = hub.substring(0, hub.length() - 1);
                        if (outletId.length() > 1)
                            outletId = outletId.substring(0, outletId.length() - 1);
                        if (actId.length() > 1)
                            actId = actId.substring(0, actId.length() - 1);
                        if (taskId.length() > 1)
                            taskId = taskId.substring(0, taskId.length() - 1);
                        if (hrCode.length() > 1)
                            hrCode = hrCode.substring(0, hrCode.length() - 1);

                        // Only the seven state-wise keys are set here. The back-press result, by
                        // contrast, also carries lob and statusId as empty strings.
                        Intent intent = new Intent();
                        intent.putExtra("companyId", company);
                        intent.putExtra("stateId", state);
                        intent.putExtra("hub", hub);
                        intent.putExtra("outletId", outletId);
                        intent.putExtra("actId", actId);
                        intent.putExtra("taskId", taskId);
                        intent.putExtra("hrCode", hrCode);
                        // backpress 2 marks an applied filter, against 1 from onBackPressed; the
                        // result code stays 2 for this layout either way.
                        intent.putExtra("backpress", 2);
                        setResult(2, intent);

                        finish();
                        break;
                    // Act-wise apply reads only the company, LOB, act and status tables; states,
                    // hubs, outlets, tasks and outlet HR are not read.
                    case "ActWiseCoverageActivity":
                        String company1 = "";
                        cursor = dbHelper.getCompanyDetails1();
                        count = cursor.getCount();
                        Log.e("Count", "" + count);
                        if (count > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    company1 = company1 + cursor.getString(cursor.getColumnIndex("company_id")) + "~";
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();
                        String lob = "";
                        cursor = dbHelper.getLobDetailsFilter();
                        count = cursor.getCount();
                        if (count > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    lob = lob + cursor.getString(cursor.getColumnIndex("lob")) + "~";
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();
                        String actId1 = "";
                        cursor = dbHelper.getActDetailsFilter();
                        count = cursor.getCount();
                        if (count > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    actId1 = actId1 + cursor.getString(cursor.getColumnIndex("act_id")) + "~";
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();
                        // Status is joined differently from the other categories. j counts flagged
                        // rows: the first flagged status is appended with "~", and any later
                        // flagged status replaces the whole string with the literal "Alll".
                        String status = "";
                        cursor = dbHelper.getstatusDetails();
                        count = cursor.getCount();
                        if (count > 0) {
                            cursor.moveToFirst();
                            int j = 1;
                            while (!cursor.isAfterLast()) {
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    // j rises only on flagged rows, so unflagged rows between two
                                    // flagged ones do not change which branch is taken.
                                    if (j == 1) {
                                        status = status + cursor.getString(cursor.getColumnIndex("status")) + "~";
                                    } else {
                                        status = "Alll";
                                    }
                                    j++;
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();

                        if (company1.length() > 1)
                            company1 = company1.substring(0, company1.length() - 1);
                        if (lob.length() > 1)
                            lob = lob.substring(0, lob.length() - 1);
                        if (actId1.length() > 1)
                            actId1 = actId1.substring(0, actId1.length() - 1);
                        // One flagged status "Live" gives "Live~", which returns "Live". Two or
                        // more flagged give "Alll", whose last character is cut here, so "All" is
                        // returned. None flagged returns "".
                        if (status.length() > 1) status = status.substring(0, status.length() - 1);

                        Intent intent1 = new Intent();
                        intent1.putExtra("companyId", company1);
                        intent1.putExtra("lob", lob);
                        intent1.putExtra("actId", actId1);
                        intent1.putExtra("statusId", status);
                        intent1.putExtra("backpress", 2);
                        // Result code 1 matches the act-wise code used by onBackPressed.
                        setResult(1, intent1);
                        finish();
                        break;
                    // LOB-wise apply reads the seven state-wise tables plus the LOB table and
                    // returns all eight lists with result code 3.
                    case "LobWiseCoverageActivity":
                        String company2 = "";
                        cursor = dbHelper.getCompanyDetails1();
                        count = cursor.getCount();
                        Log.e("Count", "" + count);
                        if (count > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    company2 = company2 + cursor.getString(cursor.getColumnIndex("company_id")) + "~";
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();
                        String state2 = "";
                        cursor = dbHelper.getstateDetailsFilter();
                        count = cursor.getCount();
                        Log.e("Count", "" + count);
                        if (count > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    state2 = state2 + cursor.getString(cursor.getColumnIndex("state_id")) + "~";
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();
                        String hub2 = "";
                        cursor = dbHelper.getHubDetailsFilter();
                        count = cursor.getCount();
                        Log.e("Count", "" + count);
                        if (count > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    hub2 = hub2 + cursor.getString(cursor.getColumnIndex("hub")) + "~";
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();
                        String outletId2 = "";
                        cursor = dbHelper.getOutletDetailsFilter();
                        count = cursor.getCount();
                        Log.e("Count", "" + count);
                        if (count > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    outletId2 = outletId2 + cursor.getString(cursor.getColumnIndex("outlet_id")) + "~";
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();
                        String actId2 = "";
                        cursor = dbHelper.getActDetailsFilter();
                        count = cursor.getCount();
                        if (count > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    actId2 = actId2 + cursor.getString(cursor.getColumnIndex("act_id")) + "~";
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();
                        String taskId2 = "";
                        cursor = dbHelper.gettaskDetails();
                        count = cursor.getCount();
                        if (count > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    taskId2 = taskId2 + cursor.getString(cursor.getColumnIndex("task_id")) + "~";
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();
                        String hrCode2 = "";
                        cursor = dbHelper.getOutletHRDetailsFilter();
                        count = cursor.getCount();
                        if (count > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    hrCode2 = hrCode2 + cursor.getString(cursor.getColumnIndex("employee_code")) + "~";
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();
                        // The LOB table is read last but joined and trimmed like the others. Its
                        // "lob" key is the only extra this branch returns beyond the state-wise
                        // set.
                        String lob2 = "";
                        cursor = dbHelper.getLobDetailsFilter();
                        count = cursor.getCount();
                        if (count > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                                    lob2 = lob2 + cursor.getString(cursor.getColumnIndex("lob")) + "~";
                                }
                                cursor.moveToNext();
                            }
                        }
                        cursor.close();

                        if (company2.length() > 1)
                            company2 = company2.substring(0, company2.length() - 1);
                        if (state2.length() > 1)
                            state2 = state2.substring(0, state2.length() - 1);
                        if (hub2.length() > 1)
                            hub2 = hub2.substring(0, hub2.length() - 1);
                        if (outletId2.length() > 1)
                            outletId2 = outletId2.substring(0, outletId2.length() - 1);
                        if (actId2.length() > 1)
                            actId2 = actId2.substring(0, actId2.length() - 1);
                        if (taskId2.length() > 1)
                            taskId2 = taskId2.substring(0, taskId2.length() - 1);
                        if (hrCode2.length() > 1)
                            hrCode2 = hrCode2.substring(0, hrCode2.length() - 1);
                        if (lob2.length() > 1)
                            lob2 = lob2.substring(0, lob2.length() - 1);

                        Intent intent2 = new Intent();
                        intent2.putExtra("companyId", company2);
                        intent2.putExtra("stateId", state2);
                        intent2.putExtra("hub", hub2);
                        intent2.putExtra("outletId", outletId2);
                        intent2.putExtra("actId", actId2);
                        intent2.putExtra("taskId", taskId2);
                        intent2.putExtra("hrCode", hrCode2);
                        intent2.putExtra("lob", lob2);
                        intent2.putExtra("backpress", 2);
                        setResult(3, intent2);
                        finish();
                        break;
                }
                break;
            // Cancel delegates to onBackPressed, so both exits return the same empty result.
            case R.id.btn_cancel:
                onBackPressed();
                break;
        }
    }

    /**
     * Outlet HR rows depend on the outlet tab. Outlet rows flagged "0" are gathered by
     * outlet_name, and only then is getOutletHRDetailsFilter called with those names. With no
     * flagged outlet the query is skipped and an empty adapter is attached, so the tab shows
     * nothing until an outlet row is flagged.
     */
    private void onOutletHrClicked() {
        companyFlag = 0;
        stateFlag = 0;
        hubFlag = 0;
        lobFlag = 0;
        actFlag = 0;
        statusFlag = 0;
        outletFlag = 0;
        outletHrFlag = 1;
        tasksFlag = 0;

        // The outlet cursor is read fully and closed before the second query, because both assign
        // the one shared cursor field.
        List<String> selectedOutletNames = new ArrayList<>();
        cursor = dbHelper.getOutletDetailsFilter();
        count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                    selectedOutletNames.add(cursor.getString(cursor.getColumnIndex("outlet_name")));
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        Log.e("contactList", selectedOutletNames.size() + "contactList");
        if (selectedOutletNames.size() != 0) {
            // Reached only with at least one name, so the list-argument overload is not called
            // with an empty list.
            cursor = dbHelper.getOutletHRDetailsFilter(selectedOutletNames);
            count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FilterList filterList = new FilterList();
                    // Rows are labelled from the outlet_name column. Apply instead returns the
                    // employee_code column read by the no-argument getOutletHRDetailsFilter.
                    filterList.setName(cursor.getString(cursor.getColumnIndex("outlet_name")));
                    filterList.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                    filterList.setCheckbox(true);
                    arrayListCompany.add(filterList);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            Log.e("vvvvvvv", arrayListLOB.size() + " ");
            filterAdapter = new FilterAdapter(FilterActivity.this, arrayListCompany, "Outlet Hr");
            rv.setAdapter(filterAdapter);
        } else {
            filterAdapter = new FilterAdapter(FilterActivity.this, arrayListCompany, "Outlet Hr");
            rv.setAdapter(filterAdapter);
        }
    }

    /**
     * The task list is not narrowed by any other category: every row from gettaskDetails is shown,
     * labelled by task_name, with the "LOB" adapter mode.
     */
    private void onTaskClicked() {
        companyFlag = 0;
        stateFlag = 0;
        hubFlag = 0;
        lobFlag = 0;
        actFlag = 0;
        statusFlag = 0;
        outletFlag = 0;
        outletHrFlag = 0;
        tasksFlag = 1;

        cursor = dbHelper.gettaskDetails();
        count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FilterList filterList = new FilterList();
                filterList.setName(cursor.getString(cursor.getColumnIndex("task_name")));
                filterList.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                filterList.setCheckbox(true);
                arrayListCompany.add(filterList);
                cursor.moveToNext();
            }
        }
        cursor.close();
        Log.e("vvvvvvv", arrayListLOB.size() + " ");
        filterAdapter = new FilterAdapter(FilterActivity.this, arrayListCompany, "LOB");
        rv.setAdapter(filterAdapter);
    }

    /**
     * Act list for the state-wise and LOB-wise layouts. It uses the same outlet-first gating as
     * onOutletHrClicked, then calls getActDetailsFilter with the flagged outlet names and labels
     * rows by act_desc. The act-wise layout uses onActClicked instead, which lists every act.
     */
    private void onActClickedBasedOnOutlet() {
        companyFlag = 0;
        stateFlag = 0;
        hubFlag = 0;
        lobFlag = 0;
        actFlag = 1;
        statusFlag = 0;
        outletFlag = 0;
        outletHrFlag = 0;
        tasksFlag = 0;

        // Outlet names, not outlet ids, are collected and passed on, so the act query receives
        // names.
        List<String> selectedOutletNames = new ArrayList<>();
        cursor = dbHelper.getOutletDetailsFilter();
        count = cursor.getCount();
        Log.e("contactListiiiiii", count + "contactList");
        if (count > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                    selectedOutletNames.add(cursor.getString(cursor.getColumnIndex("outlet_name")));
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        Log.e("contactListiiiiii", selectedOutletNames.size() + "contactList");
        if (selectedOutletNames.size() != 0) {
            cursor = dbHelper.getActDetailsFilter(selectedOutletNames);
            count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FilterList filterList = new FilterList();
                    filterList.setName(cursor.getString(cursor.getColumnIndex("act_desc")));
                    filterList.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                    filterList.setCheckbox(true);
                    arrayListCompany.add(filterList);
                    cursor.moveToNext();
                }
            }
            cursor.close();

            Log.e("vvvvvvv", arrayListLOB.size() + " ");
            filterAdapter = new FilterAdapter(FilterActivity.this, arrayListCompany, "LOB");
            rv.setAdapter(filterAdapter);
        } else {
            filterAdapter = new FilterAdapter(FilterActivity.this, arrayListCompany, "LOB");
            rv.setAdapter(filterAdapter);
        }
    }

    /**
     * The outlet list is gated on hubs: hub values flagged "0" are passed to
     * getOutletDetailsFilter, and with none flagged the list stays empty. With onHubClicked and
     * the outlet-based loaders this forms the chain state, hub, outlet, then act or outlet HR.
     * Each of those tabs shows rows only once the tab before it has a flagged row.
     */
    private void onOutletClicked() {
        companyFlag = 0;
        stateFlag = 0;
        hubFlag = 0;
        lobFlag = 0;
        actFlag = 0;
        statusFlag = 0;
        outletFlag = 1;
        outletHrFlag = 0;
        tasksFlag = 0;

        List<String> selectedHubs = new ArrayList<>();
        cursor = dbHelper.getHubDetailsFilter();
        count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                    selectedHubs.add(cursor.getString(cursor.getColumnIndex("hub")));
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        Log.e("contactList", selectedHubs.size() + "contactList");
        if (selectedHubs.size() != 0) {
            // The list-argument overload is called only when at least one hub was flagged; the
            // rows come back labelled by outlet_name.
            cursor = dbHelper.getOutletDetailsFilter(selectedHubs);
            count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FilterList filterList = new FilterList();
                    filterList.setName(cursor.getString(cursor.getColumnIndex("outlet_name")));
                    filterList.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                    filterList.setCheckbox(true);
                    arrayListCompany.add(filterList);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            Log.e("vvvvvvv", arrayListLOB.size() + " ");
            filterAdapter = new FilterAdapter(FilterActivity.this, arrayListCompany, "LOB");
            rv.setAdapter(filterAdapter);
        } else {
            filterAdapter = new FilterAdapter(FilterActivity.this, arrayListCompany, "LOB");
            rv.setAdapter(filterAdapter);
        }
    }

    /**
     * Lists every status row by its status column. The flags on these rows feed the
     * single-value-or-"All" rule in the act-wise apply branch.
     */
    private void onStatusClicked() {
        companyFlag = 0;
        stateFlag = 0;
        hubFlag = 0;
        lobFlag = 0;
        actFlag = 0;
        statusFlag = 1;
        outletFlag = 0;
        outletHrFlag = 0;
        tasksFlag = 0;

        cursor = dbHelper.getstatusDetails();
        count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FilterList filterList = new FilterList();
                filterList.setName(cursor.getString(cursor.getColumnIndex("status")));
                filterList.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                filterList.setCheckbox(true);
                arrayListCompany.add(filterList);
                cursor.moveToNext();
            }
        }
        cursor.close();
        Log.e("vvvvvvv", arrayListLOB.size() + " ");
        filterAdapter = new FilterAdapter(FilterActivity.this, arrayListCompany, "LOB");
        rv.setAdapter(filterAdapter);
    }

    /**
     * The hub list is gated on states by state_id. With no flagged state the hub tab is empty,
     * even if hub rows exist.
     */
    private void onHubClicked() {
        companyFlag = 0;
        stateFlag = 0;
        hubFlag = 1;
        lobFlag = 0;
        actFlag = 0;
        statusFlag = 0;
        outletFlag = 0;
        outletHrFlag = 0;
        tasksFlag = 0;

        List<String> selectedStateIds = new ArrayList<>();
        cursor = dbHelper.getstateDetailsFilter();
        count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (cursor.getString(cursor.getColumnIndex("flag")).equals("0")) {
                    selectedStateIds.add(cursor.getString(cursor.getColumnIndex("state_id")));
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        Log.e("contactList", selectedStateIds.size() + "contactList");
        if (selectedStateIds.size() != 0) {
            // The list-argument overload receives state ids, not state names, and its rows are
            // labelled by their hub column.
            cursor = dbHelper.getHubDetailsFilter(selectedStateIds);
            count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FilterList filterList = new FilterList();
                    filterList.setName(cursor.getString(cursor.getColumnIndex("hub")));
                    filterList.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                    filterList.setCheckbox(true);
                    arrayListCompany.add(filterList);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            Log.e("vvvvvvv", arrayListLOB.size() + " ");
            filterAdapter = new FilterAdapter(FilterActivity.this, arrayListCompany, "LOB");
            rv.setAdapter(filterAdapter);
        } else {
            filterAdapter = new FilterAdapter(FilterActivity.this, arrayListCompany, "LOB");
            rv.setAdapter(filterAdapter);
        }
    }

    /**
     * Unfiltered act list used only by the act-wise layout. It does not depend on outlets, since
     * that layout has no outlet tab.
     */
    private void onActClicked() {
        companyFlag = 0;
        stateFlag = 0;
        hubFlag = 0;
        lobFlag = 0;
        actFlag = 1;
        statusFlag = 0;
        outletFlag = 0;
        outletHrFlag = 0;
        tasksFlag = 0;

        cursor = dbHelper.getActDetailsFilter();
        count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FilterList filterList = new FilterList();
                filterList.setName(cursor.getString(cursor.getColumnIndex("act_desc")));
                filterList.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                filterList.setCheckbox(true);
                arrayListCompany.add(filterList);
                cursor.moveToNext();
            }
        }
        cursor.close();
        Log.e("vvvvvvv", arrayListLOB.size() + " ");
        filterAdapter = new FilterAdapter(FilterActivity.this, arrayListCompany, "LOB");
        rv.setAdapter(filterAdapter);
    }

    /**
     * Lists every LOB row; this list is not narrowed by company or any other tab.
     */
    private void onLobClicked() {
        companyFlag = 0;
        stateFlag = 0;
        hubFlag = 0;
        lobFlag = 1;
        actFlag = 0;
        statusFlag = 0;
        outletFlag = 0;
        outletHrFlag = 0;
        tasksFlag = 0;

        cursor = dbHelper.getLobDetailsFilter();
        count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FilterList filterList = new FilterList();
                filterList.setName(cursor.getString(cursor.getColumnIndex("lob")));
                filterList.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                filterList.setCheckbox(true);
                arrayListCompany.add(filterList);
                cursor.moveToNext();
            }
        }
        cursor.close();
        Log.e("vvvvvvv", arrayListLOB.size() + " ");
        String selected = "";
        // The adapter mode follows the singleSelect extra: "yes" gives "singleSelectLob" and any
        // other value gives "multiSelect". onStateClicked passes "singleSelect" in the same case,
        // so the two lists get different single-select mode strings.
        if (singleSelect.equals("yes")) {
            selected = "singleSelectLob";
        } else {
            selected = "multiSelect";
        }
        filterAdapter = new FilterAdapter(FilterActivity.this, arrayListCompany, selected);
        rv.setAdapter(filterAdapter);
    }

    /**
     * The state list is the start of the state, hub, outlet chain and is not narrowed itself. Rows
     * are labelled by the state column, while apply returns state_id.
     */
    private void onStateClicked() {
        companyFlag = 0;
        stateFlag = 1;
        hubFlag = 0;
        lobFlag = 0;
        actFlag = 0;
        statusFlag = 0;
        outletFlag = 0;
        outletHrFlag = 0;
        tasksFlag = 0;

        cursor = dbHelper.getstateDetailsFilter();
        count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FilterList filterList = new FilterList();
                filterList.setName(cursor.getString(cursor.getColumnIndex("state")));
                filterList.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                filterList.setCheckbox(true);
                arrayListCompany.add(filterList);
                cursor.moveToNext();
            }
        }
        cursor.close();
        Log.e("vvvvvvv", arrayListLOB.size() + " ");
        String selected = "";
        if (singleSelect.equals("yes")) {
            selected = "singleSelect";
        } else {
            selected = "multiSelect";
        }
        filterAdapter = new FilterAdapter(FilterActivity.this, arrayListCompany, selected);
        rv.setAdapter(filterAdapter);
    }
}
