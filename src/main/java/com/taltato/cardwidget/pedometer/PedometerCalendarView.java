/*
 * Draws the weekday header row of a pedometer calendar: seven narrow day names spaced evenly along
 * the bottom edge. The constructor takes the names from java.time DayOfWeek in the default locale,
 * Monday first, and passes them through setWeeklyStr. setWeeklyStr checks the names and reverses
 * them under a right-to-left layout. Colors and shape codes for the goal-reached, goal-not-reached
 * and current-day states are held in plain getters and setters. onDraw paints the labels in
 * goalReachedColor. fixRatio scales both the label positions and the text size, and it stays 0
 * until setFixRatio is called.
 */
package com.taltato.cardwidget.pedometer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.activity.f_2;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import kotlinjvm.Intrinsics;

public final class PedometerCalendarView extends View {
    public final ArrayList pendingItems;
    public int goalNotReachedColor;
    public int goalReachedColor;
    public int currentDayColor;
    public int weeklyDesColor;
    public float fixRatio;
    public final float baseTextSize;
    public final String[] weeklyStr;
    public int goalNotReachedShape;
    public int goalReachedShape;
    public int currentDayShape;
    public final TextPaint textPaint;
    public final int xOffset;
    public final float dayStep;
    public final float bottomMargin;

    public PedometerCalendarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // -1 as an ARGB int is opaque white, the default for all four colors.
        this.goalNotReachedColor = -1;
        this.goalReachedColor = -1;
        this.currentDayColor = -1;
        new Paint().setStyle(Paint.Style.FILL_AND_STROKE);
        this.weeklyDesColor = -1;
        this.baseTextSize = 11.0f;
        // These are fallback labels, overwritten by the locale names below. Unit 2 in
        // applyDimension on the next line is COMPLEX_UNIT_SP, so the starting text size is 11sp
        // converted to pixels.
        this.weeklyStr = new String[] { "M", "T", "W", "T", "F", "S", "S" };
        (this.textPaint = new TextPaint()).setTextSize(TypedValue.applyDimension(2, 11.0f, context.getResources().getDisplayMetrics()));
        this.goalNotReachedShape = 3;
        this.goalReachedShape = 3;
        this.currentDayShape = 3;
        new ArrayList();
        this.pendingItems = new ArrayList();
        // xOffset, dayStep and bottomMargin are unscaled units that onDraw multiplies by fixRatio.
        this.xOffset = 20;
        this.dayStep = 22.0f;
        this.bottomMargin = 16.0f;
        Locale locale = Locale.getDefault();
        // values() returns MONDAY to SUNDAY, so index 0 is Monday before any right-to-left
        // reversal.
        DayOfWeek[] array = DayOfWeek.values();
        ArrayList<String> output = new ArrayList<String>(array.length);
        for (DayOfWeek e : array) {
            output.add(e.getDisplayName(TextStyle.NARROW, locale));
        }
        setWeeklyStr((String[]) output.toArray(new String[0]));
    }

    private final void setWeeklyStr(final String[] names) {
        // A null array or one with fewer than seven names is logged, and the current labels are
        // kept.
        if (names == null || names.length == 0 || names.length < 7) {
            Log.e("PedometerCalendarView", "setWeeklyStr si error, weeklyStr is " + names);
            return;
        }
        String s = "";
        int n = 0;
        for (String s2 : names) {
            int n2 = n + 1;
            // A null name leaves the label at that index as it was.
            if (s2 != null) {
                if (s2.length() > s.length()) {
                    s = s2;
                }
                this.weeklyStr[n] = s2;
            }
            n = n2;
        }
        final Context context2 = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        // Right-to-left layouts show the week in reverse order.
        if (context2.getResources().getConfiguration().getLayoutDirection() == 1) {
            // With seven labels, n3 is 2, so 0 swaps with 6, 1 with 5 and 2 with 4, while index 3
            // stays in the middle.
            int n3 = this.weeklyStr.length / 2 - 1;
            for (int j = 0; j <= n3; ++j) {
                final String s3 = this.weeklyStr[j];
                this.weeklyStr[j] = this.weeklyStr[-1 + this.weeklyStr.length - j];
                this.weeklyStr[-1 + this.weeklyStr.length - j] = s3;
            }
        }
    }

    public final int getCurrentDayColor() {
        return this.currentDayColor;
    }

    public final int getCurrentDayShape() {
        return this.currentDayShape;
    }

    public final int getGoalNotReachedColor() {
        return this.goalNotReachedColor;
    }

    public final int getGoalNotReachedShape() {
        return this.goalNotReachedShape;
    }

    public final int getGoalReachedColor() {
        return this.goalReachedColor;
    }

    public final int getGoalReachedShape() {
        return this.goalReachedShape;
    }

    public final int getWeeklyDesColor() {
        return this.weeklyDesColor;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter((Object)canvas, "canvas");
        super.onDraw(canvas);
        Iterator iterator = this.pendingItems.iterator();
        if (iterator.hasNext()) {
            f_2.z(iterator.next());
            throw null;
        }
        final TextPaint textPaint = this.textPaint;
        textPaint.setColor(this.goalReachedColor);
        for (int i = 0; i < 7; ++i) {
            final float measureText = textPaint.measureText(this.weeklyStr[i]);
            // Each label is centred on x = (20 + i*22) * fixRatio; for fixRatio 1 and i = 3, the
            // centre is 86 and the text starts at 86 minus half its width. The baseline sits 16 *
            // fixRatio above the bottom edge.
            canvas.drawText(this.weeklyStr[i], (this.xOffset + i * this.dayStep) * this.fixRatio - measureText / 2, this.getHeight() - this.bottomMargin * this.fixRatio, (Paint)textPaint);
        }
    }

    public final void setCurrentDayColor(final int currentDayColor) {
        this.currentDayColor = currentDayColor;
    }

    public final void setCurrentDayShape(final int currentDayShape) {
        this.currentDayShape = currentDayShape;
    }

    public final void setFixRatio(final float fixRatio) {
        this.fixRatio = fixRatio;
        // The text size becomes 11 * fixRatio in raw pixels, replacing the sp-based size set in
        // the constructor.
        this.textPaint.setTextSize(this.baseTextSize * fixRatio);
    }

    public final void setGoalNotReachedColor(final int goalNotReachedColor) {
        this.goalNotReachedColor = goalNotReachedColor;
    }

    public final void setGoalNotReachedShape(final int goalNotReachedShape) {
        this.goalNotReachedShape = goalNotReachedShape;
    }

    public final void setGoalReachedColor(final int goalReachedColor) {
        this.goalReachedColor = goalReachedColor;
    }

    public final void setGoalReachedShape(final int goalReachedShape) {
        this.goalReachedShape = goalReachedShape;
    }

    public final void setWeeklyDesColor(final int weeklyDesColor) {
        this.weeklyDesColor = weeklyDesColor;
    }
}
