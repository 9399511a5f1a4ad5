/*
 * Displays one row per state of outlet ranking data, putting each model's state, cv, cp, pt and
 * state count into five text views. The list is kept by reference, so changes the caller makes
 * show only after the adapter is notified.
 */
package com.quavinex.comet.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavinex.comet.R;
import com.quavinex.comet.models.StateWiseOutletRankingRangeModel;

import java.util.ArrayList;

public class StateWiseOutletRankingRangeAdapter extends RecyclerView.Adapter<StateWiseOutletRankingRangeAdapter.MyViewHolder> {

    Context context;
    Typeface font_raleway_semi_bold;
    ArrayList<StateWiseOutletRankingRangeModel> arrayList;


    public StateWiseOutletRankingRangeAdapter(Context context, ArrayList<StateWiseOutletRankingRangeModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row layout is inflated from the stored context rather than from the parent's
        // context.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_state_wise_outlet_ranking_range, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Each value is passed to setText as the model's getter returns it, with no formatting
        // here.
        StateWiseOutletRankingRangeModel model = arrayList.get(position);

        holder.row_tv1.setText(model.getState());

        holder.row_tv2.setText(model.getCv());
        holder.row_tv3.setText(model.getCp());
        holder.row_tv4.setText(model.getPt());
        holder.row_tv11.setText(model.getStateCount());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found once per view holder, so binding does no view lookups.
         */
        TextView row_tv1, row_tv2, row_tv3, row_tv4,row_tv11;
        private MyViewHolder(View view) {
            super(view);

            row_tv1 = (TextView) view.findViewById(R.id.row_tv1);
            row_tv2 = (TextView) view.findViewById(R.id.row_tv2);
            row_tv3 = (TextView) view.findViewById(R.id.row_tv3);
            row_tv4 = (TextView) view.findViewById(R.id.row_tv4);
            row_tv11 = (TextView) view.findViewById(R.id.row_tv11);

        }
    }

}
