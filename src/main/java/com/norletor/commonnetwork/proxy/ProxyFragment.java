/*
 * Network settings dialog that puts the IP section and, unless the details Bundle turns it off,
 * the proxy section in one layout. The fragment itself serves as the text watcher and change
 * listener for both groups, so any edit re-runs collectSettings over both.
 */
package com.norletor.commonnetwork.proxy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norletor.board.commonui.fragment.BaseDialogFragment;
import com.norletor.board.commonui.params.DialogParams;
import com.norletor.commonnetwork.R;

public class ProxyFragment extends AbstractProxyFragment {

    private ProxyConfigFields proxyFields = new ProxyConfigFields();
    private IpConfigFields ipFields = new IpConfigFields();

    private boolean proxyAvailable = true;

    public static ProxyFragment create(DialogParams params) {
        ProxyFragment fragment = new ProxyFragment();
        setParams(params, fragment);
        return fragment;
    }

    @Override
    public boolean collectSettings(Bundle extras) {
        // IP settings are collected first; because of &&, a failed IP check skips proxy
        // collection, including its inline error refresh.
        boolean ok = ipFields.collectIpSettings(extras);

        if (proxyAvailable) {
            ok = ok && proxyFields.collectProxySettings(extras);
        }

        return ok;
    }

    @Override
    public void setupViews(View content, Bundle details, BaseDialogFragment.ContentCallback callback) {
        // The flag defaults to true when missing. When it is false, the proxy fields are never
        // bound, which is why collectSettings skips them.
        proxyAvailable = details.getBoolean("proxy_available_flag", true);
        ipFields.bind(content, callback, this, details, this);

        if (proxyAvailable) {
            proxyFields.bind(content, callback, this, details, this);
        } else {
            content.findViewById(R.id.proxy_section_title).setVisibility(View.GONE);
            content.findViewById(R.id.proxy_section).setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.network_settings_fragment, container, false);
    }
}
