/*
 * Signs a user in with an MPIN typed into four single-character boxes. It posts the PIN with the
 * device IMEI and, on success, caches the profile and lookup lists in the local database before
 * opening the dashboard. The IMEI is read once phone-state permission is held, either at creation
 * or in the permission callback. Text watchers move focus between the boxes; the sign-in button
 * and the keyboard Done action both join the boxes into mPassword, reject a blank value, check
 * connectivity and start LoginTask. LoginTask reads mPassword and mIMEI from the fragment, works
 * off the UI thread, and its result picks the dashboard or an error message.
 */
package com.quavinex.comet.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavinex.comet.R;
import com.quavinex.comet.activities.DashboardActivity;
import com.quavinex.comet.activities.GenerateOTPActivity;
import com.quavinex.comet.database.DBHelper;
import com.quavinex.comet.utils.ConnectivityReceiver;
import com.quavinex.comet.utils.JsonServiceHandlerPost;
import com.quavinex.comet.utils.Util;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered in init as the click listener for the sign-in button and both OTP links, so onClick
 * dispatches on the view id.
 */
public class LoginMPinFragment extends Fragment implements View.OnClickListener {

    TextView tv_forgot_password, generate_mpin;
    Typeface font_RalewayBold;
    /**
     * Applied to all four PIN boxes in init.
     */
    Typeface open_sans;
    /**
     * Created and shown by LoginTask.onPreExecute and dismissed in onPostExecute; each task run
     * makes a new dialog.
     */
    ProgressDialog progressDialog;
    /**
     * mPassword is the four box texts joined, written on the UI thread before LoginTask starts and
     * read by its background step; mIMEI stays null until getIMEI succeeds; mValidationResult
     * holds either "success" or the message to show.
     */
    String mPassword = null, mIMEI, mValidationResult;
    /**
     * Created in init, so it can only be used after onCreateView; LoginTask writes all cached
     * login data through it.
     */
    DBHelper dbHelper;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    final int REQUEST_READ_PHONE_STATE = 1;
    Button btn_sign_in;
    TextView til_password;
    /**
     * Four boxes, one PIN character each, read left to right.
     */
    EditText et_password, et_password2, et_password3, et_password4;
    Context context;
    /**
     * Raw text of each box, refreshed on every sign-in attempt.
     */
    String et1, et2, et3, et4;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only READ_PHONE_STATE is checked, but the request also asks for both location
        // permissions under the same code; the IMEI is read here only when permission is already
        // held, otherwise in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_READ_PHONE_STATE);
        } else {
            getIMEI(); //Do the stuff that requires permission...
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mpin, container, false);

        // init must run before the listeners below, because it looks up the four boxes they attach
        // to.
        init(rootView);

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing one character into the first box moves focus to the second; this box has
                // no backward step because it is the leftmost.
                if (s.length() == 1) {
                    et_password2.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_password2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One character moves focus forward to the third box; any other length, such as
                // empty after a delete, moves it back to the first.
                if (s.length() == 1) {
                    et_password3.requestFocus();
                } else {
                    et_password.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_password3.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule one box further along: one character goes to the fourth box, otherwise
                // focus goes back to the second.
                if (s.length() == 1) {
                    et_password4.requestFocus();
                } else {
                    et_password2.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_password4.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last box only steps back, when it is emptied; filling it keeps focus here so
                // Done or sign-in can follow.
                if (s.length() == 0) {
                    et_password3.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Lets the keyboard's Done key on the last box submit the PIN through the same steps the
        // sign-in button runs in onClick.
        et_password4.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Log.e("aaaa","ssss");
                    // Hides the soft keyboard using the focused view's window token; with no
                    // focused view this step is skipped.
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    et1 = et_password.getText().toString();
                    et2 = et_password2.getText().toString();
                    et3 = et_password3.getText().toString();
                    et4 = et_password4.getText().toString();

                    // For example boxes "1", "2", "3", "4" give "1234"; an empty box adds nothing,
                    // so "1", "2", "", "" give "12".
                    mPassword = et1 + et2 + et3 + et4;
                    // Only an empty string fails, so a PIN shorter than four characters is still
                    // sent to the server.
                    mValidationResult = loginValidation(mPassword);
                    if (!mValidationResult.equals("success")) {
                        Util.showSnack(getActivity(), mValidationResult);
                    } else {
                        // Connectivity comes from ConnectivityReceiver's static check, so no
                        // request is made while offline.
                        if (checkConnection()) {


                            Log.e("aaaa2","ssss");
                            new LoginTask().execute();
                        } else {
                            Util.showSnack(getActivity(), "Please connect to internet");
                        }
                    }
                }
                // Returns true for every action id, so the editor action is always treated as
                // consumed, including actions other than Done.
                return true;
            }
        });

        return rootView;

    }

    /**
     * Dispatches on the view id among the three views registered in init.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.generate_mpin:
                Intent intent = new Intent(getContext(), GenerateOTPActivity.class);
                // The "from" extra separates this entry from the forgot-PIN link, which opens the
                // same activity with "ForgetMPIN".
                intent.putExtra("from", "GenerateMPIN");
                startActivity(intent);
                // Called right after startActivity so the slide-left animation applies to that
                // transition.
                getActivity().overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
                break;

            // Same steps as the Done action on the last box: hide the keyboard, join the boxes,
            // validate, check connectivity, then start LoginTask.
            case R.id.btn_sign_in:

                Log.e("aaaa","ssss");
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                et1 = et_password.getText().toString();
                et2 = et_password2.getText().toString();
                et3 = et_password3.getText().toString();
                et4 = et_password4.getText().toString();

                mPassword = et1 + et2 + et3 + et4;
                mValidationResult = loginValidation(mPassword);
                if (!mValidationResult.equals("success")) {
                    Util.showSnack(getActivity(), mValidationResult);
                } else {
                    if (checkConnection()) {

                        Log.e("aaaa2","ssss");
                        new LoginTask().execute();
                    } else {
                        Util.showSnack(getActivity(), "Please connect to internet");
                    }
                }
                break;

            case R.id.tv_forgot_password:
                Intent intent2 = new Intent(getContext(), GenerateOTPActivity.class);
                // Same screen and animation as the generate link; only this extra differs.
                intent2.putExtra("from", "ForgetMPIN");
                startActivity(intent2);
                getActivity().overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
                break;

        }
    }


    /*get phone IMEI*/
    private void getIMEI() {

        // Reads the device id and stores it under "IMEI" in the private "loginPreference" file.
        // Without phone-state permission getDeviceId throws SecurityException, which is caught;
        // mIMEI then keeps its old value, null on first run, and nothing is stored.
        try {

            TelephonyManager TelephonyMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            Log.e("Get Phone count", "" + TelephonyMgr.getPhoneType());
            mIMEI = TelephonyMgr.getDeviceId();
            Log.e("mIMEI", "" + mIMEI);

            // apply writes in the background; LoginTask uses the in-memory mIMEI rather than
            // reading this value back.
            SharedPreferences settings = getContext().getSharedPreferences("loginPreference", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("IMEI", mIMEI);
            editor.apply();

        } catch (SecurityException se) {
            se.printStackTrace();
        }
    }

    private boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }

    /**
     * Returns "success" for any non-empty string and a user-facing message otherwise; callers
     * compare the result to "success" to decide whether to show it.
     */
    String loginValidation(String password) {
        if (password.isEmpty() || password.equals("")) {
            return "Password cannot be blank";
        } else {
            return "success";
        }
    }

    /**
     * Looks up the views in the inflated layout, wires click listeners and fonts, and creates
     * dbHelper; onCreateView calls it before attaching any listener that uses these fields.
     */
    private void init(View view) {
        dbHelper = new DBHelper(getActivity());

        font_RalewayBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-Bold.ttf");

        btn_sign_in = view.findViewById(R.id.btn_sign_in);
        btn_sign_in.setOnClickListener(this);

        tv_forgot_password = view.findViewById(R.id.tv_forgot_password);
        generate_mpin = view.findViewById(R.id.generate_mpin);
        generate_mpin.setOnClickListener(this);

        tv_forgot_password.setOnClickListener(this);
        open_sans = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");
        et_password = (EditText) view.findViewById(R.id.et_password);
        et_password2 = (EditText) view.findViewById(R.id.et_password2);
        et_password3 = (EditText) view.findViewById(R.id.et_password3);
        et_password4 = (EditText) view.findViewById(R.id.et_password4);

        til_password = (TextView) view.findViewById(R.id.til_password);

        et_password.setTypeface(open_sans);
        et_password2.setTypeface(open_sans);
        et_password3.setTypeface(open_sans);
        et_password4.setTypeface(open_sans);

        context = getActivity();
    }

    /**
     * Handles the answer to the permission request made in onCreate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                // grantResults[0] is the READ_PHONE_STATE result because that permission is first
                // in the requested array; the location results are not checked. A denial or an
                // empty result leaves mIMEI unset.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getIMEI(); //Do the stuff that requires permission...

                }
                break;
        }
    }

    /**
     * Runs the MPIN request and the local caching off the UI thread, using the mPassword and mIMEI
     * values set before execute, then reports back on the UI thread through onPostExecute.
     */
    private class LoginTask extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Holds the parsed response, or null after any exception in doInBackground.
         */
        JSONObject JsonLoginObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("loading");
            // Not cancelable, so the user cannot act on the screen until onPostExecute dismisses
            // it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            Log.e("aaaa1","ssss");

            try {
                // Role and token edits are staged on this editor inside the success branch and
                // saved by the single apply after it.
                SharedPreferences settings1 = getActivity().getSharedPreferences("loginPreference", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings1.edit();

                // Request body: the joined PIN under "mpin" and the device id under "imei".
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("mpin", mPassword);
                stringStringHashMap.put("imei", mIMEI);
                Log.e("-=-=-=-","stringStringHashMap size"+stringStringHashMap.size());

                // Blocks this background thread until the POST returns a response parsed as a
                // JSONObject.
                JsonLoginObject = new JsonServiceHandlerPost("https://portal.example/api/mpin", stringStringHashMap, getContext()).ServiceDataMultipart(false);
                Log.e("JsonObject response", "------>>" + JsonLoginObject.optString("status"));

                // The status field is compared as the string "true"; any other value skips all
                // caching, and onPostExecute then shows invalid credentials.
                if (JsonLoginObject.optString("status").equals("true")) {
                    JSONObject success_obj = JsonLoginObject.optJSONObject("success");

                    String employee_code = success_obj.optString("employee_code");
                    String name = success_obj.optString("name");
                    String mobile_number = success_obj.optString("mobile_number");
                    String otp = success_obj.optString("otp");
                    String email = success_obj.optString("email");
                    String role = success_obj.optString("role");
                    String photo = success_obj.optString("photo");
                    String reportingToCode = success_obj.optString("reporting_to_code");
                    String reportingToName = success_obj.optString("reporting_to_name");
                    String reportingToMobile = success_obj.optString("reporting_to_mobile");
                    String company_id = success_obj.optString("company_id");
                    String company_name = success_obj.optString("company_name");
                    String state_id = success_obj.optString("state_id");
                    String state = success_obj.optString("state");
                    String hub = success_obj.optString("hub");
                    String outlet_id = success_obj.optString("outlet_id");
                    String outlet_name = success_obj.optString("outlet_name");
                    String act_id = success_obj.optString("act_id");
                    String act_desc = success_obj.optString("act_desc");
                    String LOB = success_obj.optString("LOB");

                    // Outlet HR rows are replaced as a whole set: the table is cleared first so
                    // rows from an earlier login do not survive. Each object's fields go to
                    // insertLoginOutletHr with five blank strings in fixed positions.
                    JSONArray outletHrDetails_array = success_obj.optJSONArray("outletHrDetails");
                    dbHelper.deleteDetails("login_outlet_hr");
                    for (int itr = 0; itr < outletHrDetails_array.length(); ++itr) {

                        JSONObject outletHrDetails_obj = outletHrDetails_array.optJSONObject(itr);
                        String HRAccountManagerECode = outletHrDetails_obj.optString("AccountManagerECode");
                        String HRName = outletHrDetails_obj.optString("HRName");
                        String HRCompany_ID = outletHrDetails_obj.optString("Company_ID");
                        String HRGroupDescr = outletHrDetails_obj.optString("GroupDescr");
                        String HRStateID = outletHrDetails_obj.optString("StateID");
                        String HRPState = outletHrDetails_obj.optString("PState");
                        String HRHUB = outletHrDetails_obj.optString("HUB");
                        String HROutlet_ID = outletHrDetails_obj.optString("Outlet_ID");
                        String HROutletName = outletHrDetails_obj.optString("OutletName");
                        String HRActID = outletHrDetails_obj.optString("ActID");
                        String HRActDescr = outletHrDetails_obj.optString("ActDescr");
                        String HRLOB = outletHrDetails_obj.optString("LOB");

                        dbHelper.insertLoginOutletHr(HRAccountManagerECode, HRName, "", "", "", "", "", HRCompany_ID, HRGroupDescr, HRStateID, HRPState, HRHUB, HROutlet_ID, HROutletName, HRActID, HRActDescr, HRLOB);
                    }

                    String token = success_obj.optString("token");

                    // Cleared before the insert so the login table holds only the user who just
                    // signed in.
                    dbHelper.deleteDetails("login");
                    dbHelper.insertLogin(employee_code, name, mobile_number, otp, email, role, photo, company_id, company_name, state_id, state, hub, outlet_id, outlet_name, act_id, act_desc, LOB, token, reportingToCode, reportingToName, reportingToMobile);
                    // Only staged here; editor.apply below saves it.
                    editor.putString("role", role);
                    editor.putString("token", token);
                    // Each lookup table below (company, state, hub, outlet, outlet_hr, act, lob)
                    // is cleared, then refilled row by row from a DBHelper query, and each cursor
                    // is closed after its loop. These steps run after the login and
                    // login_outlet_hr inserts above.
                    dbHelper.deleteDetails("company");
                    Cursor companyCursor = dbHelper.getCompanyDetails();
                    // The count check skips moveToFirst on an empty cursor; the loop stops once
                    // the cursor moves past the last row.
                    if (companyCursor.getCount() > 0) {
                        companyCursor.moveToFirst();
                        while (!companyCursor.isAfterLast()) {
                            dbHelper.insertCompanies(companyCursor.getString(companyCursor
                                    .getColumnIndex("company_id")), companyCursor.getString(companyCursor.getColumnIndex("company")));
                            companyCursor.moveToNext();
                        }
                    }
                    companyCursor.close();
                    dbHelper.deleteDetails("state");
                    Cursor stateCursor = dbHelper.getStateDetails();
                    if (stateCursor.getCount() > 0) {
                        stateCursor.moveToFirst();
                        while (!stateCursor.isAfterLast()) {
                            dbHelper.insertStates(stateCursor.getString(stateCursor
                                    .getColumnIndex("state_id")), stateCursor.getString(stateCursor.getColumnIndex("state")));
                            stateCursor.moveToNext();
                        }
                    }
                    stateCursor.close();
                    dbHelper.deleteDetails("hub");
                    Cursor hubCursor = dbHelper.getHubDetails();
                    if (hubCursor.getCount() > 0) {
                        hubCursor.moveToFirst();
                        while (!hubCursor.isAfterLast()) {
                            dbHelper.insertHubs(hubCursor.getString(hubCursor
                                    .getColumnIndex("hub")));
                            hubCursor.moveToNext();
                        }
                    }
                    hubCursor.close();
                    dbHelper.deleteDetails("outlet");
                    Cursor outletCursor = dbHelper.getOutletDetails();
                    if (outletCursor.getCount() > 0) {
                        outletCursor.moveToFirst();
                        while (!outletCursor.isAfterLast()) {
                            dbHelper.insertOutlets(outletCursor.getString(outletCursor
                                    .getColumnIndex("outlet_id")), outletCursor.getString(outletCursor.getColumnIndex("outlet_name")));
                            outletCursor.moveToNext();
                        }
                    }
                    outletCursor.close();
                    dbHelper.deleteDetails("outlet_hr");
                    Cursor outletHrCursor = dbHelper.getLoginOutletHrDetails();
                    if (outletHrCursor.getCount() > 0) {
                        outletHrCursor.moveToFirst();
                        while (!outletHrCursor.isAfterLast()) {
                            dbHelper.insertOutletHRs(outletHrCursor.getString(outletHrCursor
                                    .getColumnIndex("employee_code")), outletHrCursor.getString(outletHrCursor.getColumnIndex("name")));
                            outletHrCursor.moveToNext();
                        }
                    }
                    outletHrCursor.close();
                    dbHelper.deleteDetails("act");
                    Cursor actCursor = dbHelper.getActDetails();
                    if (actCursor.getCount() > 0) {
                        actCursor.moveToFirst();
                        while (!actCursor.isAfterLast()) {
                            // Rows whose act_desc is the literal text "null" are not copied into
                            // the act table.
                            if (!actCursor.getString(actCursor.getColumnIndex("act_desc")).equals("null")) {
                                dbHelper.insertActs(actCursor.getString(actCursor
                                                .getColumnIndex("act_id"))
                                        , actCursor.getString(actCursor.getColumnIndex("act_desc"))
                                );
                            }
                            actCursor.moveToNext();
                        }
                    }
                    actCursor.close();
                    // The status table is reset to exactly the two fixed values "Live" and
                    // "Closed".
                    dbHelper.deleteDetails("status");
                    dbHelper.insertStatuses("Live");
                    dbHelper.insertStatuses("Closed");
                    dbHelper.deleteDetails("lob");
                    Cursor lobCursor = dbHelper.getLobDetails();
                    if (lobCursor.getCount() > 0) {
                        lobCursor.moveToFirst();
                        while (!lobCursor.isAfterLast()) {
                            dbHelper.insertLobs(lobCursor.getString(lobCursor
                                    .getColumnIndex("lob")));
                            lobCursor.moveToNext();
                        }
                    }
                    lobCursor.close();
                    // The tasks table is reset to five fixed id and name pairs instead of server
                    // data.
                    dbHelper.deleteDetails("tasks");
                    dbHelper.insertTasks("TML0002340", "License");
                    dbHelper.insertTasks("TML0002341", "Exemption");
                    dbHelper.insertTasks("TML0002342", "Returns");
                    dbHelper.insertTasks("TML0002343", "Registers");
                    dbHelper.insertTasks("TML0002344", "Exhibits");

                }

                // Runs whether or not status was "true"; on failure nothing was staged, so the
                // stored role and token stay unchanged.
                editor.apply();

            } catch (Exception e) {
                e.printStackTrace();
                // Database steps that already ran before the exception stay in place; only the
                // response object is dropped.
                JsonLoginObject = null;
            }

            // A failure during caching returns null, as a failed request does, so the caller does
            // not open the dashboard.
            return JsonLoginObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // Dismissed first so every outcome below, including an exception, leaves the screen
            // usable.
            progressDialog.dismiss();
            try {
                // A null response means the request or the caching failed.
                if (jsonObject == null) {
                    Util.showSnack(getActivity(), "Please connect to internet");
                } else if (jsonObject.optString("status").equals("true")) {
                    // A status of "true" here also means caching finished, since any caching
                    // exception would have returned null.
                    Intent intent = new Intent(getActivity(), DashboardActivity.class);
                    startActivity(intent);
                    // finish removes the login screen from the back stack, so Back does not return
                    // to it; the slide animation is then applied to the transition.
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
                } else {
                    // A non-null response whose status is not "true" is treated as a rejected PIN.
                    Util.showSnack(getActivity(), "Invalid Credentials");
                }
            } catch (Exception e) {
                // Any exception while reacting to the result is logged and not rethrown.
                e.printStackTrace();
            }
        }
    }
}
