// Stand-in for the Firebase Crashlytics crash-reporting service, which no registry here serves.
// It keeps what it is given so that a run can read it back, and sends nothing.
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private Boolean collectionEnabled;
    private String userId;
    private final Map<String, String> customKeys = new HashMap<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    /** Read-back for runs: null until the app chose. */
    public Boolean isCollectionEnabled() {
        return collectionEnabled;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, String> getCustomKeys() {
        return customKeys;
    }
}
