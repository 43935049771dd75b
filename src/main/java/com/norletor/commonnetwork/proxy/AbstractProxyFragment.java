/*
 * Base dialog fragment for a settings form that re-checks the form after every edit. Each text
 * change or listener call rebuilds a Bundle through the subclass's collectSettings. A valid Bundle
 * is passed to the host callback, and the callback is told the validity flag either way.
 * onViewCreated must run first, because it looks up that callback and hands the stored extras to
 * setupViews.
 */
package com.norletor.commonnetwork.proxy;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.norletor.board.commonui.fragment.BaseDialogFragment;
import com.norletor.board.commonui.params.BundleDialogParams;

public abstract class AbstractProxyFragment extends BaseDialogFragment implements TextWatcher, ProxyChangeListener {

    private ContentCallback callback;

    public abstract boolean collectSettings(Bundle bundle);

    @Override
    public void onInputChanged() {
        Bundle extras = new Bundle();
        // A fresh Bundle is used on each pass, and the callback only receives it when ok, so keys
        // written by a collect that failed partway are dropped.
        boolean ok = collectSettings(extras);

        if (ok) {
            callback.setExtras(extras);
        }

        callback.setShadowVisible(ok);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Intentionally empty
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Intentionally empty
    }

    @Override
    public void afterTextChanged(Editable s) {
        onInputChanged();
    }

    public abstract void setupViews(View content, Bundle details, ContentCallback callback);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BundleDialogParams params = getArguments().getParcelable("parameters");

        if (params != null) {
            callback = findCallback(this, ContentCallback.class);
            setupViews(view, params.getExtras(), callback);
            onInputChanged();
        } else {
            throw new IllegalArgumentException(TAG + ": Parameters are null");
        }
    }
}
