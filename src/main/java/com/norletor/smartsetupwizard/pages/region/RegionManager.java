/*
 * Tracks the device region during setup and publishes it, with the map of region names, to the UI.
 * Static methods turn requests into SetupWizardService intents. Instance methods hold the context
 * weakly, query a region.RegionManager source, build a RegionData and send it as a local
 * broadcast. regionOverridden, currentRegion and lastRegion are static, so every instance shares
 * them. overrideRegion sets the override flag when it applies a region, and onRegionSelected
 * clears it when a new non-empty region arrives.
 */
package com.norletor.smartsetupwizard.pages.region;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import region.MappingListener;
import region.SystemRegionManager;

import com.norletor.smartsetupwizard.SetupWizardService;
import com.norletor.smartsetupwizard.base.ContextualTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class RegionManager {

    private static AtomicBoolean regionOverridden = new AtomicBoolean(false);

    /**
     * Guards reads and writes of currentRegion and lastRegion, so the check-and-set in
     * updateLastRegion happens as one step.
     */
    private static final Object lock = new Object();
    private static volatile String currentRegion = "default";
    private static volatile String lastRegion = "";

    private static AtomicBoolean cloudUpdated = new AtomicBoolean(false);
    private static AtomicLong lastRefreshMillis = new AtomicLong(0);

    private WeakReference<Context> contextRef;

    public RegionManager(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    private String getLastRegion() {
        String region = null;
        synchronized (lock) {
            region = lastRegion;
        }
        return region;
    }

    /**
     * The source's own region code wins; currentRegion is used only when it returns null.
     */
    private String resolveRegion(region.RegionManager source) {
        String region = source.getRegionCode();
        if (region == null) {
            synchronized (lock) {
                region = currentRegion;
            }
        }
        return region;
    }

    private RegionData buildRegionData(Context context, region.RegionManager source) {
        RegionData data = new RegionData();

        // With an override, the stored region is only read. Without one, the region is derived
        // from the last selected region, falls back to currentRegion when empty, and is then
        // applied, which updates currentRegion when the source accepts it.
        if (regionOverridden.get()) {
            data.region = resolveRegion(source);
        } else {
            data.region = source.getCountryRegion(getLastRegion());
            if (TextUtils.isEmpty(data.region)) {
                data.region = currentRegion;
            }
            applyRegion(source, data.region);
        }
        data.regionNames.putAll(source.getRegionMap());

        return data;
    }

    public static void refreshRegion(Context context) {
        Context appContext = context.getApplicationContext();
        sendAction(appContext, "com.norletor.smartsetupwizard.ACTION_GET_REGION", null);

        // Ask for a cloud mapping update at most once every 30 seconds until one succeeds
        long now = SystemClock.elapsedRealtime();
        // A call at elapsedRealtime 100000 records that time; one at 120000 is skipped because
        // 20000 is not above 30000; one at 131000 runs again. Once SUCCESS_UPDATED arrives,
        // cloudUpdated stays true and no further request is made.
        if (!cloudUpdated.get() && (now - lastRefreshMillis.get()) > 30000) {
            lastRefreshMillis.set(now);
            region.RegionManager system = new SystemRegionManager(appContext);
            system.setMappingListener((result) -> {
                if (result.equals(MappingListener.MappingResult.SUCCESS_UPDATED)) {
                    cloudUpdated.set(true);
                    sendAction(appContext, "com.norletor.smartsetupwizard.ACTION_GET_REGION_CLOUD", null);
                }
            });
            system.getMappingResult();

        }
    }

    private static void sendAction(Context context, String action, String region) {
        Intent intent = new Intent(context, SetupWizardService.class);
        intent.setAction(action);
        // A null or empty region sends the intent with no DATA_KEY extra.
        if (!TextUtils.isEmpty(region)) {
            intent.putExtra("DATA_KEY", region);
        }

        context.startService(intent);
    }

    public static void setRegion(Context context, String region) {
        sendAction(context, "com.norletor.smartsetupwizard.ACTION_SET_REGION", region);
    }


    /**
     * Returns true only for a non-empty region that differs from the stored one, so repeating the
     * same selection does not clear an override.
     */
    private boolean updateLastRegion(String region) {
        if (TextUtils.isEmpty(region)) {
            return false;
        }
        synchronized (lock) {
            if (region.equals(lastRegion)) {
                return false;
            }
            lastRegion = region;
            return true;
        }
    }

    private boolean applyRegion(region.RegionManager source, String regionCode) {
        // currentRegion changes only when the source's removeRegion returns true; otherwise
        // nothing is applied and false is returned.
        if (source.removeRegion(regionCode)) {
            source.applyRegion();
            synchronized (lock) {
                currentRegion = regionCode;
            }
            return true;
        }
        return false;
    }

    public void loadRegion() {
        // If the context has been garbage-collected the call is a no-op; the same check guards
        // each instance method below.
        Context context = contextRef.get();
        if (context != null) {
            region.RegionManager system = new SystemRegionManager(context);
            // The mapping is applied before the data is built, and an overridden region is
            // reapplied on top of it.
            system.applyRegionMapping();
            if (regionOverridden.get()) {
                system.applyRegion();
            }
            broadcastData(buildRegionData(context, system));
        }
    }

    public void sendRegionData() {
        Context context = contextRef.get();
        if (context != null) {
            region.RegionManager system = new SystemRegionManager(context);
            broadcastData(buildRegionData(context, system));
        }
    }

    public void broadcastData(RegionData regionData) {
        Context context = contextRef.get();
        if (context != null) {
            
            Intent intent = new Intent("com.norletor.smartsetupwizard.DATA_RECEIVED_INTENT");
            intent.putExtra("DATA_KEY", regionData);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    

    public void onRegionSelected(String region) {
        Context context = contextRef.get();
        if (context != null) {
            if (updateLastRegion(region)) {
                regionOverridden.set(false);
            }

            // The refresh runs whatever updateLastRegion returned.
            refreshRegion(context);
        }
    }

    public void overrideRegion(String region) {
        Context context = contextRef.get();
        if (context != null) {
            region.RegionManager system = new SystemRegionManager(context);

            if (applyRegion(system, region)) {
                regionOverridden.set(true);
            }
        }
    }

    public static final class RegionData implements ContextualTask.Params, Parcelable {
        public String region = "";
        public Map<String, String> regionNames = new LinkedHashMap<>();

        RegionData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as the region string followed by a Bundle of names, in the same order the
            // Parcel constructor reads them back.
            dest.writeString(region);
            
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : regionNames.entrySet()) {
                bundle.putSerializable(entry.getKey(), entry.getValue());
            }
            
            dest.writeBundle(bundle);
        }

        protected RegionData(Parcel in) {
            region = in.readString();
            
            regionNames.clear();
            Bundle bundle = in.readBundle(String.class.getClassLoader());
            // Each value was written from a String, so getString returns it.
            for (String key : bundle.keySet()) {
                regionNames.put(key, bundle.getString(key));
            }
        }

        public static final Creator<RegionData> CREATOR = new Creator<RegionData>() {
            @Override
            public RegionData createFromParcel(Parcel in) {
                return new RegionData(in);
            }

            @Override
            public RegionData[] newArray(int size) {
                return new RegionData[size];
            }
        };
    }
}
