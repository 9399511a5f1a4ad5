/*
 * Shows a splash for three seconds while asking for phone-state and location permissions. When
 * phone-state access is available, it stores the device id in "loginPreference" under "IMEI".
 * After the delay it counts the rows from DBHelper's login query and opens DashboardActivity if
 * any exist, otherwise LoginActivity, and finishes itself either way. The delayed navigation is
 * posted whether or not the permission dialog has been answered.
 */
package com.quavinex.comet.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quavinex.comet.R;
import com.quavinex.comet.database.DBHelper;

public class SplashActivity extends AppCompatActivity {

    String mIMEI;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the answer to this
     * permission request.
     */
    final int REQUEST_READ_PHONE_STATE = 1;
    DBHelper dbHelper;
    Cursor cursor;
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        dbHelper = new DBHelper(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_READ_PHONE_STATE);
        } else {
            getIMEI();
        }
        // Posted with a 3000 ms delay on the main thread; if the user is still on the permission
        // dialog, navigation happens anyway.
        new Handler().postDelayed(new Runnable() {

            @Override

            public void run() {

                cursor = dbHelper.getLoginDetails();
                count = cursor.getCount();
                cursor.close();
                Log.e("Count", count + "");
                // A count above zero means a login row remains from an earlier session;
                // ProfileActivity's logout deletes it, which sends the next launch to
                // LoginActivity.
                if (count > 0) {
                    Intent i = new Intent(SplashActivity.this, DashboardActivity.class);
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);

                } else {
                    Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
                }
            }

        }, 3000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. It is READ_PHONE_STATE because that permission is
        // first in the requested array, so the location results do not affect the IMEI read.
        if (requestCode == REQUEST_READ_PHONE_STATE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getIMEI();
        }
    }

    private void getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // If phone-state access is missing, the SecurityException is caught below and "IMEI"
            // is left unwritten.
            mIMEI = tm.getDeviceId();
            Log.e("mIMEI", mIMEI + "");
            SharedPreferences employeePreferences = getSharedPreferences("loginPreference", 0);
            SharedPreferences.Editor editor = employeePreferences.edit();
            editor.putString("IMEI", mIMEI);
            editor.apply();

        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
