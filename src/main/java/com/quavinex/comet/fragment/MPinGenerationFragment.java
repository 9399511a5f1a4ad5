/*
 * Shows the M-Pin generation layout as a plain activity and, on back, closes with the right-push
 * transition that reverses the left-push used to open it.
 */
package com.quavinex.comet.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quavinex.comet.R;

public class MPinGenerationFragment  extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mpingen);

    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.push_right_enter,R.anim.push_right_exit);
    }
}
