/*
 * install builds a board in a fixed order. First it drops the leftover local broadcast manager.
 * Then it registers the service objects: two as the app's system services and the alarm one as a
 * binder service. Next it builds every provider from the seed, and last it installs the packages.
 * Tests keep the returned board and use its public fields to change what providers and services
 * hold before or after the code under test reads them. row builds the one-row lists that putRows
 * takes.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IAlarmManager;
import android.content.Context;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norletor.commonframework.ModuleType;
import com.norletor.commonframework.SMARTIOControlManager;
import com.norletor.commonframework.SMARTPersistenceStorage;
import com.norletor.commonframework.beta.BetaFeatureHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The host's part of a board: registers the stand-ins of the board's services and other apps'
 * providers in a Robolectric application, as the board's system would, seeded from the seed file
 * (the setting smart.seed, else stubs/standin/board-seed.json); installs the panel-graphic package
 * (target/panelgraphic.apk) and the home app's package, and makes the app a system app. The module
 * type is the setting smart.module (a {@link ModuleType} name).
 */
public final class BoardStandIns {
    /**
     * These are the authorities and package names the board registers under. In installProviders,
     * HANDOFF selects the handoff provider class, and the DATETIME table supplies the default time
     * zone.
     */
    public static final String HANDOFF = "com.norletor.handoffprovider.OOBeHandoffProvider";
    public static final String REGION = "region.provider.example";
    public static final String LANGUAGE = "com.norletor.localesettingsprovider.language";
    public static final String DATETIME = "com.norletor.localesettingsprovider.datetime";
    public static final String PANEL_GRAPHIC = "com.norletor.app.PanelGraphic";
    public static final String HOME_APP = "com.norletor.enw.kapp";
    public static final String CCB = "com.norletor.ccb.settings";

    /**
     * These service objects are created with each board and registered by install, and tests can
     * read or set their fields directly, as install does with moduleType.
     */
    public final PersistenceStorageService persistence = new PersistenceStorageService();
    public final IOControlService ioControl = new IOControlService();
    public final AlarmService alarm = new AlarmService();
    /** The settings providers of the seed file's "providers", by authority. */
    public final Map<String, SettingsTableProvider> providers = new LinkedHashMap<>();
    /**
     * Built from the seed's "region" object. Unlike the table providers it holds maps, not rows.
     */
    public RegionProvider region;
    /**
     * Receives the seed's access points, in the order the seed lists them.
     */
    public NetworkSettingsProvider network;
    /** The beta features provider; features a run inserts. */
    public BetaFeatureProvider beta;

