/*
 * Reads and writes the setup completion flags and the calibration flag. The two completion flags
 * are written to both global and secure settings, but they are read back from secure settings
 * alone, and only for user 0; every other user reads as complete. The calibration flag lives in
 * private shared preferences and is mirrored to a global setting on save.
 */
package com.norletor.smartsetupwizard;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public final class OOBEStateManager {

	public static boolean isDayOneSetupComplete(Context context) {
		return getCompleteValue(context, "dayone_setup_complete");
	}

	public static boolean isUserSetupComplete(Context context) {
		return getCompleteValue(context, "user_setup_complete");
	}

	// only the primary user has to calibrate
	public static boolean isCalibrationDone(Context context) {
		// For user 0 this reads the stored flag, which stays false until saveCalibrationState
		// stores true.
		boolean done = !isPrimaryUser() || context.getSharedPreferences("shared.smartech.key.calibration", Context.MODE_PRIVATE).getBoolean("smartech.key.calibration", false);
		Log.d("OOBES:OOBEStateManager", "isCalibrationDone() : " + done);
		return done;
	}

	public static void setUserSetupComplete(Context context, boolean completed) {
		setCompleteValue(context, "user_setup_complete", completed);
	}

	public static void setDayOneSetupComplete(Context context, boolean completed) {
		setCompleteValue(context, "dayone_setup_complete", completed);
	}

	public static boolean saveCalibrationState(Context context, boolean result) {
		Log.d("OOBES:OOBEStateManager", "saveCalibrationState() : " + result);
		// apply writes the preference in the background, so the returned boolean reflects only the
		// global settings write.
		context.getSharedPreferences("shared.smartech.key.calibration", Context.MODE_PRIVATE).edit()
				.putBoolean("smartech.key.calibration", result).apply();
		// mirror the calibration state in the global settings
		return Settings.Global.putInt(context.getContentResolver(), "smart_calibration_complete", result ? 1 : 0);
	}

	private static boolean getCompleteValue(Context context, String settingKey) {
		// Starts true so that non-primary users skip the lookup; for user 0, a missing setting
		// reads as 0, giving false.
		boolean completeValue = true;
		// only the primary user's setting is checked; others count as complete
		if(isPrimaryUser())
			completeValue = Settings.Secure.getInt(context.getContentResolver(), settingKey,0) == 1;
		Log.d("OOBES:OOBEStateManager", "getCompleteValue(" + settingKey + ") : " + completeValue);
		return completeValue;
	}

	private static void setCompleteValue(Context context, String settingKey, boolean completeValue) {
		// The && short-circuits: if the global write returns false, the secure write is never
		// tried and the error below is logged.
		boolean result = Settings.Global.putInt(context.getContentResolver(), settingKey, completeValue ? 1 : 0) &&
				Settings.Secure.putInt(context.getContentResolver(), settingKey, completeValue ? 1 : 0);
		if(!result) {
			Log.e("OOBES:OOBEStateManager", "Failed to set completed (" + settingKey + "): " + completeValue);
		}
	}

	private static boolean isPrimaryUser() {
		// a UserHandle's hash code is its user id; 0 is the system user
		int userIdentifier = android.os.Process.myUserHandle().hashCode();
		return userIdentifier == 0;
	}
}
