/*
 * Runs the username-and-password sign-in screen. Both the sign-in button and the keyboard Done
 * action hide the keyboard, require non-empty fields through loginValidation, check connectivity,
 * then start LoginTask. LoginTask shows a blocking progress dialog and posts the username, the
 * password and the device ID read by getIMEI to the login service. On a true status it saves
 * session values to the "loginPreference" store, which getIMEI also writes. When the response
 * carries no OTP it also rebuilds the local lookup tables through DBHelper and onPostExecute opens
 * the dashboard; a non-empty OTP sends the user to OTP entry instead.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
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
import com.quavinex.comet.activities.SubmitOtpActivity;
import com.quavinex.comet.database.DBHelper;
import com.quavinex.comet.utils.ConnectivityReceiver;
import com.quavinex.comet.utils.JsonServiceHandlerPost;
import com.quavinex.comet.utils.Util;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginUsernameFragment extends Fragment implements View.OnClickListener {

    Button btn_sign_in;
    TextView tv_forgot_password;
    EditText et_password, et_username;
    /**
     * Captured from the fields just before LoginTask starts, then read by doInBackground and
     * onPostExecute, so they must be set before execute. mIMEI stays null until getIMEI succeeds.
     */
    String mPassword, mUsername, mValidationResult, mIMEI;
    Intent intent;

    /**
     * Request code sent with the permission request in onCreate and matched in
     * onRequestPermissionsResult.
     */
    final int REQUEST_READ_PHONE_STATE = 1;

    /**
     * Created in LoginTask.onPreExecute and dismissed in onPostExecute; it is not cancelable, so
     * the screen stays blocked for the whole request.
     */
    ProgressDialog progressDialog;

    Typeface open_sans, font_RalewayBold;

    Context context;

    TextInputLayout til_username, til_password;

    DBHelper dbHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only READ_PHONE_STATE decides the branch; the location permissions are asked for only
        // alongside it, so when phone state is already granted they are not requested here.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            //sets permissions
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_READ_PHONE_STATE);
        } else {
            getIMEI();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login, container, false);

        // init must run first because it binds et_password and the other views the listener below
        // uses.
        init(view);

        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action starts sign-in, yet the listener returns true for every
                // action, so the field consumes all editor actions. The steps match the sign-in
                // button case in onClick.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    View view = getActivity().getCurrentFocus();
                    // With no focused view there is no window token to hide the keyboard from, so
                    // that step is skipped.
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    mUsername = et_username.getText().toString();
                    mPassword = et_password.getText().toString();

                    mValidationResult = loginValidation(mUsername, mPassword);

                    // loginValidation returns either the literal "success" or a ready-made error
                    // message, so any other text is shown to the user as is.
                    if (!mValidationResult.equals("success")) {
                        Util.showSnack(getActivity(), mValidationResult);
                    } else {

                        // A new LoginTask is built on each attempt because an AsyncTask instance
                        // can be executed only once.
                        if (checkConnection()) {
                            new LoginTask().execute();
                        } else {
                            Util.showSnack(getActivity(), "Please connect to internet");
                        }
                    }
                }
                return true;
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {

        // Both views arrive here because init registers this fragment as their click listener.
        switch (v.getId()) {
            case R.id.btn_sign_in:
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                mUsername = et_username.getText().toString();
                mPassword = et_password.getText().toString();

                mValidationResult = loginValidation(mUsername, mPassword);

                if (!mValidationResult.equals("success")) {
                    Util.showSnack(getActivity(), mValidationResult);
                } else {

                    if (checkConnection()) {
                        new LoginTask().execute();
                    } else {
                        Util.showSnack(getActivity(), "Please connect to internet");
                    }
                }
                break;
            // Forgot password opens OTP generation with the extra "from" set to "ForgotPassword"
            // and slides the new screen in from the left.
            case R.id.tv_forgot_password:
                Intent intent = new Intent(getContext(), GenerateOTPActivity.class);
                intent.putExtra("from", "ForgotPassword");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_enter,R.anim.push_left_exit);
                break;
        }
    }

    /**
     * Reads the device ID and saves it under "IMEI" in "loginPreference". Without
     * READ_PHONE_STATE, getDeviceId throws SecurityException, which is only logged; mIMEI then
     * keeps its previous value and nothing is saved.
     */
    private void getIMEI() {
        try {
            TelephonyManager tMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            mIMEI = tMgr.getDeviceId();

            SharedPreferences sp_login_preference = getContext().getSharedPreferences("loginPreference", Context.MODE_PRIVATE);
            SharedPreferences.Editor spe = sp_login_preference.edit();

            spe.putString("IMEI", mIMEI);

            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the UI thread is not blocked.
            spe.apply();

        } catch (SecurityException se) {
            se.printStackTrace();
        }
    }

    /**
     * Returns the value of ConnectivityReceiver.isConnected() unchanged.
     */
    private boolean checkConnection() {
        if (ConnectivityReceiver.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The username is checked first, so ("", "") gives "Username cannot be blank" and ("a", "")
     * gives "Password cannot be blank". Whitespace-only input is not empty and passes. The two
     * tests in each condition are equivalent.
     */
    String loginValidation(String username, String password) {
        if (username.isEmpty() || username.equals("")) {
            return "Username cannot be blank";
        } else if (password.isEmpty() || password.equals("")) {
            return "Password cannot be blank";
        } else {
            return "success";
        }
    }

    /**
     * Creates the DBHelper that LoginTask writes through, binds the views, and registers this
     * fragment as click listener for the button and the forgot-password link. font_RalewayBold
     * goes to the input layouts and open_sans to the text fields.
     */
    private void init(View view) {

        dbHelper = new DBHelper(getActivity());

        font_RalewayBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-Medium.ttf");
        open_sans = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");

        btn_sign_in = (Button) view.findViewById(R.id.btn_sign_in);
        btn_sign_in.setOnClickListener(this);

        tv_forgot_password = (TextView) view.findViewById(R.id.tv_forgot_password);
        tv_forgot_password.setOnClickListener(this);

        et_username = (EditText) view.findViewById(R.id.et_username);
        et_password = (EditText) view.findViewById(R.id.et_password);

        til_username = (TextInputLayout) view.findViewById(R.id.til_username);
        til_password = (TextInputLayout) view.findViewById(R.id.til_password);
        til_username.setTypeface(font_RalewayBold);
        til_password.setTypeface(font_RalewayBold);

        et_password.setTypeface(open_sans);
        et_username.setTypeface(open_sans);

        context = getActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                // Only the first result is checked; it belongs to READ_PHONE_STATE because that
                // permission is first in the array requested in onCreate, so the location results
                // have no effect here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getIMEI();
                }
                break;
        }
    }


    /**
     * Runs the login off the UI thread: onPreExecute shows the dialog, doInBackground calls the
     * service and stores the results, and onPostExecute dismisses the dialog and navigates.
     * employee_code is filled in doInBackground and read in onPostExecute for the OTP screen.
     */
    private class LoginTask extends AsyncTask<Void, Void, JSONObject> {

        /**
         * Holds the parsed response; set to null on any exception so onPostExecute treats the
         * attempt as failed.
         */
        JSONObject JsonLoginObject;
        String employee_code = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(getContext());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... param) {
            try {
                // Edits are collected here and applied only at the end, so if anything below
                // throws, none of them is saved.
                SharedPreferences sp_login_preference = getActivity().getSharedPreferences("loginPreference", Context.MODE_PRIVATE);
                SharedPreferences.Editor spe = sp_login_preference.edit();

                HashMap<String, String> loginMap = new HashMap<>();

                loginMap.put("username", mUsername);
                loginMap.put("password", mPassword);
                loginMap.put("IMEI_no", mIMEI);

                JsonServiceHandlerPost jsonServiceHandler = new JsonServiceHandlerPost("https://login-service.example/api/generalLogin", loginMap, getContext());
                JsonLoginObject = jsonServiceHandler.ServiceDataMultipart(false);

                // optString turns both a JSON boolean true and the string "true" into "true", so
                // either form passes; a missing status gives "" and skips all saving.
                if (JsonLoginObject.optString("status").equals("true")) {
                    JSONObject loginObject = JsonLoginObject.optJSONObject("success");

                    // Trimmed before it is saved and before onPostExecute passes it on as
                    // "secode".
                    employee_code = loginObject.optString("employee_code").trim();
                    String name = loginObject.optString("name");
                    String mobile_number = loginObject.optString("mobile_number");
                    String employee_otp = loginObject.optString("otp");

                    spe.putString("employee_otp", employee_otp);
                    // The mobile_number preference gets the typed username, not the response's
                    // mobile_number field.
                    spe.putString("mobile_number", mUsername);
                    spe.putString("password", mPassword);
                    spe.putString("employee_code", employee_code);

                    // An empty OTP means login is complete, so only then are the profile, role,
                    // token and local tables stored. With an OTP only the four values above are
                    // saved, and onPostExecute routes to SubmitOtpActivity.
                    if(employee_otp.equals("")) {
                        String email = loginObject.optString("email");
                        String role = loginObject.optString("role");
                        String photo = loginObject.optString("photo");
                        String reporting_to_code = loginObject.optString("reporting_to_code");
                        String reporting_to_name = loginObject.optString("reporting_to_name");
                        String reporting_to_mobile = loginObject.optString("reporting_to_mobile");
                        String company_id = loginObject.optString("company_id");
                        String company_name = loginObject.optString("company_name");
                        String pstate_id = loginObject.optString("state_id");
                        String pstate = loginObject.optString("state");
                        String hub = loginObject.optString("hub");
                        String outlet_id = loginObject.optString("outlet_id");
                        String outlet_name = loginObject.optString("outlet_name");
                        String act_id = loginObject.optString("act_id");
                        String act_desc = loginObject.optString("act_desc");
                        String lob = loginObject.optString("LOB");
                        JSONArray outletHrDetailsArray = loginObject.optJSONArray("outletHrDetails");
                        // Old HR rows are deleted before the loop. If outletHrDetails is absent,
                        // optJSONArray returns null, the length call throws, and the catch turns
                        // the whole result into null, which onPostExecute shows as the connection
                        // message.
                        dbHelper.deleteDetails("login_outlet_hr");

                        for(int i=0; i < outletHrDetailsArray.length(); i++){
                            JSONObject outletHrObj = outletHrDetailsArray.optJSONObject(i);
                            String outlet_hr_AccountManagerECode = outletHrObj.optString("AccountManagerECode");
                            String outlet_hr_HRName = outletHrObj.optString("HRName");
                            String outlet_hr_Company_ID =outletHrObj.optString("Company_ID");
                            String outlet_hr_GroupDescr =outletHrObj.optString("GroupDescr");
                            String outlet_hr_StateID=outletHrObj.optString("StateID");
                            String outlet_hr_PState=outletHrObj.optString("PState");
                            String outlet_hr_HUB=outletHrObj.optString("HUB");
                            String outlet_hr_Outlet_ID=outletHrObj.optString("Outlet_ID");
                            String outlet_hr_OutletName=outletHrObj.optString("OutletName");
                            String outlet_hr_ActID=outletHrObj.optString("ActID");
                            String outlet_hr_ActDescr=outletHrObj.optString("ActDescr");
                            String outlet_hr_LOB=outletHrObj.optString("LOB");

                            // Five empty strings fill the parameters between the HR name and the
                            // company ID.
                            dbHelper.insertLoginOutletHr(outlet_hr_AccountManagerECode, outlet_hr_HRName, "", "","", "", "", outlet_hr_Company_ID,
                                    outlet_hr_GroupDescr, outlet_hr_StateID, outlet_hr_PState, outlet_hr_HUB, outlet_hr_Outlet_ID, outlet_hr_OutletName, outlet_hr_ActID, outlet_hr_ActDescr, outlet_hr_LOB);
                        }

                        String token = loginObject.optString("token");

                        // The login row is deleted and rewritten on every login that has no OTP.
                        dbHelper.deleteDetails("login");
                        dbHelper.insertLogin(employee_code, name, mobile_number, employee_otp, email, role, photo, company_id,
                                company_name, pstate_id, pstate, hub, outlet_id, outlet_name, act_id, act_desc, lob,
                                token, reporting_to_code, reporting_to_name, reporting_to_mobile);

                        spe.putString("role", role);
                        spe.putString("token", token);

                        //saving company db
                        dbHelper.deleteDetails("company");
                        // Each lookup table follows one pattern: clear it, query the matching
                        // getter, and copy every returned row through the insert call, reading
                        // columns by name. An empty cursor leaves the table empty, and each cursor
                        // is closed after its copy.
                        Cursor company_cursor = dbHelper.getCompanyDetails();

                        if (company_cursor.getCount() > 0) {
                            company_cursor.moveToFirst();
                            while (!company_cursor.isAfterLast()) {
                                dbHelper.insertCompanies(company_cursor.getString(company_cursor.getColumnIndex("company_id")),
                                        company_cursor.getString(company_cursor.getColumnIndex("company")));
                                company_cursor.moveToNext();
                            }
                        }
                        company_cursor.close();

                        //saving state db
                        dbHelper.deleteDetails("state");
                        Cursor state_cursor = dbHelper.getStateDetails();

                        if (state_cursor.getCount() > 0) {
                            state_cursor.moveToFirst();
                            while (!state_cursor.isAfterLast()) {
                                dbHelper.insertStates(state_cursor.getString(state_cursor.getColumnIndex("state_id")),
                                        state_cursor.getString(state_cursor.getColumnIndex("state")));
                                state_cursor.moveToNext();
                            }
                        }
                        state_cursor.close();

                        //saving hub db
                        dbHelper.deleteDetails("hub");
                        Cursor hub_cursor = dbHelper.getHubDetails();

                        if (hub_cursor.getCount() > 0) {
                            hub_cursor.moveToFirst();
                            while (!hub_cursor.isAfterLast()) {
                                dbHelper.insertHubs(hub_cursor.getString(hub_cursor.getColumnIndex("hub")));
                                hub_cursor.moveToNext();
                            }
                        }
                        hub_cursor.close();

                        //saving outlet db
                        dbHelper.deleteDetails("outlet");
                        Cursor outlet_cursor = dbHelper.getOutletDetails();

                        if (outlet_cursor.getCount() > 0) {
                            outlet_cursor.moveToFirst();
                            while (!outlet_cursor.isAfterLast()) {
                                dbHelper.insertOutlets(outlet_cursor.getString(outlet_cursor.getColumnIndex("outlet_id")),
                                        outlet_cursor.getString(outlet_cursor.getColumnIndex("outlet_name")));
                                outlet_cursor.moveToNext();
                            }
                        }
                        outlet_cursor.close();

                        //saving outlet_hr db
                        dbHelper.deleteDetails("outlet_hr");
                        Cursor outlet_hr_cursor = dbHelper.getLoginOutletHrDetails();
                        if(outlet_hr_cursor.getCount() > 0){
                            outlet_hr_cursor.moveToFirst();
                            while(!outlet_hr_cursor.isAfterLast()){
                                dbHelper.insertOutletHRs(outlet_hr_cursor.getString(outlet_hr_cursor.getColumnIndex("employee_code")),
                                        outlet_hr_cursor.getString(outlet_hr_cursor.getColumnIndex("name")));
                                outlet_hr_cursor.moveToNext();
                            }
                        }
                        outlet_hr_cursor.close();

                        //saving act db
                        dbHelper.deleteDetails("act");
                        Cursor act_crusor = dbHelper.getActDetails();

                        if (act_crusor.getCount() > 0) {
                            act_crusor.moveToFirst();
                            while (!act_crusor.isAfterLast()) {
                                // Rows whose act_desc is the four-letter text "null" are skipped
                                // rather than copied.
                                if(!act_crusor.getString(act_crusor.getColumnIndex("act_desc")).equals("null")){
                                    dbHelper.insertActs(act_crusor.getString(act_crusor.getColumnIndex("act_id")),
                                            act_crusor.getString(act_crusor.getColumnIndex("act_desc")));

                                }
                                act_crusor.moveToNext();
                            }
                        }
                        act_crusor.close();

                        //saving status db
                        dbHelper.deleteDetails("status");
                        // Status is not read from any query; it is rebuilt each time with the two
                        // fixed values Live and Closed.
                        dbHelper.insertStatuses("Live");
                        dbHelper.insertStatuses("Closed");

                        //saving lob db
                        dbHelper.deleteDetails("lob");
                        Cursor lob_cursor = dbHelper.getLobDetails();

                        if(lob_cursor.getCount() > 0){
                            lob_cursor.moveToFirst();
                            while (!lob_cursor.isAfterLast()) {
                                dbHelper.insertLobs(lob_cursor.getString(lob_cursor.getColumnIndex("lob")));
                                lob_cursor.moveToNext();
                            }

                        }
                        lob_cursor.close();

                        //inserting tasks
                        dbHelper.deleteDetails("tasks");
                        // Tasks are likewise fixed: the same five code and label pairs are
                        // rewritten on every login that has no OTP.
                        dbHelper.insertTasks("TML0002340", "License");
                        dbHelper.insertTasks("TML0002341","Exemption");
                        dbHelper.insertTasks("TML0002342","Returns");
                        dbHelper.insertTasks("TML0002343","Registers");
                        dbHelper.insertTasks("TML0002344","Exhibits");


                    }
                }

                // Reached for any response that parsed, so a false status applies an editor with
                // no changes; after an exception this line is skipped and nothing is saved.
                spe.apply();

            } catch (Exception e) {
                e.printStackTrace();
                // null tells onPostExecute the attempt failed, and it then shows the connection
                // message for any exception, including a parse or database error.
                JsonLoginObject = null;
            }
            return JsonLoginObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            // Dismissed before any branch so the dialog also closes on failure.
            progressDialog.dismiss();

            if (jsonObject == null) {
                Util.showSnack(getActivity(), "Please connect to internet");
                return;
            }

            try {
                String status = jsonObject.optString("status");
                // Starts empty so a missing success object counts as no OTP.
                String employee_otp = "";
                JSONObject successObject = jsonObject.optJSONObject("success");

                if(successObject != null){
                    employee_otp = successObject.optString("otp");
                }

                if (status.equals("true")) {

                    // Empty OTP goes to the dashboard, since the login was already stored.
                    // Otherwise SubmitOtpActivity gets the typed username as "mobile" and
                    // employee_code as "secode". Both branches finish the host activity, so back
                    // does not return to this screen.
                    if(employee_otp.equals("")) {
                        Intent intent = new Intent(getActivity(), DashboardActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
                    }else{
                        Intent intent = new Intent(getActivity(), SubmitOtpActivity.class);
                        intent.putExtra("from", "LoginUsernameFragment");
                        intent.putExtra("mobile", mUsername);
                        intent.putExtra("secode", employee_code);
                        startActivity(intent);
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
                    }

                } else {
                    // Any status other than "true" is reported as invalid credentials, whatever
                    // else the response holds.
                    Util.showSnack(getActivity(), "Invalid Credentials");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
