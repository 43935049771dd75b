/*
 * Shows a list of TimeZoneInfo rows in a RecyclerView and tracks one selected entry. The caller
 * replaces the list with clearItems and setItems, then calls notifyDataSetChanged. selectItem
 * marks a row from outside. A row click updates the selection itself, reports it to the
 * ItemClickListener and redraws every row, so only the chosen row shows the selected background.
 */
package com.norletor.smartsetupwizard.pages.timezone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norletor.smartsetupwizard.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for our TimeZone RecyclerView
 */
final class TimeZoneAdapter extends RecyclerView.Adapter<TimeZoneAdapter.TimeZoneViewHolder> {

    //---------------------------------------------------------------------------------------
    // Root class objects
    //---------------------------------------------------------------------------------------
    /**
     * List of TimeZones displayed.
     */
    private List<TimeZoneInfo> items = new ArrayList<>();

    /**
     * TimeZone selected as current
     */
    private TimeZoneInfo selectedItem;

    /**
     * Listener to update selected TimeZone.
     */
    private ItemClickListener listener;

    //---------------------------------------------------------------------------------------
    // Lifecycle Methods
    //---------------------------------------------------------------------------------------
    TimeZoneAdapter(ItemClickListener listener) {
        // The listener is called on every row click, so it must be non-null before any row can be
        // tapped.
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(TimeZoneViewHolder holder, int position) {
        // The position is copied into a final local so the click handler below can capture it; the
        // handler reads the item at that index when the click happens.
        final int pos = position;
        View rowView = holder.rowView;

        holder.titleView.setText(items.get(position).getDisplayName());

        // Backgrounds change only once something is selected. Every other row gets the focused
        // drawable, and the row equal to the selection by both name and ID gets the selected
        // drawable.
        if (selectedItem != null && !selectedItem.equals(items.get(position))) {
            rowView.setBackground(rowView.getResources().getDrawable(R.drawable.focused_list));
        } else if (selectedItem != null) {
            rowView.setBackground(rowView.getResources().getDrawable(R.drawable.item_selected));
        }

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = items.get(pos);
                listener.onItemClick(v, selectedItem);
                // Rebinding every row after the callback repaints both the previously selected row
                // and the new one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public TimeZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_timezone, parent, false);
        return new TimeZoneViewHolder(itemView);
    }

    //---------------------------------------------------------------------------------------
    // Instance Methods
    //---------------------------------------------------------------------------------------
    int selectItem(TimeZoneInfo select) {
        selectedItem = select;
        // Returns the index of the first item equal to the selection, or -1 when it is not in the
        // current, possibly filtered, list; the selection is stored either way.
        return items.indexOf(select);
    }

    void setItems(List<TimeZoneInfo> items) {
        // The adapter keeps its own copy, so later changes to the caller's list, such as the
        // presenter clearing and refilling its filtered list, do not alter the rows shown.
        this.items = new ArrayList<>(items);
    }

    void clearItems() {
        items.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //---------------------------------------------------------------------------------------
    // Inner Classes
    //---------------------------------------------------------------------------------------

    /**
     * Listeners for TimeZoneAdapter when item is selected.
     */
    public interface ItemClickListener {
        void onItemClick(View view, TimeZoneInfo newSelection);
    }

    /**
     * View holder for TimeZone item.
     */
    static class TimeZoneViewHolder extends RecyclerView.ViewHolder {

        /**
         * View that wraps the container
         */
        View rowView;

        /**
         * Title of this item.
         */
        TextView titleView;

        TimeZoneViewHolder(View itemView) {
            super(itemView);

            rowView = itemView;
            // The title view is looked up once per holder, so binding does not repeat findViewById
            // for each row.
            titleView = itemView.findViewById(R.id.row_title_timezone);

        }
    }
}
