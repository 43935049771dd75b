/*
 * Supplies the rows of a scrolling time picker list from a copy of the given strings. The row type
 * is taken from the position. onCreateViewHolder converts the padding from dp into pixels and sets
 * it as the top margin of the first row and the bottom margin of the last, with zero margins on
 * every other row.
 */
package com.norletor.smartsetupwizard.pages.time;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norletor.smartsetupwizard.R;

import java.util.ArrayList;
import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.TimeViewHolder> {

    static class TimeViewHolder extends RecyclerView.ViewHolder {

        private TextView labelView;

        TimeViewHolder(View itemView) {
            super(itemView);

            labelView = itemView.findViewById(R.id.text_view_item);
        }

        public void setLabel(String text) {
            labelView.setText(text);
        }
    }

    private List<String> items;
    private int paddingDp = 0;

    TimeAdapter(List<String> objects, int paddingDp) {
        this.paddingDp = paddingDp;
        items = new ArrayList<String>();
        items.addAll(objects);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 1 marks the first item, 2 the last one
    @Override
    public int getItemViewType(int position) {

        if (position == 0)
            return 1;
        else if (position == items.size() - 1)
            return 2;

        // Middle rows get RecyclerView's default type 0. With a single item, position 0 returns 1,
        // so that row gets only the top margin.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, int position) {
        holder.setLabel(items.get(position));
    }

    @Override
    public TimeAdapter.TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_time_picker, parent, false);

        DisplayMetrics dm = parent.getContext().getResources().getDisplayMetrics();
        RecyclerView.LayoutParams lp =
                (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Margins are set at creation rather than at bind, which holds because holders are reused
        // only within the same view type. For example, 40 dp at a density of 2.0 gives 80 px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                paddingDp, dm);
        
        if (1 == viewType) {
            lp.topMargin = margin;
            lp.bottomMargin = 0;
        } else if (2 == viewType) {
            lp.topMargin = 0;
            lp.bottomMargin = margin;
        } else {
            lp.topMargin = 0;
            lp.bottomMargin = 0;
        }

        return new TimeViewHolder(itemView);
    }

}
