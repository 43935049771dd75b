package com.norletor.smartsetupwizard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.smartsetupwizard.pages.activities.main.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AdvancedSettingsProvider;
import standin.BoardStandIns;
import standin.Host;
import standin.LocaleSettingsProvider;
import standin.RegionProvider;

/**
 * The board as the locale pages meet it: its providers registered and seeded (three languages,
 * three time zones, three regions with France in "eu"), the app a system app, and the services the
 * app starts run as the host runs them.
 */
public final class LocaleBoard {
    public static final String LANGUAGE = "content://com.norletor.localesettingsprovider.language/Settings/Language";
    public static final String ADVANCED = "content://smart.settings.advanced.AdvancedSettingsProvider";
    public static final String REGION = "content://region.provider.example";

    public final Application app;

    public LocaleBoard(Application app) {
        this.app = app;
        BoardStandIns.install(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        Robolectric.buildContentProvider(LocaleSettingsProvider.class).create("com.norletor.localesettingsprovider.language");
        Robolectric.buildContentProvider(LocaleSettingsProvider.class).create("com.norletor.localesettingsprovider.datetime");
        Robolectric.buildContentProvider(AdvancedSettingsProvider.class).create("smart.settings.advanced.AdvancedSettingsProvider");
        Robolectric.buildContentProvider(RegionProvider.class).create("region.provider.example");
        seed(LANGUAGE + "/options", "id", "en_US", "displayValue", "English (United States)");
        seed(LANGUAGE + "/options", "id", "fr_FR", "displayValue", "Français (France)");
        seed(LANGUAGE + "/options", "id", "de_DE", "displayValue", "Deutsch (Deutschland)");
        String zones = "content://com.norletor.localesettingsprovider.datetime/Settings/timezone/options";
        seed(zones, "id", "Etc/Unnamed", "displayValue", null); // a row without a name is left out
        seed(zones, "id", "America/New_York", "displayValue", "New York");
        seed(zones, "id", "Europe/Paris", "displayValue", "Paris");
        seed(zones, "id", "Asia/Tokyo", "displayValue", "Tokyo");
        seed(REGION + "/regions", "REGION_CODE", "default", "REGION_NAME", "Global");
        seed(REGION + "/regions", "REGION_CODE", "eu", "REGION_NAME", "Europe");
        seed(REGION + "/regions", "REGION_CODE", "na", "REGION_NAME", "North America");
        seed(REGION + "/country_region", "COUNTRY_CODE", "FR", "REGION_CODE", "eu");
        seed(REGION + "/country_region", "COUNTRY_CODE", "US", "REGION_CODE", "na");
    }

    public void seed(String uri, String k1, String v1, String k2, String v2) {
        ContentValues row = new ContentValues();
        row.put(k1, v1);
        row.put(k2, v2);
        app.getContentResolver().insert(Uri.parse(uri), row);
    }

    /** Column {@code column} of the first row at {@code uri}, or null. */
    public String read(String uri, String column) {
        try (Cursor c = app.getContentResolver().query(Uri.parse(uri), null, null, null, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndex(column)) : null;
        }
    }

    public MainActivity startWizard() throws Exception {
        MainActivity main = (MainActivity) Host.launch(new Intent(app, MainActivity.class));
        serve();
        return main;
    }

    /** Runs each SetupWizardService request the app made, and delivers its replies. */
    public void serve() {
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent request = shadowOf(app).getNextStartedService();
            if (request == null) {
                return;
            }
            Robolectric.buildService(SetupWizardService.class, request).create().get().onHandleIntent(request);
        }
    }

    /** Sends {@code request} to SetupWizardService and returns the last data it broadcast, if any. */
    public Parcelable ask(Intent request) {
        Parcelable[] reply = new Parcelable[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reply[0] = intent.getParcelableExtra("DATA_KEY");
            }
        }, new IntentFilter("com.norletor.smartsetupwizard.DATA_RECEIVED_INTENT"));
        app.startService(request.setClass(app, SetupWizardService.class));
        serve();
        return reply[0];
    }

    /** The rows of the list {@code listId} on the current page, by their text. */
    public static List<String> rows(Activity activity, int listId) {
        // lets the list's item animations end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i)));
        }
        return texts;
    }

    public void tap(Activity activity, int listId, String row) {
        RecyclerView list = activity.findViewById(listId);
        list.getChildAt(rows(activity, listId).indexOf(row)).performClick();
        serve();
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
