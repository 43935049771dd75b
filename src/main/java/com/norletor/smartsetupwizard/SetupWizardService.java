/*
 * Background service that dispatches setup wizard requests by intent action to per-page managers.
 * IntentService runs onHandleIntent on one worker thread, one intent at a time, and stops itself
 * when its queue is empty. Get actions build a fresh manager, call compute and broadcast the
 * result within the process under one shared action name and extra key. Set actions read a
 * parcelable from the same key and pass it to deliver. The three region actions hand the work to
 * RegionManager itself.
 */
package com.norletor.smartsetupwizard;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norletor.smartsetupwizard.base.ContextualTask;
import com.norletor.smartsetupwizard.pages.apps.AppManager;
import com.norletor.smartsetupwizard.pages.boardname.BoardNameManager;
import com.norletor.smartsetupwizard.pages.country.CountryManager;
import com.norletor.smartsetupwizard.pages.date.DateManager;
import com.norletor.smartsetupwizard.pages.language.LanguageManager;
import com.norletor.smartsetupwizard.pages.region.RegionManager;
import com.norletor.smartsetupwizard.pages.time.TimeManager;
import com.norletor.smartsetupwizard.pages.timezone.TimeZoneManager;

public class SetupWizardService extends IntentService {

    /**
     * Extra key used both for incoming request data and for outgoing results.
     */
    private static final String DATA_KEY = "DATA_KEY";
    /**
     * Every result broadcast uses this one action, so a receiver can tell answers apart only by
     * the type of the DATA_KEY extra or by the request it sent.
     */
    private static final String DATA_RECEIVED_INTENT_NAME = "com.norletor.smartsetupwizard.DATA_RECEIVED_INTENT";
    /**
     * Actions handled by onHandleIntent; an action not listed here matches no case, and the intent
     * is dropped without a reply.
     */
    private static final String ACTION_GET_DATE = "com.norletor.smartsetupwizard.ACTION_GET_DATE";
    private static final String ACTION_SET_DATE = "com.norletor.smartsetupwizard.ACTION_SET_DATE";
    private static final String ACTION_GET_TIME = "com.norletor.smartsetupwizard.ACTION_GET_TIME";
    private static final String ACTION_SET_TIME = "com.norletor.smartsetupwizard.ACTION_SET_TIME";
    private static final String ACTION_GET_TIMEZONE = "com.norletor.smartsetupwizard.ACTION_GET_TIMEZONE";
    private static final String ACTION_SET_TIMEZONE = "com.norletor.smartsetupwizard.ACTION_SET_TIMEZONE";
    private static final String ACTION_GET_COUNTRIES = "com.norletor.smartsetupwizard.ACTION_GET_COUNTRIES";
    private static final String ACTION_SET_COUNTRY = "com.norletor.smartsetupwizard.ACTION_SET_COUNTRY";
    private static final String ACTION_SET_BOARD_NAME = "com.norletor.smartsetupwizard.ACTION_SET_BOARD_NAME";
    private static final String ACTION_GET_BOARD_NAME = "com.norletor.smartsetupwizard.ACTION_GET_BOARD_NAME";
    private static final String ACTION_GET_LANGUAGES = "com.norletor.smartsetupwizard.ACTION_GET_LANGUAGES";
    private static final String ACTION_SET_LANGUAGE = "com.norletor.smartsetupwizard.ACTION_SET_LANGUAGE";
    private static final String ACTION_GET_REGION = "com.norletor.smartsetupwizard.ACTION_GET_REGION";
    private static final String ACTION_SET_REGION = "com.norletor.smartsetupwizard.ACTION_SET_REGION";
    private static final String ACTION_GET_REGION_CLOUD = "com.norletor.smartsetupwizard.ACTION_GET_REGION_CLOUD";
    private static final String ACTION_GET_APPS = "com.norletor.smartsetupwizard.ACTION_GET_APPS";
    private static final String ACTION_SET_APPS = "com.norletor.smartsetupwizard.ACTION_SET_APPS";

