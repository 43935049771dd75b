/*
 * Reads and writes audio preferences as integers in the platform system settings table. Booleans
 * are stored as 1 or 0 and read back as true whenever the stored value is above zero. Device
 * defaults and capability flags come from Hardware lookups by dotted key, falling back to built-in
 * constants when a key is undefined. The microphone and subwoofer enabled checks combine both
 * sources: the hardware status decides whether the stored setting is consulted and what its
 * default is. PropertyObserver lets callers watch a single setting key through the content
 * resolver, pairing subscribe with unsubscribe.
 */
package com.norletor.commonframework.provider;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.norletor.commonframework.hardware.Hardware;
import com.norletor.commonframework.hardware.Legacy;

/**
 * Holds only static methods and constants, so there is no per-instance state; every read goes
 * straight to the content resolver of the passed Context.
 */
public final class AudioSettings {
    private static final String TAG = "AudioSettings";

    /**
     * Aliases of the Hardware status values, used by the enabled checks below to decide whether a
     * stored setting can override the hardware.
     */
    public static final Hardware.Status STATUS_UNAVAILABLE = Hardware.Status.UNAVAILABLE;
    public static final Hardware.Status STATUS_OPTIONAL = Hardware.Status.OPTIONAL;
    public static final Hardware.Status STATUS_RECOMMENDED = Hardware.Status.RECOMMENDED;
    public static final Hardware.Status STATUS_REQUIRED = Hardware.Status.REQUIRED;

    /**
     * Names of the system settings rows that the setters and getters below use, and the names that
     * buildFieldUri and PropertyObserver turn into observable URIs.
     */
    public static final String AUDIO_BALANCE = "AUDIO_BALANCE";
    public static final String AUDIO_BASS = "AUDIO_BASS";
    public static final String AUDIO_EXTERNAL_SPEAKERS_ENABLED = "AUDIO_EXTERNAL_SPEAKERS_ENABLED";
    public static final String AUDIO_FREEZE_CONTROLS = "AUDIO_FREEZE_CONTROLS";
    public static final String AUDIO_INTERNAL_MICROPHONES_AUTOMATIC_GAIN = "AUDIO_INTERNAL_MICROPHONES_AUTOMATIC_GAIN";
    public static final String AUDIO_INTERNAL_MICROPHONES_ECHO_CANCELLATION = "AUDIO_INTERNAL_MICROPHONES_ECHO_CANCELLATION";
    public static final String AUDIO_INTERNAL_MICROPHONES_ENABLED = "AUDIO_INTERNAL_MICROPHONES_ENABLED";
    public static final String AUDIO_INTERNAL_MICROPHONES_NOISE_SUPPRESSION = "AUDIO_INTERNAL_MICROPHONES_NOISE_SUPPRESSION";
    public static final String AUDIO_INTERNAL_MICROPHONES_NON_LINEAR_PROCESSING = "AUDIO_INTERNAL_MICROPHONES_NON_LINEAR_PROCESSING";
    public static final String AUDIO_INTERNAL_MICROPHONES_VOLUME = "AUDIO_INTERNAL_MICROPHONES_VOLUME";
    public static final String AUDIO_INTERNAL_SPEAKERS_ENABLED = "AUDIO_INTERNAL_SPEAKERS_ENABLED";
    public static final String AUDIO_INTERNAL_SUBWOOFER_ENABLED = "AUDIO_INTERNAL_SUBWOOFER_ENABLED";
    public static final String AUDIO_INTERNAL_SUBWOOFER_OUTPUT_PROFILE = "AUDIO_INTERNAL_SUBWOOFER_OUTPUT_PROFILE";
    public static final String AUDIO_MUTE = "AUDIO_MUTE";
    public static final String AUDIO_TREBLE = "AUDIO_TREBLE";
    public static final String AUDIO_VOLUME = "AUDIO_VOLUME";

    /**
     * Suffixes appended to "audio.microphones.features." in isInternalMicrophonesFeatureSupported;
     * for example, FEATURE_ECHO_CANCELLATION yields the key
     * "audio.microphones.features.echo_cancellation".
     */
    public static final String FEATURE_AUTOMATIC_GAIN_CONTROL = "automatic_gain_control";
    public static final String FEATURE_ECHO_CANCELLATION = "echo_cancellation";
    public static final String FEATURE_MUTE_BY_POWER_OFF = "mute_by_power_off";
    public static final String FEATURE_NOISE_SUPPRESSION = "noise_suppression";
    public static final String FEATURE_NON_LINEAR_PROCESSING = "non_linear_processing";

