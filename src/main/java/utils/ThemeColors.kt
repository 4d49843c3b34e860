package utils

import com.taltato.weather.R
import theme.ThemeColor
import kotlin.random.Random

/** The Bauhaus palette with the weight each colour is drawn with. */
private val themeColors = listOf(
    50 to ThemeColor(R.color.bauhaus_bg_silver_gray, R.color.bauhaus_fg_silver_gray, "com.taltato.common.theme.bauhaus.BG_SILVER_GRAY"),
    30 to ThemeColor(R.color.bauhaus_bg_charcoal_gray, R.color.bauhaus_fg_charcoal_gray, "com.taltato.common.theme.bauhaus.BG_CHARCOAL_GRAY"),
    15 to ThemeColor(R.color.bauhaus_bg_ocean_blue, R.color.bauhaus_fg_ocean_blue, "com.taltato.common.theme.bauhaus.BG_OCEAN_BLUE"),
    5 to ThemeColor(R.color.bauhaus_bg_vivid_yellow, R.color.bauhaus_fg_vivid_yellow, "com.taltato.common.theme.bauhaus.BG_VIVID_YELLOW"),
)

/** Draws a palette colour at random, each by its weight. */
fun generateThemeColor(random: Random = Random.Default): ThemeColor {
    // Weights sum to 100, so pick is 0..99: 0–49 silver gray, 50–79 charcoal, 80–94 ocean blue,
    // 95–99 vivid yellow.
    var pick = random.nextInt(themeColors.sumOf { it.first })
    for ((weight, color) in themeColors) {
        if (pick < weight) return color
        pick -= weight
    }
    // Not reached while every weight is positive, since pick stays below their sum.
    return themeColors.last().second
}

/** The palette colour stored under [colorString]; an unknown string gives the first colour. */
fun parseThemeColor(colorString: String): ThemeColor =
    themeColors.firstOrNull { it.second.key == colorString }?.second ?: themeColors.first().second
