/*
 * Handles the proxy part of the network settings form, which has three modes: off, manual
 * host/port/exclusion list, or PAC URL. PAC is offered only on Android versions newer than KitKat.
 * bind finds the views, restores saved values, attaches the switch listeners and the shared text
 * watcher, and sets the initial visibility. Switch changes refresh visibility and inline errors,
 * then ask the listener to re-check, and collectProxySettings writes the chosen mode into a
 * Bundle. The untouched flags persist across validateFields calls.
 */
package com.norletor.commonnetwork.proxy;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.norletor.commonnetwork.R;
import com.norletor.board.commonui.fragment.BaseDialogFragment;
import com.norletor.commonnetwork.validation.WifiUtils;

public class ProxyConfigFields {

    private EditText hostField;
    private EditText portField;
    private EditText exclusionField;
    private EditText pacUrlField;
    private Switch proxyEnabledSwitch;
    private Switch pacEnabledSwitch;
    private TextView hostError;
    private TextView portError;
    private TextView exclusionError;

    /**
     * This is evaluated once per process. When it is false, the PAC switch is never shown or
     * listened to, and PAC is ignored in collect, visibility and restore.
     */
    private static final boolean pacSupported = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;

    /**
     * Each flag stays true only while its field has been empty at every validation, so a blank
     * field shows no error. Once text appears the flag turns false and stays false until the proxy
     * is turned off or PAC mode is chosen.
     */
    private boolean hostUntouched = true;
    private boolean portUntouched = true;

    private void onProxyToggled(ProxyChangeListener callback, CompoundButton buttonView, boolean isChecked) {
        // Turning the proxy off also clears PAC, and that change fires onPacToggled too, so
        // visibility and the listener run again from there.
        if (!isChecked && pacSupported) {
            pacEnabledSwitch.setChecked(false);
        }

        updateVisibility(isChecked, pacEnabledSwitch.isChecked());
        callback.onInputChanged();
    }

    private void onPacToggled(ProxyChangeListener callback, CompoundButton buttonView, boolean isChecked) {
        // PAC needs the proxy on, so checking PAC forces the proxy switch on, which in turn fires
        // onProxyToggled.
        if (isChecked) {
            proxyEnabledSwitch.setChecked(true);
        }

        updateVisibility(proxyEnabledSwitch.isChecked(), isChecked);
        callback.onInputChanged();
    }

    /**
     * Example: proxy on and PAC on, with PAC supported, shows only the PAC URL field; proxy on and
     * PAC off shows host, port and exclusions; proxy off hides all four.
     */
    private void updateVisibility(boolean manualVisibility, boolean pacVisibility) {
        pacVisibility = pacVisibility && pacSupported;
        boolean pacUrlVisible = manualVisibility && pacVisibility;
        manualVisibility = manualVisibility && !pacVisibility;

        pacUrlField.setVisibility((pacUrlVisible) ? View.VISIBLE : View.GONE);
        hostField.setVisibility((manualVisibility) ? View.VISIBLE : View.GONE);
        portField.setVisibility((manualVisibility) ? View.VISIBLE : View.GONE);
        exclusionField.setVisibility((manualVisibility) ? View.VISIBLE : View.GONE);

        validateFields(hostField.getText().toString(), portField.getText().toString(), exclusionField.getText().toString(), pacVisibility);
    }

    private void setErrorState(Context context, EditText view, TextView errorView, boolean isValid) {
        if (!isValid) {
            view.setBackground(context.getDrawable(R.drawable.edit_text_error_background));
            errorView.setVisibility(View.VISIBLE);
        } else {
            view.setBackground(context.getDrawable(R.drawable.edit_text_background));
            // INVISIBLE keeps the error line's space, so the form does not shift as errors come
            // and go.
            errorView.setVisibility(View.INVISIBLE);
        }
    }

    private void validateFields(String host, String port, String exclusions, boolean usePac) {
        Context context = hostField.getContext();

        // Inline errors apply only in manual mode with the proxy on. The exclusion list has no
        // untouched flag, so it is checked on every pass.
        if (context != null && proxyEnabledSwitch.isChecked() && !usePac) {
            hostUntouched = hostUntouched && TextUtils.isEmpty(host);
            portUntouched = portUntouched && TextUtils.isEmpty(port);

            boolean hostValid = hostUntouched || WifiUtils.isValidDomain(host);
            boolean portValid = portUntouched || WifiUtils.isValidPort(port);
            boolean exclusionsValid = WifiUtils.isValidDomainList(exclusions);

            setErrorState(context, hostField, hostError, hostValid);
            setErrorState(context, portField, portError, portValid);
            setErrorState(context, exclusionField, exclusionError, exclusionsValid);
        } else if (usePac || !proxyEnabledSwitch.isChecked()) {
            hostError.setVisibility(View.GONE);
            portError.setVisibility(View.GONE);
            exclusionError.setVisibility(View.GONE);

            hostUntouched = true;
            portUntouched = true;
        }
    }

