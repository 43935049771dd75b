/*
 * Checks how stored settings survive the trip through maps and providers. For WifiConfig that
 * covers its flat field map with dotted nested keys, bit flags and JSON arrays. It also checks
 * that certificate and nested-settings URIs reach provider rows. Last, it checks the fallbacks
 * IpConfiguration and ProxySettings take when a stored value is out of range or cannot be parsed.
 */
package settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.norletor.commonnetwork.validation.WifiUtils;
import com.norletor.commonnetwork.wifi.WifiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import settings.network.IpConfiguration;
import settings.network.ProxySettings;
import standin.BoardStandIns;
import standin.NetworkSettingsProvider;
import standin.SettingsTableProvider;

/** SettingsStore, SettingsUris and the settings.network value types. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aStoreKeepsFlagBitsArraysAndNestedSettingsThroughItsMap() {
        Map<String, Object> fields = new HashMap<>();
        fields.put("enterpriseConfig.identity", "alice");
        fields.put("allowedProtocols", "2");
        // An unparsable wepKeys value does not stop construction. After setWepKey(2, "k") the keys
        // serialise as ["","","k"], so the bad value counts as no keys.
        fields.put("wepKeys", "not json");
        fields.put("preSharedKey", "old");
        WifiConfig config = new WifiConfig("7", fields);
        assertEquals("alice", config.enterpriseConfig.getIdentity());
        // The constructor moves the dotted key out of the caller's map and into the nested
        // enterprise config.
        assertFalse(fields.containsKey("enterpriseConfig.identity"));

        config.setAllowedProtocols(3);
        config.setWepKey(2, "k");
        config.setPreSharedKey("");
        config.enterpriseConfig.setIdentity("");
        config.enterpriseConfig.setCaCertificateAliases(new String[] {"ca1", "ca2"});
        Map<String, Object> map = config.toMap();
        // setAllowedProtocols(3) sets bit 3 (value 8) on top of the existing 2, which gives 10.
        assertEquals(10, map.get("allowedProtocols"));
        assertEquals("[\"\",\"\",\"k\"]", map.get("wepKeys"));
        // Fields set to an empty string are dropped from the map instead of being stored as empty.
        assertFalse(map.containsKey("preSharedKey") || map.containsKey("enterpriseConfig.identity"));
        // The CA aliases written as an array come back unchanged when a new config is built from
        // the map.
        assertArrayEquals(new String[] {"ca1", "ca2"},
                new WifiConfig("7", map).enterpriseConfig.getCaCertificateAliases());

        config.updateFlag("allowedProtocols", 8, false);
        // updateFlag takes the bit value itself, so clearing 8 from 10 leaves 2.
        assertEquals(2, config.getInt("allowedProtocols", 0));
        config.setString("caCertificateAlias", "[broken");
        // A stored array that is not valid JSON reads back as null.
        assertNull(config.getStringArray("caCertificateAlias"));
    }

    @Test
    public void settingsUrisReachTheProvidersRows() {
        BoardStandIns.install(app);
        ContentValues cert = new ContentValues();
        cert.put("id", "corp-ca");
        // An insert into the CertsByPrefix_CACERT_ options path registers corp-ca under the
        // CACERT_ prefix. getCertificates lists it for that prefix and gives an empty list for
        // USRPKEY_.
        app.getContentResolver().insert(Uri.parse("content://" + NetworkSettingsProvider.AUTHORITY
                + "/Settings/CertsByPrefix_CACERT_/options"), cert);
        assertEquals(Arrays.asList("corp-ca"), WifiUtils.getCertificates(app, "CACERT_"));
        assertEquals(0, WifiUtils.getCertificates(app, "USRPKEY_").size());

        SettingsTableProvider nested = Robolectric.buildContentProvider(SettingsTableProvider.class)
                .create("settings.example").get();
        // buildSettingsUri with "eap" and "identity" must resolve to the
        // Nested/eap/Settings/identity path, which is where this row sits.
        nested.putRows("Nested/eap/Settings/identity", BoardStandIns.row("value", "alice"));
        try (Cursor cursor = app.getContentResolver().query(SettingsUris.buildSettingsUri(
                Uri.parse("content://settings.example"), "eap", "identity"), null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("alice", cursor.getString(cursor.getColumnIndex("value")));
        }
    }

    @Test
    public void ipConfigurationFallsBackOnBadValues() throws Exception {
        InetAddress gateway = InetAddress.getByName("192.168.1.1");
        IpConfiguration ip = IpConfiguration.createStatic(InetAddress.getByName("10.0.0.5"), 33,
                gateway, null, null);
        // A prefix length of 33 is outside the IPv4 range, so 24 is stored in its place.
        assertEquals(24, ip.getPrefixLength());
        // The gateway survives a round trip through toMap and fromMap, and the DNS server that was
        // passed as null stays null.
        assertEquals(gateway, IpConfiguration.fromMap(ip.toMap()).getGateway());
        assertNull(ip.getDns1());

        Map<String, Object> stored = new HashMap<>();
        stored.put("ip_assignment", "dhcp");
        stored.put("ip_addr", "zz");
        IpConfiguration bad = IpConfiguration.fromMap(stored);
        // Given the lowercase assignment name and the unparsable address, fromMap returns NONE and
        // a null address instead of throwing.
        assertEquals(IpConfiguration.IpAssignment.NONE, bad.getIpAssignment());
        assertNull(bad.getIpAddress());
    }

    @Test
    public void proxySettingsSplitAndJoinExclusionsAndRejectUnknownTypes() {
        ProxySettings proxy = ProxySettings.createStatic("proxy.example", 0, "a.com, b.com,");
        // Port 0 is stored as -1.
        assertEquals(-1, proxy.getPort());
        // The list is split on commas without trimming, and the empty piece after the trailing
        // comma is dropped, so "a.com, b.com," becomes "a.com" and " b.com".
        assertArrayEquals(new String[] {"a.com", " b.com"}, proxy.getExclusionList());
        // Rejoining with commas puts the leading space back, which gives "a.com, b.com".
        assertEquals("a.com, b.com", ProxySettings.fromMap(proxy.toMap()).getExclusionListString());
        assertEquals("", ProxySettings.createStatic("proxy.example", 80, "").getExclusionListString());
        // For a PAC proxy, getHost returns the script's URL.
        assertEquals("http://pac.example/p.pac", ProxySettings.createPac("http://pac.example/p.pac").getHost());

        Map<String, Object> stored = new HashMap<>();
        stored.put("type", "SOCKS");
        // A type name the enum does not hold, here SOCKS, reads back as NONE with an empty host.
        assertEquals(ProxySettings.ProxyType.NONE, ProxySettings.fromMap(stored).getType());
        assertEquals("", ProxySettings.fromMap(stored).getHost());
    }
}
