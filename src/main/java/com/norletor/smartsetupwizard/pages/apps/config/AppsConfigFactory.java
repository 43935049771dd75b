/*
 * Builds the fixed list of app entries offered on the apps page. createSource returns a source
 * bound to the given Context. Each loadApps call creates fresh AppDescription objects in a set
 * order: notebook, then browser, then screen share only when the module type is not Legacy. Every
 * entry starts checked and with its network flag false.
 */
package com.norletor.smartsetupwizard.pages.apps.config;

import android.content.Context;
import android.util.Log;

import com.norletor.commonframework.ModuleType;
import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.pages.apps.SetupUtils;

import java.util.ArrayList;
import java.util.List;

public class AppsConfigFactory {

    private static final String TAG = "OOBES:AppsConfigurationFact.";

    public static AppsSource createSource(Context context) {
        return new DefaultAppsSource(context);
    }

    private static class DefaultAppsSource implements AppsSource {

        /**
         * Used to resolve strings and the module type on every loadApps call, so it must stay
         * valid as long as the source is used.
         */
        private Context context;

        public DefaultAppsSource(Context context) {
            this.context = context;
        }

        @Override
        public List<AppDescription> loadApps(boolean netAvailable) {
            List<AppDescription> result = new ArrayList<AppDescription>();
            result.add(AppsConfigFactory.createNotebookApp(context));
            result.add(AppsConfigFactory.createBrowserApp(context, netAvailable));
            if(SetupUtils.getModuleType(context) != ModuleType.Legacy) {
                result.add(AppsConfigFactory.createScreenShareApp(context, netAvailable));
            }
            return result;
        }
    }

    private static AppDescription createBrowserApp(Context context, boolean netAvailable) {
        Log.d(TAG, "get smart browser, netavailable: " + netAvailable);
        return new AppDescription(AppType.BROWSER,
                R.drawable.chromium_logo,
                context.getString(R.string.choose_apps_browser),
                context.getString(R.string.choose_apps_net_required),
                true,
                false,
                "chromium_channel");
    }

    private static AppDescription createNotebookApp(Context context) {
        AppDescription notebook = new AppDescription(AppType.NOTEBOOK_PLAYER,
                R.drawable.notebook_logo,
                context.getString(R.string.choose_apps_notebook),
                "",
                true,
                false,
                "lessons");
        // Overrides the constructor's default of true, so this entry shows no checkbox while
        // staying checked.
        notebook.setShowCheckbox(false);
        return notebook;
    }

    private static AppDescription createScreenShareApp(Context context, boolean netAvailable) {
        Log.d(TAG, "get screenshare, netavailable: " + netAvailable);
        return new AppDescription(AppType.SCREEN_SHARE,
                R.drawable.screenshare_logo,
                context.getString(R.string.choose_apps_screenshare),
                context.getString(R.string.choose_apps_net_required),
                true,
                false,
                "screenshare_channel");
    }
}
