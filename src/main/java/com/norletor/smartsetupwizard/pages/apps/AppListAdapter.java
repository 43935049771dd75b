/*
 * Binds AppDescription entries to rows with a logo, title, subtitle and checkbox, and greys out
 * rows for online apps while neither Wi-Fi nor Ethernet is connected. Each bind reads the network
 * state again, so a row reflects connectivity as of its last bind. Tapping a row flips the checked
 * flag on the shared AppDescription, which the owner later persists; no separate selection state
 * is kept in the adapter.
 */
package com.norletor.smartsetupwizard.pages.apps;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.network.NetworkUtils;
import com.norletor.smartsetupwizard.pages.apps.config.AppDescription;

import java.util.ArrayList;
import java.util.List;

final public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    /**
     * The adapter owns this list, copied from the constructor argument, but the AppDescription
     * elements are shared with the caller.
     */
    private ArrayList<AppDescription> mItems = new ArrayList();

    AppListAdapter(List<AppDescription> items) { mItems.addAll(items); }

    @Override
    public int getItemCount() { return mItems.size(); }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        final AppDescription app = mItems.get(position);
        final Context context = holder.rootView.getContext();
        final int enableColor = ContextCompat.getColor(context, android.R.color.white);
        final int disableColor = ContextCompat.getColor(context, R.color.white_35_opacity);
        // Network state is checked on every bind, not cached across rows.
        final boolean networkConnected = NetworkUtils.isWifiOrEthernetConnected(context);
        // A row is disabled only for an online app with no network. For example, an online app
        // while connected is enabled and compact, an online app while offline is disabled, and an
        // app that is not online is always enabled and never compact.
        final boolean enabled = !(app.getType().isOnline() && !networkConnected);
        // Compact rows hide the subtitle and give the title extra vertical margins.
        final boolean compact = enabled && app.getType().isOnline();

        if (compact) {
            applyVerticalMargins(holder.titleView);
        }

        holder.titleView.setText(app.getTitle());
        holder.titleView.setEnabled(enabled);
        holder.titleView.setTextColor(enabled ? enableColor : disableColor);
        if (compact) {
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            holder.subtitleView.setVisibility(View.VISIBLE);
        }
        holder.subtitleView.setText(app.getDescription());
        holder.subtitleView.setEnabled(enabled);
        holder.subtitleView.setTextColor(enabled ? enableColor: disableColor);
        holder.checkBox.setChecked(app.isChecked());
        // The checkbox itself is clickable only for apps that don't require the network; tapping
        // the row still toggles it through the listener below.
        holder.checkBox.setEnabled(!app.isNetRequired());
        // INVISIBLE rather than GONE keeps the checkbox's space in the row, so titles line up
        // whether or not the box shows.
        holder.checkBox.setVisibility(app.isShowCheckbox() && enabled ? View.VISIBLE : View.INVISIBLE);

        holder.logoView.setImageDrawable(context.getResources().getDrawable(app.getIconRes()));
        // Level 0 marks an enabled row and level 1 a disabled one, for a drawable that changes
        // with its level.
        holder.logoView.setImageLevel(enabled ? 0 : 1);

        holder.rootView.setTag(app);
        holder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound.
                final AppDescription app = mItems.get(position);

                final CheckBox checkBox = v.findViewById(R.id.cbItemSelected);
                final TextView subtitle = v.findViewById(R.id.itemSubTitle);
                final TextView title = v.findViewById(R.id.itemTitle);

                // The new state is the inverse of what the checkbox shows now. It is written to
                // the model first, and the checkbox then reads it back: a box shown checked gives
                // checked false, and the box ends up unchecked.
                final boolean checked = !checkBox.isChecked();

                app.setChecked(checked);

                if (compact) {
                    applyVerticalMargins(title);
                }

                subtitle.setVisibility(compact ? View.GONE : View.VISIBLE);
                checkBox.setChecked(app.isChecked());
                checkBox.setVisibility(app.isShowCheckbox() && enabled ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * The view's layout params must be MarginLayoutParams or the cast throws. The dimension comes
     * back in pixels already.
     */
    private void applyVerticalMargins(View view) {
        final Resources resources = view.getContext().getResources();
        final int px = resources.getDimensionPixelSize(R.dimen.app_screen_title_margin_top_bottom);
        // Top and bottom take the dimension value, and both side margins are set from the current
        // start margin.
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        layoutParams.setMargins(layoutParams.getMarginStart(), px, layoutParams.getMarginStart(), px );
        // Editing the layout params in place doesn't trigger a new layout, so one is requested
        // here.
        view.requestLayout();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        return new AppViewHolder(view);
    }

    /**
     * Looks up the four child views once per row, so binding doesn't search the view hierarchy
     * each time.
     */
    static class AppViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView logoView;
        private TextView titleView;
        private TextView subtitleView;
        private CheckBox checkBox;

        AppViewHolder(View view) {
            super(view);
            this.rootView = view;
            logoView = this.rootView.findViewById(R.id.itemLogo);
            titleView = this.rootView.findViewById(R.id.itemTitle);
            subtitleView = this.rootView.findViewById(R.id.itemSubTitle);
            checkBox = this.rootView.findViewById(R.id.cbItemSelected);
        }
    }
}
