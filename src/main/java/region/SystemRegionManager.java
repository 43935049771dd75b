package region;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Process;
import android.util.Log;

import region.MappingListener.MappingResult;
import com.board.region.handler.RegionMessageHandler;

/**
 * Class for system API access for region handling.
 * Results of mapping requests are delivered to the handler through a Messenger.
 *
 * @see BaseRegionManager for shared partial features.
 */
public class SystemRegionManager extends BaseRegionManager implements RegionManager {

    private static String logTag = "RegionSystemManager";
    private RegionMessageHandler handler;
    private Messenger messenger;

    @Override
    public MappingResult getMappingResult() {
        // request a mapping fetch

        Bundle params = new Bundle();
        //Propagate a callback binder for messaging only if set by listener
        if (handler.isListening() && messenger != null) {
            params.putParcelable("RESULT_MESSENGER", messenger);
        }
        // Invoke content provider to perform the fetch request
        try {
            String resultName = callString("METHOD_FETCH_MAPPING", params,
                    "REQUEST_RESULT");
            // A failed call makes callString return null. valueOf then throws
            // NullPointerException, and an unknown name throws IllegalArgumentException. Both end
            // as FAILED.
            return MappingResult.valueOf(resultName);
        } catch (SecurityException e) {
            Log.e(logTag, "requestRegionMapping failed: " + e);
            return MappingResult.FAILED_SECURITY_EXCEPTION;
        } catch (Exception e) {
            Log.e(logTag, "requestRegionMapping failed: " + e);
            return MappingResult.FAILED;
        }
    }

    @Override
    public boolean removeRegion(String regionCode) {
        return updateRegion("region/" + regionCode);
    }

    @Override
    public boolean applyRegionMapping() {
        try {
            // callProvider rethrows only SecurityException, so any other failure already arrives
            // here as false.
            return callBoolean("METHOD_RELOAD_MAPPING", null);
        } catch (SecurityException e) {
            Log.e(logTag, "applyRegionMapping failed: " + e);
        }
        return false;
    }

    @Override
    public void setMappingListener(MappingListener listener) {
        handler.setListener(listener);
    }

    @Override
    public String getCountryRegion(String countryCode) {
        // For example, "FI" queries country_region/FI and yields null when no row matches.
        return queryRegionValue(context,
                "country_region/" + countryCode, "REGION_CODE");
    }

    @Override
    public boolean applyRegion() {
        try {
            return callBoolean("METHOD_RELOAD_REGION", null);
        } catch (SecurityException e) {
            Log.e(logTag, "applyRegion failed: " + e);
            return false;
        }
    }

    /**
     * Create a handler and messenger with listener that will be notified about the messages
     *
     * @param context context as application context is stored for calling
     * @throws SecurityException if permissions aren't allowed
     */
    public SystemRegionManager(Context context) {
        // context will be stored in parent constructor
        super(context);
        // Runs after super so the context is set. It throws before the handler exists, so a
        // rejected caller gets no usable instance.
        if (!isCallerAllowed(context)) {
            // Only root, system or built-in apps may use this API
            throw new SecurityException(
                    logTag + ": system API is not allowed in non-system app");
        }

        handler = new RegionMessageHandler();
        messenger = new Messenger(handler);
    }

    /**
     * Checks if current app calling the access to getting region features.
     *
     * @param context of current app
     * @return True in case the caller is root or system, or the app is a system app
     */
    private static boolean isCallerAllowed(Context context) {
        // Outside a binder transaction this returns the caller's own UID.
        int callerUid = Binder.getCallingUid();
        if (callerUid == Process.SYSTEM_UID || callerUid == Process.ROOT_UID) {
            // UID may be root (0) or system (1000)
            return true;
        }

        // Otherwise check if the app is a system app
        String appName = context.getPackageName();
        boolean isAllowed = false;
        try {
            // Any lookup failure leaves isAllowed false, so the constructor throws.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(appName, 0);
            // Is it built-in? Not guaranteeing signature check but trusting system paths instead
            isAllowed = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Exception e) {
            Log.e(logTag, "App info not found: ", e);
        }
        return isAllowed;
    }
}
