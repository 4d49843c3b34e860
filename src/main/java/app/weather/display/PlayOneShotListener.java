/*
 * Plays a dot animation once, right after its file loads; a null drawable or a failed load does
 * nothing.
 */
package app.weather.display;

import com.taltato.dotengine.DotAnimationDrawable;
import com.taltato.dotengine.DotAnimationView;

public final class PlayOneShotListener implements DotAnimationView.LoadFileListener {
    @Override
    public final void onSuccess(DotAnimationDrawable dotAnimationDrawable) {
        if (dotAnimationDrawable != null) {
            dotAnimationDrawable.setOneShot(true);
            dotAnimationDrawable.start();
        }
    }

    @Override
    public final void onFailure() {
    }
}