    /**
     * Values to compare against the string returned by getInternalMicrophonesImpl;
     * MIC_ARRAY_IMPL_NONE equals the literal passed there as its fallback.
     */
    public static final String MIC_ARRAY_IMPL_HARMAN = "harman";
    public static final String MIC_ARRAY_IMPL_NONE = "none";
    public static final String MIC_ARRAY_IMPL_ROCK_CHIP = "rock_chip";

    /**
     * Stored by setInternalSubwooferOutputProfile; MED is what the getter returns when nothing has
     * been stored.
     */
    public static final int SUBWOOFER_OUTPUT_PROFILE_MIN = 0;
    public static final int SUBWOOFER_OUTPUT_PROFILE_MED = 1;
    public static final int SUBWOOFER_OUTPUT_PROFILE_MAX = 2;
    
    /**
     * Used only when the matching hardware key is undefined. The max level is also returned
     * unchanged by getMaxLevelValue and serves as the microphone max-volume fallback.
     */
    private static final int DEFAULT_SPEAKERS_MAX_LEVEL = 100;
    private static final int DEFAULT_SPEAKERS_VOLUME = 35;
    private static final int DEFAULT_SPEAKERS_BALANCE_LEVEL = 50;
    private static final int DEFAULT_SPEAKERS_BASS_LEVEL = 60;
    private static final int DEFAULT_SPEAKERS_TREBLE_LEVEL = 60;

    /**
     * Gives the content URI of a system setting; PropertyObserver registers against this URI for
     * its key.
     */
    public static Uri buildFieldUri(String field) {
        return Settings.System.getUriFor(field);
    }

    /**
     * Returns the boolean result of the settings write. No range check is made here, so callers
     * must keep the value within the level limits themselves.
     */
    public static boolean setAudioBalanceLevel(Context context, int balance) {
        return Settings.System.putInt(context.getContentResolver(), AUDIO_BALANCE, balance);
    }

    /**
     * Returns defaultValue only when AUDIO_BALANCE has never been stored; the other int getters
     * with a defaultValue parameter follow the same rule.
     */
    public static int getAudioBalanceLevel(Context context, int defaultValue) {
        return Settings.System.getInt(context.getContentResolver(), AUDIO_BALANCE, defaultValue);
    }

    public static boolean setAudioBassLevel(Context context, int bass) {
        return Settings.System.putInt(context.getContentResolver(), AUDIO_BASS, bass);
    }

    public static int getAudioBassLevel(Context context, int defaultValue) {
        return Settings.System.getInt(context.getContentResolver(), AUDIO_BASS, defaultValue);
    }

    public static boolean setAudioMute(Context context, boolean mute) {
        return Settings.System.putInt(context.getContentResolver(), AUDIO_MUTE, mute ? 1 : 0);
    }

    /**
     * An absent row reads as 0, so audio is reported unmuted until something stores a positive
     * value.
     */
    public static boolean isAudioMute(Context context) {
        return (Settings.System.getInt(context.getContentResolver(), AUDIO_MUTE, 0) > 0);
    }

    public static boolean setAudioTrebleLevel(Context context, int treble) {
        return Settings.System.putInt(context.getContentResolver(), AUDIO_TREBLE, treble);
    }

    public static int getAudioTrebleLevel(Context context, int defaultValue) {
        return Settings.System.getInt(context.getContentResolver(), AUDIO_TREBLE, defaultValue);
    }

    public static boolean setAudioVolume(Context context, int volume) {
        return Settings.System.putInt(context.getContentResolver(), AUDIO_VOLUME, volume);
    }

    public static int getAudioVolume(Context context, int defaultValue) {
        return Settings.System.getInt(context.getContentResolver(), AUDIO_VOLUME, defaultValue);
    }

    public static boolean setExternalSpeakersEnabled(Context context, boolean enabled) {
        return Settings.System.putInt(context.getContentResolver(), AUDIO_EXTERNAL_SPEAKERS_ENABLED, enabled ? 1 : 0);
    }

    public static boolean isExternalSpeakersEnabled(Context context) {
        return (Settings.System.getInt(context.getContentResolver(), AUDIO_EXTERNAL_SPEAKERS_ENABLED, 0) > 0);
    }

    public static boolean setFreezeControlsEnabled(Context context, boolean enabled) {
        return Settings.System.putInt(context.getContentResolver(), AUDIO_FREEZE_CONTROLS, enabled ? 1 : 0);
    }

    public static boolean isFreezeControlsEnabled(Context context) {
        return (Settings.System.getInt(context.getContentResolver(), AUDIO_FREEZE_CONTROLS, 0) > 0);
    }

    public static boolean setInternalMicrophonesAutomaticGainEnabled(Context context, boolean enabled) {
        return Settings.System.putInt(context.getContentResolver(), AUDIO_INTERNAL_MICROPHONES_AUTOMATIC_GAIN, enabled ? 1 : 0);
    }

