package com.quavinex.comet.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavinex.comet.R;
import com.quavinex.comet.models.StateWiseOutletRankingModel;

import java.util.ArrayList;

/**
 * Shows one row per pending task: the outlet and the task. The first item is the header row the
 * activities put in ("Outlets" / "Tasks to be done"). The list is kept by reference, so rows the
 * activity appends for "view more" are announced with notifyItemRangeInserted.
 */
public class StateWiseOutletRankingAdapter extends RecyclerView.Adapter<StateWiseOutletRankingAdapter.MyViewHolder> {

    Context context;
    /**
     * Held by reference, not copied. The activity's appends show once it calls a notify method.
     */
    ArrayList<StateWiseOutletRankingModel> arrayList;

    public StateWiseOutletRankingAdapter(Context context, ArrayList<StateWiseOutletRankingModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params. `attachToRoot` is false because
        // `RecyclerView` attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_state_wise_outlet_ranking, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position 0 is the header model. It binds exactly like a data row, so its outlet and task
        // text become the column titles.
        StateWiseOutletRankingModel model = arrayList.get(position);

        holder.item_outlet_ranking_tv_outlet.setText(model.getOutlets());
        holder.item_outlet_ranking_tv_task.setText(model.getTasks());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the header.
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView item_outlet_ranking_tv_outlet, item_outlet_ranking_tv_task;

        private MyViewHolder(View view) {
            super(view);
            // These ids must exist in `item_state_wise_outlet_ranking`. Otherwise `findViewById`
            // returns null and binding fails.
            item_outlet_ranking_tv_outlet = (TextView) view.findViewById(R.id.item_outlet_ranking_tv_outlet);
            item_outlet_ranking_tv_task = (TextView) view.findViewById(R.id.item_outlet_ranking_tv_task);
        }
    }
}
