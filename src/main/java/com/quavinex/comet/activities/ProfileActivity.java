/*
 * Shows the signed-in employee's profile from the local login table and offers back,
 * change-password and logout actions. init binds the views, wires the three click handlers and
 * fills the text fields from the DBHelper login cursor in one pass, then closes the cursor. Logout
 * runs only while ConnectivityReceiver reports a connection. logoutAsyncTask posts the stored
 * token off the main thread. Then the static logout empties the "loginPreference" values and
 * returns to LoginActivity, and the login rows are deleted. The connectivity listener is
 * registered again on each resume so this screen gets network-loss messages.
 */
package com.quavinex.comet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavinex.comet.R;
import com.quavinex.comet.database.DBHelper;
import com.quavinex.comet.utils.ConnectivityReceiver;
import com.quavinex.comet.utils.JsonServiceHandlerPost;
import com.quavinex.comet.utils.MyApplication;
import com.quavinex.comet.utils.Util;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements the connectivity listener so MyApplication can call onNetworkConnectionChanged while
 * this activity is the registered listener.
 */
public class ProfileActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    TextView activity_profile_tv_code, activity_profile_tv_mob_num, activity_profile_tv_email, activity_profile_tv_role,
            activity_profile_tv_company, activity_profile_tv_outletname, activity_profile_tv_reporting_to,
            activity_profile_name;

    RelativeLayout rl_iv, activity_profile_rl_logout;

    ImageView activity_profile_iv_logout;

    DBHelper dbHelper;
    /**
     * Used only inside init and closed there once the fields are filled.
     */
    Cursor cursor;

    /**
     * count holds the number of login rows read in init; it is logged, and a value of zero skips
     * the fill loop.
     */
    int count = 0, index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        init();
    }

    private void init() {
        activity_profile_tv_code = findViewById(R.id.activity_profile_tv_code);
        activity_profile_tv_mob_num = findViewById(R.id.activity_profile_tv_mob_num);
        activity_profile_tv_email = findViewById(R.id.activity_profile_tv_email);
        activity_profile_tv_role = findViewById(R.id.activity_profile_tv_role);
        activity_profile_tv_company = findViewById(R.id.activity_profile_tv_company);
        activity_profile_tv_outletname = findViewById(R.id.activity_profile_tv_outletname);
        activity_profile_tv_reporting_to = findViewById(R.id.activity_profile_tv_reporting_to);
        activity_profile_name = findViewById(R.id.activity_profile_name);
        rl_iv = findViewById(R.id.rl_iv);
        activity_profile_rl_logout = findViewById(R.id.activity_profile_rl_logout);
        activity_profile_iv_logout = findViewById(R.id.activity_profile_iv_logout);

        dbHelper = new DBHelper(this);

        // The back arrow only finishes this screen, with the right-push animation as the reverse
        // of the left-push used when screens open.
        rl_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
            }
        });
        // Passes "from" = "ProfileActivity" so ChangePasswordActivity can tell which screen opened
        // it; SubmitOtpActivity passes other values in the same extra.
        findViewById(R.id.activity_profile_tv_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, ChangePasswordActivity.class);
                intent.putExtra("from", "ProfileActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
            }
        });
        activity_profile_rl_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked before the task starts. When offline nothing is
                // cleared and only a snack is shown, so the user stays logged in.
                if (checkConnection()) {
                    new logoutAsyncTask().execute();
                } else {
                    Util.showSnack(ProfileActivity.this, "Please connect to internet");
                }
            }
        });

        // Each row overwrites the same text views, so with several rows the last one is what the
        // screen shows. With zero rows the fields keep their layout values.
        cursor = dbHelper.getLoginDetails();
        count = cursor.getCount();
        Log.e("Count", count + "");
        if (count > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                activity_profile_tv_code.setText(cursor.getString(cursor.getColumnIndex("employee_code")));
                activity_profile_tv_mob_num.setText(cursor.getString(cursor.getColumnIndex("mobile_number")));
                activity_profile_tv_email.setText(cursor.getString(cursor.getColumnIndex("email")));
                activity_profile_tv_role.setText(cursor.getString(cursor.getColumnIndex("role")));
                activity_profile_tv_company.setText(cursor.getString(cursor.getColumnIndex("company")));
                activity_profile_tv_outletname.setText(cursor.getString(cursor.getColumnIndex("outlet_name")));
                activity_profile_tv_reporting_to.setText(cursor.getString(cursor.getColumnIndex("reporting_to_name")));
                activity_profile_name.setText(cursor.getString(cursor.getColumnIndex("name")));
                cursor.moveToNext();
            }
        }
        // Closed whether or not rows were found, since the cursor is not used after init.
        cursor.close();
    }

    private boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here rather than in onCreate makes this activity the application's listener
        // again after another screen has taken that place.
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it shows nothing.
        if (!isConnected) {
            Util.showSnack(ProfileActivity.this, "Please connect to internet");
        }
    }

    /**
     * Runs the server logout. The local session is cleared in onPostExecute whatever the server
     * answered, because the result in jsonLogoutObj is not read.
     */
    private class logoutAsyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject jsonLogoutObj = new JSONObject();
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ProfileActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("loading");
            // Not cancelable, so the user cannot act on the screen until onPostExecute dismisses
            // the dialog.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            SharedPreferences employeePreferences = getSharedPreferences("loginPreference", 0);
            String mUrl = "https://portal.example/api/logout";
            HashMap<String, String> postDataParams = new HashMap<>();
            // The token comes from the same "loginPreference" store that logout later empties; if
            // no token is stored the posted value is null.
            postDataParams.put("token", employeePreferences.getString("token", null));
            JsonServiceHandlerPost jsonServiceHandlerPost = new JsonServiceHandlerPost(mUrl, postDataParams, ProfileActivity.this, "ProfileActivity");
            jsonLogoutObj = jsonServiceHandlerPost.ServiceDataMultipart(true);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The order is: dismiss the dialog, empty the token, let logout start LoginActivity,
            // then remove the "login" rows. After that, SplashActivity's row count is zero on the
            // next launch and it routes to LoginActivity.
            progressDialog.dismiss();
            Util.setSharedPrefs(ProfileActivity.this, "token", "");
            logout(ProfileActivity.this);
            dbHelper.deleteDetails("login");
        }
    }

    /**
     * Static so any activity can end the session. It overwrites each listed session, profile and
     * card-transaction key in "loginPreference" with an empty string instead of removing it, then
     * launches LoginActivity. Keys not listed, such as "IMEI" written by SplashActivity, keep
     * their values.
     */
    public static void logout(Activity activity) {
        SharedPreferences employeePreferences = activity.getSharedPreferences("loginPreference", 0);
        SharedPreferences.Editor editor = employeePreferences.edit();
        editor.putString("token", "");
        editor.putString("company", "");
        editor.putString("schedule_time", "");
        editor.putString("first_login", "");
        editor.putString("employee_id", "");
        editor.putString("employee_code", "");
        editor.putString("employee_name", "");
        editor.putString("TID_number", "");
        editor.putString("MID_number", "");
        editor.putString("designation", "");
        editor.putString("department", "");
        editor.putString("type", "");
        editor.putString("email_id", "");
        editor.putString("mobile_number", "");
        editor.putString("reporting_to", "");
        editor.putString("reporting_to_email", "");
        editor.putString("photo", "");
        editor.putString("employee_otp", "");
        editor.putString("otp", "");
        editor.putString("today_revenue", "");
        editor.putString("monthly_revenue", "");

        editor.putString("bt_address", "");
        editor.putString("bt_name", "");
        editor.putString("masked_pan", "");
        editor.putString("card_holder_name", "");
        editor.putString("card_type", "");
        editor.putString("auth_code", "");
        editor.putString("RRN", "");
        editor.putString("stan", "");
        editor.putString("batch_number", "");
        editor.putString("result", "");
        editor.putString("is_success", "");
        editor.putString("is_pin_entered", "");

        // apply writes to disk in the background, but the new values are visible at once to later
        // reads in this process.
        editor.apply();
        // finishAffinity closes this activity and those below it in the same task, so pressing
        // back from LoginActivity cannot return to a logged-in screen.
        ActivityCompat.finishAffinity(activity);
        Intent logoutIntent = new Intent(activity, LoginActivity.class);
        logoutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(logoutIntent);
        activity.finish();
        activity.overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
    }

    @Override
    public void onBackPressed() {
        // Same exit path as the back arrow, so the right-push animation is used instead of the
        // default back transition.
        finish();
        overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
    }
}
