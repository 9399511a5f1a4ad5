/*
 * Requests an OTP for the typed mobile number and moves on to OTP entry. onCreate keeps the
 * caller's "from" and init wires the send button. A tap reads the number, checks connectivity and
 * runs OtpRequestTask, which shows a blocking dialog, posts the number off the main thread, stores
 * the reply's values on success, and then forwards or shows an error on the main thread. The
 * activity and the task share mMobile, mFrom and progressDialog.
 */
package com.quavinex.comet.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavinex.comet.R;
import com.quavinex.comet.utils.ConnectivityReceiver;
import com.quavinex.comet.utils.JsonServiceHandlerPost;
import com.quavinex.comet.utils.MyApplication;
import com.quavinex.comet.utils.Util;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks for the mobile number and requests an OTP from /api/forget_password. On success the OTP,
 * the mobile number and the employee code are kept in loginPreference ("employee_otp",
 * "mobile_number", "employee_code", as SubmitOtpActivity, ChangePasswordActivity and
 * CreateMPinActivity read them) and SubmitOtpActivity is opened with the caller's "from"
 * (ForgotPassword, GenerateMPIN or ForgetMPIN).
 */
public class GenerateOTPActivity extends AppCompatActivity implements View.OnClickListener, ConnectivityReceiver.ConnectivityReceiverListener {

    EditText act_generate_otp_et_mobile;
    Button act_generate_otp_btn_send;
    /**
     * mFrom is forwarded unchanged; mMobile is overwritten on each tap before a task starts and is
     * read by that task.
     */
    String mFrom, mMobile;
    /**
     * Created in onPreExecute and dismissed in onPostExecute of the same task.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_otp);

        // Null when the starting intent has no "from"; it is passed on as is.
        mFrom = getIntent().getStringExtra("from");

        init();
    }

    private void init() {
        act_generate_otp_et_mobile = (EditText) findViewById(R.id.act_generate_otp_et_mobile);
        act_generate_otp_btn_send = (Button) findViewById(R.id.act_generate_otp_btn_send);
        act_generate_otp_btn_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_generate_otp_btn_send:
                // Read on the main thread before the task starts, so the background thread never
                // touches views; an empty number is not rejected here.
                mMobile = act_generate_otp_et_mobile.getText().toString().trim();
                if (checkConnection()) {
                    // The non-cancelable dialog shown by onPreExecute covers the screen until the
                    // reply arrives.
                    new OtpRequestTask().execute();
                } else {
                    Util.showSnack(GenerateOTPActivity.this, "Please connect to internet");
                }
                break;
        }
    }

    private boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the single static listener, so only the screen resumed most recently gets
        // connectivity notices.
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection is announced; regaining it is silent.
        if (!isConnected) {
            Util.showSnack(GenerateOTPActivity.this, "Please connect to internet");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
    }

    class OtpRequestTask extends AsyncTask<Void, Void, JSONObject> {

        /**
         * If the request fails, the handler returns null, which is assigned here and later
         * returned.
         */
        JSONObject JsonOtpObject = new JSONObject();
        /**
         * Filled only when the reply reports success; onPostExecute reads it after doInBackground
         * ends.
         */
        String employee_code = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(GenerateOTPActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                SharedPreferences sp = getSharedPreferences("loginPreference", Context.MODE_PRIVATE);

                HashMap<String, String> postDataParams = new HashMap<>();
                postDataParams.put("mobile", mMobile);

                JsonServiceHandlerPost jsonServiceHandlerPost = new JsonServiceHandlerPost("https://portal.example/api/forget_password", postDataParams, GenerateOTPActivity.this);
                // false: no token header is sent with this request.
                JsonOtpObject = jsonServiceHandlerPost.ServiceDataMultipart(false);

                // When the handler returned null, this call throws, and the catch below lets null
                // be returned.
                if (JsonOtpObject.optBoolean("success")) {
                    // The reply names the user the number belongs to; after a logout the
                    // preference is empty and the later screens need this code.
                    employee_code = JsonOtpObject.optString("employee_code");

                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("employee_otp", JsonOtpObject.optString("otp"));
                    editor.putString("mobile_number", mMobile);
                    editor.putString("employee_code", employee_code);
                    // apply updates the in-memory preferences at once, so the next screen reads
                    // the new values even before the disk write ends.
                    editor.apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return JsonOtpObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progressDialog.dismiss();

            // A reply like {"success":true,...} forwards; null, false or a missing "success" shows
            // the error.
            if (jsonObject != null && jsonObject.optBoolean("success")) {
                Intent intent = new Intent(GenerateOTPActivity.this, SubmitOtpActivity.class);
                intent.putExtra("from", mFrom);
                intent.putExtra("mobile", mMobile);
                // optString gives "" when the reply had no employee_code.
                intent.putExtra("secode", employee_code);
                startActivity(intent);
                // Finished, so back from the OTP screen skips this one.
                finish();
                overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
            } else {
                // A failed request and a rejected number get the same message.
                Util.showSnack(GenerateOTPActivity.this, "Invalid mobile number");
            }
        }
    }
}
