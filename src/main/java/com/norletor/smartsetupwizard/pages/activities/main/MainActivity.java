/*
 * Hosts the setup wizard: it builds the FragmentFlow, shows one step at a time in the fragment
 * container, and owns the Next, Back and Skip buttons that steps drive through gotoNext, gotoBack
 * and the show, hide and set methods. Every Next, Skip or Back click first calls
 * refreshFragmentStates, which enables or disables the Wi-Fi, apps and IQ mode steps from live
 * network and IQ settings, and only then moves the flow, so those flags decide which steps are
 * skipped. When the flow runs off its end the activity hands over to the USB or finish screen and
 * closes itself.
 */
package com.norletor.smartsetupwizard.pages.activities.main;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.norletor.commonframework.FontUtils;
import com.norletor.commonframework.beta.BetaFeatureHelper;
import com.norletor.commonframework.iqpro.SMARTIQProManager;
import com.norletor.commonnetwork.ip.WifiControl;
import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.SetupWizardApp;
import com.norletor.smartsetupwizard.base.BaseActivity;
import com.norletor.smartsetupwizard.base.BaseFragment;
import com.norletor.smartsetupwizard.flow.FragmentFactory;
import com.norletor.smartsetupwizard.flow.FragmentFlow;
import com.norletor.smartsetupwizard.network.NetworkUtils;
import com.norletor.smartsetupwizard.pages.apps.SetupUtils;
import com.norletor.smartsetupwizard.pages.finish.FinishActivity;
import com.norletor.smartsetupwizard.pages.iq_mode.IqModeManager;
import com.norletor.smartsetupwizard.pages.usbscreen.UsbActivity;
import com.norletor.smartsetupwizard.update.UpdateUtils;

public class MainActivity extends BaseActivity {


    private Button nextButton;
    private Button backButton;
    private Button skipButton;

    private TextView descriptionText;

    private TextView serialText;

    private TextView buildText;

    private BaseFragment wifiFragment;
    private BaseFragment appFragment;
    private BaseFragment regionFragment;

    private BaseFragment iqModeFragment;
    private FragmentFlow fragmentFlow;

    private View.OnClickListener nextClickListener;
    /**
     * Recomputed on each refreshFragmentStates from the multi-region beta flag and IQ being
     * enabled; setRegionEnabled lets the region step run only while it is true.
     */
    private boolean multiRegionEnabled;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the activity's whole
     * life, not only while visible.
     */
    private AutocompleteReceiver autocompleteReceiver = new AutocompleteReceiver();

    public class AutocompleteReceiver extends BroadcastReceiver {
        public void register(Context context) {
            Log.d("MainActivityOOBE", "Autocomplete register");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.norletor.smartsetupwizard.AUTOCOMPLETE_OOBE");
            context.registerReceiver(this, intentFilter);
        }

