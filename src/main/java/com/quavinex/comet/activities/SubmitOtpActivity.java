/*
 * Checks an OTP typed by the user against "employee_otp" in "loginPreference", then routes by the
 * "from" extra. The two MPIN flows go to CreateMPinActivity and the two password flows go to
 * ChangePasswordActivity. The check runs automatically from a TextWatcher when the sixth character
 * is entered and manually from the submit button, and the two share the status flag. The resend
 * link posts the mobile number and employee code from the extras to the forget-password endpoint.
 * It then replaces the stored OTP with the one in the response, so later checks compare against
 * the new value.
 */
package com.quavinex.comet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavinex.comet.R;
import com.quavinex.comet.utils.ConnectivityReceiver;
import com.quavinex.comet.utils.JsonServiceHandlerPost;
import com.quavinex.comet.utils.MyApplication;
import com.quavinex.comet.utils.Util;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Extends plain Activity and acts as its own click listener for the submit button and the change
 * and resend links.
 */
public class SubmitOtpActivity extends Activity implements View.OnClickListener, ConnectivityReceiver.ConnectivityReceiverListener {

    EditText frag_submit_opt_et_otp;
    TextView frag_submit_opt_tv_change, frag_submit_opt_tv_resend;
    Typeface open_sans;
    Button act_generate_opt_btn_sendOTP;
    /**
     * mFrom, mobile and secode are read from the launching intent in onCreate; mUrl is set inside
     * the resend task.
     */
    String mUrl, mMobile, mSeCode, mFrom, mobile, secode;
    /**
     * Each OtpRequestTask run creates a new dialog in this field and dismisses it when the task
     * finishes.
     */
    ProgressDialog progressDialog;
    SharedPreferences employeePreferences;

