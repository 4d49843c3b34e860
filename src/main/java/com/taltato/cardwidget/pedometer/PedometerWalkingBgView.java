/*
 * A pedometer walking background view whose onDraw adds nothing to the base View. setProgress
 * ignores its argument and only calls invalidate, which asks for onDraw to run again.
 */
package com.taltato.cardwidget.pedometer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PedometerWalkingBgView extends View {
    public PedometerWalkingBgView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        new Paint().setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter((Object)canvas, "canvas");
        super.onDraw(canvas);
    }

    public final void setProgress(int n) {
        this.invalidate();
    }
}
