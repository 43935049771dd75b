/*
 * Persists one boolean, whether hardware configuration has finished, in the app's private shared
 * preferences, with file name and key read from string resources.
 */
package com.norletor.smartsetupwizard.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norletor.smartsetupwizard.R;

public class UpdateUtils {

    public static void setHardwareConfigCompleted(Context context, boolean completed) {
        Log.d("UpdateUtils","saveToPreferences"+completed);
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(context.getString(R.string.hw_config_completed_key), completed);
        // apply writes asynchronously, so readers in this process see the value at once though it
        // may not yet be on disk.
        editor.apply();
    }

    public static boolean isHardwareConfigCompleted(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // An unset key reads as false, so a fresh install reports configuration as not done.
        boolean defaultValue = false;
        return sharedPref.getBoolean(context.getString(R.string.hw_config_completed_key), defaultValue);
    }



}
