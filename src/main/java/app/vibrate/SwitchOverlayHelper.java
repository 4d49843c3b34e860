package app.vibrate;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Haptic feedback of the styled switches: plays a click on a background thread each time a switch
 * is toggled; VibrateStopTask releases the player and the thread once the switch is gone.
 */
public final class SwitchOverlayHelper {
    public static boolean isDebug = false;

    private static SwitchOverlayHelper instance;

    public final Handler handler = new Handler(Looper.getMainLooper());

    private final Vibrator vibrator;

    private HapticPlayer aacHapticUtils;

    private HandlerThread vibrateThread;

    private boolean vibrating;

    public SwitchOverlayHelper(Context context) {
        // May be null; show() then does nothing.
        this.vibrator = context.getSystemService(Vibrator.class);
    }

    /** The helper the plain switches share. */
    public static synchronized SwitchOverlayHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity.
            instance = new SwitchOverlayHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** Plays the switch click on the vibrate thread, starting it when needed. */
    public synchronized void show() {
        // Without a vibrator, neither the thread nor the player is created.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // Created on first use and reused for later clicks until it is cleared.
        if (vibrateThread == null) {
            vibrateThread = new HandlerThread("NtUIVibrate");
            vibrateThread.start();
        }
        if (aacHapticUtils == null) {
            aacHapticUtils = new HapticPlayer(vibrator);
        }
        // Captured before posting, so the queued play uses this player even if the field is
        // released before it runs.
        HapticPlayer player = aacHapticUtils;
        vibrating = true;
        new Handler(vibrateThread.getLooper()).post(player::play);
    }

    public void onToggle() {
        show();
    }

    public void onDetach() {
        // The stop task runs 200 ms later on the main thread, not at once.
        handler.postDelayed(new VibrateStopTask(this), 200L);
    }

    /**
     * Static accessors let VibrateStopTask read and clear these fields from outside the class.
     */
    public static HapticPlayer getAacHapticUtils(SwitchOverlayHelper helper) {
        return helper.aacHapticUtils;
    }

    public static void releaseAacHapticUtils(SwitchOverlayHelper helper) {
        helper.aacHapticUtils = null;
    }

    public static void resetVibrateState(SwitchOverlayHelper helper) {
        helper.vibrating = false;
    }

    public static HandlerThread getVibrateThread(SwitchOverlayHelper helper) {
        return helper.vibrateThread;
    }

    public static void clearVibrateThread(SwitchOverlayHelper helper) {
        helper.vibrateThread = null;
    }

    /** Plays the predefined click effect through the platform vibrator. */
    public static final class HapticPlayer {
        private final Vibrator vibrator;

        HapticPlayer(Vibrator vibrator) {
            this.vibrator = vibrator;
        }

        public void play() {
            // A predefined effect like EFFECT_CLICK needs Android 10 or later.
            vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK));
        }

        public void stop() {
            vibrator.cancel();
        }
    }
}
