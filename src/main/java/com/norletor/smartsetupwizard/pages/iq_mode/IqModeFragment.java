/*
 * Page that lets the user turn IQ mode on or off with two radio buttons, each inside a clickable
 * row. The initial check comes from IqModeManager; after that, checking either button writes the
 * new mode through the manager and clears the other button by hand, which is what keeps the pair
 * exclusive. Listeners are attached in onCreateView and removed in onDestroyView.
 */
package com.norletor.smartsetupwizard.pages.iq_mode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.base.BaseFragment;

public class IqModeFragment extends BaseFragment {
    private static final String TAG = "OOBES:IqModeFragment";

    private RadioButton mRadioEnabled;
    private RadioButton mRadioDisabled;

    private View mIqEnabledRoot;
    private View mIqDisabledRoot;

    public IqModeFragment() {
    }

    public static IqModeFragment newInstance() {
        return new IqModeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_iq_mode, container, false);
        // One manager per created view; the checked-change lambdas capture it.
        final IqModeManager manager = new IqModeManager(getActivity());

        mRadioEnabled = v.findViewById(R.id.radio_iq_enabled);
        mRadioDisabled = v.findViewById(R.id.radio_iq_disabled);

        // The initial check is set before any listener is attached, so showing the stored state
        // does not write it back.
        if (manager.isIqEnabled()) {
            mRadioEnabled.setChecked(true);
        } else {
            mRadioDisabled.setChecked(true);
        }

        mIqEnabledRoot = v.findViewById(R.id.iq_mode_enabled_root);
        // Tapping anywhere in the row checks its radio button; if it is already checked,
        // CompoundButton reports no change and nothing is written.
        mIqEnabledRoot.setOnClickListener(view -> onEnabledClicked(view));

        mIqDisabledRoot = v.findViewById(R.id.iq_mode_disabled_root);
        mIqDisabledRoot.setOnClickListener(view -> onDisabledClicked(view));

        mRadioEnabled.setOnCheckedChangeListener((buttonView, isChecked) -> onEnabledChecked(manager, buttonView, isChecked));
        mRadioDisabled.setOnCheckedChangeListener((buttonView, isChecked) ->  onDisabledChecked(manager, buttonView, isChecked));

        return v;
    }

    @Override
    public void onDestroyView() {
        // Detached before the view goes away; the fields still point at the old views until the
        // next onCreateView.
        mRadioEnabled.setOnCheckedChangeListener(null);
        mRadioDisabled.setOnCheckedChangeListener(null);

        mIqEnabledRoot.setOnClickListener(null);
        mIqDisabledRoot.setOnClickListener(null);

        super.onDestroyView();
    }

    private void onEnabledClicked(View view) {
        // When you click on the item, select the radio button
        mRadioEnabled.setChecked(true);
    }

    private void onDisabledClicked(View view) {
        // When you click on the item, select the radio button
        mRadioDisabled.setChecked(true);
    }

    private void onEnabledChecked(final IqModeManager manager, CompoundButton buttonView, boolean isChecked) {
        // The handler also fires with false when the other handler unchecks this button; this test
        // makes that call do nothing, which stops the two handlers from bouncing back and forth.
        if (mRadioEnabled.isChecked()) {
            manager.setIqMode(true);
            // Make sure to remove the other check mark
            mRadioDisabled.setChecked(false);
        }
    }

    private void onDisabledChecked(final IqModeManager manager, CompoundButton buttonView, boolean isChecked) {
        // Mirror of onEnabledChecked: only a newly checked button writes, here the value false.
        if (mRadioDisabled.isChecked()) {
            manager.setIqMode(false);
            // Make sure to remove the other check mark
            mRadioEnabled.setChecked(false);
        }
    }
}
