/*
 * Draws a dot-matrix image as a grid of circles, using the grid size, positions, radii and colors
 * held in a DotImageInfo. That info is either passed in directly or parsed by DotGson from JSON
 * read from a raw resource, a file or a string. Each load sets both paint colors from the tint if
 * one is set, else from the info, and requests a redraw. draw walks every grid cell, lets an
 * optional callback skip it, and draws either the cell's front dot or the shared background dot.
 * Drawing, sizing and the geometry queries all read dotImageInfo, so an image must be loaded or
 * passed first.
 */
package com.taltato.dotengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.taltato.dotengine.converter.DotImageInfo;
import com.taltato.dotengine.utils.DotGson;
import com.taltato.dotengine.utils.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.Pair;

public final class DotDrawable extends Drawable {
    /**
     * Null means every cell is drawn.
     */
    private DotDrawable.SkipDrawPointCallback skipDrawPointCallback;
    private Context context;
    /**
     * Null until setTintColor is called; once set it replaces both the background and front
     * colors, on later loads as well.
     */
    private Integer tintColor;
    private Paint bgPaint;
    private Paint frontPaint;
    private DotImageInfo dotImageInfo;
    /**
     * Drawable-wide alpha, 0 to 255, that scales each front dot's own alpha in draw.
     */
    private int alpha = 255;

    public DotDrawable(Context context) {
        super();

        this.bgPaint = new Paint();
        this.bgPaint.setStyle(Paint.Style.FILL);
        this.frontPaint = new Paint();
        this.frontPaint.setStyle(Paint.Style.FILL);

        this.context = context;
    }

    public DotDrawable(Context context, int resId) throws IOException {
        this(context);
        this.loadFromJsonRes(resId);
    }

    public DotDrawable(Context context, DotImageInfo dotImageInfo) {
        this(context);
        this.dotImageInfo = dotImageInfo;
        Paint bgPaint = this.bgPaint;
        // Always null here because this(context) never sets it, so the colors come from the info.
        Integer tintColor = this.tintColor;
        int bgColor;
        if (tintColor != null) {
            bgColor = tintColor;
        } else {
            bgColor = dotImageInfo.getBgDotColor();
        }

        bgPaint.setColor(bgColor);
        int frontColor;
        Paint frontPaint = this.frontPaint;
        tintColor = this.tintColor;
        if (tintColor != null) {
            frontColor = tintColor;
        } else {
            frontColor = dotImageInfo.getFrontDotColor();
        }

        frontPaint.setColor(frontColor);
        this.invalidateSelf();
    }

    public DotDrawable(Context context, File jsonFile) throws IOException {
        this(context);
        this.loadFromJsonFile(jsonFile);
    }