    /**
     * When the enabled mode is invalid, returns false before writing the host, port and proxy
     * keys. When the proxy is off it returns true and writes only the two false flags.
     */
    public boolean collectProxySettings(Bundle extras) {
        if (proxyEnabledSwitch.isChecked()) {
            int port = -1;
            boolean usePac = pacSupported && pacEnabledSwitch.isChecked();
            String host;

            if (usePac) {
                // In PAC mode the URL is stored under "host" and the port stays -1.
                host = pacUrlField.getText().toString();

                if (TextUtils.isEmpty(host)) {
                    return false;
                }

                if (!URLUtil.isValidUrl(host)) {
                    return false;
                }

                extras.putBoolean("pac", true);
            } else {
                host = hostField.getText().toString();
                String portString = portField.getText().toString();
                String exclusionsString = exclusionField.getText().toString();

                // Text edits reach validateFields only through this call, which keeps the inline
                // errors in step with typing.
                validateFields(host, portString, exclusionsString, usePac);
                if (!WifiUtils.isValidProxyConfig(host, portString, exclusionsString)) {
                    return false;
                }

                try {
                    port = Integer.parseInt(portString);
                } catch (NumberFormatException e) {
                    return false;
                }

                extras.putString("exclusion_list", exclusionsString);
                extras.putBoolean("pac", false);
            }

            if (TextUtils.isEmpty(host)) {
                return false;
            }

            extras.putString("host", host);
            extras.putInt("port", port);
            extras.putBoolean("proxy", true);
        } else {
            extras.putBoolean("proxy", false);
            extras.putBoolean("pac", false);
        }

        return true;
    }

    public void bind(View content, BaseDialogFragment.ContentCallback callback, TextWatcher textWatcher, Bundle details, ProxyChangeListener listener) {
        // Proxy
        hostField = content.findViewById(R.id.proxy_host);
        portField = content.findViewById(R.id.proxy_port);
        exclusionField = content.findViewById(R.id.proxy_exclusion_list);
        pacUrlField = content.findViewById(R.id.proxy_pac_url);
        proxyEnabledSwitch = content.findViewById(R.id.proxy_switch);
        pacEnabledSwitch = content.findViewById(R.id.pac_switch);
        hostError = content.findViewById(R.id.proxy_host_error);
        portError = content.findViewById(R.id.proxy_port_error);
        exclusionError = content.findViewById(R.id.proxy_exclusion_error);

        if (pacSupported) {
            pacEnabledSwitch.setVisibility(View.VISIBLE);
            content.findViewById(R.id.pac_switch_label).setVisibility(View.VISIBLE);
        }

        if (details != null) {
            boolean proxyEnabled = details.getBoolean("proxy");
            boolean pacEnabled = pacSupported && details.getBoolean("pac");

            if (proxyEnabled) {
                String host = details.getString("host");

                // If PAC was saved with an empty URL, the PAC switch stays off while the proxy
                // switch is still turned on below, so the form opens in manual mode with empty
                // fields.
                if (pacEnabled) {
                    if (!TextUtils.isEmpty(host) && Uri.parse(host) != null) {
                        pacUrlField.setText(host);
                        pacEnabledSwitch.setChecked(true);
                    }
                } else {
                    int portValue = details.getInt("port");
                    String exclusionList = details.getString("exclusion_list");
                    // getInt gives 0 for a missing port, so 0 leaves the port field empty.
                    String port = (portValue == 0) ? null : String.valueOf(portValue);

                    if (!TextUtils.isEmpty(host)) {
                        hostField.setText(host);
                    }

                    if (!TextUtils.isEmpty(exclusionList)) {
                        exclusionField.setText(exclusionList);
                    }

                    if (!TextUtils.isEmpty(port)) {
                        portField.setText(port);
                    }
                }

                // The switches are set before their listeners are attached, so restoring state
                // does not run the toggle handlers.
                proxyEnabledSwitch.setChecked(true);
            }
        }

        proxyEnabledSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onProxyToggled(listener, buttonView, isChecked));

        if (pacSupported) {
            pacEnabledSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onPacToggled(listener, buttonView, isChecked));
        }

        // Refresh
        hostField.addTextChangedListener(textWatcher);
        exclusionField.addTextChangedListener(textWatcher);
        portField.addTextChangedListener(textWatcher);
        pacUrlField.addTextChangedListener(textWatcher);
        // Visibility and error state are applied here for the restored switches, since no toggle
        // handler ran during restore.
        updateVisibility(proxyEnabledSwitch.isChecked(), pacEnabledSwitch.isChecked());
    }

}
