/*
 * Static helpers that build a full-screen BundleDialogParams and show it through DialogManager
 * with the matching fragment. The three dialogs are the proxy settings form, the connect dialog
 * for a new or listed network, and the network details dialog. Each passes the caller's details
 * Bundle as the extras the fragment reads. The last two read flags from that Bundle, so it must
 * not be null there.
 */
package com.norletor.commonnetwork.proxy;

import android.content.Context;
import android.os.Bundle;

import com.norletor.board.commonui.dialog2.DialogManager;
import com.norletor.board.commonui.dialog.listener.DialogResultListener;
import com.norletor.board.commonui.params.BundleDialogParams;
import com.norletor.board.commonui.dialog.DialogType;
import com.norletor.commonnetwork.R;
import com.norletor.commonnetwork.dialog.ConnectionDialogHandler;
import com.norletor.commonnetwork.dialog.WifiDetailsFragment;

public class ProxyDialogs {

    public static void showProxyDialog(Context context, DialogManager dialogManager, DialogResultListener listener, Bundle details) {
        BundleDialogParams params = new BundleDialogParams();

        // The negative-text slot carries a header string; the buttons themselves are hidden below.
        params.setNegativeText(context.getString(R.string.proxy_settings_header));
        params.setFullScreen(true);
        params.setShowDivider(true);
        params.setDimBackground(true);
        params.setKeepScreenOn(true);
        params.setHideButtons(true);
        params.setTitleVisible(false);
        params.setTitle(context.getString(R.string.network_dialog_title));
        params.setMessage(context.getString(R.string.saved_network_message));
        params.setExtras(details);

        dialogManager.show(params, listener, ProxyFragment.create(params));
    }

    public static void showNetworkDialog(Context context, DialogManager dialogManager, DialogResultListener listener, Bundle details) {
        BundleDialogParams params = new BundleDialogParams();

        // A new connection is marked only by the presence of "flag_new", whatever its value, while
        // "flag_saved" reads as false when absent.
        boolean newConnection = details.containsKey("flag_new");
        boolean saved = details.getBoolean("flag_saved");

        String negativeText = (newConnection) ? context.getString(R.string.new_network_header) : details.getString("ssid");
        // Example: a listed network with flag_saved true and no flag_new gets the saved-network
        // message; a new network, or an unsaved listed one, gets the connect message.
        int messageId = (newConnection || !saved) ? R.string.network_dialog_message : R.string.saved_network_message;

        params.setNegativeText(negativeText);
        params.setDialogType(DialogType.CUSTOM_DIALOG);
        params.setFullScreen(true);
        params.setShowDivider(true);
        params.setDimBackground(true);
        params.setScrollable(true);
        params.setDismissOnTouchOutside(false);
        params.setTitleVisible(false);
        params.setVerticalScroll(true);
        params.setKeepScreenOn(true);
        params.setHideButtons(true);
        params.setMessage(context, messageId);
        params.setTitle(context, R.string.network_dialog_title);
        params.setPositiveText(context, R.string.network_dialog_positive);
        params.setExtras(details);

        dialogManager.show(params, listener, ConnectionDialogHandler.newInstance(params));
    }

    public static void showActiveNetworkDialog(Context context, DialogManager dialogManager, DialogResultListener listener, Bundle details, boolean canConnect) {
        BundleDialogParams params = new BundleDialogParams();

        boolean saved = details.getBoolean("flag_saved");
        boolean activeConnection = details.getBoolean("flag_active");
        String ssid = details.getString("ssid");
        // The message depends only on canConnect; when it is false, the network dialog title
        // string is used as the message.
        int messageId = (canConnect) ? R.string.network_dialog_message : R.string.network_dialog_title;

        params.setNegativeText(ssid);
        params.setDialogType(DialogType.CUSTOM_DIALOG);
        params.setFullScreen(true);
        params.setShowDivider(true);
        params.setDimBackground(true);
        params.setDismissOnTouchOutside(true);
        params.setTitleVisible(false);
        params.setMessage(context, messageId);
        params.setTitle(context, R.string.network_details_title);
        params.setExtras(details);

        // Scrolling and the positive button are added only for a saved or currently active
        // network; otherwise no positive text is set.
        if (saved || activeConnection) {
            params.setScrollable(true);
            params.setVerticalScroll(true);
            params.setPositiveText(context, R.string.network_details_positive);
        }

        dialogManager.show(params, listener, WifiDetailsFragment.newInstance(params));
    }

}
