/*
 * Connects the language page to the setup service and to the provider observer. Requests and
 * selections go out as service intents. Provider callbacks apply a newly reported locale and then
 * tell the page that setup is done. currentLocale is static, so the last applied code is shared
 * across instances and is what LanguageFragment.isEnabled reads.
 */
package com.norletor.smartsetupwizard.pages.language;

import android.content.Context;
import android.content.Intent;

import com.norletor.smartsetupwizard.OOBeProviderManager;
import com.norletor.smartsetupwizard.SetupWizardService;

import java.util.Locale;

public class LanguagePresenter implements OOBeProviderManager.OOBeProviderListener {
    private LanguageSetupListener setupListener;
    private LanguageManager manager;
    /**
     * Null until the first callback that brings a non-null locale code.
     */
    private static String currentLocale;



    public LanguagePresenter(LanguageSetupListener setupListener,
                             LanguageManager manager) {
        this.setupListener = setupListener;
        this.manager = manager;
    }

    public static String getCurrentLocale() {
        return currentLocale;
    }


    public void requestLanguages(Context context) {
        Intent intent = new Intent(context, SetupWizardService.class);
        intent.setAction("com.norletor.smartsetupwizard.ACTION_GET_LANGUAGES");
        context.startService(intent);
    }

    public void setLanguage(Context context, LanguageManager.LanguageSelection languageSelection) {
        Intent intent = new Intent(context, SetupWizardService.class);
        intent.setAction("com.norletor.smartsetupwizard.ACTION_SET_LANGUAGE");
        // The selection travels as a Parcelable extra under DATA_KEY.
        intent.putExtra("DATA_KEY", languageSelection);
        context.startService(intent);
    }

    @Override
    public void onBoardPidChanged(int setting) {
        // Only setting 1 is handled, the same value startObserving sends right after it registers.
        if (setting == 1) {
            String locale = manager.getLocaleCode();
            // Repeated reports of the same code are ignored; for example, de_DE arriving twice is
            // applied once.
            if ((locale != null) && ((currentLocale == null) || (!currentLocale.equals(locale)))) {
                currentLocale = locale;
                // A code such as "fr_FR" gives language and region; "fr" gives the language alone.
                Language language = new Language(Locale.forLanguageTag(locale.replace('_', '-')));
                // The selection is sent before languageSetupDone, so the page moves on only after
                // the write request has been issued.
                setLanguage(manager.contextRef.get(), new LanguageManager.LanguageSelection(language));
                setupListener.languageSetupDone();
            }
        }
    }

    public void setObserving(boolean isObserving) {
        if (isObserving) {
            manager.startObserving(this);
        }
        else {
            manager.stopObserving();
        }
    }
}
