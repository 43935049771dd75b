package com.norletor.commonnetwork.ip;

import android.os.Bundle;
import android.util.Log;

import settings.network.IpConfiguration;
import settings.network.ProxySettings;

/**
 * Converts Ethernet and proxy settings to and from flat Bundles. The key names written here are
 * the same ones read back by the bundleTo methods, so both sides must change together.
 */
public final class EthernetUtils {
    /**
     * Creates a bundle from IpConfiguration object.
     *
     * @param ipConf Ip configuration object.
     * @return A bundle with fields that describe the connection.
     */
    public static Bundle ipConfigToBundle(IpConfiguration ipConf) {
        final Bundle bundle = new Bundle();

        // A null configuration is reported as DHCP, so ip_assignment is always present in the
        // result.
        final boolean dhcp = ipConf == null
                || ipConf.getIpAssignment() == IpConfiguration.IpAssignment.DHCP;

        // If any static field is null, getHostAddress throws and the remaining keys are skipped.
        // Keys put before the failing one stay in the bundle.
        try {
            if (!dhcp) {
                bundle.putString("ip_addr", ipConf.getIpAddress().getHostAddress());
                bundle.putString("gateway", ipConf.getGateway().getHostAddress());
                bundle.putInt("prefix_len", ipConf.getPrefixLength());
                bundle.putString("dns1_addr", ipConf.getDns1().getHostAddress());
                bundle.putString("dns2_addr", ipConf.getDns2().getHostAddress());
            }
        } catch (NullPointerException x) {
            Log.e("EthernetUtils", "Could not retrieve Ethernet config from InetAddrSettings");
        }
        // This is written after the try so the flag is present even when the static fields could
        // not be read.
        bundle.putBoolean("ip_assignment", dhcp);

        return bundle;
    }

    /**
     * Creates a bundle from proxy settings.
     *
     * @param proxy The proxy settings object.
     * @param bundle Bundle to be created.
     * @return A bundle with fields that describe the proxy connection.
     */
    public static Bundle proxyToBundle(ProxySettings proxy, Bundle bundle) {
        // With a null proxy both flags are written as false, which bundleToProxy reads back as no
        // proxy.
        boolean proxyEnabled = false;
        boolean pac = false;
        if (proxy != null) {
            switch (proxy.getType()) {
                case NONE:
                    proxyEnabled = false;
                    pac = false;
                    break;
                case PAC:
                    // PAC stores only the host. Port and exclusion_list are left out and are not
                    // read back for PAC.
                    bundle.putString("host", proxy.getHost());
                    proxyEnabled = true;
                    pac = true;
                    break;
                case STATIC:
                    bundle.putString("host", proxy.getHost());
                    bundle.putInt("port", proxy.getPort());
                    bundle.putString("exclusion_list", proxy.getExclusionListString());
                    proxyEnabled = true;
                    pac = false;
                    break;
                default:
                    // Other proxy types leave the bundle untouched.
                    return bundle;
            }
        }
        bundle.putBoolean("proxy", proxyEnabled);
        bundle.putBoolean("pac", pac);
        return bundle;
    }

    /**
     * Returns IpConfiguration object containing info from the bundle.
     *
     * @param bundle A bundle with ethernet configuration fields.
     * @return Ethernet IpConfiguration object.
     */
    public static IpConfiguration bundleToIpConfig(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        // A missing ip_assignment key reads as false, so such a bundle is treated as a static
        // configuration.
        final boolean dhcp = bundle.getBoolean("ip_assignment");

        if (dhcp) {
            return IpConfiguration.createDhcp();
        }

        final String ip = bundle.getString("ip_addr");
        final String gateway = bundle.getString("gateway");
        final int prefixLen = bundle.getInt("prefix_len");
        final String dns1 = bundle.getString("dns1_addr");
        final String dns2 = bundle.getString("dns2_addr");

        // Any address that fails to parse is passed on as null, including a missing dns2_addr.
        return IpConfiguration.createStatic(
                Ipv4Parser.parseIpv4(ip), prefixLen, Ipv4Parser.parseIpv4(gateway),
                Ipv4Parser.parseIpv4(dns1), Ipv4Parser.parseIpv4(dns2));
    }

    /**
     * Returns ProxySettings object containing info from the bundle.
     *
     * @param bundle A bundle with ethernet configuration fields.
     * @return Proxy ProxySettings object.
     */
    public static ProxySettings bundleToProxy(Bundle bundle) {
        if (bundle == null) {
            return ProxySettings.createNone();
        }

        // Missing flags read as false, giving no proxy. A bundle with pac true but proxy false
        // also gives no proxy.
        final boolean proxy = bundle.getBoolean("proxy");
        final boolean pac = bundle.getBoolean("pac");

        if (proxy) {
            final String host = bundle.getString("host");
            if (pac) {
                return ProxySettings.createPac(host);
            }
            // A missing port reads as 0.
            final int port = bundle.getInt("port");
            final String exclusionList = bundle.getString("exclusion_list");

            return ProxySettings.createStatic(host, port, exclusionList);
        }
        return ProxySettings.createNone();
    }
}
