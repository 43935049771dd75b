/*
 * Presenter contract: attach and detach per visible period, connect chosen access points, then
 * destroy.
 */
package com.norletor.smartsetupwizard.pages.wifi;

import com.norletor.commonnetwork.wifi.AccessPointInfo;

public interface WiFiPresenter {

    void attachView(WiFiView view);

    void detachView();

    void connectToAccessPoint(AccessPointInfo accessPoint);

    void destroy();
}
