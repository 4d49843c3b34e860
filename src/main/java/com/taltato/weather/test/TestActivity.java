package com.taltato.weather.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.util.Logger2;
import app.weather.display.ServiceStarter;

/**
 * The hidden debug screen that six taps on the settings title open (debug builds of the device
 * only): it shows that test mode is on.
 */
public final class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain TextView with no layout file; it shows only the test-mode flag, which is also
        // logged.
        TextView text = new TextView(this);
        text.setText("Test mode: " + ServiceStarter.testMode);
        setContentView(text);
        Logger2.debugWithTag("TestActivity", "test mode " + ServiceStarter.testMode);
    }
}
