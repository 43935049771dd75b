/*
 * Shows the USB-port instruction step of the setup flow. onCreate sets the layout, then initViews
 * wires the continue button. When the panel graphic reports a nonzero USB-port layout id,
 * initViews also inflates that layout with the instruction text and adds it to the panel
 * container. Continue starts the finish screen and finishes this activity, so back navigation does
 * not return here.
 */
package com.norletor.smartsetupwizard.pages.usbscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.base.BaseActivity;
import com.norletor.smartsetupwizard.pages.finish.FinishActivity;

import panel.graphic.PanelGraphic;

public class UsbActivity extends BaseActivity {

    private Button continueButton;

    private void initViews() {
        continueButton = findViewById(R.id.continue_btn);
        continueButton.setOnClickListener(this::onContinueClicked);

        PanelGraphic smartGrafic = new PanelGraphic(getApplicationContext());
        final int layoutId = smartGrafic.getUsbPortLayoutId();
        // A layout id of 0 leaves the panel container empty, while the continue button still
        // works.
        if (layoutId != 0) {
            View usbView = smartGrafic.inflateUsbPortView(layoutId, null,
                    getResources().getString(R.string.usb_activity_instruction));
            FrameLayout container = findViewById(R.id.panel_container);
            container.addView(usbView);
        }
    }

    private void onContinueClicked(View view) {
        openFinishScreen();
    }

    private void openFinishScreen() {
        Intent finishIntent = new Intent(getApplicationContext(), FinishActivity.class);
        startActivity(finishIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usb);
        initViews();
    }
}