    /**
     * The default of 1 means automatic gain counts as on until a 0 is stored; echo cancellation,
     * noise suppression, non-linear processing and internal speakers use the same default.
     */
    public static boolean isInternalMicrophonesAutomaticGainEnabled(Context context) {
        return (Settings.System.getInt(context.getContentResolver(), AUDIO_INTERNAL_MICROPHONES_AUTOMATIC_GAIN, 1) > 0);
    }

    public static boolean setInternalMicrophonesEchoCancellationEnabled(Context context, boolean enabled) {
        return Settings.System.putInt(context.getContentResolver(), AUDIO_INTERNAL_MICROPHONES_ECHO_CANCELLATION, enabled ? 1 : 0);
    }

    public static boolean isInternalMicrophonesEchoCancellationEnabled(Context context) {
        return (Settings.System.getInt(context.getContentResolver(), AUDIO_INTERNAL_MICROPHONES_ECHO_CANCELLATION, 1) > 0);
    }

    public static boolean setInternalMicrophonesEnabled(Context context, boolean enabled) {
        return Settings.System.putInt(context.getContentResolver(), AUDIO_INTERNAL_MICROPHONES_ENABLED, enabled ? 1 : 0);
    }

    /**
     * UNAVAILABLE always yields false and REQUIRED always yields true, whatever is stored. Any
     * other status defers to the stored value, whose default is 1 only for RECOMMENDED. For
     * example, OPTIONAL with nothing stored reads 0 and gives false, RECOMMENDED with nothing
     * stored gives true, and RECOMMENDED with a stored 0 gives false.
     */
    public static boolean isInternalMicrophonesEnabled(Context context) {
        Hardware.Status status = getInternalMicrophonesStatus();
        return !STATUS_UNAVAILABLE.equals(status) && (STATUS_REQUIRED.equals(status) || (Settings.System.getInt(context.getContentResolver(), AUDIO_INTERNAL_MICROPHONES_ENABLED, STATUS_RECOMMENDED.equals(status) ? 1 : 0) > 0));
    }

    public static boolean setInternalMicrophonesNoiseSuppressionEnabled(Context context, boolean enabled) {
        return Settings.System.putInt(context.getContentResolver(), AUDIO_INTERNAL_MICROPHONES_NOISE_SUPPRESSION, enabled ? 1 : 0);
    }

    public static boolean isInternalMicrophonesNoiseSuppressionEnabled(Context context) {
        return (Settings.System.getInt(context.getContentResolver(), AUDIO_INTERNAL_MICROPHONES_NOISE_SUPPRESSION, 1) > 0);
    }

    public static boolean setInternalMicrophonesNonLinearProcessingEnabled(Context context, boolean enabled) {
        return Settings.System.putInt(context.getContentResolver(), AUDIO_INTERNAL_MICROPHONES_NON_LINEAR_PROCESSING, enabled ? 1 : 0);
    }

    public static boolean isInternalMicrophonesNonLinearProcessingEnabled(Context context) {
        return (Settings.System.getInt(context.getContentResolver(), AUDIO_INTERNAL_MICROPHONES_NON_LINEAR_PROCESSING, 1) > 0);
    }

    public static boolean setInternalMicrophonesVolume(Context context, int volume) {
        return Settings.System.putInt(context.getContentResolver(), AUDIO_INTERNAL_MICROPHONES_VOLUME, volume);
    }

    public static int getInternalMicrophonesVolume(Context context, int defaultValue) {
        return Settings.System.getInt(context.getContentResolver(), AUDIO_INTERNAL_MICROPHONES_VOLUME, defaultValue);
    }

    public static boolean setInternalSpeakersEnabled(Context context, boolean enabled) {
        return Settings.System.putInt(context.getContentResolver(), AUDIO_INTERNAL_SPEAKERS_ENABLED, enabled ? 1 : 0);
    }

    public static boolean isInternalSpeakersEnabled(Context context) {
        return (Settings.System.getInt(context.getContentResolver(), AUDIO_INTERNAL_SPEAKERS_ENABLED, 1) > 0);
    }

    public static boolean setInternalSubwooferEnabled(Context context, boolean enabled) {
        return Settings.System.putInt(context.getContentResolver(), AUDIO_INTERNAL_SUBWOOFER_ENABLED, enabled ? 1 : 0);
    }

    /**
     * Applies the same status rules as isInternalMicrophonesEnabled, using the subwoofer status
     * and its enabled key.
     */
    public static boolean isInternalSubwooferEnabled(Context context) {
        Hardware.Status status = getInternalSubwooferStatus();
        return !STATUS_UNAVAILABLE.equals(status) && (STATUS_REQUIRED.equals(status) || (Settings.System.getInt(context.getContentResolver(), AUDIO_INTERNAL_SUBWOOFER_ENABLED, STATUS_RECOMMENDED.equals(status) ? 1 : 0) > 0));
    }

