/*
 * Runs one Wi-Fi setup session as a chain of dialogs: a network config dialog, an IP and proxy
 * params dialog, and a connect dialog for an existing network. A single static instance holds the
 * session. start and startConnect create it only when none exists, and cancelling any dialog or
 * ending the flow clears it, so a second start is ignored while a session is open. The flow keeps
 * two working bundles, configBundle and paramsBundle, plus saved references that restoreState
 * rolls back to when an edit reached from the connect dialog is cancelled. Each dialog's listener
 * chooses the dialog that shows next.
 */
package com.norletor.commonnetwork.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.norletor.board.commonui.dialog2.DialogManager;
import com.norletor.board.commonui.dialog.listener.DialogResultListener;
import com.norletor.commonnetwork.ip.EthernetUtils;
import com.norletor.commonnetwork.proxy.ProxyDialogs;
import com.norletor.commonnetwork.validation.WifiUtils;
import com.norletor.commonnetwork.wifi.AccessPointInfo;
import com.norletor.commonnetwork.wifi.WifiConfig;

import settings.network.IpConfiguration;
import settings.network.ProxySettings;

public class WifiDialogFlow {
    /**
     * The one running flow, or null when none is active; being static, it is shared by every
     * caller of start, startConnect and dismiss.
     */
    private static WifiDialogFlow instance;
    private Context context;
    private Bundle paramsBundle;
    private Bundle configBundle;
    private Bundle savedParamsBundle;
    private Bundle savedConfigBundle;
    private DialogManager dialogManager;
    /**
     * Set once the connect dialog has been shown; from then on, cancelling or saving in the config
     * dialog returns to the connect dialog instead of ending the flow.
     */
    private boolean reconnecting = false;
    private AccessPointInfo accessPoint;

    private WifiDialogFlow(Context context, DialogManager dialogManager, AccessPointInfo accessPoint) {
        this.context = context;
        this.dialogManager = dialogManager;
        this.accessPoint = accessPoint;
        // Seeds both bundles: network fields from the access point, and IP and proxy fields that
        // default to DHCP and no proxy unless the access point's stored WifiConfig supplies its
        // own.
        this.configBundle = WifiUtils.accessPointToBundle(context, accessPoint);
        IpConfiguration ipConfig = IpConfiguration.createDhcp();
        ProxySettings proxySettings = ProxySettings.createNone();
        if (!(accessPoint == null || accessPoint.getWifiConfig() == null)) {
            if (accessPoint.getWifiConfig().getIpConfig() != null) {
                ipConfig = accessPoint.getWifiConfig().getIpConfig();
            }
            if (accessPoint.getWifiConfig().getProxySettings() != null) {
                proxySettings = accessPoint.getWifiConfig().getProxySettings();
            }
        }
        // proxyToBundle writes into ipConfigBundle, so a single bundle carries both the IP and
        // proxy settings into the params dialog.
        Bundle ipConfigBundle = EthernetUtils.ipConfigToBundle(ipConfig);
        EthernetUtils.proxyToBundle(proxySettings, ipConfigBundle);
        this.paramsBundle = ipConfigBundle;
        // These starting values are the baseline that restoreState returns to until the next
        // successful save.
        saveState();
    }

    /**
     * Keeps references to the current bundles, not copies.
     */
    private void saveState() {
        this.savedConfigBundle = this.configBundle;
        this.savedParamsBundle = this.paramsBundle;
    }

    /**
     * Clears instance even when there is no dialog manager to dismiss.
     */
    public static void dismiss() {
        if (!(instance == null || instance.dialogManager == null)) {
            instance.dialogManager.dismiss();
        }
        instance = null;
    }

    private void restoreState() {
        this.configBundle = this.savedConfigBundle;
        this.paramsBundle = this.savedParamsBundle;
    }

