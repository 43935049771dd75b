/*
 * Contract for supplying app entries, given whether the network is available.
 */
package com.norletor.smartsetupwizard.pages.apps.config;

import java.util.List;

public interface AppsSource {

    public List<AppDescription> loadApps(boolean netAvailable);
}
