/*
 * Runnable that stops and releases the haptic helper if one exists, resets the vibrate state and
 * shuts down the vibrate thread.
 */
package app.vibrate;

import android.util.Log;

public final class VibrateStopTask implements Runnable {
    public final SwitchOverlayHelper utils;

    public VibrateStopTask(SwitchOverlayHelper utils) {
        this.utils = utils;
    }

    @Override
    public final void run() {
        SwitchOverlayHelper utils = this.utils;
        if (SwitchOverlayHelper.getAacHapticUtils(utils) != null) {
            if (SwitchOverlayHelper.isDebug) {
                Log.i("NtUIVibrateUtils", "release AACHapticUtils");
            }
            Log.d("NtUIVibrateUtils", "playSwitchVibrate: AACHapticUtils stop!");
            // Stop runs before release, so the helper is halted while it is still referenced.
            SwitchOverlayHelper.getAacHapticUtils(utils).stop();
            SwitchOverlayHelper.releaseAacHapticUtils(utils);
        }
        SwitchOverlayHelper.resetVibrateState(utils);
        if (SwitchOverlayHelper.getVibrateThread(utils) != null && SwitchOverlayHelper.getVibrateThread(utils).getLooper() != null) {
            // quitSafely lets messages already due run before the looper exits.
            SwitchOverlayHelper.getVibrateThread(utils).quitSafely();
            SwitchOverlayHelper.clearVibrateThread(utils);
            // The state is reset again after the thread is cleared.
            SwitchOverlayHelper.resetVibrateState(utils);
        }
    }
}