    public static boolean setInternalSubwooferOutputProfile(Context context, int profile) {
        return Settings.System.putInt(context.getContentResolver(), AUDIO_INTERNAL_SUBWOOFER_OUTPUT_PROFILE, profile);
    }

    /**
     * Returns SUBWOOFER_OUTPUT_PROFILE_MED (1) when no profile has been stored; a stored value
     * outside 0 to 2 is returned unchanged.
     */
    public static int getInternalSubwooferOutputProfile(Context context) {
        return Settings.System.getInt(context.getContentResolver(), AUDIO_INTERNAL_SUBWOOFER_OUTPUT_PROFILE, SUBWOOFER_OUTPUT_PROFILE_MED);
    }

    /**
     * Falls back to 50 when the hardware key is undefined. The microphone volume getter does not
     * use this value itself, since it takes its default from the caller.
     */
    public static int getInternalMicrophonesDefaultVolume() {
        return getHwJsonIntValue("audio.microphones.default_volume", 50);
    }

    public static int getInternalMicrophonesMaxVolume() {
        return getHwJsonIntValue("audio.microphones.max_volume", DEFAULT_SPEAKERS_MAX_LEVEL);
    }

    public static int getInternalMicrophonesMinVolume() {
        return getHwJsonIntValue("audio.microphones.min_volume", 0);
    }

    public static int getDefaultAudioBalanceLevel() {
        return getHwJsonIntValue("audio.speakers.default_balance", DEFAULT_SPEAKERS_BALANCE_LEVEL);
    }

    public static int getDefaultAudioBassLevel() {
        return getHwJsonIntValue("audio.speakers.default_bass", DEFAULT_SPEAKERS_BASS_LEVEL);
    }

    public static int getDefaultAudioTrebleLevel() {
        return getHwJsonIntValue("audio.speakers.default_treble", DEFAULT_SPEAKERS_TREBLE_LEVEL);
    }

    public static int getDefaultAudioVolume() {
        return getHwJsonIntValue("audio.speakers.default_volume", DEFAULT_SPEAKERS_VOLUME);
    }

    /**
     * Always 100 and never read from hardware, so it can differ from
     * getInternalMicrophonesMaxVolume when the hardware defines a microphone max.
     */
    public static int getMaxLevelValue() {
        return DEFAULT_SPEAKERS_MAX_LEVEL;
    }

    /**
     * Looks up the microphone implementation key and passes the literal "none" through
     * Legacy.fallback as the fallback.
     */
    public static String getInternalMicrophonesImpl() {
        return Hardware.nonNullStringValue("audio.microphones.$impl", Legacy.fallback("none"));
    }

    /**
     * Builds the key by plain concatenation, so featureName must be one of the FEATURE_ suffixes
     * above for the lookup to match a defined key.
     */
    public static boolean isInternalMicrophonesFeatureSupported(String featureName) {
        return Hardware.boolValue("audio.microphones.features." + featureName, Legacy.fallback(false));
    }

    /**
     * Drives isInternalMicrophonesEnabled; only UNAVAILABLE, REQUIRED and RECOMMENDED change that
     * check's outcome.
     */
    public static Hardware.Status getInternalMicrophonesStatus() {
        return Hardware.statusValue("audio.microphones.$default");
    }

    public static Hardware.Status getInternalSubwooferStatus() {
        return Hardware.statusValue("audio.subwoofer.$default");
    }

    /**
     * Calls asInt only when the key is defined, so a missing key returns defaultValue instead of
     * attempting a conversion. Every hardware-backed int getter above goes through here.
     */
    private static int getHwJsonIntValue(String fieldName, int defaultValue) {
        Hardware.JsonValue value = Hardware.value(fieldName);
        return value.isDefined() ? value.asInt() : defaultValue;
    }

    /**
     * Does not override onChange, so a subclass must override it to react to changes of
     * propertyName. Callbacks run on the Handler passed to the constructor.
     */
    public static class PropertyObserver extends ContentObserver {
        public final String propertyName;

        public PropertyObserver(Handler handler, String propertyName) {
            super(handler);
            this.propertyName = propertyName;
        }

        public void subscribe(Context context) {
            // Passes notifyForDescendants as true, so changes to URIs beneath the setting's URI
            // are reported as well. Calling subscribe twice without unsubscribe registers the same
            // observer again.
            context.getContentResolver().registerContentObserver(AudioSettings.buildFieldUri(propertyName), true, this);
        }

        public void unsubscribe(Context context) {
            // Unregistration is done by instance, so it must be called on the same observer object
            // that was subscribed.
            context.getContentResolver().unregisterContentObserver(this);
        }
    }
}