    /**
     * Gives the size of the grid in dots, not pixels: portionX 10 and portionY 8 give Rect(0, 0,
     * 10, 8).
     */
    public final Rect getDotRange() {
        int width = dotImageInfo.getPortionX();
        int height = dotImageInfo.getPortionY();
        return new Rect(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        DotImageInfo dotImageInfo = this.dotImageInfo;
        // If either step is zero or negative, nothing is drawn.
        if (dotImageInfo.getStepX() > 0 && dotImageInfo.getStepY() > 0) {
            int portionX = dotImageInfo.getPortionX();
            for (int x = 0; x < portionX; x++) {
                int portionY = dotImageInfo.getPortionY();
                for (int y = 0; y < portionY; y++) {
                    SkipDrawPointCallback callback = this.skipDrawPointCallback;
                    // The callback receives the cell's key from positionToKey; a true result
                    // leaves the cell empty, background dot included.
                    if (callback != null && callback.skipPoint(dotImageInfo.positionToKey(x, y))) {
                        continue;
                    }

                    PointF position = dotImageInfo.getPosition(x, y);
                    // The pair holds the front dot's radius and alpha; null means the cell has no
                    // front dot.
                    Pair<Float, Integer> dotInfo = dotImageInfo.getDotInfoByPosition(x, y);
                    if (dotInfo == null) {
                        // Background dots are drawn only when they have both a radius and a color
                        if (dotImageInfo.getBgDotRadius() == 0.0F || dotImageInfo.getBgDotColor() == 0) {
                            continue;
                        }
                        canvas.drawCircle(position.x, position.y, dotImageInfo.getBgDotRadius(), bgPaint);
                    } else {
                        // Each front dot sets its own alpha on the shared paint, scaled by the
                        // value given to setAlpha.
                        frontPaint.setAlpha(((Number) dotInfo.getSecond()).intValue() * alpha / 255);
                        // With a dot alpha of 200 and setAlpha(128), the paint alpha becomes 200 *
                        // 128 / 255 = 100 by integer division.
                        canvas.drawCircle(position.x, position.y, ((Number) dotInfo.getFirst()).floatValue(),
                                frontPaint);
                    }
                }
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // The background paint takes this value as is, while the front paint's alpha is replaced
        // per dot during draw.
        bgPaint.setAlpha(alpha);
        frontPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    /**
     * Reads the front paint's alpha, which after a draw holds the last front dot's scaled alpha
     * rather than the raw setAlpha value.
     */
    @Override
    public int getOpacity() {
        // -2 is transparent, -3 translucent
        return frontPaint.getAlpha() == 0 ? -2 : -3;
    }

    /**
     * Joins lines with their line breaks dropped. Try-with-resources closes the readers, and with
     * them the given stream, even when reading throws.
     */
    private final String readJsonText(InputStream stream) throws IOException {
        StringBuilder builder = new StringBuilder();
        try (InputStreamReader reader = new InputStreamReader(stream);
             BufferedReader bufferedReader = new BufferedReader(reader)) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
        }
        return builder.toString();
    }

    public final DotImageInfo getDotImageInfo() {
        return dotImageInfo;
    }

    public final Point getIndex(int x, int y) {
        return dotImageInfo.getIndex(x, y);
    }

    @Override
    public int getIntrinsicHeight() {
        return dotImageInfo.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return dotImageInfo.getWidth();
    }

    public final PointF getPosition(int x, int y) {
        return dotImageInfo.getPosition(x, y);
    }

    public final Float getRadiusByPosition(int x, int y) {
        return dotImageInfo.getRadiusByPosition(x, y);
    }

    public final Rect getSquareRect(int x, int y) {
        return dotImageInfo.getSquareRect(x, y);
    }

    public final Point keyToPosition(int key) {
        return dotImageInfo.keyToPosition(key);
    }

    /**
     * An IOException from reading propagates, and the drawable keeps its previous info and colors.
     */
    public final void loadFromJsonFile(File file) throws IOException {
        loadFromJsonString(FileUtils.INSTANCE.readJsonFile(file));
    }

    public final void loadFromJsonRes(int resId) throws IOException {
        InputStream stream = context.getResources().openRawResource(resId);
        loadFromJsonString(readJsonText(stream));
    }

    /**
     * Replaces the info outright; a tint set earlier still wins over the colors in the new JSON.
     */
    public final void loadFromJsonString(String json) {
        Object parsed = DotGson.INSTANCE.createGson().fromJson(json, DotImageInfo.class);
        DotImageInfo info = (DotImageInfo) parsed;
        this.dotImageInfo = info;
        Integer tintColor = this.tintColor;
        bgPaint.setColor(tintColor != null ? tintColor : info.getBgDotColor());
        frontPaint.setColor(tintColor != null ? tintColor : info.getFrontDotColor());
        invalidateSelf();
    }

    public final int positionToKey(int x, int y) {
        return dotImageInfo.positionToKey(x, y);
    }

    public final void setSkipDrawPointCallback(SkipDrawPointCallback skipDrawPointCallback) {
        this.skipDrawPointCallback = skipDrawPointCallback;
    }

    /**
     * Applies the color to both paints at once but does not call invalidateSelf, so the change
     * shows at the next redraw.
     */
    public final void setTintColor(int color) {
        tintColor = color;
        bgPaint.setColor(color);
        frontPaint.setColor(color);
    }

    /**
     * Called once per cell on each draw with that cell's key; returning true skips the cell.
     */
    public interface SkipDrawPointCallback {
        boolean skipPoint(int key);
    }
}
