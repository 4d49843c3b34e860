/*
 * Holds the settings for a dot-grid animation: video duration and frame count, dot radii, canvas
 * size, padding, grid divisions, colors, and a list of per-frame dot maps. The main constructor
 * derives frameDuration from duration and frame count. setup copies the grid layout from a
 * DotImageInfo and recomputes the step sizes from it. frameDots is created once and returned live
 * by its getter, so callers fill it in place.
 */
package com.taltato.dotengine.converter;

import android.util.SparseArray;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DotAnimationInfo {
    /**
     * Defaults to 1 when built through the no-argument constructor.
     */
    private int v;
    private long videoDuration;
    private int videoFrameCount;
    private float smallestDotRadius;
    private float biggestDotRadius;
    private int width;
    private int height;
    private int paddingX;
    private int paddingY;
    private int portionX;
    private int portionY;
    private float bgDotRadius;
    private int bgDotColor;
    private int frontDotColor;
    /**
     * Derived only in the constructor; later calls to setVideoDuration or setVideoFrameCount leave
     * it as it was, so callers must use setFrameDuration to keep it in step.
     */
    private int frameDuration;
    /**
     * Starts at 1 and is replaced by setup with the integer width of one grid cell.
     */
    private int stepX;
    private int stepY;
    /**
     * Final list shared with callers through getFrameDots; entries are added by callers, not by
     * this class.
     */
    private final ArrayList<SparseArray<String>> frameDots;

    public DotAnimationInfo() {
        // 16383 has all fourteen low bits set, so every parameter takes its default from the mask
        // constructor.
        this(0, 0L, 0, 0.0f, 0.0f, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0, 16383, null);
    }

    public DotAnimationInfo(int v, long videoDuration, int videoFrameCount, float smallestDotRadius, float biggestDotRadius, int width, int height, int paddingX, int paddingY, int portionX, int portionY, float bgDotRadius, int bgDotColor, int frontDotColor) {
        this.v = v;
        this.videoDuration = videoDuration;
        this.videoFrameCount = videoFrameCount;
        this.smallestDotRadius = smallestDotRadius;
        this.biggestDotRadius = biggestDotRadius;
        this.width = width;
        this.height = height;
        this.paddingX = paddingX;
        this.paddingY = paddingY;
        this.portionX = portionX;
        this.portionY = portionY;
        this.bgDotRadius = bgDotRadius;
        this.bgDotColor = bgDotColor;
        this.frontDotColor = frontDotColor;
        // Integer division truncates: 1000 ms over 30 frames gives 33. The zero check avoids an
        // ArithmeticException from dividing by a zero frame count and leaves frameDuration at 0.
        this.frameDuration = videoFrameCount == 0 ? 0 : (int) (videoDuration / videoFrameCount);
        // Placeholder steps until setup supplies real ones from an image layout.
        this.stepX = 1;
        this.stepY = 1;
        this.frameDots = new ArrayList<>();
    }

    // Each bit of defaultsMask selects the default value for the matching parameter
    public DotAnimationInfo(int v, long videoDuration, int videoFrameCount, float smallestDotRadius, float biggestDotRadius, int width, int height, int paddingX, int paddingY, int portionX, int portionY, float bgDotRadius, int bgDotColor, int frontDotColor, int defaultsMask, DefaultConstructorMarker marker) {
        // Defaults are v 1, zeros for sizes, radii and padding, portions of 1, background color
        // -16777216 (0xFF000000, opaque black in ARGB) and front color -1 (0xFFFFFFFF, opaque
        // white). For example, mask 512 replaces only portionX, with 1.
        this((defaultsMask & 1) != 0 ? 1 : v, (defaultsMask & 2) != 0 ? 0L : videoDuration, (defaultsMask & 4) != 0 ? 0 : videoFrameCount, (defaultsMask & 8) != 0 ? 0.0f : smallestDotRadius, (defaultsMask & 16) != 0 ? 0.0f : biggestDotRadius, (defaultsMask & 32) != 0 ? 0 : width, (defaultsMask & 64) != 0 ? 0 : height, (defaultsMask & 128) != 0 ? 0 : paddingX, (defaultsMask & 256) == 0 ? paddingY : 0, (defaultsMask & 512) != 0 ? 1 : portionX, (defaultsMask & 1024) == 0 ? portionY : 1, (defaultsMask & 2048) == 0 ? bgDotRadius : 0.0f, (defaultsMask & 4096) != 0 ? -16777216 : bgDotColor, (defaultsMask & 8192) != 0 ? -1 : frontDotColor);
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
     * Returns the same list the object holds, so additions through it change this instance.
     */
    public final ArrayList<SparseArray<String>> getFrameDots() {
        return this.frameDots;
    }

    public final int getFrameDuration() {
        return this.frameDuration;
    }

    public final int getFrontDotColor() {
        return this.frontDotColor;
    }

    public final int getHeight() {
        return this.height;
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

    public final float getSmallestDotRadius() {
        return this.smallestDotRadius;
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

    public final long getVideoDuration() {
        return this.videoDuration;
    }

    public final int getVideoFrameCount() {
        return this.videoFrameCount;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setBgDotColor(int bgDotColor) {
        this.bgDotColor = bgDotColor;
    }

    public final void setBgDotRadius(float bgDotRadius) {
        this.bgDotRadius = bgDotRadius;
    }

    public final void setBiggestDotRadius(float biggestDotRadius) {
        this.biggestDotRadius = biggestDotRadius;
    }

    /**
     * Overrides the value computed from duration and frame count.
     */
    public final void setFrameDuration(int frameDuration) {
        this.frameDuration = frameDuration;
    }

    public final void setFrontDotColor(int frontDotColor) {
        this.frontDotColor = frontDotColor;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setPaddingX(int paddingX) {
        this.paddingX = paddingX;
    }

    public final void setPaddingY(int paddingY) {
        this.paddingY = paddingY;
    }

    public final void setPortionX(int portionX) {
        this.portionX = portionX;
    }

    public final void setPortionY(int portionY) {
        this.portionY = portionY;
    }

    public final void setSmallestDotRadius(float smallestDotRadius) {
        this.smallestDotRadius = smallestDotRadius;
    }

    /**
     * Overwritten again by the next call to setup.
     */
    public final void setStepX(int stepX) {
        this.stepX = stepX;
    }

    public final void setStepY(int stepY) {
        this.stepY = stepY;
    }

    public final void setV(int v) {
        this.v = v;
    }

    public final void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public final void setVideoFrameCount(int videoFrameCount) {
        this.videoFrameCount = videoFrameCount;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    /**
     * Copies only the layout and color fields; v, video duration, frame count, frameDuration and
     * smallestDotRadius keep their current values.
     */
    public final void setup(DotImageInfo dotImageInfo) {
        Intrinsics.checkNotNullParameter(dotImageInfo, "dotImageInfo");
        this.width = dotImageInfo.getWidth();
        this.height = dotImageInfo.getHeight();
        this.paddingX = dotImageInfo.getPaddingX();
        this.paddingY = dotImageInfo.getPaddingY();
        this.portionX = dotImageInfo.getPortionX();
        this.portionY = dotImageInfo.getPortionY();
        this.bgDotRadius = dotImageInfo.getBgDotRadius();
        this.bgDotColor = dotImageInfo.getBgDotColor();
        this.frontDotColor = dotImageInfo.getFrontDotColor();
        // Cell size is the inner span divided by the number of columns, e.g. width 100, paddingX
        // 10, portionX 8 gives (100 - 20) / 8 = 10. A portion of 0 in the source image throws
        // ArithmeticException here.
        this.stepX = (this.width - this.paddingX * 2) / this.portionX;
        this.stepY = (this.height - this.paddingY * 2) / this.portionY;
        this.biggestDotRadius = dotImageInfo.getBiggestDotRadius();
    }
}