    Context context;
    SubmitOtpActivity bottomSheetDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_otp);
        Intent intent = getIntent();
        // mFrom picks the destination after a correct OTP; a value other than the four handled
        // cases leaves the user on this screen.
        mFrom = intent.getStringExtra("from");
        mobile = intent.getStringExtra("mobile");
        secode = intent.getStringExtra("secode");
        Log.e("mobile", mobile + mFrom + "ccc");
        init();

        employeePreferences = getSharedPreferences("loginPreference", 0);

        // The comparison is exact string equality, so an entry with extra spaces never matches.
        frag_submit_opt_et_otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e("Entered", "onTextChanged");
                Log.e("charSequence length", charSequence.length() + "");
                // Verify automatically once six digits are typed; status keeps it from running twice
                if (!status) {
                    // Length six is the trigger. With a stored OTP of "123456", typing the sixth
                    // digit runs the check once, while pasting seven characters at once skips it.
                    if (charSequence.length() == 6) {
                        // Set before comparing, so text changes made while this check runs are
                        // ignored.
                        status = true;
                        View view1 = getCurrentFocus();
                        if (view1 != null) {
                            // Hides the keyboard before the navigation or the error toast.
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                        }
                        SharedPreferences employeePreferences = getSharedPreferences("loginPreference", 0);
                        if (charSequence.toString().equals(employeePreferences.getString("employee_otp", ""))) {
                            Log.e("Entered", "success state");
                            switch (mFrom) {
                                case "ForgetMPIN":
                                    Intent forgetPinIntent = new Intent(SubmitOtpActivity.this, CreateMPinActivity.class);
                                    startActivity(forgetPinIntent);
                                    finish();
                                    overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
                                    break;
                                case "ForgotPassword":
                                    Intent changePasswordIntent = new Intent(SubmitOtpActivity.this, ChangePasswordActivity.class);
                                    changePasswordIntent.putExtra("from", mFrom);
                                    startActivity(changePasswordIntent);
                                    finish();
                                    overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
                                    break;
                                case "LoginUsernameFragment":
                                    Intent newPasswordIntent = new Intent(SubmitOtpActivity.this, ChangePasswordActivity.class);
                                    newPasswordIntent.putExtra("from", mFrom);
                                    startActivity(newPasswordIntent);
                                    finish();
                                    overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
                                    break;
                                case "GenerateMPIN":
                                    Intent createMpin = new Intent(SubmitOtpActivity.this, CreateMPinActivity.class);
                                    startActivity(createMpin);
                                    finish();
                                    overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
                                    break;
                            }
                        } else {
                            Toast.makeText(SubmitOtpActivity.this, "Not a valid otp", Toast.LENGTH_LONG).show();
                            // Reset on a mismatch so that editing back to six characters checks
                            // again; after a match it stays true while the activity finishes.
                            status = false;
                        }
                    }
                }
            }
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("Entered", "afterTextChanged");
            }
        });
    }

    /**
     * Declared below onCreate but set when the instance is created, so it is false before the
     * watcher first fires.
     */
    boolean status = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Makes this activity the application's connectivity listener each time it comes back to
        // the foreground.
        MyApplication.getInstance().setConnectivityListener(this);
        Log.e("Enteredssss", "afterTextChanged");

    }

    private void init() {
        // Loads the font from the app assets; createFromAsset throws if the file is not under
        // fonts/.
        open_sans = Typeface.createFromAsset(this.getAssets(), "fonts/OpenSans-Regular.ttf");
        frag_submit_opt_tv_change = (TextView) findViewById(R.id.frag_submit_opt_tv_change);
        frag_submit_opt_tv_change.setOnClickListener(this);
        frag_submit_opt_tv_resend = (TextView) findViewById(R.id.frag_submit_opt_tv_resend);
        frag_submit_opt_tv_resend.setOnClickListener(this);
        frag_submit_opt_et_otp = (EditText) findViewById(R.id.frag_submit_opt_et_otp);
        frag_submit_opt_et_otp.setTypeface(open_sans);
        act_generate_opt_btn_sendOTP = (Button) findViewById(R.id.otp_btn);
        act_generate_opt_btn_sendOTP.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.otp_btn:
                // Cleared so that, after a manual check, the watcher can run again on a later
                // six-character entry.
                status = false;
                SharedPreferences employeePreferences = getSharedPreferences("loginPreference", 0);
                // Unlike the watcher, the button compares whatever length has been entered against
                // the stored OTP.
                if (frag_submit_opt_et_otp.getText().toString().equals(employeePreferences.getString("employee_otp", ""))) {
                    Log.e("Entered", "success state");
                    switch (mFrom) {
                        case "ForgetMPIN":
                            Intent forgetPinIntent = new Intent(SubmitOtpActivity.this, CreateMPinActivity.class);
                            startActivity(forgetPinIntent);
                            finish();
                            overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
                            break;
                        case "ForgotPassword":
                            Intent changePasswordIntent = new Intent(SubmitOtpActivity.this, ChangePasswordActivity.class);
                            changePasswordIntent.putExtra("from", mFrom);
                            startActivity(changePasswordIntent);
                            finish();
                            overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
                            break;
                        case "LoginUsernameFragment":
                            Intent newPasswordIntent = new Intent(SubmitOtpActivity.this, ChangePasswordActivity.class);
                            newPasswordIntent.putExtra("from", mFrom);
                            startActivity(newPasswordIntent);
                            finish();
                            overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
                            break;
                        case "GenerateMPIN":
                            Intent createMpin = new Intent(SubmitOtpActivity.this, CreateMPinActivity.class);
                            startActivity(createMpin);
                            finish();
                            overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
                            break;
                    }
                } else {
                    Toast.makeText(SubmitOtpActivity.this, "Not a valid otp", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.frag_submit_opt_tv_change:
                frag_submit_opt_et_otp.setText("");
                // Always passes "ForgetMPIN" to LoginActivity, whichever flow opened this screen.
                // This activity is finished before the new one starts.
                Intent netIntent = new Intent(SubmitOtpActivity.this, LoginActivity.class);
                netIntent.putExtra("from", "ForgetMPIN");
                finish();
                startActivity(netIntent);
                overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
                break;
            case R.id.frag_submit_opt_tv_resend:
                // Cleared so that the next six-character entry is checked against the OTP that the
                // resend stores.
                status = false;
                if (checkConnection()) {
                    new OtpRequestTask().execute();
                } else {
                    Util.showSnack(SubmitOtpActivity.this, "Please connect to internet");
                }
                break;
        }
    }

    private boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Util.showSnack(SubmitOtpActivity.this, "Please connect to internet");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Requests a new OTP; its only effect is to update the stored "employee_otp", and it verifies
     * nothing itself.
     */
    class OtpRequestTask extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Starts empty and is returned unchanged if the request throws. onPostExecute then finds
         * no "success" field and shows the invalid-credentials snack, not the connection one.
         */
        JSONObject JsonOtpObject = new JSONObject();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SubmitOtpActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            mUrl = "https://portal.example/api/forget_password";

            try {
                HashMap<String, String> postDataParams = new HashMap<String, String>();
                // Posts "mobile" and "employee_code" taken from the launching intent's extras; if
                // an extra was absent, its value here is null.
                postDataParams.put("mobile", mobile);
                postDataParams.put("employee_code", secode);
                JsonServiceHandlerPost jsonParser = new JsonServiceHandlerPost(mUrl, postDataParams, SubmitOtpActivity.this);
                JsonOtpObject = jsonParser.ServiceDataMultipart(false);

            } catch (Exception e) {

                e.printStackTrace();
            }

            return JsonOtpObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progressDialog.dismiss();
            // A null result from the service handler is treated as a network failure.
            if (jsonObject == null) {
                Util.showSnack(SubmitOtpActivity.this, "Please connect to internet");
                return;
            }
            try {
                // optBoolean returns false when "success" is missing or not a boolean, so a
                // response without it is handled as a rejection.
                boolean success = jsonObject.optBoolean("success");
                Log.e("success", success + "success");
                if (success == true) {
                    // The returned "otp" replaces "employee_otp", so both the watcher and the
                    // button compare against the newest code from then on.
                    String otp = jsonObject.optString("otp");
                    SharedPreferences employeePreferences = getSharedPreferences("loginPreference", 0);
                    SharedPreferences.Editor editor = employeePreferences.edit();
                    editor.putString("employee_otp", otp);
                    editor.apply();
                } else {
                    Util.showSnack(SubmitOtpActivity.this, "Invalid Credentials");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
