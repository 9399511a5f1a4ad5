/*
 * Lets a user set a new password: it checks two typed entries locally, posts the new password to a
 * change-password endpoint, then routes onward according to the "from" extra passed in by the
 * launching screen. The confirm button and the keyboard Done action on the second field both run
 * the same sequence: validate, check connectivity, then start ChangePasswordTask. When the caller
 * is the login-username flow, a successful change starts LoginTask. LoginTask logs in again with
 * the new password, rewrites the local database tables and stored preferences, and then opens the
 * dashboard. Both tasks share the activity's progressDialog field and read mNewPassword, so that
 * field must be set before either task is executed.
 */
package com.quavinex.comet.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavinex.comet.R;
import com.quavinex.comet.database.DBHelper;
import com.quavinex.comet.utils.ConnectivityReceiver;
import com.quavinex.comet.utils.JsonServiceHandlerPost;
import com.quavinex.comet.utils.MyApplication;
import com.quavinex.comet.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the confirm and cancel views, and as the connectivity
 * listener registered in onResume.
 */
public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener, ConnectivityReceiver.ConnectivityReceiverListener {
    TextInputLayout til_password, til_password1;
    TextView act_change_password_tv_cancel;
    Button act_change_password_btn_confirm;
    EditText act_change_password_et_enter_pass, act_change_password_et_re_enter_pass;
    /**
     * mFrom and secode come from the launching intent. mNewPassword and mConfirmPassword are
     * captured at submit time. mValidationResult is overwritten by every passwordValidation call.
     */
    String mNewPassword, mConfirmPassword, mValidationResult, mFrom, secode;
    /**
     * Shared by both tasks. Each onPreExecute replaces it with a new dialog, so it refers to the
     * dialog of the most recently started task.
     */
    ProgressDialog progressDialog;

    DBHelper dbHelper;
    Typeface open_sans, font_RalewayBold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        Intent intent = getIntent();
        // mFrom picks the branch in ChangePasswordTask.onPostExecute; the values matched there are
        // "LoginUsernameFragment", "ForgotPassword" and "ProfileActivity".
        mFrom = intent.getStringExtra("from");
        secode = intent.getStringExtra("employee_code");
        Log.e("mFrom", "mFrom" + mFrom);

        // init assigns the EditText fields, so it must run before the listeners below are attached
        // to them.
        init();

        // Pressing Done on the confirm field repeats the confirm-button logic from onClick, so the
        // user can submit without tapping the button.
        act_change_password_et_re_enter_pass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // getCurrentFocus can return null when no view holds focus, so the keyboard is
                    // hidden only when there is a focused view whose window token can be passed.
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // Both entries are trimmed before validation, so surrounding spaces do not
                    // count toward the minimum. For example, "  abc12 " becomes "abc12", which has
                    // 5 characters and is rejected.
                    mNewPassword = act_change_password_et_enter_pass.getText().toString().trim();
                    mConfirmPassword = act_change_password_et_re_enter_pass.getText().toString().trim();
                    mValidationResult = passwordValidation(mNewPassword, mConfirmPassword);
                    if (mValidationResult.equals("success")) {
                        if (checkConnection()) {
                            new ChangePasswordTask().execute();
                        } else {
                            Util.showSnack(ChangePasswordActivity.this, "Please connect to internet");
                        }
                    } else {
                        Util.showSnack(ChangePasswordActivity.this, mValidationResult);
                    }
                }
                // Returning true consumes every editor action on this field, not only Done.
                return true;
            }
        });

        act_change_password_et_enter_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The text size is reset to 14 before each edit, and again in afterTextChanged
                // once the field becomes empty.
                act_change_password_et_enter_pass.setTextSize(14);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (act_change_password_et_enter_pass.getText().length() == 0) {
                    act_change_password_et_enter_pass.setTextSize(14);
                }
            }
        });

        act_change_password_et_re_enter_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                act_change_password_et_re_enter_pass.setTextSize(14);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (act_change_password_et_re_enter_pass.getText().length() == 0) {
                    act_change_password_et_re_enter_pass.setTextSize(14);
                }
            }
        });
    }

    /**
     * Registers this activity as the connectivity listener
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registering on each resume makes this screen the receiver of onNetworkConnectionChanged
        // while it is in the foreground.
        MyApplication.getInstance().setConnectivityListener(ChangePasswordActivity.this);
    }

    private void init() {
        // The helper is kept in a field because LoginTask uses it from its background thread to
        // rewrite tables.
        dbHelper = new DBHelper(this);

        // Despite the field name, the Raleway-Medium asset is loaded here. It is applied to both
        // floating labels, while open_sans is applied to the input text.
        font_RalewayBold = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Medium.ttf");
        til_password1 = (TextInputLayout) findViewById(R.id.til_password1);
        til_password = (TextInputLayout) findViewById(R.id.til_password);
        til_password1.setTypeface(font_RalewayBold);
        til_password.setTypeface(font_RalewayBold);

        open_sans = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        act_change_password_et_enter_pass = (EditText) findViewById(R.id.act_change_password_et_enter_pass);
        act_change_password_et_re_enter_pass = (EditText) findViewById(R.id.act_change_password_et_re_enter_pass);
        act_change_password_et_enter_pass.setTypeface(open_sans);
        act_change_password_et_re_enter_pass.setTypeface(open_sans);

        act_change_password_btn_confirm = (Button) findViewById(R.id.act_change_password_btn_confirm);
        act_change_password_btn_confirm.setOnClickListener(this);

        act_change_password_tv_cancel = (TextView) findViewById(R.id.act_change_password_tv_cancel);
        act_change_password_tv_cancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatch uses the clicked view's id; init registers this listener only on the cancel
        // text and the confirm button.
        switch (v.getId()) {
            case R.id.act_change_password_tv_cancel:
                // Calling overridePendingTransition right after finish applies the slide-right
                // exit animation, the same one used by back navigation.
                finish();
                overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
                break;
            case R.id.act_change_password_btn_confirm:
                mNewPassword = act_change_password_et_enter_pass.getText().toString().trim();
                mConfirmPassword = act_change_password_et_re_enter_pass.getText().toString().trim();
                mValidationResult = passwordValidation(mNewPassword, mConfirmPassword);
                if (mValidationResult.equals("success")) {
                    if (checkConnection()) {
                        new ChangePasswordTask().execute();
                    } else {
                        Util.showSnack(ChangePasswordActivity.this, "Please connect to internet");
                    }
                } else {
                    Util.showSnack(ChangePasswordActivity.this, mValidationResult);
                }
                break;
        }
    }

    /**
     * Length is checked before equality, and the result is also stored in mValidationResult.
     * Traces: ("abcdef","abcdef") gives "success"; ("abcdef","abcdeg") gives "Password
     * mismatched"; ("abc","abc") gives the six-character message, because the length check fails
     * first.
     */
    private String passwordValidation(String newPassword, String confirmPassword) {
        if (newPassword.length() >= 6) {
            if (confirmPassword.equals(newPassword)) {
                mValidationResult = "success";
            } else {
                mValidationResult = "Password mismatched";
            }
        } else {
            mValidationResult = "Please try password with at least 6 characters.";
        }
        return mValidationResult;
    }

    // Method to manually check connection status
    private boolean checkConnection() {
        // Reads the connection state on demand, unlike onNetworkConnectionChanged, which only
        // reacts to changes.
        boolean isConnected = ConnectivityReceiver.isConnected();
        return isConnected;
    }

    /**
     * Callback will be triggered when there is change in network connection;
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection is reported; regaining it shows nothing.
        if (!isConnected) {
            Util.showSnack(ChangePasswordActivity.this, "Please connect to internet");
        }
    }

    /**
     * Signs in again with the new password and rebuilds the locally cached session data: the login
     * row, the outlet HR rows, the lookup tables, and the role and token preferences. It is
     * started only from ChangePasswordTask after a successful change made from the login-username
     * flow.
     */
    private class LoginTask extends AsyncTask<Void, Void, JSONObject> {

        JSONObject JsonLoginObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user stays blocked until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(ChangePasswordActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("loading");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            try {
                SharedPreferences sp = getSharedPreferences("loginPreference", Context.MODE_PRIVATE);
                SharedPreferences.Editor pEdit = sp.edit();
                // The new password is written to the preferences and then read back two lines
                // later for the request. apply updates the in-memory SharedPreferences at once, so
                // the read sees the new value even before the disk write finishes.
                pEdit.putString("password", mNewPassword);
                pEdit.apply();

                Map<String, String> stringStringHashMap = new HashMap<>();
                // Each value falls back to an empty string when the preference was never stored.
                stringStringHashMap.put("username", sp.getString("mobile_number", ""));
                stringStringHashMap.put("password", sp.getString("password", ""));
                stringStringHashMap.put("IMEI_no", sp.getString("IMEI", ""));
                Log.e("mUsername", sp.getString("mobile_number", ""));
                Log.e("mIMEI", sp.getString("IMEI", ""));

                String url = "https://comet.example/api/generalLogin";

                JsonServiceHandlerPost jsonServiceHandlerPost = new JsonServiceHandlerPost(url, stringStringHashMap, ChangePasswordActivity.this);
                // If this returns null, the optString call on the next line throws. The catch
                // swallows that exception, and null reaches onPostExecute, which shows the
                // no-connection message.
                JsonLoginObject = jsonServiceHandlerPost.ServiceDataMultipart(false);
                // The status is compared as the text "true", so any other value skips all the
                // database work below.
                if (JsonLoginObject.optString("status").equals("true")) {
                    JSONObject successObject = JsonLoginObject.optJSONObject("success");

                    String mEmployeeCode = successObject.optString("employee_code");
                    String mName = successObject.optString("name");
                    String mMobileNumber = successObject.optString("mobile_number");
                    String mOTP = successObject.optString("otp");
                    String mEmail = successObject.optString("email");
                    String mRole = successObject.optString("role");
                    String mPhoto = successObject.optString("photo");
                    String mReporting_to_code = successObject.optString("reporting_to_code");
                    String mReporting_to_name = successObject.optString("reporting_to_name");
                    String mReporting_to_mobile = successObject.optString("reporting_to_mobile");
                    String mCompanyId = successObject.optString("company_id");
                    String mCompanyName = successObject.optString("company_name");
                    String mStateId = successObject.optString("state_id");
                    String mState = successObject.optString("state");
                    String mHub = successObject.optString("hub");
                    String mOutletId = successObject.optString("outlet_id");
                    String mOutletName = successObject.optString("outlet_name");
                    String mActId = successObject.optString("act_id");
                    String mActDesc = successObject.optString("act_desc");
                    String mLOB = successObject.optString("LOB");

                    //Handling outletHrDetails: JSONArray
                    JSONArray outletHrDetails = successObject.optJSONArray("outletHrDetails");
                    // The table is cleared before the loop, so afterwards it holds only the rows
                    // from this response; an empty array leaves it empty.
                    dbHelper.deleteDetails("login_outlet_hr");
                    for (int i = 0; i < outletHrDetails.length(); i++) {
                        JSONObject jsonObject = outletHrDetails.optJSONObject(i);
                        String mAccountManagerECode = jsonObject.optString("AccountManagerECode");
                        String mName1 = jsonObject.optString("HRName");
                        String mCompanyId1 = jsonObject.optString("Company_ID");
                        String mGroup_Descr = jsonObject.optString("GroupDescr");
                        String mStateId1 = jsonObject.optString("StateID");
                        String mState1 = jsonObject.optString("PState");
                        String mHUB = jsonObject.optString("HUB");
                        String mOutletID = jsonObject.optString("Outlet_ID");
                        String mOutletName1 = jsonObject.optString("OutletName");
                        String mActId1 = jsonObject.optString("ActID");
                        String mActDescr = jsonObject.optString("ActDescr");
                        String mLob = jsonObject.optString("LOB");


                        // Empty strings fill the five positional columns that the outletHrDetails
                        // entries do not supply.
                        dbHelper.insertLoginOutletHr(mAccountManagerECode, mName1, "", "" , "",  "", "" , mCompanyId1, mGroup_Descr, mStateId1, mState1, mHUB, mOutletID, mOutletName1, mActId1, mActDescr, mLob);
                    }

                    String mToken = successObject.optString("token");
                    // Deleting before inserting keeps exactly one login row, the one from this
                    // response.
                    dbHelper.deleteDetails("login");
                    dbHelper.insertLogin(mEmployeeCode, mName, mMobileNumber, mOTP, mEmail, mRole,
                            mPhoto, mCompanyId, mCompanyName, mStateId, mState, mHub, mOutletId, mOutletName,
                            mActId, mActDesc, mLOB, mToken, mReporting_to_code, mReporting_to_name, mReporting_to_mobile);

                    // These join the password on the same editor and are persisted by the apply
                    // call after this block.
                    pEdit.putString("role", mRole);
                    pEdit.putString("token", mToken);


                    // Storing companies details in `company` table
                    dbHelper.deleteDetails("company");
                    Cursor c1 = dbHelper.getCompanyDetails();
                    if (c1.getCount() > 0) {
                        // moveToFirst followed by a loop until isAfterLast visits each row exactly
                        // once.
                        c1.moveToFirst();
                        while (!c1.isAfterLast()) {
                            dbHelper.insertCompanies(c1.getString(c1.getColumnIndex("company_id")), c1.getString(c1.getColumnIndex("company")));
                            c1.moveToNext();
                        }
                    }
                    // The cursor is closed whether or not it had rows.
                    c1.close();

                    // Storing states details in `state` table
                    dbHelper.deleteDetails("state");
                    Cursor c2 = dbHelper.getStateDetails();
                    if (c2.getCount() > 0) {
                        c2.moveToFirst();
                        while (!c2.isAfterLast()) {
                            dbHelper.insertStates(c2.getString(c2.getColumnIndex("state_id")), c2.getString(c2.getColumnIndex("state")));
                            c2.moveToNext();
                        }
                    }
                    c2.close();

                    // Storing hub details in `hub` table
                    dbHelper.deleteDetails("hub");
                    Cursor c3 = dbHelper.getHubDetails();
                    if (c3.getCount() > 0) {
                        c3.moveToFirst();
                        while (!c3.isAfterLast()) {
                            dbHelper.insertHubs(c3.getString(c3.getColumnIndex("hub")));
                            c3.moveToNext();
                        }
                    }
                    c3.close();

                    // Storing outlet details in `outlet` table
                    dbHelper.deleteDetails("outlet");
                    Cursor c4 = dbHelper.getOutletDetails();
                    if (c4.getCount() > 0) {
                        c4.moveToFirst();
                        while (!c4.isAfterLast()) {
                            dbHelper.insertOutlets(c4.getString(c4.getColumnIndex("outlet_id")), c4.getString(c4.getColumnIndex("outlet_name")));
                            c4.moveToNext();
                        }
                    }
                    c4.close();

                    // Storing outlet hr details in `outlet_hr` table
                    dbHelper.deleteDetails("outlet_hr");
                    // Reads the employee_code and name columns for each outlet_hr row.
                    Cursor c5 = dbHelper.getLoginOutletHrDetails();
                    if (c5.getCount() > 0) {
                        c5.moveToFirst();
                        while (!c5.isAfterLast()) {
                            dbHelper.insertOutletHRs(c5.getString(c5.getColumnIndex("employee_code")), c5.getString(c5.getColumnIndex("name")));
                            c5.moveToNext();
                        }
                    }
                    c5.close();

                    // Storing act details in `act` table
                    dbHelper.deleteDetails("act");
                    Cursor c6 = dbHelper.getActDetails();
                    if (c6.getCount() > 0) {
                        c6.moveToFirst();
                        while (!c6.isAfterLast()) {
                            // Rows whose act_desc is the literal text "null", which is what
                            // optString yields for a JSON null, are not copied.
                            if (!(c6.getString(c6.getColumnIndex("act_desc")).equals("null"))) {
                                dbHelper.insertActs(c6.getString(c6.getColumnIndex("act_id")), c6.getString(c6.getColumnIndex("act_desc")));
                            }
                            c6.moveToNext();
                        }
                    }
                    c6.close();

                    // The status table is reset to exactly two fixed entries rather than data from
                    // the response.
                    dbHelper.deleteDetails("status");
                    dbHelper.insertStatuses("Live");
                    dbHelper.insertStatuses("Closed");

                    // Storing lob details in `lob` table
                    dbHelper.deleteDetails("lob");
                    Cursor c7 = dbHelper.getLobDetails();
                    if (c7.getCount() > 0) {
                        c7.moveToFirst();
                        while (!c7.isAfterLast()) {
                            dbHelper.insertLobs(c7.getString(c7.getColumnIndex("lob")));
                            c7.moveToNext();
                        }
                    }
                    c7.close();

                    // Storing task details in `tasks` table
                    dbHelper.deleteDetails("tasks");
                    dbHelper.insertTasks("TML0002340", "License");
                    dbHelper.insertTasks("TML0002341", "Exemption");
                    dbHelper.insertTasks("TML0002342", "Returns");
                    dbHelper.insertTasks("TML0002343", "Registers");
                    dbHelper.insertTasks("TML0002344", "Exhibits");

                }
                // This runs whatever the status, so the password is stored in every case. Role and
                // token are added only on success.
                pEdit.apply();
            } catch (Exception e) {
                // Any exception ends the work early. The return value is then whatever
                // JsonLoginObject held at that point, possibly null.
                e.printStackTrace();
            }

            return JsonLoginObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The dialog is dismissed first, so it closes on every path, including the early
            // return for null.
            progressDialog.dismiss();
            if (jsonObject == null) {
                Util.showSnack(ChangePasswordActivity.this, "Please connect to internet");
                return;
            }
            try {
                if (jsonObject.optString("status").equals("true")) {

                    // finish removes this screen from the back stack, so back from the dashboard
                    // does not return here.
                    Intent intent = new Intent(ChangePasswordActivity.this, DashboardActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);

                } else {
                    // Reached for any status other than "true", including when the field is
                    // missing.
                    Util.showSnack(ChangePasswordActivity.this, "Invalid Credentials");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the new password with the stored IMEI and employee code, then routes on the server's
     * message text and mFrom.
     */
    class ChangePasswordTask extends AsyncTask<Void, Void, JSONObject> {

        JSONObject JsonChangePasswordObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ChangePasswordActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("loading");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            try {
                SharedPreferences sp1 = getSharedPreferences("loginPreference", Context.MODE_PRIVATE);

                Map<String, String> stringStringHashMap = new HashMap<>();
                // The employee code comes from the preferences, not from the intent's
                // employee_code extra held in secode.
                stringStringHashMap.put("IMEI_no", sp1.getString("IMEI", ""));
                stringStringHashMap.put("password", mNewPassword);
                stringStringHashMap.put("employee_code", sp1.getString("employee_code", ""));
                Log.e("-=-=-=-", "stringStringHashMap size" + stringStringHashMap.size());
                Log.e("IMEI_no", "" + sp1.getString("IMEI", ""));
                Log.e("employee_code", "" + sp1.getString("employee_code", ""));


                String url = "https://comet.example/api/changePassword";

                JsonServiceHandlerPost jsonServiceHandlerPost = new JsonServiceHandlerPost(url, stringStringHashMap, ChangePasswordActivity.this);
                // The same multipart post helper as LoginTask, called with the same false flag.
                JsonChangePasswordObject = jsonServiceHandlerPost.ServiceDataMultipart(false);
                Log.e("JsonObject response", "------>>" + JsonChangePasswordObject);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Null when the helper returned nothing or an exception was thrown before assignment.
            return JsonChangePasswordObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progressDialog.dismiss();

            Log.e("mFrom", "mFrom" + mFrom);
            if (jsonObject == null) {
                Util.showSnack(ChangePasswordActivity.this, "Please connect to internet");
                return;
            }
            // Success is decided by the exact message text, not a status field. A missing message
            // gives an empty string from optString and falls through to the failure branch.
            String mMessage = jsonObject.optString("message");

            if (mMessage.equals("Password changed successfully")) {
                Log.e("mFrom", "mFrom" + mFrom);
                // Each branch handles one caller. The dialog from onPreExecute is already
                // dismissed at this point.
                switch (mFrom) {
                    case "LoginUsernameFragment":
                        // LoginTask shows its own dialog, and it navigates to the dashboard only
                        // if the re-login succeeds.
                        new LoginTask().execute();
                        break;
                    case "ForgotPassword":
                        // The forgot-password flow goes to MPinSuccessActivity and passes the same
                        // "from" value on.
                        Intent intent2 = new Intent(ChangePasswordActivity.this, MPinSuccessActivity.class);
                        intent2.putExtra("from", mFrom);
                        startActivity(intent2);
                        finish();
                        overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
                        break;
                    case "ProfileActivity":
                        progressDialog.dismiss();
                        // The server's success message is shown centred, and this screen closes
                        // back to its caller.
                        Toast toast = Toast.makeText(ChangePasswordActivity.this, mMessage, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        finish();
                        overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
                        break;
                }
            } else {
                progressDialog.dismiss();
                // Any other message, including an empty one, is shown as "Invalid Credentials" and
                // the user stays on this screen to retry.
                Toast toast = Toast.makeText(ChangePasswordActivity.this, "Invalid Credentials", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the slide-right transition is applied so that back
        // looks the same as cancel.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
    }
}
