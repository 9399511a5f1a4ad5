package com.quavinex.comet.activities;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.quavinex.comet.R;
import com.quavinex.comet.fragment.LoginMPinFragment;
import com.quavinex.comet.fragment.LoginUsernameFragment;
import com.quavinex.comet.utils.ConnectivityReceiver;
import com.quavinex.comet.utils.MyApplication;
import com.quavinex.comet.utils.Util;

/**
 * Sign-in screen: two tabs, "Password" (LoginUsernameFragment) and "M-PIN" (LoginMPinFragment),
 * each showing its fragment in the container below. The M-PIN tab is shown first when the screen is
 * reached from the M-PIN flows ("from" = ForgetMPIN or CreateMPinActivity).
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, ConnectivityReceiver.ConnectivityReceiverListener {

    TextView act_login_tv_tab_password, act_login_tv_tab_mpin;
    String mFrom;
    /**
     * -1 matches no tab id, so the first `showTab` always builds a fragment.
     */
    int selectedTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mFrom = getIntent().getStringExtra("from");

        init();

        // The constant comes first in `equals`, so a missing "from" (null) falls through to the
        // password tab.
        if ("ForgetMPIN".equals(mFrom) || "CreateMPinActivity".equals(mFrom)) {
            showTab(R.id.act_login_tv_tab_mpin);
        } else {
            showTab(R.id.act_login_tv_tab_password);
        }
    }

    private void init() {
        act_login_tv_tab_password = (TextView) findViewById(R.id.act_login_tv_tab_password);
        act_login_tv_tab_password.setOnClickListener(this);
        act_login_tv_tab_mpin = (TextView) findViewById(R.id.act_login_tv_tab_mpin);
        act_login_tv_tab_mpin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_login_tv_tab_password:
            case R.id.act_login_tv_tab_mpin:
                showTab(v.getId());
                break;
        }
    }

    /**
     * Puts the tab's fragment in the container and marks the tab as the active one; the tab already
     * shown is left as it is.
     */
    private void showTab(int tabId) {
        // Tapping the active tab again does nothing. The fragment is not rebuilt and text already
        // typed stays.
        if (tabId == selectedTab) {
            return;
        }
        // Recorded before the fragment is built, so the same tab id returns early from then on.
        selectedTab = tabId;

        Fragment fragment;
        TextView active, inactive;
        if (tabId == R.id.act_login_tv_tab_mpin) {
            fragment = new LoginMPinFragment();
            active = act_login_tv_tab_mpin;
            inactive = act_login_tv_tab_password;
        } else {
            fragment = new LoginUsernameFragment();
            active = act_login_tv_tab_password;
            inactive = act_login_tv_tab_mpin;
        }

        // Only two tabs exist. Every switch restyles both, one as active and the other as
        // inactive.
        active.setBackgroundResource(R.drawable.gradientbg);
        active.setTextColor(getResources().getColor(R.color.colorBlack));
        inactive.setBackgroundResource(R.drawable.gradian);
        inactive.setTextColor(getResources().getColor(R.color.colorWhite));

        // `replace` removes the previous fragment. Nothing is added to the back stack, so back
        // leaves the activity rather than switching tabs.
        getFragmentManager().beginTransaction().replace(R.id.act_login_container, fragment).commit();
    }

    /**
     * The fragments ask for the phone-state permission through this activity, so the answer is
     * handed on to the fragment shown, which then reads the device id.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getFragmentManager().findFragmentById(R.id.act_login_container);
        // Null when no fragment is in the container yet. The result is then dropped.
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Util.showSnack(LoginActivity.this, "Please connect to internet");
        }
    }
}
