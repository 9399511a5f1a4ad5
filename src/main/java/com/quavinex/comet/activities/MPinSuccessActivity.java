/*
 * Confirms success and, on the button, returns to sign-in with the screens above it cleared.
 */
package com.quavinex.comet.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.quavinex.comet.R;

/**
 * Shown after the forgotten password has been changed; its button returns to the sign-in screen.
 */
public class MPinSuccessActivity extends AppCompatActivity {

    Button act_mpin_success_btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin_success);

        act_mpin_success_btn_login = (Button) findViewById(R.id.act_mpin_success_btn_login);
        act_mpin_success_btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MPinSuccessActivity.this, LoginActivity.class);
                // If a LoginActivity is already in the task, every activity above it is closed
                // instead of stacking a second sign-in screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finished as well, so back from sign-in does not return here.
                finish();
                overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
            }
        });
    }
}
