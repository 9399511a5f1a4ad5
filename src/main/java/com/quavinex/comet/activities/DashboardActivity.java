/*
 * Binds the entry views and routes their taps to the report and profile screens. onCreate inflates
 * the layout and calls init, which looks up eight text views and registers the activity itself as
 * their one click listener. onClick maps the tapped view's id to an activity class and starts it
 * with a left-push animation. The dashboard is never finished here, so pressing back on a report
 * returns to it.
 */
package com.quavinex.comet.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.quavinex.comet.R;

/**
 * Home screen after sign-in: one entry per report and one for the profile. The reports read no
 * extras from the starting intent.
 */
public class DashboardActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The eight tappable entries, assigned in init; they stay null until onCreate has run.
     */
    TextView act_dashboard_tv_state_wise_ranking, act_dashboard_tv_statewise_outlet_ranking,
            act_dashboard_tv_act_wise_coverage, act_dashboard_tv_lob_wise_ranking,
            act_dashboard_tv_lob_wise_overall_ranking, act_dashboard_tv_single_outlet_ranking,
            act_dashboard_tv_task_wise_state_ranking, act_dashboard_tv_profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // init has to follow setContentView, because findViewById searches only the inflated
        // layout; called earlier, every lookup would return null and the first setOnClickListener
        // would throw.
        init();
    }

    private void init() {
        act_dashboard_tv_state_wise_ranking = (TextView) findViewById(R.id.act_dashboard_tv_state_wise_ranking);
        act_dashboard_tv_statewise_outlet_ranking = (TextView) findViewById(R.id.act_dashboard_tv_statewise_outlet_ranking);
        act_dashboard_tv_act_wise_coverage = (TextView) findViewById(R.id.act_dashboard_tv_act_wise_coverage);
        act_dashboard_tv_lob_wise_ranking = (TextView) findViewById(R.id.act_dashboard_tv_lob_wise_ranking);
        act_dashboard_tv_lob_wise_overall_ranking = (TextView) findViewById(R.id.act_dashboard_tv_lob_wise_overall_ranking);
        act_dashboard_tv_single_outlet_ranking = (TextView) findViewById(R.id.act_dashboard_tv_single_outlet_ranking);
        act_dashboard_tv_task_wise_state_ranking = (TextView) findViewById(R.id.act_dashboard_tv_task_wise_state_ranking);
        act_dashboard_tv_profile = (TextView) findViewById(R.id.act_dashboard_tv_profile);

        // All eight views share this activity as listener, so onClick tells them apart only by
        // view id.
        act_dashboard_tv_state_wise_ranking.setOnClickListener(this);
        act_dashboard_tv_statewise_outlet_ranking.setOnClickListener(this);
        act_dashboard_tv_act_wise_coverage.setOnClickListener(this);
        act_dashboard_tv_lob_wise_ranking.setOnClickListener(this);
        act_dashboard_tv_lob_wise_overall_ranking.setOnClickListener(this);
        act_dashboard_tv_single_outlet_ranking.setOnClickListener(this);
        act_dashboard_tv_task_wise_state_ranking.setOnClickListener(this);
        act_dashboard_tv_profile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Set in every listed case; the default case returns, so target always holds a class when
        // startActivity is reached.
        Class<?> target;
        switch (v.getId()) {
            case R.id.act_dashboard_tv_state_wise_ranking:
                target = StateWiseRankingActivity.class;
                break;
            case R.id.act_dashboard_tv_statewise_outlet_ranking:
                target = StatewiseOutletRankingActivity.class;
                break;
            case R.id.act_dashboard_tv_act_wise_coverage:
                target = ActWiseCoverageActivity.class;
                break;
            case R.id.act_dashboard_tv_lob_wise_ranking:
                target = LOBWiseRankingActivity.class;
                break;
            case R.id.act_dashboard_tv_lob_wise_overall_ranking:
                target = LOBWiseOverallRankingActivity.class;
                break;
            case R.id.act_dashboard_tv_single_outlet_ranking:
                target = SingleOutletRankingActivity.class;
                break;
            case R.id.act_dashboard_tv_task_wise_state_ranking:
                target = TaskWiseStateRankingActivity.class;
                break;
            case R.id.act_dashboard_tv_profile:
                target = ProfileActivity.class;
                break;
            // Taps on any other view start nothing.
            default:
                return;
        }
        // The intent carries no extras.
        startActivity(new Intent(DashboardActivity.this, target));
        // Called right after startActivity, so the animation applies to this switch of screens.
        overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
    }
}
