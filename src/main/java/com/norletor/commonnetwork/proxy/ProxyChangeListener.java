/*
 * Callback the field groups use to ask for the whole form to be re-checked.
 */
package com.norletor.commonnetwork.proxy;

public interface ProxyChangeListener {

    void onInputChanged();

}
