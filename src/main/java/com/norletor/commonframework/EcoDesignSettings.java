/*
 * Looks up per-country power defaults in hardware configuration keys. A country code maps through
 * power.countries.<code> to a profile name, with $default used when that name is empty. Each
 * setting is then read from power.profiles.<profile>.<setting>. The two-argument timeout lookups
 * return the caller's default when the key is undefined. The one-argument ones fall back to
 * Legacy.fallback applied to the class constants.
 */
package com.norletor.commonframework;

import android.os.SysProperties;

import com.norletor.commonframework.hardware.Hardware;
import com.norletor.commonframework.hardware.Legacy;

public class EcoDesignSettings {
    /**
     * Passed to Legacy.fallback when the country's profile defines no energy_saver_timeout.
     * DEFAULT_SCREENOFF_TIMEOUT plays the same role for screen_off_timeout.
     */
    public static final int DEFAULT_ENERGYSAVER_TIMEOUT = 7200;
    public static final int DEFAULT_SCREENOFF_TIMEOUT = 3600;

    private EcoDesignSettings() { }

    /**
     * An unset property yields the literal string "NULL", never a null reference, so callers pass
     * that string on as an ordinary country code.
     */
    public static String getCountryCode() {
        return SysProperties.getString(
            "persist.country.code.state",
            "NULL"
        );
    }

    public static int getEnergySaverTimeoutDefaultValueWithCountryOf(String countryCode, int defaultValue) {
        String profileName = getPowerProfileNameForCountry(countryCode);

        // Checking isDefined first means the Legacy fallback of the one-argument overload is never
        // reached from here. An undefined key returns the caller's defaultValue instead.
        if (Hardware.value("power.profiles." + profileName + ".energy_saver_timeout").isDefined()) {
            return getEnergySaverTimeoutDefaultValueWithCountryOf(countryCode);
        } else {
            return defaultValue;
        }
    }

    private static String getPowerProfileNameForCountry(String countryCode) {
        String profileName = Hardware.nonNullStringValue("power.countries." + countryCode);
        // An empty profile name selects $default. For example, a code "XX" mapped to "" reads
        // power.profiles.$default.standby_mode and the other $default keys.
        return profileName.isEmpty() ? "$default" : profileName;
    }

    public static int getScreenOffTimeoutDefaultValueWithCountryOf(String countryCode, int defaultValue) {
        String profileName = getPowerProfileNameForCountry(countryCode);

        if (Hardware.value("power.profiles." + profileName + ".screen_off_timeout").isDefined()) {
            return getScreenOffTimeoutDefaultValueWithCountryOf(countryCode);
        } else {
            return defaultValue;
        }
    }

    public static boolean hasEcoPowerSettings(String countryCode) {
        String profileName = getPowerProfileNameForCountry(countryCode);

        // True if either timeout key exists in the country's profile. The standby_mode and
        // wake_on_lan keys play no part in this check.
        return Hardware.value("power.profiles." + profileName + ".screen_off_timeout").isDefined() ||
               Hardware.value("power.profiles." + profileName + ".energy_saver_timeout").isDefined();
    }

    /*
     * The followings are default values for these settings,
     * NOT current system settings values.
     */
    public static boolean isStandByDefaultSetToPowerSaveWithCountryOf(String countryCode) {
        String profileName = getPowerProfileNameForCountry(countryCode);

        String standbyMode = Hardware.nonNullStringValue("power.profiles." + profileName + ".standby_mode");
        // A missing standby_mode counts as STANDBY, so only an explicit, case-sensitive POWERSAVE
        // value returns true.
        if (standbyMode.isEmpty()) standbyMode = "STANDBY";

        return standbyMode.equals("POWERSAVE");
    }

    public static boolean isWakeOnLanDefaultSetToEnableWithCountryOf(String countryCode) {
        String profileName = getPowerProfileNameForCountry(countryCode);

        String wakeOnLanSetting = Hardware.nonNullStringValue("power.profiles." + profileName + ".wake_on_lan");
        // Any value other than the exact string optional enables Wake-on-LAN by default, and so
        // does a missing value.
        if (wakeOnLanSetting.isEmpty()) wakeOnLanSetting = "required";

        return !wakeOnLanSetting.equals("optional");
    }

    public static int getEnergySaverTimeoutDefaultValueWithCountryOf(String countryCode) {
        String profileName = getPowerProfileNameForCountry(countryCode);

        // Returns the profile's integer when the key holds one. Otherwise it returns whatever
        // Legacy.fallback yields for 7200.
        return Hardware.intValue(
            "power.profiles." + profileName + ".energy_saver_timeout",
            Legacy.fallback(DEFAULT_ENERGYSAVER_TIMEOUT)
        );
    }

    public static int getScreenOffTimeoutDefaultValueWithCountryOf(String countryCode) {
        String profileName = getPowerProfileNameForCountry(countryCode);

        return Hardware.intValue(
            "power.profiles." + profileName + ".screen_off_timeout",
            Legacy.fallback(DEFAULT_SCREENOFF_TIMEOUT)
        );
    }
}
