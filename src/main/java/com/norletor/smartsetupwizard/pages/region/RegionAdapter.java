/*
 * Shows region entries as a list of labelled radio rows and reports which row was tapped.
 * setRegions copies a map's entries in its iteration order and stores the selected key.
 * onBindViewHolder checks the radio whose entry key equals that key and tags each row with its
 * key. A tap reads the tag back, stores it as the new selection, tells the listener and rebinds
 * every row, so only one radio stays checked.
 */
package com.norletor.smartsetupwizard.pages.region;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norletor.smartsetupwizard.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionViewHolder> {

    private List<Map.Entry<String, String>> items = new ArrayList<>();
    /**
     * Must stay non-null, because onBindViewHolder calls equals on it; setRegions replaces it with
     * its second argument.
     */
    private String selectedKey = "";

    private OnRegionClickListener listener;

    public interface OnRegionClickListener {
        void onItemClicked(String regionKey);
    }

    public RegionAdapter(OnRegionClickListener l) {
        listener = l;
    }

    private void handleItemClick(View view) {
        // With no listener a tap does nothing, not even move the check mark.
        if (listener != null) {
            selectedKey = (String)view.getTag();
            listener.onItemClicked(selectedKey);

            notifyDataSetChanged();
        }
    }

    public static class RegionViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView labelView;
        public RadioButton radioButton;

        public RegionViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            labelView = rootView.findViewById(R.id.region_label_textview);
            radioButton = rootView.findViewById(R.id.region_radio_button);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setRegions(Map<String, String> regions, String defaultRegion) {
        items.clear();
        items.addAll(regions.entrySet());

        selectedKey = defaultRegion;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RegionViewHolder holder, int position) {

        Map.Entry<String, String> item = items.get(position);
        holder.labelView.setText(item.getValue());
        holder.radioButton.setChecked(selectedKey.equals(item.getKey()));
        // The key is stored on the row itself so handleItemClick can recover it from the clicked
        // view.
        holder.rootView.setTag(item.getKey());
        holder.rootView.setOnClickListener(view -> handleItemClick(view));

    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_region, parent, false);

        return new RegionViewHolder(itemView);
    }
}
