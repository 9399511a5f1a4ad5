/*
 * Serves as a two-step M-Pin screen: the activity first asks for a mobile number, then relaunches
 * itself to ask for an OTP, and the OTP step's button opens MPinGenerationFragment. The step comes
 * from the "Selected_page" intent extra and is stored on the button as a tag that onClick reads.
 */
package com.quavinex.comet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavinex.comet.R;

public class MpinotpFragment extends AppCompatActivity implements View.OnClickListener {
    String Selected_page;
    TextView title;
    EditText textfield;
    Button resend,sbmtBtn;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_otp);
        // Any extra other than "otp", including none, gives "gen_mpin", so a first launch without
        // the extra shows the mobile number step.
        Selected_page="otp".equals(getIntent().getStringExtra("Selected_page"))?"otp":"gen_mpin";

        sbmtBtn=(Button)findViewById(R.id.otp_btn);
        sbmtBtn.setTag("gen_mpin");


        title=(TextView)findViewById(R.id.enter_pin_label);
        textfield=(EditText)findViewById(R.id.frag_submit_opt_et_otp);

        sbmtBtn.setOnClickListener(this);
        // Selected_page holds one of the two literals assigned above, so these reference
        // comparisons match them; each branch sets the tag that tells onClick which step is
        // showing.
        if(Selected_page=="gen_mpin"){
            title.setText("Generate M-Pin");
            textfield.setHint("Enter Mobile Number");
            sbmtBtn.setText("Send OTP");
            sbmtBtn.setTag("gen_mpin");
        }
        else if(Selected_page=="otp"){
            title.setText("Generate M-Pin");
            textfield.setHint("Enter OTP");
            sbmtBtn.setText("NEXT");
            sbmtBtn.setTag("otp");
        }
        else if(Selected_page=="change_pwd"){
            title.setText("Change Password");
            textfield.setHint("Enter Mobile Number");
            sbmtBtn.setText("Send OTP");
            sbmtBtn.setTag("change_pwd");
        }

    }

    @Override
    public void onClick(View v) {
        String s = (String) v.getTag();
        // Tags other than these two do nothing. Each branch finishes this instance so the steps do
        // not pile up on the back stack.
        if(s=="gen_mpin") {
            Intent intent = new Intent(this, MpinotpFragment.class);
            intent.putExtra("Selected_page","otp");
            startActivity(intent);
          finish();
            overridePendingTransition(R.anim.push_left_enter,R.anim.push_left_exit);
        }else if (s == "otp") {
            Intent intent = new Intent(this,MPinGenerationFragment.class);
            startActivity(intent);
           finish();
            overridePendingTransition(R.anim.push_left_enter,R.anim.push_left_exit);

        }
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.push_right_enter,R.anim.push_right_exit);
    }
}
