/*
 * Counts clicks in the activity's tapCount. When the sixth click lands while both
 * Logger2.debugEnabled and this listener's flag are true, it resets the count, sets
 * ServiceStarter.testMode and opens TestActivity.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;

import com.taltato.weather.test.TestActivity;
import com.taltato.weather.ui.settings.main.SettingsActivity;

import app.weather.display.ServiceStarter;
import app.util.Logger2;

public final class DebugClickListener implements View.OnClickListener {

    public final SettingsActivity activity;
    public final boolean debugEnabled;

    public DebugClickListener(SettingsActivity activity, boolean debugEnabled) {

        super();
        this.activity = activity;
        this.debugEnabled = debugEnabled;
    }

    @Override
    public final void onClick(View view) {

        SettingsActivity ac = this.activity;

        // The sixth click opens the test screen when debugging is allowed.
        if(++ac.tapCount == 6 && Logger2.debugEnabled && this.debugEnabled) {
            // Resetting the count means six more clicks are needed to open the screen again.
            ac.tapCount = 0;
            ServiceStarter.testMode = true;
            Intent intent = new Intent(ac, TestActivity.class);
            intent.addFlags(0x10000000);
            ac.startActivity(intent);
        }
    }
}
