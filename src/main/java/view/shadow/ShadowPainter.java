package view.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import a0.a_2;

/**
 * Keeps the Paint and Path objects used to draw a shadow. setBaseColor derives three color values
 * from one base color by calling a_2.g with 68, 20 and 0. The value for 68 becomes the fill
 * paint's color.
 */
public final class ShadowPainter {
	public final Path shadowPath = new Path();
	public final Paint fillPaint = new Paint();
	public final Paint clearPaint;
	public final Paint shadowPaint;
	public final Paint blurPaint;
	public int outerAlpha;
	public int midAlpha;
	public int innerAlpha;
	public static final int[] colors3 = new int[3];
	public static final float[] positions3 = {0.0f, 0.5f, 1.0f};
	public static final int[] colors4 = new int[4];
	public static final float[] positions4 = {0.0f, 0.0f, 0.5f, 1.0f};

	public ShadowPainter() {
		// Runs before clearPaint and shadowPaint are created; that is fine because it only touches
		// fillPaint and the int fields.
		setBaseColor(-16777216);
		clearPaint = new Paint();
		clearPaint.setColor(0x00000000);
		shadowPaint = new Paint(4);
		shadowPaint.setStyle(Paint.Style.FILL);
		// The copy constructor takes shadowPaint's flags and fill style as they are now; later
		// changes to shadowPaint do not reach blurPaint.
		blurPaint = new Paint(shadowPaint);
	}

	public final void setBaseColor(int baseColor) {
		midAlpha = a_2.g(baseColor, 68);
		outerAlpha = a_2.g(baseColor, 20);
		innerAlpha = a_2.g(baseColor, 0);
		fillPaint.setColor(midAlpha);
	}
}
