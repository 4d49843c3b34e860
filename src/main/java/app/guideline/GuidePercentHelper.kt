package app.guideline

import kotlin.math.abs

/**
 * Places the ConstraintLayout guidelines of the temperature blocks so that the text looks centred
 * whatever its sign and number of digits. The widths are fractions of the block's width.
 */
object GuidePercentHelper {
    // Width of one character (digit or minus) of the big current temperature, and of the degree sign.
    private const val CIRCLE_CHAR = 0.18f
    private const val COMBO_CHAR = 0.16f
    private const val DEGREE = 0.1f

    // The high/low arrow icon left of the guideline, and one character of the high/low texts.
    private const val CIRCLE_ICON = 0.23f
    private const val COMBO_ICON = 0.2f
    private const val RANGE_CHAR = 0.1f

    /** Characters of the text formatTemperature gives: the digits, a minus, or "--" for no value. */
    private fun length(temp: Int?): Int =
        if (temp == null) 2 else abs(temp).toString().length + if (temp < 0) 1 else 0

    /** The guideline where the current temperature text starts. */
    fun currentTemperaturePercent(isCombo: Boolean, temp: Int?): Float {
        val width = length(temp) * (if (isCombo) COMBO_CHAR else CIRCLE_CHAR) + DEGREE
        // A circle showing 23 gives 2 × 0.18 + 0.1 = 0.46, so the guideline is 0.5 − 0.23 = 0.27.
        // The clamp keeps it between the left edge and the middle.
        return (0.5f - width / 2).coerceIn(0f, 0.5f)
    }

    /** The guideline between the arrow icons (left) and the high/low texts (right). */
    fun temperatureRangePercent(isCombo: Boolean, max: Int?, min: Int?): Float {
        val text = maxOf(length(max), length(min)) * RANGE_CHAR + RANGE_CHAR
        val icon = if (isCombo) COMBO_ICON else CIRCLE_ICON
        // A combo with 25 and -3 gives text 0.3 and icon 0.2, so 0.5 − 0.05 = 0.45. The clamp
        // leaves room for the icons on the left and the texts on the right.
        return (0.5f + (icon - text) / 2).coerceIn(icon, 1f - text)
    }
}
