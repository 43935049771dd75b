package com.norletor.smartsetupwizard.pages.apps.config;

/**
 * Every constant passes false, so isOnline() returns false for all types.
 */
public enum AppType {
    WHITEBOARD(false), NOTEBOOK_PLAYER(false), BROWSER(false),
    INPUT(false), SCREEN_SHARE(false), SETTINGS(false);

    private final boolean online;

    private AppType(boolean isOnline) {
        online = isOnline;
    }

    public boolean isOnline() {
        return online;
    }
}
