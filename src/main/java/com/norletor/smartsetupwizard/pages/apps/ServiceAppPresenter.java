/*
 * Sends both requests to SetupWizardService as started-service intents, one action for saving a
 * single app and one for loading the list. Neither call blocks or returns a result, so the caller
 * receives the list later through its own data path.
 */
package com.norletor.smartsetupwizard.pages.apps;

import android.content.Context;
import android.content.Intent;

import com.norletor.smartsetupwizard.SetupWizardService;
import com.norletor.smartsetupwizard.pages.apps.config.AppDescription;

public class ServiceAppPresenter implements AppPresenter {

    @Override
    public void saveApp(Context context, AppDescription description) {
        Intent saveIntent = new Intent(context, SetupWizardService.class);
        saveIntent.setAction("com.norletor.smartsetupwizard.ACTION_SET_APPS");
        // The app travels as a Parcelable SingleAppData under the "DATA_KEY" extra, and the load
        // request below carries no extras.
        saveIntent.putExtra("DATA_KEY", new AppManager.SingleAppData(description));
        context.startService(saveIntent);
    }

    @Override
    public void requestApps(Context context) {
        Intent loadIntent = new Intent(context, SetupWizardService.class);
        loadIntent.setAction("com.norletor.smartsetupwizard.ACTION_GET_APPS");
        context.startService(loadIntent);
    }
}
