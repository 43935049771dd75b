/*
 * Handles the static IPv4 part of the network settings form. bind finds the fields, restores saved
 * values from a Bundle, and wires the DHCP switch and text fields to the shared listener and
 * watcher. With the switch on, the address fields are hidden and collectIpSettings writes only the
 * switch state. With it off, collectIpSettings validates address, prefix, gateway and DNS before
 * writing them. bind must run before collectIpSettings, since the view fields are only assigned
 * there.
 */
package com.norletor.commonnetwork.proxy;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import com.norletor.board.commonui.fragment.BaseDialogFragment;
import com.norletor.commonnetwork.R;
import com.norletor.commonnetwork.ip.Ipv4Parser;

import java.net.Inet4Address;
import java.net.InetAddress;

public class IpConfigFields {
    private EditText ipAddressField;
    private EditText gatewayField;
    private EditText prefixLengthField;
    private EditText dns1Field;
    private EditText dns2Field;
    private Switch ipAssignmentSwitch;

    /**
     * Visibility is updated first and the listener is asked afterwards, so the re-check runs
     * against the new mode.
     */
    private void onIpAssignmentChanged(ProxyChangeListener callback, CompoundButton buttonView, boolean isChecked) {
        updateFieldVisibility(isChecked);
        callback.onInputChanged();
    }

    /**
     * A checked switch means DHCP, so the five static fields are taken out of the layout with GONE
     * rather than only hidden.
     */
    private void updateFieldVisibility(boolean dhcpEnabled) {
        int visibility = (dhcpEnabled) ? View.GONE : View.VISIBLE;

        ipAddressField.setVisibility(visibility);
        gatewayField.setVisibility(visibility);
        prefixLengthField.setVisibility(visibility);
        dns1Field.setVisibility(visibility);
        dns2Field.setVisibility(visibility);
    }

    /**
     * Returns false at the first invalid field and then writes no keys at all, not even the switch
     * state. On success the five static values are written together, followed by the switch state.
     */
    public boolean collectIpSettings(Bundle extras) {
        boolean ok = true;
        boolean dhcpEnabled = ipAssignmentSwitch.isChecked();

        if (!dhcpEnabled) {
            // IP address
            String ipText = ipAddressField.getText().toString();

            if (TextUtils.isEmpty(ipText)) {
                return false;
            }

            Inet4Address address = Ipv4Parser.parseIpv4(ipText);

            if (address == null || address.isAnyLocalAddress()) {
                return false;
            }

            // Prefix len.
            int prefixLength;

            // NumberFormatException is a subclass of IllegalArgumentException, so this one catch
            // handles both non-numeric text such as "abc" and an out-of-range value such as 33.
            try {
                prefixLength = Integer.parseInt(prefixLengthField.getText().toString());

                if ((prefixLength < 0) || (prefixLength > 32)) {
                    throw new IllegalArgumentException("Prefix len. must be within range 0..32");
                }
            } catch (IllegalArgumentException exception) {
                return false;
            }

            // Default gateway
            String defaultGateway = gatewayField.getText().toString();

            // The gateway only has to parse as IPv4; unlike the address and DNS 1, it is not
            // tested for the any-local address.
            if (Ipv4Parser.parseIpv4(defaultGateway) == null) {
                return false;
            }

            // DNS 1
            String dns1Text = dns1Field.getText().toString();

            if (TextUtils.isEmpty(dns1Text)) {
                return false;
            }

            InetAddress dns1 = Ipv4Parser.parseIpv4(dns1Text);

            if (dns1 == null || dns1.isAnyLocalAddress()) {
                return false;
            }

            // DNS 2
            String dns2Text = dns2Field.getText().toString();

            // DNS 2 is optional: an empty field passes and is stored as an empty string, while
            // non-empty text must parse.
            if (!TextUtils.isEmpty(dns2Text) && Ipv4Parser.parseIpv4(dns2Text) == null) {
                return false;
            }

            extras.putString("ip_addr", ipText);
            extras.putString("gateway", defaultGateway);
            extras.putInt("prefix_len", prefixLength);
            extras.putString("dns1_addr", dns1Text);
            extras.putString("dns2_addr", dns2Text);
        }

        extras.putBoolean("ip_assignment", ipAssignmentSwitch.isChecked());
        return ok;
    }

    public void bind(View content, BaseDialogFragment.ContentCallback callback, TextWatcher textWatcher, Bundle details, ProxyChangeListener listener) {
        // IP
        ipAddressField = content.findViewById(R.id.ip_address);
        gatewayField = content.findViewById(R.id.gateway);
        prefixLengthField = content.findViewById(R.id.prefix_length);
        dns1Field = content.findViewById(R.id.dns1);
        dns2Field = content.findViewById(R.id.dns2);
        ipAssignmentSwitch = content.findViewById(R.id.ip_assignment_switch);

        // This first visibility pass follows the switch state from the layout, before any saved
        // state is applied.
        ipAddressField.setVisibility(ipAssignmentSwitch.isChecked() ? View.GONE : View.VISIBLE);
        gatewayField.setVisibility(ipAssignmentSwitch.isChecked() ? View.GONE : View.VISIBLE);
        prefixLengthField.setVisibility(ipAssignmentSwitch.isChecked() ? View.GONE : View.VISIBLE);
        dns1Field.setVisibility(ipAssignmentSwitch.isChecked() ? View.GONE : View.VISIBLE);
        dns2Field.setVisibility(ipAssignmentSwitch.isChecked() ? View.GONE : View.VISIBLE);
        if (details != null) {
            boolean useDhcp = details.getBoolean("ip_assignment");
            String ipAddress = details.getString("ip_addr");
            String gateway = details.getString("gateway");
            // getInt yields 0 for a missing key, so 0 counts as no saved prefix and leaves the
            // field empty rather than showing "0".
            int prefixLengthValue = details.getInt("prefix_len");
            String prefixLength = (prefixLengthValue == 0) ? null : String.valueOf(prefixLengthValue);
            String dns1 = details.getString("dns1_addr");
            String dns2 = details.getString("dns2_addr");

            if (!TextUtils.isEmpty(ipAddress)) {
                ipAddressField.setText(ipAddress);
            }

            if (!TextUtils.isEmpty(gateway)) {
                gatewayField.setText(gateway);
            }

            if (!TextUtils.isEmpty(prefixLength)) {
                prefixLengthField.setText(prefixLength);
            }

            if (!TextUtils.isEmpty(dns1)) {
                dns1Field.setText(dns1);
            }

            if (!TextUtils.isEmpty(dns2)) {
                dns2Field.setText(dns2);
            }

            // The switch is set before its change listener is attached below, so restoring the
            // saved mode does not run onIpAssignmentChanged or trigger a re-check.
            ipAssignmentSwitch.setChecked(useDhcp);
        }

        ipAssignmentSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onIpAssignmentChanged(listener, buttonView, isChecked));

        // Refresh
        ipAddressField.addTextChangedListener(textWatcher);
        gatewayField.addTextChangedListener(textWatcher);
        prefixLengthField.addTextChangedListener(textWatcher);
        dns1Field.addTextChangedListener(textWatcher);
        dns2Field.addTextChangedListener(textWatcher);
        // Visibility is applied again now that the switch may hold the restored DHCP state.
        updateFieldVisibility(ipAssignmentSwitch.isChecked());
    }

}