        public void unregister(Context context) {
            Log.d("MainActivityOOBE", "Autocomplete unregister");
            context.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.norletor.smartsetupwizard.AUTOCOMPLETE_OOBE".equals(action)) {
                Log.d("MainActivityOOBE", "AUTOCOMPLETE received. Finishing OOBE");
                SetupUtils.finishSetup((SetupWizardApp) getApplication());
            }
        }
    }

    /**
     * Any D-pad key pulls focus back to Next, or to Skip whenever Next is not visible; returning
     * false leaves the event unconsumed.
     */
    private boolean handleKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (nextButton.getVisibility() == View.VISIBLE)
                    nextButton.requestFocus();
                else
                    skipButton.requestFocus();
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * System Back runs the on-screen Back listener instead of leaving the activity; on the first
     * enabled step it only refreshes states and stays put.
     */
    @Override
    public void onBackPressed() {
        clickBack();
    }



    public void clickBack() {
        // callOnClick invokes the listener directly, even while the button is invisible or
        // disabled, so steps can navigate without the button shown.
        this.backButton.callOnClick();
    }

    public void clickNext() {
        this.nextButton.callOnClick();
    }

    public void hideNext() {
        this.nextButton.setVisibility(View.INVISIBLE);
    }

    public void hideBack() {
        this.backButton.setVisibility(View.INVISIBLE);
    }

    public void hideSkip() {
        this.skipButton.setVisibility(View.INVISIBLE);
    }


    public boolean isMultiRegion() {
        return multiRegionEnabled;
    }

    public void setButtonLabels() {
        nextButton.setText(R.string.next_button);
        backButton.setText(R.string.back_button);
        skipButton.setText(R.string.skip_button);
    }

    public void setDescriptionRes(int resId) {
        this.setDescriptionText(getApplicationContext().getResources().getString(resId));
    }


    /**
     * The region step is enabled only when the caller asks and multi-region is on; the result
     * reports multi-region, or false when the flow has no region step.
     */
    public boolean setRegionEnabled(boolean enabled) {
        if (regionFragment != null) {
            regionFragment.setEnabled(enabled && multiRegionEnabled);
            return multiRegionEnabled;
        } else return false;
    }

    private void setDescriptionText(String text) {
        this.descriptionText.setText(text);
    }


    public void setNextContinue() {
        this.nextButton.setText(R.string.continue_button);
    }

    public void setNextEnabled(boolean state) {
        this.nextButton.setEnabled(state);
    }

    public void showNext() {
        this.nextButton.setVisibility(View.VISIBLE);
    }

    public void showSkip() {
        this.skipButton.setVisibility(View.VISIBLE);
    }


    private void markDeviceProvisioned() {


        Log.d("MainActivityOOBE", "Setting device_provisioned to 1");
        // Runs from onCreate, before any step is done; writing Settings.Global needs the
        // WRITE_SECURE_SETTINGS permission.
        Settings.Global.putInt(getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);



    }


    /**
     * Reloads the button labels and the current step's description so they follow a locale or
     * similar change handled without recreating the activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("MainActivityOOBE", "OnConfiguration changed");
        setButtonLabels();
        setDescriptionRes(this.fragmentFlow.getCurrent().getDescriptionId());
    }

    private void setNavigationVisible(boolean visible) {
        int visibleInt = visible ? View.VISIBLE : View.INVISIBLE;
        serialText.setVisibility(visibleInt);
        buildText.setVisibility(visibleInt);
    }


    private void showCurrentFragment() {
        BaseFragment currentFragment = fragmentFlow.getCurrent();


        // Null here means moveNext ran past the last enabled step, so the wizard is over.
        if (currentFragment == null) {

            // On these platforms, once the hardware configuration flag has been saved, the USB
            // screen replaces the finish screen.
            if (SetupUtils.isPlatform811OrMoose()) {
                Log.d("MainActivityOOBE", "This is a Scaler Board");
                boolean isHardwareConfigCompleted = UpdateUtils.isHardwareConfigCompleted(getApplicationContext());

                if (isHardwareConfigCompleted) {
                    Log.d("MainActivityOOBE", "Hardware update is completed");
                    // Flow is finished
                    Intent usbScreenIntent = new Intent(getApplicationContext(), UsbActivity.class);
                    launchAndFinish(usbScreenIntent);
                    return;
                }
            }
            Intent finishIntent = new Intent(getApplicationContext(), FinishActivity.class);
            launchAndFinish(finishIntent);
            return;
        }

        // Each step starts from the same button state, with Next visible and labelled Next, Skip
        // hidden, and Next disabled if the step waits for data, undoing what the previous step
        // changed.
        nextButton.setEnabled(!currentFragment.isWaitForDataRequired());
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setText(R.string.next_button);
        skipButton.setVisibility(View.INVISIBLE);

        backButton.setVisibility(fragmentFlow.hasPrevious() ? View.VISIBLE : View.INVISIBLE);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_container, currentFragment);
        // Steps go on the back stack, but Back is routed to the flow through onBackPressed, so
        // this stack is never popped by the key.
        transaction.addToBackStack(null);

        transaction.commit();

        // Serial and build number show only on the first enabled step, where there is no previous
        // one.
        setNavigationVisible(!fragmentFlow.hasPrevious());

    }

    /**
     * Zero animations make the hand-off instant, and finish removes this activity so Back cannot
     * return to it.
     */
    private void launchAndFinish(Intent intent) {
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    private void refreshFragmentStates() {
        if (wifiFragment != null) {
            // With Ethernet connected, Wi-Fi scanning and the radio are switched off and the Wi-Fi
            // step is skipped; otherwise it runs only if the Wi-Fi radio is on.
            boolean ethernetConnected = NetworkUtils.isNetworkTypeConnected(this, ConnectivityManager.TYPE_ETHERNET);

            if (ethernetConnected) {
                WifiControl.setWifiScanEnabled(this, false);
                WifiControl.setWifiEnabled(this, false);
            }
            wifiFragment.setEnabled(!ethernetConnected && SetupUtils.isWifiRadioEnabled(this));
        }

        IqModeManager iqModeManager = new IqModeManager(this);
        SMARTIQProManager smartiqProManager = new SMARTIQProManager(this);


        if (appFragment != null) {
            // The apps step needs IQ mode enabled and the IQ Pro launcher not enabled.
            appFragment.setEnabled(iqModeManager.isIqEnabled() && !smartiqProManager.checkIQProLauncherEnabled());
        }

        if (iqModeFragment != null) {
            // Evaluated only once; later refreshes leave the state unchanged
            iqModeFragment.setEnabled(iqModeManager.isIqAvailable());
            // As the first refresh happens in onCreate, availability is judged before any step has
            // run.
            iqModeFragment = null;
        }

        multiRegionEnabled = BetaFeatureHelper.isFeatureEnabled(this, "multi-region") && iqModeManager.isIqEnabled();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.d("MainActivityOOBE", "on create");
        // The flow and step lookups come first because setRegionEnabled and refreshFragmentStates
        // use these fields; a missing id leaves its field null and that step keeps the factory's
        // enabled state.
        fragmentFlow = FragmentFactory.createFlow(this);
        wifiFragment = fragmentFlow.findById(getResources().getString(R.string.wifi_fragment_id));
        appFragment = fragmentFlow.findById(getResources().getString(R.string.app_fragment_id));
        iqModeFragment = fragmentFlow.findById(getResources().getString(R.string.iq_mode_fragment_id));
        regionFragment = fragmentFlow.findById(getResources().getString(R.string.region_fragment_id));

        // multiRegionEnabled is still false here, so this only disables the region step; a later
        // setRegionEnabled(true) counts once multi-region is on.
        setRegionEnabled(false);

        nextButton = findViewById(R.id.next_btn);
        backButton = findViewById(R.id.back_btn);
        skipButton = findViewById(R.id.skip_btn);
        descriptionText = findViewById(R.id.screen_description_text_view);
        descriptionText.setTypeface(FontUtils.getHandwritingTypeface());
        serialText = findViewById(R.id.serial_part_number_text_view);
        buildText = findViewById(R.id.build_number_text_view);

        String serial = Build.getSerial();
        this.serialText.setText(serial + SetupUtils.getVersionSuffix(this));

        buildText.setText(SetupUtils.getBuildInfo());


        markDeviceProvisioned();


        refreshFragmentStates();

        // From the initial -1 this selects the first enabled step; with none enabled the wizard
        // goes straight to its end screen.
        this.fragmentFlow.moveNext();
        showCurrentFragment();


        // Next and Skip share this listener, so skipping a step is the same as advancing past it.
        this.nextClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshFragmentStates();
                fragmentFlow.moveNext();
                showCurrentFragment();

            }
        };
        this.nextButton.setOnClickListener(nextClickListener);
        this.skipButton.setOnClickListener(nextClickListener);


        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs even when there is no previous step, so the Wi-Fi and IQ checks still
                // happen on the first step.
                refreshFragmentStates();
                if (fragmentFlow.hasPrevious()) {
                    fragmentFlow.movePrevious();
                    showCurrentFragment();
                }
            }
        });

        View mainContainer = findViewById(R.id.main_container);
        mainContainer.setOnKeyListener((View v, int keyCode, KeyEvent event) -> handleKey(v, keyCode, event));

        autocompleteReceiver.register(this);
    }

    @Override
    protected void onDestroy() {
        autocompleteReceiver.unregister(this);
        super.onDestroy();
    }
}
