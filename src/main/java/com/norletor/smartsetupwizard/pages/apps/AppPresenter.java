/*
 * Separates the fragment from how the app list is loaded and how each app's choice is saved.
 */
package com.norletor.smartsetupwizard.pages.apps;

import android.content.Context;

import com.norletor.smartsetupwizard.pages.apps.config.AppDescription;

public interface AppPresenter {
    void saveApp(Context context, AppDescription description);
    void requestApps(Context context);
}