    private void showParamsDialog() {
        // Cancelling here drops the whole session and does not return to the config dialog.
        ProxyDialogs.showProxyDialog(this.context, this.dialogManager, new DialogResultListener() {
            @Override
            public void onCancel() {
                WifiDialogFlow.instance = null;
            }

            @Override
            public void onAction(int result, Bundle info) {
                // Positive accepts the returned params and negative keeps the old ones. Both go
                // back to the config dialog, and any other result is ignored.
                if (result != DialogInterface.BUTTON_NEGATIVE) {
                    if (result != DialogInterface.BUTTON_POSITIVE) {
                        return;
                    }
                    if (info != null) {
                        // A positive result with a null info keeps the current params but still
                        // returns to the config dialog.
                        WifiDialogFlow.this.paramsBundle = info;
                    }
                }
                WifiDialogFlow.this.showConfigDialog();
            }

            @Override
            public void onResult(int which, String value, int index) {
            }
        }, this.paramsBundle);
    }

    private void showConfigDialog() {
        ProxyDialogs.showNetworkDialog(this.context, this.dialogManager, new DialogResultListener() {
            @Override
            public void onCancel() {
                WifiDialogFlow.instance = null;
            }

            @Override
            public void onAction(int result, Bundle info) {
                // Neutral opens the params dialog and keeps config edits. Negative cancels: in
                // reconnect mode it reverts and returns to the connect dialog, otherwise it ends the
                // flow. Positive saves.
                if (result != DialogInterface.BUTTON_NEUTRAL) {
                    if (result == DialogInterface.BUTTON_NEGATIVE) {
                        if (WifiDialogFlow.this.reconnecting) {
                            WifiDialogFlow.this.restoreState();
                            WifiDialogFlow.this.showConnectDialog();
                            return;
                        }
                        WifiDialogFlow.dismiss();
                    } else if (result == DialogInterface.BUTTON_POSITIVE) {
                        // A null info keeps the previous configBundle, but the null is still
                        // passed to bundleToWifiConfig below.
                        if (info != null) {
                            WifiDialogFlow.this.configBundle = info;
                        }
                        // Builds the config to save from the dialog fields and attaches IP and
                        // proxy settings from paramsBundle; any exception is logged and means
                        // nothing is saved, but the flow still moves on below.
                        WifiConfig wifiConfig = null;
                        try {
                            wifiConfig = WifiUtils.bundleToWifiConfig(info);
                            if (wifiConfig != null) {
                                wifiConfig.setIpConfig(EthernetUtils.bundleToIpConfig(WifiDialogFlow.this.paramsBundle));
                                wifiConfig.setProxySettings(EthernetUtils.bundleToProxy(WifiDialogFlow.this.paramsBundle));
                            }
                            // stripPassword runs on configBundle before saveState, so the stripped
                            // bundle becomes the new baseline.
                            WifiUtils.stripPassword(WifiDialogFlow.this.configBundle);
                            WifiDialogFlow.this.saveState();
                        } catch (Exception e) {
                            Log.e("WiFiDialogsFlow", "Failed to prepare wifi config", e);
                            wifiConfig = null;
                        }
                        if (wifiConfig != null) {
                            // addNew is read before saveConfig, so it reflects the state before
                            // this save; only a network that was not yet saved is also connected
                            // by SSID, and a flow started with no access point saves without
                            // connecting.
                            boolean addNew = WifiDialogFlow.this.accessPoint != null && !WifiDialogFlow.this.accessPoint.isSaved();
                            WifiUtils.saveConfig(WifiDialogFlow.this.context, wifiConfig);
                            if (addNew) {
                                WifiUtils.connectBySsid(WifiDialogFlow.this.context, WifiDialogFlow.this.accessPoint.getSsid());
                            }
                        }
                        // The flow advances here even if preparing the config failed.
                        if (WifiDialogFlow.this.reconnecting) {
                            WifiDialogFlow.this.showConnectDialog();
                        } else {
                            WifiDialogFlow.dismiss();
                        }
                    }
                } else {
                    if (info != null) {
                        WifiDialogFlow.this.configBundle = info;
                    }
                    WifiDialogFlow.this.showParamsDialog();
                }
            }

            @Override
            public void onResult(int which, String value, int index) {
            }
        }, this.configBundle);
    }

