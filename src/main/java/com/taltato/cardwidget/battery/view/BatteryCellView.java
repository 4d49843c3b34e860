/*
 * Shows a battery cell layout and ties a refresh coroutine to the view's time on screen. The
 * constructor inflates the layout into this FrameLayout and keeps the battery container and
 * indicator views. Four animators, an enter and an exit for both the indicator and the device, are
 * built lazily by AnimatorFactory on first access. The exit path cancels any enter animators still
 * running before it starts the exit ones. On attach, a BatteryCellRefresher coroutine is launched
 * in the shared battery scope, and on detach it is cancelled.
 */
package com.taltato.cardwidget.battery.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import attributes.AttributeHelper;

import batteryinfo.BatteryInfo;

import batteryrefresh.AnimatorFactory;
import battery.refresh.BatteryCellRefresher;

import batteryscope.BatteryScopes;

import channels.BufferOverflow;

import com.taltato.weather.R;

import coroutines.BuildersKt;
import coroutines.CoroutineScope;
import coroutines.StandaloneJob;

import kotlinjvm.Intrinsics;

import kotlinx.coroutines.flow.MutableSharedFlow;

import lazyinit.LazyValue;

import app.weather.display.WeatherUtils;

public final class BatteryCellView extends FrameLayout {
    public static final int INITIAL_VALUE;
    public RelativeLayout batteryView;
    public ImageView indicatorView;
    public StandaloneJob job;
    public final MutableSharedFlow events;
    /**
     * Each animator is built only when its getter first reads the lazy value, and the getter casts
     * the result to Animator.
     */
    public final LazyValue animIndicatorEnter;
    public final LazyValue animDeviceEnter;
    public final LazyValue animIndicatorExit;
    public final LazyValue animDeviceExit;

    public BatteryCellView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);
        // BufferOverflow.DROP_OLDEST is passed, so when the buffer is full the oldest pending
        // event is discarded instead of the emitter waiting.
        this.events = WeatherUtils.createSharedFlow(1, BufferOverflow.DROP_OLDEST, 2);
        // The index tells the factory which animator to build.
        this.animIndicatorEnter = new LazyValue(new AnimatorFactory(this, 2));
        this.animDeviceEnter = new LazyValue(new AnimatorFactory(this, 0));
        this.animIndicatorExit = new LazyValue(new AnimatorFactory(this, 3));
        this.animDeviceExit = new LazyValue(new AnimatorFactory(this, 1));
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating against this view with attachToRoot false gives the child layout params from
        // this FrameLayout, so the addView on the next line is its only attachment.
        final View childView = layoutInflater.inflate(R.layout.battery_cell, this, false);
        this.addView(childView);
        final View view = childView;
        this.batteryView = (RelativeLayout) view.findViewById(R.id.battery_view);
        RelativeLayout diff = (RelativeLayout) view.findViewById(R.id.rv_battery_cell);
        ImageView batteryLevelView = (ImageView) view.findViewById(R.id.iv_battery_level);
        ImageView batteryDeviceView = (ImageView) view.findViewById(R.id.iv_battery_device);
        this.indicatorView = (ImageView) view.findViewById(R.id.iv_battery_indicator);
    }

    /**
     * Enter animators that are still running are cancelled first, so they don't keep going
     * alongside the exit animators; each exit animator is started only when it is non-null.
     */
    private static final void runBatteryAnimations(final BatteryCellView batteryCellView) {
        Intrinsics.checkNotNullParameter(batteryCellView, "this$0");
        cancelIfRunning(batteryCellView.getAnimIndicatorEnter());
        cancelIfRunning(batteryCellView.getAnimDeviceEnter());
        final Animator indicatorExit = batteryCellView.getAnimIndicatorExit();
        if (indicatorExit != null) {
            indicatorExit.start();
        }
        final Animator deviceExit = batteryCellView.getAnimDeviceExit();
        if (deviceExit != null) {
            deviceExit.start();
        }
    }

    /**
     * A null animator or one that is not running is left untouched, so this is safe to call on any
     * of the four lazy animators at any time.
     */
    public static void cancelIfRunning(final Animator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    private final Animator getAnimDeviceEnter() {
        return (Animator) this.animDeviceEnter.getValue();
    }

    private final Animator getAnimDeviceExit() {
        return (Animator) this.animDeviceExit.getValue();
    }

    private final Animator getAnimIndicatorEnter() {
        return (Animator) this.animIndicatorEnter.getValue();
    }

    private final Animator getAnimIndicatorExit() {
        return (Animator) this.animIndicatorExit.getValue();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cancelling the old job first means re-attaching never leaves two refreshers working on
        // this view.
        if (this.job != null) {
            this.job.cancel(null);
        }
        // The job is stored so that detach, or the next attach, can cancel it. The refresher is
        // given this view.
        this.job = BuildersKt.launch((CoroutineScope) BatteryScopes.scope.getValue(), null, 0, new BatteryCellRefresher(this, null), 3);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The cancelled job stays in the field, and the next attach cancels it again before
        // replacing it.
        if (this.job != null) {
            this.job.cancel(null);
        }
    }

    public final void setAttributeHelper(final AttributeHelper attributeHelper) {
        Intrinsics.checkNotNullParameter(attributeHelper, "attributeHelper");
    }

    public final void setBatteryInfo(final BatteryInfo batteryInfo) {
        if (this.batteryView != null) {
            // 8 is View.GONE, so the battery container takes no layout space, not just no pixels.
            this.batteryView.setVisibility(8);
        }
        this.setContentDescription(this.getContext().getResources().getString(R.string.battery_content_desc, null, String.valueOf((Object) null)));
    }

    static {
        INITIAL_VALUE = 0;
    }
}
