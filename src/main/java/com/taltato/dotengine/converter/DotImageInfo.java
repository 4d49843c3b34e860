/*
 * Describes one dot-grid image: the canvas inside its padding is cut into portionX columns by
 * portionY rows, and each cell may hold one dot. Dots live in a SparseArray keyed by row *
 * portionX + column, with "radius:alpha" string values. addDot writes entries and the lookup
 * methods read them back through the companion's parsers. getIndex maps a pixel to a cell,
 * getPosition maps a cell to its center pixel, and getSquareRect builds a cell-sized box around a
 * point. Step sizes are fixed at construction from width, height, padding and portions.
 */
package com.taltato.dotengine.converter;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.SparseArray;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.text.StringsKt;

public final class DotImageInfo {
    public static final Companion Companion = new Companion(null);
    /**
     * Starts equal to bgDotRadius; addDot does not update it, so callers track larger radii
     * through setBiggestDotRadius.
     */
    private float biggestDotRadius;
    private final int bgDotColor;
    private final float bgDotRadius;
    /**
     * Adding a dot to a cell that already has one replaces the old value.
     */
    private final SparseArray<String> dots;
    private final int frontDotColor;
    private final int height;
    private final int paddingX;
    private final int paddingY;
    private final int portionX;
    private final int portionY;
    /**
     * Whole-pixel cell width; any remainder of the inner width after division belongs to no cell.
     */
    private final int stepX;
    private final int stepY;
    private int v;
    private final int width;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Dot values are stored as "radius:alpha"
        public final int parseAlpha(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            // A value without a colon yields a one-element list, and get(1) then throws
            // IndexOutOfBoundsException. An empty alpha part, as in "2.5:", returns 0; "2.5:200"
            // returns 200.
            List<String> list = StringsKt.split(value, new String[]{":"}, false, 0);
            return !list.get(1).isEmpty() ? Integer.parseInt(list.get(1)) : 0;
        }

