// Stand-in for the Android support library class RecyclerView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

/**
 * A small vertical list. Every item of the adapter gets its own row view, created and bound by the
 * adapter and added as a child, so the children are the rows in adapter order. Rows are not
 * recycled and the list does not scroll by itself.
 */
public class RecyclerView extends LinearLayout {

    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The rows are always stacked vertically, as a LinearLayoutManager lays them out.
     */
    public void setLayoutManager(LinearLayoutManager layout) {
    }

    /**
     * Every row is a real child here, so this hint changes nothing.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * Replaces the rows with one row per item of the new adapter. The old adapter's later
     * notifications no longer reach this list.
     */
    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebuildRows();
    }

    private void rebuildRows() {
        removeAllViews();
        if (adapter != null) {
            insertRows(0, adapter.getItemCount());
        }
    }

    private void insertRows(int positionStart, int itemCount) {
        for (int i = 0; i < itemCount; i++) {
            // Rows are made and bound at once, during this call, while the real list does it in a
            // later layout pass.
            adapter.addRow(this, positionStart + i);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /**
         * Throws away every row and makes a new one for each item.
         */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuildRows();
            }
        }

        /**
         * Makes and binds exactly itemCount new rows, for the items now at positionStart onwards.
         * The rows already shown stay as they are.
         */
        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            if (recyclerView != null) {
                recyclerView.insertRows(positionStart, itemCount);
            }
        }

        private void addRow(RecyclerView parent, int position) {
            // The app's adapters have a single view type.
            VH holder = onCreateViewHolder(parent, 0);
            parent.addView(holder.itemView, position);
            onBindViewHolder(holder, position);
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * The position of this row in the list, or -1 when the row is no longer shown.
         */
        public final int getAdapterPosition() {
            ViewParent parent = itemView.getParent();
            if (parent instanceof RecyclerView) {
                return ((RecyclerView) parent).indexOfChild(itemView);
            }
            return -1;
        }
    }
}
