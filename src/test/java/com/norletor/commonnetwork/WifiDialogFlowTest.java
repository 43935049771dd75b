/*
 * Drives the Wi-Fi dialogs through WifiDialogManager while the access points live in
 * NetworkSettingsProvider. setUp inserts three networks: Cafe is open and unsaved, Office is WPA2
 * and unsaved, and Home is WPA2 and saved as network 7. Each test picks one network, reaches the
 * dialog views through the DialogContainerFragment, types and clicks, and then re-reads the
 * provider to check the saved, active and config fields. WifiDialogFlow state is dismissed around
 * every test.
 */
package com.norletor.commonnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.norletor.board.commonui.dialog2.DialogManager;
import com.norletor.board.commonui.fragment.DialogContainerFragment;
import com.norletor.commonnetwork.dialog.WifiDialogFlow;
import com.norletor.commonnetwork.dialog.WifiDialogManager;
import com.norletor.commonnetwork.validation.WifiUtils;
import com.norletor.commonnetwork.wifi.AccessPointInfo;
import com.norletor.commonnetwork.wifi.WifiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.NetworkSettingsProvider;

/** The Wi-Fi dialog flow against the network settings provider stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiDialogFlowTest {
    private Activity activity;
    private WifiDialogManager wifiDialogs;

    /**
     * Adds one provider row. A non-null networkId adds the saved-config columns, with the SSID and
     * the key wrapped in double quotes, which is the form the later assertions expect back.
     */
    private void addAccessPoint(String ssid, int security, String capabilities, int flags, Integer networkId) {
        ContentValues values = new ContentValues();
        values.put("ssid", ssid);
        values.put("security", security);
        values.put("capabilities", capabilities);
        values.put("flags", flags);
        // Signal values are the same for all rows, so nothing in these tests depends on them.
        values.put("level", 3);
        values.put("RSSI", -50);
        if (networkId != null) {
            values.put("config.networkID", networkId);
            values.put("config.ssid", "\"" + ssid + "\"");
            values.put("config.preSharedKey", "\"home-key\"");
        }
        activity.getContentResolver().insert(NetworkSettingsProvider.ACCESS_POINTS, values);
    }

    @Before
    public void setUp() {
        // Registers the provider under AUTHORITY so that the resolver insert in addAccessPoint and
        // the reads in WifiUtils reach it.
        Robolectric.buildContentProvider(NetworkSettingsProvider.class).create(NetworkSettingsProvider.AUTHORITY);
        activity = Robolectric.setupActivity(Activity.class);
        wifiDialogs = new WifiDialogManager(new DialogManager(activity.getFragmentManager()));
        // dismiss is static, so flow state can outlive a test instance. Calling it here and in
        // tearDown keeps a dialog from one test out of the next.
        WifiDialogFlow.dismiss();
        addAccessPoint("Cafe", 0, "[ESS]", 1, null);
        addAccessPoint("Office", 2, "[WPA2-PSK-CCMP][ESS]", 1, null);
        // Flag 4 is added only to Home, alongside its network id 7 and its stored key.
        addAccessPoint("Home", 2, "[WPA2-PSK-CCMP][ESS]", 1 | 4, 7);
    }

    @After
    public void tearDown() {
        WifiDialogFlow.dismiss();
    }

    /**
     * Queries the provider each time, so the result reflects the last action. Returns null if no
     * SSID matches.
     */
    private AccessPointInfo accessPoint(String ssid) {
        for (AccessPointInfo ap : WifiUtils.getAvailableAccessPoints(activity)) {
            if (ssid.equals(ap.getSsid())) {
                return ap;
            }
        }
        return null;
    }

    /**
     * Idles the main looper first so pending fragment transactions run. Returns null when the
     * container is missing or not added, which is how the tests detect a closed dialog.
     */
    private View dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment container = activity.getFragmentManager().findFragmentByTag(DialogContainerFragment.TAG);
        return container == null || !container.isAdded() ? null : container.getView();
    }

    private void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    @Test
    public void openUnsavedNetworkIsJoinedWithoutDialog() {
        // An open, unsaved network is expected to be joined with no dialog shown.
        wifiDialogs.onAccessPointChosen(activity, accessPoint("Cafe"));
        assertNull(dialog());
        assertTrue(accessPoint("Cafe").isActive());
    }

    @Test
    public void securedNetworkNeedsAValidPasswordThenIsSavedAndJoined() {
        wifiDialogs.onAccessPointChosen(activity, accessPoint("Office"));
        View root = dialog();
        View positive = root.findViewById(R.id.positiveButton);
        // The positive button stays disabled while the field is empty and again with "short". Only
        // "secret12" enables it.
        assertFalse(positive.isEnabled());
        type(root, R.id.password_input, "short");
        assertFalse(positive.isEnabled());
        type(root, R.id.password_input, "secret12");
        assertTrue(positive.isEnabled());

        positive.performClick();
        AccessPointInfo office = accessPoint("Office");
        assertTrue(office.isSaved() && office.isActive());
        // The stored key is the typed password wrapped in quotes, matching the stored form of the
        // SSID.
        assertEquals("\"secret12\"", office.getWifiConfig().toMap().get("preSharedKey"));
        assertNull(dialog());
    }

    @Test
    public void proxyAndIpDialogRejectsBadInputAndStoresStaticIpAndProxyWithTheConfig() {
        wifiDialogs.onAccessPointChosen(activity, accessPoint("Office"));
        // The neutral button of the password dialog opens the proxy and IP dialog.
        click(dialog(), R.id.neutralButton);
        View root = dialog();
        View positive = root.findViewById(R.id.positiveButton);
        ((CompoundButton) root.findViewById(R.id.ip_assignment_switch)).setChecked(false);
        type(root, R.id.ip_address, "192.168.1.20");
        type(root, R.id.gateway, "192.168.1.1");
        type(root, R.id.prefix_length, "24");
        type(root, R.id.dns1, "8.8.8.8");
        ((CompoundButton) root.findViewById(R.id.proxy_switch)).setChecked(true);
        type(root, R.id.proxy_host, "proxy.example");
        // 70000 is above 65535, the largest TCP port, so the button must stay disabled.
        type(root, R.id.proxy_port, "70000");
        assertFalse(positive.isEnabled());
        type(root, R.id.proxy_port, "8080");
        // 300 is outside 0 to 255, the range of an IPv4 octet, so a valid port alone does not
        // enable the button.
        type(root, R.id.ip_address, "192.168.1.300");
        assertFalse(positive.isEnabled());
        type(root, R.id.ip_address, "192.168.1.20");
        assertTrue(positive.isEnabled());

        // Confirming returns to the password dialog. Saving there stores the static IP and the
        // proxy together with the config.
        positive.performClick();
        root = dialog();
        type(root, R.id.password_input, "secret12");
        click(root, R.id.positiveButton);
        WifiConfig config = accessPoint("Office").getWifiConfig();
        assertEquals("192.168.1.20", config.getIpConfig().getIpAddress().getHostAddress());
        assertEquals("proxy.example", config.getProxySettings().getHost());
        assertEquals(8080, config.getProxySettings().getPort());
    }

    @Test
    public void modifiedNetworkSavedWithoutAPasswordKeepsItsKey() {
        // Negative and then positive on the saved Home network saves it again without typing a
        // password. The key and quoted SSID inserted in setUp must survive.
        wifiDialogs.onAccessPointChosen(activity, accessPoint("Home"));
        click(dialog(), R.id.negativeButton);
        click(dialog(), R.id.positiveButton);
        WifiConfig config = accessPoint("Home").getWifiConfig();
        assertEquals("\"home-key\"", config.toMap().get("preSharedKey"));
        assertEquals("\"Home\"", config.toMap().get("ssid"));
    }

    @Test
    public void savedNetworkOpensDetailsWhoseForgetRemovesIt() {
        wifiDialogs.onAccessPointChosen(activity, accessPoint("Home"));
        click(dialog(), R.id.neutralButton);
        // After forget, Home is no longer saved and its network id drops from 7 to -1.
        AccessPointInfo home = accessPoint("Home");
        assertFalse(home.isSaved());
        assertEquals(-1, home.getNetworkId());
    }
}
