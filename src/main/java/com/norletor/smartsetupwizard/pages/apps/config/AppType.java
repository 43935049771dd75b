package com.norletor.smartsetupwizard.pages.apps.config;

/**
 * Every constant passes false, so isOnline() returns false for all types.
 */
public enum AppType {
    WHITEBOARD(false), NOTEBOOK_PLAYER(false), BROWSER(false),
    INPUT(false), SCREEN_SHARE(false), SETTINGS(false);

    private final boolean exclusive;

    private AppType(boolean isExclusive) {
        exclusive = isExclusive;
    }

    public boolean isOnline() {
        return exclusive;
    }
}
