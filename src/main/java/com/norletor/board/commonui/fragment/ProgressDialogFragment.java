/*
 * Shows an indeterminate progress bar as the dialog body, created through newInstance like the
 * other dialog fragments, and recolors the spinner once its view exists.
 */
package com.norletor.board.commonui.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.norletor.board.commonui.R;
import com.norletor.board.commonui.params.DialogParams;

/**
 * Dialog body showing an indeterminate progress bar tinted with R.color.progress_tint.
 */
public class ProgressDialogFragment extends BaseDialogFragment {


    public static ProgressDialogFragment newInstance(DialogParams parameters) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        setParams(parameters, fragment);
        return fragment;
    }

    public ProgressDialogFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_progress, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        Drawable drawable = progressBar.getIndeterminateDrawable();
        // mutate() gives this bar its own drawable state, so the color filter does not spread to
        // other progress bars that share the same drawable loaded from resources.
        drawable = drawable.mutate();
        // SRC_IN keeps the drawable's shape and alpha and replaces its colour with the tint.
        drawable.setColorFilter(getResources().getColor(R.color.progress_tint), PorterDuff.Mode.SRC_IN);
    }

}
