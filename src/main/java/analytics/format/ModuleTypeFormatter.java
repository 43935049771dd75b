/*
 * Maps a ModuleType to a short analytics label: "ENT", "EDU" or "LEGACY" for the three named
 * kinds, and an empty string for Unknown or any other value.
 */
package analytics.format;

import android.util.Log;

import com.norletor.commonframework.ModuleType;

public final class ModuleTypeFormatter {

    public static String formatModuleType(ModuleType moduleType) {
        String result;
        switch (moduleType) {
            case Enterprise:
                result = "ENT";
                break;
            case Education:
                result = "EDU";
                break;
            case Legacy:
                result = "LEGACY";
                break;
            case Unknown:
                result = "";
                break;
            // Constants not listed above also yield an empty string, but they log a warning as
            // well.
            default:
                result ="";
                Log.w("SYS:Mixpanel", "formatModuleType: unhandled moduleType " + moduleType);
        }
        return result;
    }
}