    /**
     * Holds the manager of the latest handled intent; every case except the three region ones
     * replaces it.
     */
    private ContextualTask currentPage;

    public SetupWizardService() {
        // The name is used for the worker thread that IntentService creates.
        super("SetupWizardService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("OOBES:SetupWizardSvc", "on handle intent");
        String action = intent.getAction();
        Log.d("OOBES:SetupWizardSvc", "action: " + action);
        // Each case builds a new manager with the application context; no case reuses a manager
        // from an earlier intent.
        switch (action) {
            case ACTION_GET_DATE:
                DateManager dateProcessor = new DateManager(getApplicationContext());
                currentPage = dateProcessor;
                // compute runs on the worker thread, so a slow lookup delays later queued intents
                // but never the main thread.
                DateManager.CurrentDateData currentDate = dateProcessor.compute();
                Intent currentDateIntent = new Intent(DATA_RECEIVED_INTENT_NAME);
                currentDateIntent.putExtra(DATA_KEY, currentDate);
                // LocalBroadcastManager delivers only to receivers registered in this process.
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(currentDateIntent);
                break;
            // Set cases send no broadcast; any result of deliver is not used here.
            case ACTION_SET_DATE:
                DateManager dateManager = new DateManager(getApplicationContext());
                currentPage = dateManager;
                DateManager.SetDateRequest newDate = intent.getExtras().getParcelable(DATA_KEY);
                dateManager.deliver(newDate);
                break;
            case ACTION_GET_TIME:
                // The time, time zone, countries, board name, languages and apps get actions
                // repeat this compute-and-broadcast sequence with their own result types.
                TimeManager timeManager = new TimeManager(getApplicationContext());
                currentPage = timeManager;
                TimeManager.TimeData currentTime = timeManager.compute();
                Intent currentTimeIntent = new Intent(DATA_RECEIVED_INTENT_NAME);
                currentTimeIntent.putExtra(DATA_KEY, currentTime);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(currentTimeIntent);
                break;
            case ACTION_SET_TIME:
                // A separate manager instance serves the set request, so nothing computed by an
                // earlier get request is reused.
                TimeManager setTimeManager = new TimeManager(getApplicationContext());
                currentPage = setTimeManager;
                TimeManager.TimeRequest newTime = intent.getExtras().getParcelable(DATA_KEY);
                setTimeManager.deliver(newTime);
                break;
            case ACTION_GET_TIMEZONE:
                TimeZoneManager timeZoneManager = new TimeZoneManager(getApplicationContext());
                currentPage = timeZoneManager;
                TimeZoneManager.TimeZoneData currentTimeZone = timeZoneManager.compute();
                Intent currentTimeZoneIntent = new Intent(DATA_RECEIVED_INTENT_NAME);
                currentTimeZoneIntent.putExtra(DATA_KEY, currentTimeZone);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(currentTimeZoneIntent);
                break;
            case ACTION_SET_TIMEZONE:
                TimeZoneManager timeZoneHandler = new TimeZoneManager(getApplicationContext());
                currentPage = timeZoneHandler;

                // Only this case and the region override check the extras before reading them.
                Bundle extras = intent.getExtras();

                // Without extras, the time zone manager is still built and recorded in
                // currentPage, but nothing is delivered.
                if(extras != null) {
                    TimeZoneManager.SetTimeZoneRequest newTimezone = extras.getParcelable(DATA_KEY);
                    timeZoneHandler.deliver(newTimezone);
                }
                break;

            case ACTION_GET_COUNTRIES:
                CountryManager countryManager = new CountryManager(getApplicationContext());
                currentPage = countryManager;
                CountryManager.CountryData countries = countryManager.compute();
                Intent countriesIntent = new Intent(DATA_RECEIVED_INTENT_NAME);
                countriesIntent.putExtra(DATA_KEY, countries);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(countriesIntent);
                break;
            case ACTION_SET_COUNTRY:
                CountryManager setCountryManager = new CountryManager(getApplicationContext());
                currentPage = setCountryManager;
                CountryManager.SelectedCountry country = intent.getExtras().getParcelable(DATA_KEY);
                setCountryManager.deliver(country);
                // Setting a country also updates the region with that country's code, after the
                // country manager has received the selection.
                new RegionManager(getApplicationContext()).onRegionSelected(country.getCountry().getCode());
                break;
            case ACTION_SET_BOARD_NAME:
                BoardNameManager boardNameManager = new BoardNameManager(getApplicationContext());
                currentPage = boardNameManager;
                BoardNameManager.BoardNameRequest boardName = intent.getExtras().getParcelable(DATA_KEY);
                boardNameManager.deliver(boardName);
                break;
            case ACTION_GET_BOARD_NAME:
                // This case and the languages case log an extra line before the work, which sets
                // them apart from the shared action log.
                Log.d("OOBES:SetupWizardSvc", "get board name");
                BoardNameManager getBoardNameManager = new BoardNameManager(getApplicationContext());
                currentPage = getBoardNameManager;
                BoardNameManager.BoardNameData getBoardName = getBoardNameManager.compute();
                Intent getBoardNameIntent = new Intent(DATA_RECEIVED_INTENT_NAME);
                getBoardNameIntent.putExtra(DATA_KEY, getBoardName);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(getBoardNameIntent);
                break;
            case ACTION_GET_LANGUAGES:
                Log.d("OOBES:SetupWizardSvc", "get language");
                LanguageManager languageManager = new LanguageManager(getApplicationContext());
                currentPage = languageManager;
                LanguageManager.LanguageOptions languageOptions = languageManager.compute();
                Intent languageOptionsIntent = new Intent(DATA_RECEIVED_INTENT_NAME);
                languageOptionsIntent.putExtra(DATA_KEY, languageOptions);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(languageOptionsIntent);
                break;
            case ACTION_SET_LANGUAGE:
                LanguageManager setLanguageManager = new LanguageManager(getApplicationContext());
                currentPage = setLanguageManager;
                LanguageManager.LanguageSelection selectedLanguage = intent.getExtras().getParcelable(DATA_KEY);
                Log.d("OOBES:SetupWizardSvc", "set language, values is: " + selectedLanguage.toString());
                setLanguageManager.deliver(selectedLanguage);
                break;


            case ACTION_GET_REGION:
                RegionManager regionManager = new RegionManager(getApplicationContext());
                // No intent is built here, any reply is left to sendRegionData, and currentPage is
                // not updated.
                regionManager.sendRegionData();
                break;
            case ACTION_SET_REGION:
                Bundle bundle = intent.getExtras();
                // The bundle is only checked for presence; the region itself is read as a string
                // extra under DATA_KEY, not as a parcelable like the other set actions.
                if(bundle != null) {
                    RegionManager setRegionManager = new RegionManager(getApplicationContext());
                    // getStringExtra yields null when the extra is absent, so overrideRegion can
                    // receive null.
                    setRegionManager.overrideRegion(intent.getStringExtra(DATA_KEY));
                }
                break;
            case ACTION_GET_REGION_CLOUD:
                RegionManager loadRegionManager = new RegionManager(getApplicationContext());
                loadRegionManager.loadRegion();
                break;
            case ACTION_GET_APPS:
                AppManager appManager = new AppManager(getApplicationContext());
                currentPage = appManager;
                // Same compute-and-broadcast sequence as the date case, with the app list as the
                // payload.
                AppManager.AppListData appList = appManager.compute();
                Intent appListIntent = new Intent(DATA_RECEIVED_INTENT_NAME);
                appListIntent.putExtra(DATA_KEY, appList);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(appListIntent);
                break;
            case ACTION_SET_APPS:
                AppManager setAppManager = new AppManager(getApplicationContext());
                currentPage = setAppManager;
                AppManager.SingleAppData appListSelection = intent.getExtras().getParcelable(DATA_KEY);
                setAppManager.deliver(appListSelection);
                break;
        }
    }
}
