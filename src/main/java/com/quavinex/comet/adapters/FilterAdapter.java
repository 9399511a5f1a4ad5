/*
 * Shows filter options as rows whose checkbox image is chosen by each item's flag, "0" or "1", and
 * writes a toggled flag to the database through DBHelper when a row is tapped. The singleSelect
 * string fixes the mode: "singleSelect" and "singleSelectLob" write to the state or lob table and
 * then rebuild the whole list from the database via reloadStateList or reloadLobList. Any other
 * value writes to the table picked by whichever static flag of FilterActivity is 1, then flips the
 * item's flag in memory and swaps the row image directly, with no notify call. All paths share
 * arraylist and the one dbHelper made in the constructor.
 */
package com.quavinex.comet.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavinex.comet.R;
import com.quavinex.comet.activities.FilterActivity;
import com.quavinex.comet.database.DBHelper;
import com.quavinex.comet.models.FilterList;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder>{
    Context context;

    /**
     * Backing list for every row; position indexes into it in both binding and tap handling, so it
     * must not change between a tap and its reads.
     */
    ArrayList<FilterList> arraylist;
    DBHelper dbHelper;
    int num = 0;
    /**
     * Mode string compared with equals in each tap handler, so it must be non-null before any row
     * is tapped.
     */
    String singleSelect;

    public FilterAdapter(Context context, ArrayList<FilterList> arraylist,String singleSelect){

        this.context=context;
        // The constructor keeps this list by reference until setFilter runs. reloadStateList and
        // reloadLobList clear and refill it, so the caller's list changes too.
        this.arraylist = arraylist;
        this.singleSelect = singleSelect;
        // One helper per adapter, used for every table write and for both reload queries.
        dbHelper = new DBHelper(context);

    }

    @Override
    public FilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent, without attaching, keeps the root layout params from
        // item_filter, so the row's width and height there are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter,parent,false);
        FilterAdapter.ViewHolder viewHolder = new FilterAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FilterAdapter.ViewHolder holder, int position) {
        // Only the name and flag are read here; the checkbox field set by taps and reloads is not
        // used for drawing.
        FilterList filterList = arraylist.get(position);
        holder.tv.setText(filterList.getName());

        // A flag that is neither "0" nor "1" sets no image, so a recycled row keeps whatever image
        // its last binding left.
        if (filterList.getFlag().equals("0")){
            holder.cb.setImageResource(R.drawable.group_4_copy_2);
            Log.e("checkedddd","clicked");
        } else if (filterList.getFlag().equals("1")){
            holder.cb.setImageResource(R.drawable.group123);
        }

    }

    /**
     * Swaps in a copy of the given list, so later changes to filterLists do not reach the
     * adapter. Afterwards, reloadStateList and reloadLobList clear this copy rather than the list
     * passed to the constructor.
     */
    public void setFilter(List<FilterList> filterLists) {
        arraylist = new ArrayList<>();
        arraylist.addAll(filterLists);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cb;
        TextView tv;
        RelativeLayout rl;
        public ViewHolder(View itemView) {
            super(itemView);

            cb = (ImageView) itemView.findViewById(R.id.cb);
            tv = (TextView) itemView.findViewById(R.id.tv);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);

            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    num =1;

                    // getAdapterPosition can be NO_POSITION (-1) while a layout change is pending;
                    // such a tap is ignored, as the get below would throw.
                    int position = getAdapterPosition();
                    if (position == -1) return;
                    // filterList is the same object as arraylist.get(position), so the name passed
                    // to each DBHelper call below is this row's name.
                    FilterList filterList = arraylist.get(position);
                    Log.e("singleSelect","singleSelect"+singleSelect);
                    // State single-select mode: the tapped state's flag goes to the table, and the
                    // reload then redraws all rows from the stored flags rather than from this
                    // item.
                    if (singleSelect.equals("singleSelect")){
                        Log.e("singleSelect","singleSelect"+singleSelect);
                        if (filterList.getFlag().equals("0")){
                            cb.setImageResource(R.drawable.group123);
                            dbHelper.updatestateTable(arraylist.get(position).getName(), "1");
                            reloadStateList();
                        } else {
                            // For an already selected state, updatestateTableSingle runs with "1"
                            // before updatestateTable stores "0" for the name. The reload after
                            // both calls redraws every row from the stored flags.
                            cb.setImageResource(R.drawable.group_4_copy_2);
                            dbHelper.updatestateTableSingle(arraylist.get(position).getName(), "1");
                            dbHelper.updatestateTable(arraylist.get(position).getName(), "0");
                            reloadStateList();
                        }
                        // Runs after the reload in both branches, so the state rows just loaded
                        // are read before the hub selections change.
                        dbHelper.deselectHub();
                    }else if (singleSelect.equals("singleSelectLob")){
                        Log.e("singleSelect","singleSelect"+singleSelect);
                        // Lob single-select mode follows the same steps as the state mode, with no
                        // deselect call afterwards.
                        if (filterList.getFlag().equals("0")){
                            cb.setImageResource(R.drawable.group123);
                            dbHelper.updatelobTable(arraylist.get(position).getName(), "1");
                            reloadLobList();
                        } else {
                            cb.setImageResource(R.drawable.group_4_copy_2);
                            dbHelper.updateLobTableSingle(arraylist.get(position).getName(), "1");
                            dbHelper.updatelobTable(arraylist.get(position).getName(), "0");
                            reloadLobList();
                        }
                    } else{
                        // Default mode: the first FilterActivity flag in this chain that equals 1
                        // picks the table, so company outranks lob, act, status, state, hub,
                        // outlet, tasks and outlet HR. If none is 1, nothing is written, but the
                        // in-memory flag and image still toggle.
                        if (filterList.getFlag().equals("0")){
                            cb.setImageResource(R.drawable.group123);
                            if (FilterActivity.companyFlag == 1) {
                                dbHelper.updateCompanyTable(arraylist.get(position).getName(), "1");
                            } else if (FilterActivity.lobFlag == 1) {
                                dbHelper.updatelobTable(arraylist.get(position).getName(), "1");
                            } else if (FilterActivity.actFlag == 1) {
                                dbHelper.updateactTable(arraylist.get(position).getName(), "1");
                            } else if (FilterActivity.statusFlag == 1) {
                                dbHelper.updatestatusTable(arraylist.get(position).getName(), "1");
                            } else if (FilterActivity.stateFlag == 1) {
                                // State, hub and outlet writes are each followed by a deselect
                                // call for the next level: hub, outlet and act.
                                dbHelper.updatestateTable(arraylist.get(position).getName(), "1");
                                dbHelper.deselectHub();
                            }else if (FilterActivity.hubFlag == 1){
                                dbHelper.updatehubTable(arraylist.get(position).getName(), "1");
                                dbHelper.deselectOutlet();
                            } else if (FilterActivity.outletFlag == 1){
                                dbHelper.updateOutletTable(arraylist.get(position).getName(), "1");
                                dbHelper.deselectAct();
                            } else if (FilterActivity.tasksFlag == 1){
                                dbHelper.updateTasksTable(arraylist.get(position).getName(), "1");
                            } else if (FilterActivity.outletHrFlag == 1){
                                dbHelper.updateOutletHRTable(arraylist.get(position).getName(), "1");
                            }
                            // Updating the item in memory keeps a later rebind of this row in step
                            // with the image just set, as no notify call follows.
                            filterList.setFlag("1");
                            // The checkbox field always holds the opposite of the flag after a
                            // tap: flag "1" gives false, flag "0" gives true.
                            arraylist.get(position).setCheckbox(false);
                        } else {
                            // Deselect branch: mirrors the select chain with "0", including the
                            // same deselect calls for state, hub and outlet.
                            cb.setImageResource(R.drawable.group_4_copy_2);
                            if (FilterActivity.companyFlag == 1) {
                                dbHelper.updateCompanyTable(arraylist.get(position).getName(), "0");
                            } else if (FilterActivity.lobFlag == 1) {
                                dbHelper.updatelobTable(arraylist.get(position).getName(), "0");
                            } else if (FilterActivity.actFlag == 1) {
                                dbHelper.updateactTable(arraylist.get(position).getName(), "0");
                            } else if (FilterActivity.statusFlag == 1) {
                                dbHelper.updatestatusTable(arraylist.get(position).getName(), "0");
                            } else if (FilterActivity.stateFlag == 1) {
                                dbHelper.updatestateTable(arraylist.get(position).getName(), "0");
                                dbHelper.deselectHub();
                            } else if (FilterActivity.hubFlag == 1){
                                dbHelper.updatehubTable(arraylist.get(position).getName(), "0");
                                dbHelper.deselectOutlet();
                            } else if (FilterActivity.outletFlag == 1){
                                dbHelper.updateOutletTable(arraylist.get(position).getName(), "0");
                                dbHelper.deselectAct();
                            } else if (FilterActivity.tasksFlag == 1){
                                dbHelper.updateTasksTable(arraylist.get(position).getName(), "0");
                            } else if (FilterActivity.outletHrFlag == 1){
                                dbHelper.updateOutletHRTable(arraylist.get(position).getName(), "0");
                            }
                            filterList.setFlag("0");
                            arraylist.get(position).setCheckbox(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the list from the state filter rows and redraws everything. The list is cleared
     * first, so an empty cursor leaves the adapter empty. The cursor is closed either way.
     */
    public void reloadStateList() {
        arraylist.clear();
        Cursor cursor = dbHelper.getstateDetailsFilter();
        // The count check stops moveToFirst and the loop from running on an empty result. The
        // list, already cleared, then stays empty.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FilterList filterListModel = new FilterList();
                filterListModel.setName(cursor.getString(cursor.getColumnIndex("state")));
                filterListModel.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                // Every reloaded item gets checkbox true whatever its flag, unlike a default-mode
                // tap, which sets it to the opposite of the flag.
                filterListModel.setCheckbox(true);
                arraylist.add(filterListModel);
                cursor.moveToNext();
            }
        }
        cursor.close();

        notifyDataSetChanged();
    }

    /**
     * Same as reloadStateList, but reads the "lob" column from getLobDetailsFilter.
     */
    public void reloadLobList() {
        arraylist.clear();
        Cursor cursor = dbHelper.getLobDetailsFilter();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FilterList filterListModel = new FilterList();
                // Rows keep the cursor's order, so list positions match the query's row order.
                filterListModel.setName(cursor.getString(cursor.getColumnIndex("lob")));
                filterListModel.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                filterListModel.setCheckbox(true);
                arraylist.add(filterListModel);
                cursor.moveToNext();
            }
        }
        cursor.close();
        notifyDataSetChanged();
    }

}