        public final float parseRadius(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            // For "2.5:200" the first part gives 2.5; an empty first part, as in ":200", gives 0.
            List<String> list = StringsKt.split(value, new String[]{":"}, false, 0);
            if (list.get(0).isEmpty()) {
                return 0.0f;
            }
            return Float.parseFloat(list.get(0));
        }
    }

    // The companion's parsers, also as statics for callers that name them on the class.
    public static float parseRadius(String value) {
        return Companion.parseRadius(value);
    }

    public static int parseAlpha(String value) {
        return Companion.parseAlpha(value);
    }

    public DotImageInfo() {
        // 1023 sets all ten mask bits, so every parameter takes its default, including portions of
        // 1, which keep the step divisions valid.
        this(0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0, 1023, null);
    }

    public DotImageInfo(int v, int width, int height, int paddingX, int paddingY, int portionX, int portionY, float bgDotRadius, int bgDotColor, int frontDotColor) {
        this.v = v;
        this.width = width;
        this.height = height;
        this.paddingX = paddingX;
        this.paddingY = paddingY;
        this.portionX = portionX;
        this.portionY = portionY;
        this.bgDotRadius = bgDotRadius;
        this.bgDotColor = bgDotColor;
        this.frontDotColor = frontDotColor;
        // Example: width 100, paddingX 10, portionX 8 gives (100 - 20) / 8 = 10. A portionX of 0
        // throws ArithmeticException during construction.
        this.stepX = (width - (paddingX * 2)) / portionX;
        this.stepY = (height - (paddingY * 2)) / portionY;
        this.dots = new SparseArray<>();
        this.biggestDotRadius = bgDotRadius;
    }

    // Each bit of defaultsMask selects the default value for the matching parameter
    public DotImageInfo(int v, int width, int height, int paddingX, int paddingY, int portionX, int portionY, float bgDotRadius, int bgDotColor, int frontDotColor, int defaultsMask, DefaultConstructorMarker marker) {
        // Defaults are v 1, zeros for sizes and padding, portions of 1, background radius 0,
        // background color 0xFF000000 (opaque black) and front color -1 (opaque white).
        this((defaultsMask & 1) != 0 ? 1 : v, (defaultsMask & 2) != 0 ? 0 : width, (defaultsMask & 4) != 0 ? 0 : height, (defaultsMask & 8) != 0 ? 0 : paddingX, (defaultsMask & 16) != 0 ? 0 : paddingY, (defaultsMask & 32) != 0 ? 1 : portionX, (defaultsMask & 64) != 0 ? 1 : portionY, (defaultsMask & 128) != 0 ? 0.0f : bgDotRadius, (defaultsMask & 256) != 0 ? -16777216 : bgDotColor, (defaultsMask & 512) != 0 ? -1 : frontDotColor);
    }

    private final boolean invalidRange(int column, int row) {
        // Valid cells run from 0 to portionX - 1 and from 0 to portionY - 1.
        return column < 0 || row < 0 || column >= this.portionX || row >= this.portionY;
    }

    /**
     * Out-of-range cells are silently dropped. A radius of 2.5f with alpha 128 is stored as
     * "2.5:128".
     */
    public final void addDot(int column, int row, float radius, int alpha) {
        if (invalidRange(column, row)) {
            return;
        }
        this.dots.put(positionToKey(column, row), radius + ":" + alpha);
    }

    public final int getBgDotColor() {
        return this.bgDotColor;
    }

    public final float getBgDotRadius() {
        return this.bgDotRadius;
    }

    public final float getBiggestDotRadius() {
        return this.biggestDotRadius;
    }

    /**
     * Returns null both for cells outside the grid and for empty cells.
     */
    public final Pair<Float, Integer> getDotInfoByPosition(int column, int row) {
        String str;
        if (invalidRange(column, row) || (str = this.dots.get(positionToKey(column, row))) == null) {
            return null;
        }
        Companion companion = Companion;
        return new Pair<>(companion.parseRadius(str), companion.parseAlpha(str));
    }

    public final SparseArray<String> getDots() {
        return this.dots;
    }

    public final int getFrontDotColor() {
        return this.frontDotColor;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * Pixels left of or above the padding clamp to cell 0. The far side is not clamped, so a
     * result may lie outside the grid and must be checked before use. With paddingX 10 and stepX
     * 10, x = 35 gives column 2. A step of 0 throws ArithmeticException.
     */
    public final Point getIndex(int x, int y) {
        int offsetX = x - this.paddingX;
        int offsetY = y - this.paddingY;
        int column = offsetX <= 0 ? 0 : offsetX / this.stepX;
        if (offsetY <= 0) {
            offsetY = 0;
        } else {
            offsetY /= this.stepY;
        }
        return new Point(column, offsetY);
    }

    public final int getPaddingX() {
        return this.paddingX;
    }

    public final int getPaddingY() {
        return this.paddingY;
    }

    public final int getPortionX() {
        return this.portionX;
    }

    public final int getPortionY() {
        return this.portionY;
    }

    /**
     * Gives the cell's center: column 2 with stepX 10 and paddingX 10 gives 20 + 10 + 5 = 35. The
     * cell is not range-checked.
     */
    public final PointF getPosition(int column, int row) {
        int paddingX = this.paddingX;
        int stepX = this.stepX;
        float stepXFloat = this.stepX;
        float stepYFloat = this.stepY;
        return new PointF((column * stepX) + paddingX + (stepXFloat / 2.0f), (row * this.stepY) + this.paddingY + (stepYFloat / 2.0f));
    }

    /**
     * Unlike getDotInfoByPosition, an out-of-range cell yields 0, while an empty cell in range
     * yields null.
     */
    public final Float getRadiusByPosition(int column, int row) {
        if (invalidRange(column, row)) {
            return Float.valueOf(0.0f);
        }
        String str = this.dots.get(positionToKey(column, row));
        if (str == null) {
            return null;
        }
        return Float.valueOf(Companion.parseRadius(str));
    }

    public final Rect getSquareRect(int centerX, int centerY) {
        int stepX = this.stepX;
        int stepY = this.stepY;
        // Halves are truncated, so an odd step of 11 gives a box 10 wide, 5 pixels on each side of
        // the center.
        return new Rect(centerX - (stepX / 2), centerY - (stepY / 2), centerX + (stepX / 2), centerY + (stepY / 2));
    }

    public final int getStepX() {
        return this.stepX;
    }

    public final int getStepY() {
        return this.stepY;
    }

    public final int getV() {
        return this.v;
    }

    public final int getWidth() {
        return this.width;
    }

    /**
     * Inverse of positionToKey: with portionX 8, key 19 gives column 3, row 2.
     */
    public final Point keyToPosition(int key) {
        return new Point(key % this.portionX, key / this.portionX);
    }

    /**
     * Row-major key with no range check: column 3, row 2, portionX 8 gives 8 * 2 + 3 = 19. Columns
     * beyond portionX would collide with keys in the next row.
     */
    public final int positionToKey(int column, int row) {
        return (this.portionX * row) + column;
    }

    public final void setBiggestDotRadius(float biggestDotRadius) {
        this.biggestDotRadius = biggestDotRadius;
    }

    public final void setV(int v) {
        this.v = v;
    }
}
