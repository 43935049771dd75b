package com.norletor.commonnetwork.ip;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Strict dotted-quad parser. Malformed input yields null rather than an exception.
 */
public final class Ipv4Parser {
    private static byte parseOctet(String octetText) {
        // Note: we don't allow '+', '-', or whitespace, unlike Byte#parse().
        int octet;
        if (octetText.length() == 0 || octetText.length() > 1 && octetText.charAt(0) == '0') {
            // Octet is empty, or has leading 0's
            // which would be interpreted as octal, which we don't support
            throw new NumberFormatException();
        }
        octet = 0;
        for (int i = 0; i < octetText.length(); i++) {
            final char c = octetText.charAt(i);
            // The i < 3 test caps an octet at three digits, so "1000" fails before it can
            // overflow. "256" passes the loop and fails the range check below.
            if (i < 3 && c >= '0' && c <= '9') {
                octet = octet * 10 + (c - '0');
            } else {
                throw new NumberFormatException();
            }
        }
        if (octet > 255) {
            throw new NumberFormatException();
        }
        // Values 128 to 255 wrap to negative bytes, e.g. 200 becomes -56. getByAddress uses the
        // raw bits, so the address is unchanged.
        return (byte) octet;
    }

    /**
     * Parses ip addresses.
     *
     * @param ipAddress IP address string to be parsed.
     * @return IPv4 Address (e.g. A.B.C.D) or null if malformed.
     */
    public static Inet4Address parseIpv4(String ipAddress) {
        try {
            if (!TextUtils.isEmpty(ipAddress) && ipAddress.length() < 16) {
                // Limit -1 keeps trailing empty fields, so "1.2.3." splits into four parts and the
                // empty one then fails in parseOctet.
                String[] parts = ipAddress.split("\\.", -1);
                // If the length isn't four, something is malformed.
                if (parts.length != 4) {
                    return null;
                }
                byte[] ipBytes = new byte[4];
                for (int i = 0; i < 4; ++i) {
                    ipBytes[i] = parseOctet(parts[i]);
                }
                final InetAddress inetAddress = InetAddress.getByAddress(ipBytes);
                if (!(inetAddress instanceof Inet4Address)) {
                    return null;
                }
                return (Inet4Address) inetAddress;
            }
        } catch (NumberFormatException | UnknownHostException e) {}
        return null;
    }
}
