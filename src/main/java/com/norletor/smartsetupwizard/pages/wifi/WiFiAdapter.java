/*
 * Adapts a list of access points for a RecyclerView and always appends one extra row for adding a
 * network. setAccessPoints replaces the list and refreshes everything. getItemViewType marks the
 * last position as the add row, and onCreateViewHolder stores that choice in the holder for
 * onBindViewHolder. Each row is tagged with its access point, or null for the add row, and a click
 * passes that tag to the listener.
 */
package com.norletor.smartsetupwizard.pages.wifi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.commonnetwork.wifi.AccessPointInfo;
import com.norletor.smartsetupwizard.R;

import java.util.ArrayList;
import java.util.List;

public class WiFiAdapter extends RecyclerView.Adapter<WiFiAdapter.AccessPointViewHolder> {

    private static final String LOG_TAG = "OOBES:AccessPointsAdapter";
    private static final int ITEM_AS_AP_CONNECTION = 1;
    private static final int ITEM_AS_ADD_NETWORK = 2;
    private OnItemClickListener itemClickListener;
    /**
     * Adapter-owned list; setAccessPoints copies entries into it, so later changes to the caller's
     * list do not show until the next call.
     */
    private List<AccessPointInfo> accessPoints = new ArrayList<>();

    public WiFiAdapter(OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    /**
     * With three access points, positions 0 to 2 are networks and position 3 is the add row.
     */
    private boolean isAddItemPosition(int position) {
        return position == accessPoints.size(); //add network item is last
    }

    /**
     * @return the item count and add one more default item
     */
    @Override
    public int getItemCount() {
        // An empty list still gives a count of 1, showing only the add row.
        return accessPoints.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isAddItemPosition(position) ? ITEM_AS_ADD_NETWORK : ITEM_AS_AP_CONNECTION;
    }

    public void setAccessPoints(List<AccessPointInfo> accessPointsList) {
        Log.d(LOG_TAG, "addAll()");
        accessPoints.clear();
        accessPoints.addAll(accessPointsList);
        notifyDataSetChanged();
    }

    /**
     * The holder flag, not the position, selects the add-row branch; the two match because the
     * view type was chosen from the same position.
     */
    @Override
    public void onBindViewHolder(AccessPointViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        Drawable networkSignalDrawable = null;
        if (!holder.isAddNetworkItem()) {
            AccessPointInfo accessPoint = accessPoints.get(position);
            boolean isSecured = accessPoint.isSecured();
            int defaultIconResId = isSecured ? R.drawable.ic_signal_wifi_0_lock :
                    R.drawable.ic_signal_wifi_0;
            int level = accessPoint.getLevel();

            if (level == -1) { // no signal level, use default icon
                networkSignalDrawable = AppCompatResources.getDrawable(context, defaultIconResId);
            } else {
                // example ic_signal_wifi_2 or ic_signal_wifi_2_lock or ic_signal_wifi_0_lock
                String signalIconName = String
                        .format("ic_signal_wifi_%d%s", level, isSecured ? "_lock" : "");

                // getIdentifier returns 0 when no drawable has that name. Example: level 4 on an
                // open network looks up ic_signal_wifi_4 and falls back to ic_signal_wifi_0 if it
                // is missing.
                int iconResId = context.getResources().getIdentifier(signalIconName, "drawable",
                        context.getPackageName());
                if (iconResId == 0) { // if can't get resource, use default icon
                    networkSignalDrawable = AppCompatResources.getDrawable(context, defaultIconResId);
                } else {
                    networkSignalDrawable = AppCompatResources.getDrawable(context, iconResId);
                }

                holder.signalIcon.setImageDrawable(networkSignalDrawable.getCurrent());
            }
            if (networkSignalDrawable != null) {
                // For a level or state container drawable, setLevel picks a sub-drawable and
                // getCurrent returns it; with no signal level this is called with -1.
                networkSignalDrawable.setLevel(level);
                holder.signalIcon.setImageDrawable(networkSignalDrawable.getCurrent());
            }
            holder.descriptionView.setText(accessPoint.getSummary(context));
            holder.titleView.setText(accessPoint.getSsid());
            // The click handler reads this tag to know which access point was chosen.
            holder.itemView.setTag(accessPoint);
        } else { // for add new network item
            holder.signalIcon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            holder.titleView.setText(context.getResources().getString(R.string.wifi_add_network));
            holder.descriptionView.setText(context.getResources().getString(R.string.wifi_add_network_summary));
            // A null tag tells the listener that the add-network row was clicked.
            holder.itemView.setTag(null);
        }
        // The listener reads the tag at click time, so a recycled row reports the item it was
        // bound to last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick((AccessPointInfo) v.getTag());
            }
        });
    }

    @Override
    public AccessPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(LOG_TAG, "view type is: " + viewType);
        View accessPointView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wifi, parent, false);

        AccessPointViewHolder holder = new AccessPointViewHolder(accessPointView);
        // RecyclerView reuses holders only for the same view type, so this flag stays valid for
        // the holder's lifetime.
        holder.setAddNetworkItem(viewType == ITEM_AS_ADD_NETWORK);
        return holder;
    }

    /**
     * onItemClick receives null for the add-network row.
     */
    public interface OnItemClickListener {
        void onItemClick(AccessPointInfo accessPoint);
    }

    static class AccessPointViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView signalIcon;
        private TextView titleView;
        private TextView descriptionView;
        private boolean addNetworkFlag = false;

        AccessPointViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            signalIcon = itemView.findViewById(R.id.imageview_signal_icon);
            titleView = this.itemView.findViewById(R.id.textview_title);
            descriptionView = this.itemView.findViewById(R.id.textview_description);
        }

        boolean isAddNetworkItem() {
            return addNetworkFlag;
        }

        void setAddNetworkItem(boolean addItem) {
            addNetworkFlag = addItem;
        }
    }
}
