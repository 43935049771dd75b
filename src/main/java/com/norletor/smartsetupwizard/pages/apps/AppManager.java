/*
 * Runs the two sides of the app-selection task: compute builds the app list for the current
 * network state, and deliver writes one app's checked flag to a settings content provider.
 * AppListData and SingleAppData are the Parcelable wrappers that carry these through
 * ContextualTask, with the whole list going out and a single entry coming back. Both methods reach
 * the Context through contextRef.
 */
package com.norletor.smartsetupwizard.pages.apps;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.norletor.smartsetupwizard.base.ContextualTask;
import com.norletor.smartsetupwizard.network.NetworkUtils;
import com.norletor.smartsetupwizard.pages.apps.config.AppDescription;
import com.norletor.smartsetupwizard.pages.apps.config.AppsConfigFactory;

import java.util.ArrayList;
import java.util.List;

public class AppManager extends ContextualTask<AppManager.AppListData, AppManager.SingleAppData> {
    private static final String TAG = "OOBES:ChooseAppManager";
    /**
     * Only set and logged in compute, and kept as a field between calls.
     */
    private boolean networkAvailable = false;

    public AppManager(Context context) {
        super(context);
    }

    @Override
    public AppListData compute() {
        // Network state is sampled once per compute and passed to loadApps, so the list matches
        // connectivity at load time.
        networkAvailable = NetworkUtils.isWifiOrEthernetConnected(contextRef.get());
        Log.d(TAG, "Newtork available: " + networkAvailable);
        // AppsConfigFactory picks the config source for this context, and the source decides which
        // apps to return for the given network state.
        final List<AppDescription> appsList = AppsConfigFactory.createSource(contextRef.get()).loadApps(networkAvailable);
        Log.d(TAG, "size of list: " + appsList.size());
        return new AppListData(appsList);
    }

    @Override
    public void deliver(SingleAppData data) {
        AppDescription app  = data.getApp();
        Log.d(TAG, "Set channel state " + app.getChannel() + (app.isChecked() ?  "enabled" : "disabled"));
        ContentValues values = new ContentValues();
        // The checked flag is stored as a boolean under the "enabled" column.
        values.put("enabled", app.isChecked());
        // The channel becomes the last path segment of the provider URI, so each app addresses its
        // own entry.
        Uri uri = Uri.withAppendedPath(Uri.parse("content://com.android.settings.provider.SMARTPickerProvider"), app.getChannel());
        // No selection clause or arguments are passed, so the URI is the only target of the
        // update.
        contextRef.get().getContentResolver().update(uri, values, null, null);
    }

    public static final class AppListData implements ContextualTask.Params, Parcelable {

        private List<AppDescription> apps;

        public AppListData(List<AppDescription> appDescriptions) {
            this.apps = appDescriptions;
        }

        public List<AppDescription> getApps() {
            return apps;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A marker byte is written before the list so that null survives the round trip: 0 for
            // null, or 1 followed by the list.
            if (apps == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(apps);
            }
        }

        /**
         * Reads in the same order as writeToParcel, first the marker byte and then the list, into
         * a new ArrayList using AppDescription's class loader.
         */
        protected AppListData(Parcel in) {
            if (in.readByte() == 1) {
                this.apps = new ArrayList<AppDescription>();
                in.readList(this.apps, AppDescription.class.getClassLoader());
            } else {
                this.apps = null;
            }
        }

        public static final Creator<AppListData> CREATOR = new Creator<AppListData>() {
            @Override
            public AppListData createFromParcel(Parcel source) {
                return new AppListData(source);
            }

            @Override
            public AppListData[] newArray(int size) {
                return new AppListData[size];
            }
        };
    }

    public static final class SingleAppData implements ContextualTask.Result, Parcelable {

        private AppDescription app;

        public SingleAppData(AppDescription app) {
            this.app = app;
        }

        public AppDescription getApp() {
            return app;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue records the value's type along with it, which lets readValue below
            // rebuild it with AppDescription's class loader.
            dest.writeValue(this.app);
        }

        protected SingleAppData(Parcel in) {
            this.app = (AppDescription) in.readValue(AppDescription.class.getClassLoader());
        }

        public static final Creator<SingleAppData> CREATOR = new Creator<SingleAppData>() {
            @Override
            public SingleAppData createFromParcel(Parcel source) {
                return new SingleAppData(source);
            }

            @Override
            public SingleAppData[] newArray(int size) {
                return new SingleAppData[size];
            }
        };
    }
}
