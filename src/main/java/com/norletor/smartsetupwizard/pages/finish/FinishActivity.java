/*
 * Last wizard screen, with two modes chosen once in onCreate. When a day-one update is required it
 * marks day-one setup complete, broadcasts a check for that update and keeps the screen open;
 * otherwise it marks user setup complete and ends setup, at once if day-one setup was already
 * done, or else when the button is pressed. Back is ignored, and ESC ends setup only in day-one
 * mode.
 */
package com.norletor.smartsetupwizard.pages.finish;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.norletor.commonframework.SMARTIOControlManager;
import com.norletor.smartsetupwizard.OOBEStateManager;
import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.SetupWizardApp;
import com.norletor.smartsetupwizard.base.BaseActivity;
import com.norletor.smartsetupwizard.pages.apps.SetupUtils;
import updater.settings.UpdaterSettings;

public class FinishActivity extends BaseActivity {
    /**
     * Read once in onCreate; decides what the button and ESC do for the rest of this activity's
     * life.
     */
    private boolean dayOneUpdate;

    @Override
    public void onBackPressed() {
        // Do not support back
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dayOneUpdate = UpdaterSettings.isDayOneUpdateRequired(this);
        if (dayOneUpdate) {
            Log.w("OOBES:FinishActivity", "Launch the dayone update");
            // USB is switched to Android only on the platforms this helper matches, before the
            // update broadcast goes out.
            if(SetupUtils.isPlatform811OrMoose()) {
                final SMARTIOControlManager smartControlManager = new SMARTIOControlManager(getApplicationContext());
                smartControlManager.switchUsbToAndroid();
            }

            OOBEStateManager.setDayOneSetupComplete(this, true);
            this.sendBroadcast(new Intent("com.norletor.intent.CHECK_FOR_1_DAY_UPDATE"));

        } else {
            OOBEStateManager.setUserSetupComplete(this, true);
            if (OOBEStateManager.isDayOneSetupComplete(this)) {
                // Setup was already completed on the day-one update image, so just finish.
                Log.w("OOBES:FinishActivity","OOBE is completed on the dayone update image so just finish it");
                // Returns before setContentView, so no layout is shown in this case.
                finishSetup();
                return;
            }
        }
        setContentView(R.layout.activity_finish);
        Button finish = findViewById(R.id.finish_btn);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In day-one mode each press sends the broadcast again instead of ending setup.
                if(dayOneUpdate){
                    FinishActivity.this.sendBroadcast(new Intent("com.norletor.intent.CHECK_FOR_1_DAY_UPDATE"));
                }else{
                    finishSetup();
                }
            }
        });
    }

    /**
     * Hands completion to SetupUtils first, then closes this activity.
     */
    void finishSetup() {
        // Finish the setup process.
        SetupUtils.finishSetup((SetupWizardApp) getApplication());

        Log.d("OOBES:FinishActivity", "Finish");

        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("OOBES:FinishActivity","onKeyDown: "+keyCode);
        if(KeyEvent.KEYCODE_ESCAPE == keyCode && dayOneUpdate) {
            Log.w("OOBES:FinishActivity","ESC button pressed on the dayone update mode -> finish OOBE");
            finishSetup();
            return true;
        }
        // Every other key, and ESC outside day-one mode, returns false and is left unconsumed.
        return false;
    }
}
