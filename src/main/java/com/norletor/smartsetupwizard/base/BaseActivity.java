/*
 * Base activity for the wizard's screens: on creation it writes a false SHOW_PICKER extra into the
 * activity's own launching intent, before subclasses continue setup.
 */
package com.norletor.smartsetupwizard.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("OOBES:BaseActivity", "disable picker");
        Intent intent = getIntent();
        intent.putExtra("com.android.systemui.channels.SHOW_PICKER", false);
    }
}
