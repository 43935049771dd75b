package settings.network;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

import settings.SettingsStore;

/**
 * Allows accessing a stored IP configuration
 */
public final class IpConfiguration extends SettingsStore {

    /**
     * Stored by constant name, so renaming a constant makes existing stored values read as NONE.
     */
    public enum IpAssignment {
        NONE, DHCP, STATIC
    }

    /**
     * IP address assignment information.
     *
     * @return Value for IP assignment or {@link IpAssignment#NONE} if not set field.
     */
    public IpAssignment getIpAssignment() {
        try {
            String name = getString("ip_assignment");
            // Unknown names, including names in the wrong case, fall back to NONE instead of
            // throwing.
            return name != null ? IpAssignment.valueOf(name) : IpAssignment.NONE;
        } catch (IllegalArgumentException e) {
            return IpAssignment.NONE;
        }
    }

    /**
     * IP address.
     *
     * @return null if value is not set.
     */
    public InetAddress getIpAddress() {
        return getAddress("ip_addr");
    }

    /**
     * DNS 1 address.
     *
     * @return null if value is not set.
     */
    public InetAddress getDns1() {
        return getAddress("dns1_addr");
    }

    /**
     * DNS 2 address.
     *
     * @return null if value is not set
     */
    public InetAddress getDns2() {
        return getAddress("dns2_addr");
    }

    /**
     * Gets prefix length for the network.
     *
     * @return prefix length, 24 if not set
     */
    public int getPrefixLength() {
        // 24 is also what the constructor stores when the prefix length is out of range.
        return getInt("prefix_len", 24);
    }

    /**
     * Retrieves the gateway information.
     * @return gateway address, null if not set.
     */
    public InetAddress getGateway() {
        return getAddress("gateway");
    }

    /**
     * Creates instance of the IP configuration as DHCP and sets those corresponding settings.
     *
     * @return Set up DHCP object
     */
    public static IpConfiguration createDhcp() {
        // Stores only the assignment type and prefix 24. Address keys stay absent, so the address
        // getters return null.
        return new IpConfiguration(
                IpConfiguration.IpAssignment.DHCP,
                null,
                24,
                null,
                null,
                null
        );
    }

    /**
     * Creates IP configuration instance from a storage map.
     *
     * @param values to create instance.
     * @return Instance backed by the map.
     */
    public static IpConfiguration fromMap(Map<String, Object> values) {
        return new IpConfiguration(values);
    }

    /**
     * Creates instance of the IP configuration as STATIC with corresponding settings.
     *
     * @param ipAddress address
     * @param prefixLength length as bits
     * @param gateway gateway address
     * @param dns1 Primary DNS
     * @param dns2 Secondary DNS
     * @return Set up STATIC object
     */
    public static IpConfiguration createStatic(
            InetAddress ipAddress,
            int prefixLength,
            InetAddress gateway,
            InetAddress dns1,
            InetAddress dns2
    ) {
        return new IpConfiguration(
                IpConfiguration.IpAssignment.STATIC,
                ipAddress,
                prefixLength,
                gateway,
                dns1,
                dns2
        );
    }

    /**
     * Checks prefix length if it's in valid for IPv4 range
     *
     * @param prefixLength Value to be checked.
     *
     * @return True if prefix is withing IPv4 range.
     */
    public boolean isValidPrefixLength(int prefixLength) {
        // Uses no instance state. Accepts 0 through 32.
        return prefixLength >= 0 && prefixLength <= 32;
    }

    /**
     * Private instance creator from a map.
     */
    private IpConfiguration(Map<String, Object> values) {
        // The map is not copied, and its "id" entry is set.
        super("ipconfig_field_id", values);
    }

    /**
     * Private constructor to create an instance of an IP configuration with correct fields.
     */
    private IpConfiguration(
            IpAssignment ipAssignment,
            InetAddress ipAddress,
            int prefixLength,
            InetAddress gateway,
            InetAddress dns1,
            InetAddress dns2
    ) {
        super("ipconfig_field_id");
        setString("ip_assignment", ipAssignment.toString());
        putAddress("ip_addr", ipAddress);
        // An out-of-range length, such as 33 or -1, is replaced by 24 rather than rejected.
        if (isValidPrefixLength(prefixLength)) {
            setInteger("prefix_len", prefixLength);
        } else {
            setInteger("prefix_len", 24);
        }
        putAddress("gateway", gateway);
        putAddress("dns1_addr", dns1);
        putAddress("dns2_addr", dns2);
    }

    /**
     * Reverses putAddress: hex text becomes signed two's-complement bytes. getByAddress accepts
     * only 4 or 16 bytes, and any other length or unparsable text gives null.
     */
    private InetAddress getAddress(String key) {
        String addressString = getString(key);
        if (addressString == null) {
            return null;
        }
        try {
            BigInteger addressBigInt = new BigInteger(addressString, 16);
            return InetAddress.getByAddress(addressBigInt.toByteArray());
        } catch (UnknownHostException|NumberFormatException ex) {
            return null;
        }
    }

    private void putAddress(String key, InetAddress address) {
        if (address == null) {
            return;
        }
        BigInteger addressBigInt = new BigInteger(address.getAddress());
        setString(key, addressBigInt.toString(16));
    }
}
