/*
 * Display callbacks the presenter uses for access point lists, a waiting spinner and the next
 * button.
 */
package com.norletor.smartsetupwizard.pages.wifi;

import com.norletor.commonnetwork.wifi.AccessPointInfo;

import java.util.List;

public interface WiFiView {

    void showAccessPoints(List<AccessPointInfo> connectionList);

    void showNextBtn();

    void showWaitingProgress(boolean isShown);
}
