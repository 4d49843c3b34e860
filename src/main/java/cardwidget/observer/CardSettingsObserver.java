package cardwidget.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import app.util.Logger2;

/**
 * Follows the host's log-capture setting: reads it again whenever it changes.
 */
public final class CardSettingsObserver extends ContentObserver {
    private final Context context;

    public CardSettingsObserver(Context context, Handler handler) {
        super(handler);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onChange(boolean selfChange) {
        Logger2.debugEnabled = Settings.System.getInt(context.getContentResolver(), "nt_log_capture", 0) != 0;
    }
}
