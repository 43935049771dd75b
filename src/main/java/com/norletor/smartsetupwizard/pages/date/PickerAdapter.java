package com.norletor.smartsetupwizard.pages.date;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.smartsetupwizard.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter used by a picker containing a list of strings.
 */
public final class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.PickerViewHolder> {
    /**
     * The first and last rows get their own view types, so a holder built with an edge margin is
     * only reused at that same edge.
     */
    @IntDef({ViewType.ITEM, ViewType.TOP_ITEM, ViewType.BOTTOM_ITEM})
    private @interface ViewType {
        int ITEM = 0;
        int TOP_ITEM = 1;
        int BOTTOM_ITEM = 2;
    }

    /** ViewHolder for the picker adapter. */
    static class PickerViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        PickerViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view_item);
        }

        /** Binds to {@link android.widget.TextView} with the given data */
        public void bind(String item, int textAlignment) {
            textView.setText(item);
            textView.setTextAlignment(textAlignment);
        }
    }

    /** Contains the String to show in {@link PickerAdapter}. */
    private List<String> items = new ArrayList<>();

    /**
     * Kept in dp and converted to pixels only when a holder is created.
     */
    private int marginDp = 0;
    private int textAlignment;

    /**
     * Generates a Picker adapter.
     *
     * @param displayNames picker items.
     * @param margin top and bottom margin of the outer items, in dp.
     * @param alignment text alignment; out-of-range values fall back to 4.
     */
    public PickerAdapter(List<String> displayNames, int margin, int alignment) {
        // Copies the entries, so later changes to the caller's list do not show up here.
        this.items.addAll(displayNames);
        this.marginDp = margin;
        // Only 0 through 6 are kept. Anything else, such as -1 or 7, becomes 4.
        this.textAlignment = (alignment < View.TEXT_ALIGNMENT_INHERIT || alignment > View.TEXT_ALIGNMENT_VIEW_END) ? View.TEXT_ALIGNMENT_CENTER : alignment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a single item, position 0 is TOP_ITEM only, so that row gets the top margin but
        // never the bottom one.
        if(position == 0) {
            return ViewType.TOP_ITEM;
        } else if(position == (items.size() - 1)) {
            return ViewType.BOTTOM_ITEM;
        }
        // The default type is 0, which equals ViewType.ITEM.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(PickerAdapter.PickerViewHolder holder, int position) {
        holder.bind(items.get(position), textAlignment);
    }

    /** Updates the adapter with the given items. */
    public void updateItems(List<String> displayNames) {
        items.clear();
        items.addAll(displayNames);
        notifyDataSetChanged();
    }

    /** Returns the corresponding item. */
    public String getItem(int position) {
        return items.get(position);
    }

    /** Returns the index of item list. */
    public int indexOfItem(String item) {
        // Returns -1 when the string is not in the list.
        return items.indexOf(item);
    }

    @Override
    public PickerAdapter.PickerViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // Modify top and bottom item view margin based on viewType;
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_picker, container, false);

        DisplayMetrics displayMetrics = container.getContext().getResources().getDisplayMetrics();

        // The cast relies on inflating against the RecyclerView container, which supplies
        // RecyclerView layout params.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)view.getLayoutParams();
        // The float result is truncated to whole pixels. For example, 10 dp at density 1.5 gives
        // 15 px, and 3 dp at 1.5 gives 4 px (4.5 cut down).
        int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, displayMetrics);

        // Margins are fixed here per view type; onBindViewHolder never changes them.
        if(ViewType.TOP_ITEM == viewType) {
            lp.topMargin = margin;
            lp.bottomMargin = 0;
        } else if(ViewType.BOTTOM_ITEM == viewType) {
            lp.topMargin = 0;
            lp.bottomMargin = margin;
        } else {
            lp.topMargin = 0;
            lp.bottomMargin = 0;
        }

        return new PickerViewHolder(view);
    }
}
