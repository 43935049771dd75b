/*
 * Reads and writes the language setting through a content provider. compute queries the option
 * rows and pairs them with the app's current Locale, and deliver writes a chosen locale code back.
 * The class also owns the OOBeProviderManager observer that the presenter starts and stops, and
 * getLocaleCode reads the language through that observer. LanguageOptions and LanguageSelection
 * are the Parcelable payloads passed through the ContextualTask base.
 */
package com.norletor.smartsetupwizard.pages.language;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.norletor.smartsetupwizard.OOBeProviderManager;
import com.norletor.smartsetupwizard.base.ContextualTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageManager extends ContextualTask<LanguageManager.LanguageOptions, LanguageManager.LanguageSelection> {

    /**
     * Null until startObserving runs and again after stopObserving; getLocaleCode depends on it
     * being set.
     */
    private OOBeProviderManager settingsObserver;

    public LanguageManager(Context context) {
        super(context);
    }

    private Locale getLocale() {
        // Uses the primary locale of the context's current resource configuration.
        return contextRef.get().getResources().getConfiguration().locale;
    }

    @Override
    public LanguageOptions compute() {
        List<Language> languages = new ArrayList<>();
        Cursor cursor = contextRef.get().getContentResolver()
                .query(Uri.parse("content://com.norletor.localesettingsprovider.language/Settings/Language/options"),
                        null, null, null, null);
        // A null cursor or a missing column leaves the list empty, and an exception while reading
        // stops the loop but keeps the rows already read. The cursor is closed in every case.
        try {
            if (cursor != null) {
                int idIndex = cursor.getColumnIndex("id");
                int displayValueIndex = cursor.getColumnIndex("displayValue");
                // getColumnIndex returns -1 for an absent column, so both columns must exist
                // before any row is read.
                if (idIndex != -1 && displayValueIndex != -1) {
                    while (cursor.moveToNext()) {
                        Language language = new Language(cursor.getString(displayValueIndex), cursor.getString(idIndex));
                        languages.add(language);
                    }
                }
            }
        }
        catch (Exception exception)
        {
            Log.d("OOBES:LanguageManager","Exception Occurred " + exception);
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        Log.d("OOBES:LanguageManager", "current locale: " + getLocale().toString());
        Log.d("OOBES:LanguageManager", "display name: " + getLocale().getDisplayLanguage());
        // The current language comes from the app configuration, not from the provider rows, so
        // its code may be missing from the list.
        return new LanguageOptions(languages, new Language(getLocale()));
    }

    /**
     * Requires startObserving to have run first, since the value is read through the observer.
     */
    String getLocaleCode() {
        return settingsObserver.getLanguage();
    }

    @Override
    public void deliver(LanguageSelection languageSelection) {
        ContentValues values = new ContentValues();
        values.put("value", languageSelection.getLanguage().getLocaleCode());
        contextRef.get().getContentResolver()
                .update(Uri.parse("content://com.norletor.localesettingsprovider.language/Settings/Language"), values,
                        null, null);
    }


   /**
    * Right after registering, it calls the listener with 1, so the presenter reads and applies the
    * current provider value without waiting for a first change.
    */
   void startObserving(OOBeProviderManager.OOBeProviderListener listener) {
        settingsObserver = new OOBeProviderManager(contextRef.get().getContentResolver(), listener);
        settingsObserver.registerObserver();
        listener.onBoardPidChanged(1);
    }

    void stopObserving() {
        // Does nothing when no observer is registered, so repeated calls only unregister once.
        if (settingsObserver != null) {
            settingsObserver.unregisterObserver();
            settingsObserver = null;
        }
    }

    /**
     * Pairs the option list with the language that was current when compute ran.
     */
    public static final class LanguageOptions implements ContextualTask.Params, Parcelable {
        private List<Language> languages;
        private Language currentLanguage;

        public LanguageOptions(List<Language> languages, Language currentLocale) {
            this.languages = languages;
            this.currentLanguage = currentLocale;
        }

        public List<Language> getLanguages() {
            return languages;
        }

        public Language getCurrentLanguage() {
            return currentLanguage;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The marker byte lets the reader tell a null list from an empty one; the Parcel
            // constructor reads the same byte first.
            if (languages == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(languages);
            }
            // writeValue records the value's type as well, so a null current language is restored
            // as null.
            dest.writeValue(this.currentLanguage);
        }

        protected LanguageOptions(Parcel in) {
            if (in.readByte() == 1) {
                this.languages = new ArrayList<>();
                // readList needs Language's class loader to recreate the Parcelable items written
                // by writeList.
                in.readList(this.languages, Language.class.getClassLoader());
            } else {
                languages = null;
            }
            this.currentLanguage = (Language) in.readValue(Language.class.getClassLoader());
        }

        public static final Creator<LanguageOptions> CREATOR = new Creator<LanguageOptions>() {
            @Override
            public LanguageOptions createFromParcel(Parcel source) {
                return new LanguageOptions(source);
            }

            @Override
            public LanguageOptions[] newArray(int size) {
                return new LanguageOptions[size];
            }
        };
    }

    public static final class LanguageSelection implements ContextualTask.Result, Parcelable {
        Language language;

        public LanguageSelection(Language language) {
            this.language = language;
        }

        public Language getLanguage() {
            return language;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // readValue in the Parcel constructor uses Language's class loader to restore this
            // value, or null if none was written.
            dest.writeValue(this.language);
        }

        protected LanguageSelection(Parcel in) {
            this.language = (Language) in.readValue(Language.class.getClassLoader());
        }

        public static final Creator<LanguageSelection> CREATOR = new Creator<LanguageSelection>() {
            @Override
            public LanguageSelection createFromParcel(Parcel source) {
                return new LanguageSelection(source);
            }

            @Override
            public LanguageSelection[] newArray(int size) {
                return new LanguageSelection[size];
            }
        };
    }
}
