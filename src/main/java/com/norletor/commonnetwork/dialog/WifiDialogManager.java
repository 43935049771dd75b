/*
 * Routes a chosen access point to the right dialog flow. With no choice, an empty config flow
 * opens. A saved network opens the connect flow, and a secured or active unsaved one opens the
 * config flow. An open, unsaved, inactive network is joined by SSID with no dialog. The last
 * choice is kept in a field.
 */
package com.norletor.commonnetwork.dialog;

import android.content.Context;
import android.util.Log;

import com.norletor.board.commonui.dialog2.DialogManager;
import com.norletor.commonnetwork.validation.WifiUtils;
import com.norletor.commonnetwork.wifi.AccessPointInfo;

public class WifiDialogManager {
    private AccessPointInfo accessPoint;
    private DialogManager dialogManager;

    public WifiDialogManager(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    public void startFlow(Context context) {
        // startFlow always begins with no access point and clears any earlier choice.
        this.accessPoint = null;
        WifiDialogFlow.start(context, this.dialogManager, this.accessPoint);
    }

    public void onAccessPointChosen(Context context, AccessPointInfo accessPoint) {
        this.accessPoint = accessPoint;
        Log.d("WifiDialogManager", "Chose: " + this.accessPoint);
        if (this.accessPoint == null) {
            startFlow(context);
        } else if (this.accessPoint.isSecured() || this.accessPoint.isSaved() || this.accessPoint.isActive()) {
            if (this.accessPoint.isSaved()) {
                WifiDialogFlow.startConnect(context, this.dialogManager, accessPoint);
            } else {
                WifiDialogFlow.start(context, this.dialogManager, accessPoint);
            }
        } else if (!this.accessPoint.isSecured() && !this.accessPoint.isSaved() && !this.accessPoint.isActive()) {
            WifiUtils.connectBySsid(context, this.accessPoint.getSsid());
        }
    }
}