    /**
     * Does nothing while another flow is active; otherwise the config dialog opens first.
     */
    public static void start(Context context, DialogManager dialogManager, AccessPointInfo accessPoint) {
        if (instance == null) {
            instance = new WifiDialogFlow(context, dialogManager, accessPoint);
            instance.showConfigDialog();
        }
    }

    /**
     * Without an access point it shows nothing and ends the flow. A missing state counts as
     * DISCONNECTED, and the connect action is offered only when disconnected with level > -1.
     */
    private void showConnectDialog() {
        if (this.accessPoint != null) {
            NetworkInfo.DetailedState state = this.accessPoint.getDetailedState();
            if (state == null) {
                state = NetworkInfo.DetailedState.DISCONNECTED;
            }
            int level = this.accessPoint.getLevel();
            // Example: DISCONNECTED with level 2 offers connect, while CONNECTED, or DISCONNECTED
            // with level -1, does not.
            final boolean canConnect = state == NetworkInfo.DetailedState.DISCONNECTED && level > -1;
            DialogResultListener dialogResultListener = new DialogResultListener() {
                @Override
                public void onCancel() {
                    WifiDialogFlow.instance = null;
                }

                @Override
                public void onAction(int result, Bundle info) {
                    // Neutral forgets a saved network and ends the flow, negative returns to the
                    // config editor, and positive connects (only when canConnect) then ends.
                    if (result != DialogInterface.BUTTON_NEUTRAL) {
                        if (result == DialogInterface.BUTTON_NEGATIVE) {
                            WifiDialogFlow.this.showConfigDialog();
                        } else if (result == DialogInterface.BUTTON_POSITIVE) {
                            if (canConnect) {
                                // An open, unsaved, inactive network is joined by SSID and a saved
                                // one by network id; a secured network that is not saved gets no
                                // connect call here.
                                if (!WifiDialogFlow.this.accessPoint.isSecured() && !WifiDialogFlow.this.accessPoint.isSaved() && !WifiDialogFlow.this.accessPoint.isActive()) {
                                    WifiUtils.connectBySsid(WifiDialogFlow.this.context, WifiDialogFlow.this.accessPoint.getSsid());
                                } else if (WifiDialogFlow.this.accessPoint != null && WifiDialogFlow.this.accessPoint.isSaved()) {
                                    WifiUtils.connectByNetworkId(WifiDialogFlow.this.context, WifiDialogFlow.this.accessPoint.getNetworkId());
                                }
                            }
                            // The flow ends after a positive result whether or not a connect call
                            // was made.
                            WifiDialogFlow.dismiss();
                        }
                    } else {
                        if (WifiDialogFlow.this.accessPoint != null && WifiDialogFlow.this.accessPoint.isSaved()) {
                            WifiUtils.forgetByNetworkId(WifiDialogFlow.this.context, WifiDialogFlow.this.accessPoint.getNetworkId());
                        }
                        WifiDialogFlow.dismiss();
                    }
                }

                @Override
                public void onResult(int which, String value, int index) {
                }
            };
            // Set before the dialog is shown, so any later return to the config dialog comes back
            // here instead of ending the flow.
            this.reconnecting = true;
            ProxyDialogs.showActiveNetworkDialog(this.context, this.dialogManager, dialogResultListener, this.configBundle, canConnect);
        } else {
            // No dialog would end the flow, so it ends here.
            WifiDialogFlow.instance = null;
        }
    }

    /**
     * Does nothing while another flow is active; otherwise the connect dialog opens first, and a
     * null access point ends the new flow at once.
     */
    public static void startConnect(Context context, DialogManager dialogManager, AccessPointInfo accessPoint) {
        if (instance == null) {
            instance = new WifiDialogFlow(context, dialogManager, accessPoint);
            instance.showConnectDialog();
        }
    }
}
