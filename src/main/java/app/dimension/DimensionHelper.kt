package app.dimension

import android.content.Context

/** Scales the widget dimensions to the size the card host gives the widget. */
object DimensionHelper {

    /** The ratio of [px] to the reference dimension; 1 when the host sent no size (0). */
    fun getScale(context: Context, reference: Int, px: Int): Float {
        if (px == 0) return 1f
        // Pixels over pixels: px 300 against a 200 px dimension gives a scale of 1.5.
        return px / context.resources.getDimension(reference)
    }

    fun getScaledSize(context: Context, id: Int, scale: Float): Float =
        context.resources.getDimension(id) * scale
}
