/*
 * Fades an error icon and its message while a pull-down gesture is in a Transition state, and
 * leaves both views untouched in all other states. Both views are found after inflation and may be
 * null, so each use checks them.
 */
package com.taltato.weather.ui.view.errorcontent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltato.weather.R;
import com.taltato.weather.ui.view.PullDownLoadingLayout;
import com.taltato.weather.ui.view.PullDownLoadingLayout.LoadState;
import com.taltato.weather.ui.view.pulldown.LoadStateObserver;

import java.util.Objects;


import androidx.core.view.WindowInsetsCompat;


public final class PullDownAbleErrorLayout extends ConstraintLayout implements LoadStateObserver {
    public View errorIconView;
    public View errorTextView;

    public PullDownAbleErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onLoadStateChanged(LoadState currentState) {
        // Only a Transition state that is not Loading gets past this check.
        if (Objects.equals(currentState, LoadState.Normal.INSTANCE)
                || currentState instanceof LoadState.Loading
                || !(currentState instanceof LoadState.Transition)) return;
        float progress = ((LoadState.Transition) currentState).getProgress();
        View view = errorIconView;
        if (view != null) {
            view.setAlpha(1-progress);
        }
        setPhraseAnimation(progress);
    }

    @Override
    public final void onApplyWindowInsets(WindowInsetsCompat windowInsets) {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        errorIconView = findViewById(R.id.error_iv);
        errorTextView = findViewById(R.id.error_txt);
    }

    private final void setPhraseAnimation(float progress) {
        View view = errorTextView;
        if (view != null) {
            // Zero progress restores full opacity. Otherwise alpha is 0.2 minus progress, so the
            // text fades well before the icon: progress 0.1 gives 0.1, and it reaches 0 at
            // progress 0.2.
            float alpha = (progress == 0f ? 1 : 0) != 0 ? 1f : 1 - (progress + 0.8f);
            view.setAlpha(alpha);
        }
    }
}