    /**
     * Every call builds a new board and registers services and providers in the same application
     * again. The seed file is read each time, so a missing or malformed seed fails here. So does a
     * seed without the date-time timezone table, the "region" object or "accessPoints". Each of
     * these failures surfaces as an IllegalStateException.
     */
    public static BoardStandIns install(Application app) {
        startProcess();
        BoardStandIns board = new BoardStandIns();
        // An unknown smart.module name makes valueOf throw IllegalArgumentException, which this
        // method does not catch.
        board.persistence.moduleType = ModuleType.valueOf(System.getProperty("smart.module", "Enterprise"));
        shadowOf(app).setSystemService(SMARTPersistenceStorage.SERVICE_NAME, board.persistence);
        shadowOf(app).setSystemService(SMARTIOControlManager.SERVICE_NAME, board.ioControl);
        // The alarm object is registered as the IAlarmManager binder under the alarm service name,
        // not as a system-service object on the application shadow.
        ShadowServiceManager.addBinderService(Context.ALARM_SERVICE, IAlarmManager.class, board.alarm);
        try {
            board.installProviders(new JSONObject(new String(Files.readAllBytes(new File(
                    System.getProperty("smart.seed", "stubs/standin/board-seed.json")).toPath()),
                    StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unreadable board seed", e);
        }
        installPackages(app);
        return board;
    }

    /**
     * Each run is a new process of the app: the app-wide local broadcast manager, a static that
     * Robolectric does not reset, starts again without the receivers of the last run's pages.
     */
    private static void startProcess() {
        try {
            // mInstance is the private static field that holds the shared manager. Once it is
            // cleared, the next getInstance builds a new manager with no receivers.
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void installProviders(JSONObject seed) throws JSONException {
        JSONObject tables = seed.getJSONObject("providers");
        for (Iterator<String> authorities = tables.keys(); authorities.hasNext(); ) {
            String authority = authorities.next();
            // Only the HANDOFF authority gets the handoff subclass; every other authority gets a
            // plain table provider.
            Class<? extends SettingsTableProvider> type =
                    HANDOFF.equals(authority) ? HandoffProvider.class : SettingsTableProvider.class;
            // Each provider is created under its authority before its rows are added, and it is
            // kept in providers so tests can replace rows later.
            SettingsTableProvider provider = Robolectric.buildContentProvider(type).create(authority).get();
            JSONObject paths = tables.getJSONObject(authority);
            for (Iterator<String> it = paths.keys(); it.hasNext(); ) {
                String path = it.next();
                // Each key under an authority is a table path, and its JSON array of objects
                // becomes that table's rows.
                provider.putRows(path, rows(paths.getJSONArray(path)));
            }
            providers.put(authority, provider);
        }
        // the board's clock runs in the zone its date-time settings name
        TimeZone.setDefault(TimeZone.getTimeZone(tables.getJSONObject(DATETIME)
                .getJSONArray("Settings/timezone").getJSONObject(0).getString("value")));
        // The region maps are copied as strings, so every country and region value is read as
        // text.
        JSONObject regions = seed.getJSONObject("region");
        region = Robolectric.buildContentProvider(RegionProvider.class).create(REGION).get();
        region.regions.putAll(strings(regions.getJSONObject("regions")));
        region.mappingSource.putAll(strings(regions.getJSONObject("countryRegions")));
        // the board has the source's mapping loaded when it starts
        region.mapping.putAll(region.mappingSource);
        // If the seed has no "region" entry the board starts with no chosen region (null).
        region.region = regions.optString("region", null);
        beta = Robolectric.buildContentProvider(BetaFeatureProvider.class).create(BetaFeatureHelper.AUTHORITY).get();
        // The CCB provider is registered but not kept, and nothing here seeds it.
        Robolectric.buildContentProvider(CcbSettingsProvider.class).create(CCB);
        network = Robolectric.buildContentProvider(NetworkSettingsProvider.class)
                .create(NetworkSettingsProvider.AUTHORITY).get();
        JSONArray accessPoints = seed.getJSONArray("accessPoints");
        for (int i = 0; i < accessPoints.length(); i++) {
            JSONObject accessPoint = accessPoints.getJSONObject(i);
            ContentValues values = new ContentValues();
            for (Iterator<String> it = accessPoint.keys(); it.hasNext(); ) {
                String column = it.next();
                // Every field is stored as its string form, so numbers and booleans in the seed
                // arrive as text.
                values.put(column, accessPoint.get(column).toString());
            }
            // The rows go in through the provider's own insert, not through the content resolver.
            network.insert(NetworkSettingsProvider.ACCESS_POINTS, values);
        }
    }

    /** @return the rows of one row given as column, value, column, value, ... (for putRows). */
    public static List<Map<String, Object>> row(Object... columnsAndValues) {
        // The arguments are read in pairs, and every even position must hold a String. For
        // example, row("key", "supprot_id", "value", "SID-42") gives a one-element list holding
        // {key=supprot_id, value=SID-42}. An odd count runs past the end of the array and throws
        // ArrayIndexOutOfBoundsException.
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row);
        return rows;
    }

    private static List<Map<String, Object>> rows(JSONArray array) throws JSONException {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Map<String, Object> row = new LinkedHashMap<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String column = it.next();
                // A JSON null becomes a Java null, so the column stays present with no value. Any
                // other value keeps the type it has in the JSON.
                row.put(column, object.isNull(column) ? null : object.get(column));
            }
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, String> strings(JSONObject object) throws JSONException {
        // A LinkedHashMap keeps the seed's key order.
        Map<String, String> map = new LinkedHashMap<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, object.getString(key));
        }
        return map;
    }

    private static void installPackages(Application app) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // built into the board's system image, which the region provider's client requires
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
        // The package manager's record of the app is flagged as well, so a check through either
        // the live info or the record finds the app in the system image.
        pm.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;

        PackageInfo panel = packageInfo(PANEL_GRAPHIC);
        // The panel package's source directory points at the built APK file, which is where its
        // resources are loaded from.
        panel.applicationInfo.sourceDir = new File("target/panelgraphic.apk").getAbsolutePath();
        panel.applicationInfo.publicSourceDir = panel.applicationInfo.sourceDir;
        pm.installPackage(panel);

        // the home app's components stay off until the wizard finishes
        PackageInfo home = packageInfo(HOME_APP);
        // component() creates each of these disabled; they share the home package's application
        // info.
        home.activities = new ActivityInfo[] {component(home, HOME_APP + ".MainActivity")};
        home.receivers = new ActivityInfo[] {component(home,
                "com.norletor.kappiq.ui.approachexperience.receivers.PrivacyResetAlarmReceiver")};
        pm.installPackage(home);
    }

    private static PackageInfo packageInfo(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Every extra package is flagged both as a system app and as installed.
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_INSTALLED;
        return info;
    }

    private static ActivityInfo component(PackageInfo owner, String name) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = owner.packageName;
        info.name = name;
        // This is the owner's own ApplicationInfo object, not a copy, so a later change to it is
        // seen through the component too.
        info.applicationInfo = owner.applicationInfo;
        info.enabled = false;
        return info;
    }
}
