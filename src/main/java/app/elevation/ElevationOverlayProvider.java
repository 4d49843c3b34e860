/*
 * Computes an elevation-dependent tint for surface colors from theme attributes read once at
 * construction: whether the overlay is enabled, the overlay, accent and surface colors, and the
 * screen density. compositeOverlay changes a color only when the feature is on and the color
 * matches the surface color. In that case it blends in the overlay color by a fraction derived
 * from the elevation, and it may add the accent color on top.
 */
package app.elevation;

import android.content.Context;
import android.graphics.Color;

import app.weather.display.WeatherUtils;

import com.taltato.weather.R;

public final class ElevationOverlayProvider {
    /**
     * Rounds to 5 and is shared by all instances as the alpha used for the accent layer.
     */
    public static final int accentAlpha = (int) Math.round(5.1000000000000005);
    public final int accentColor;
    public final boolean enabled;
    public final int overlayColor;
    /**
     * Pixels per dp, used to turn the elevation argument into dp before the logarithm.
     */
    public final float density;
    public final int surfaceColor;

    public ElevationOverlayProvider(Context context) {
        this.enabled = h3.a_2.T(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = WeatherUtils.readColorAttr(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = WeatherUtils.readColorAttr(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = WeatherUtils.readColorAttr(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public final int compositeOverlay(int i, float elevation) {
        if (this.enabled && a0.a_2.g(i, 255) == this.surfaceColor) {
            // A zero or negative density or elevation gives fraction 0. Example: density 2 and
            // elevation 8 give 8/2 = 4 dp, log1p(4) ≈ 1.609, times 4.5 plus 2 ≈ 9.24, so the
            // fraction is about 0.092.
            float displayDensity = this.density;
            // Overlay strength grows logarithmically with the elevation in dp, capped at full strength.
            float fraction = (displayDensity <= 0.0f || elevation <= 0.0f) ? 0.0f : Math.min(((((float) Math.log1p(elevation / displayDensity)) * 4.5f) + 2.0f) / 100.0f, 1.0f);
            int alpha = Color.alpha(i);
            int opaque = a0.a_2.g(i, 255);
            int layered = WeatherUtils.layerColors(opaque, fraction, this.overlayColor);
            // The accent layer is added only when some overlay was applied and an accent color is
            // set to a nonzero value.
            if (fraction > 0.0f && this.accentColor != 0) {
                layered = a0.a_2.f(a0.a_2.g(this.accentColor, accentAlpha), layered);
            }
            return a0.a_2.g(layered, alpha);
        }
        // Disabled providers, and colors that fail the surface match, are returned unchanged.
        return i;
    }
}
