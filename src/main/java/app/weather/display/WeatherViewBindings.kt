/*
 * Extension functions that fill weather text and icon views with rounded temperatures, unit
 * letters and accessibility descriptions. Missing values are shown as "--". Integer sizes pass
 * through scaleDimen, which turns them into pixels from the device's stable density, shifted by a
 * density bucket.
 */
package app.weather.display

import android.content.res.Resources
import android.graphics.Typeface
import android.icu.util.MeasureUnit
import android.text.Html
import android.text.Spannable
import android.text.style.TextAppearanceSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.taltato.weather.R
import com.taltato.weather.repositories.bean.CurrentConditions

/**
 * View-binding helpers for weather texts, icon sizes and content descriptions.
 */

internal fun TextView.setFeelsLikeText(feelLikeTxt: String, textSizeSmall: Float) {
  // Only the trademark text gets the small size and a shrunken, raised last character; any other
  // text is set unchanged.
  val isChina = feelLikeTxt == context.getString(R.string.main_feelslike_trademark)
  isAllCaps = true
  if (isChina) {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall)
    // Uses 80% of the pixel size just set, so 30 px gives 24 px.
    val smallSize = textSize * 0.8
    // BufferType.SPANNABLE is what lets the text be cast to Spannable below.
    setText(Html.fromHtml(feelLikeTxt), TextView.BufferType.SPANNABLE)
    val span = (text as Spannable)
    // Both spans cover only the final character.
    span.setSpan(
      TextAppearanceSpan(null, Typeface.NORMAL, smallSize.toInt(), null, null),
      feelLikeTxt.length - 1,
      feelLikeTxt.length,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
    span.setSpan(
      SuperscriptShiftSpan(),
      feelLikeTxt.length - 1,
      feelLikeTxt.length,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
  } else {
    text = feelLikeTxt
  }
}

internal fun TextView.setRealFeelText(currentConditions: CurrentConditions?) {
  // Shows "--" when either the conditions or the real-feel value is null.
  text = currentConditions?.realFeelTemperatureValue?.let { value ->
    WeatherUtils.roundTemperature(value).toString()
  } ?: "--"
}

internal fun TextView.setHighTempDescription(degrees: Double?) {
  // A null reading is formatted as "--", and the description appends a degree sign.
  val description =
    resources.getString(R.string.temperature_with_unit, degrees?.let { WeatherUtils.roundToInt(it) } ?: "--")
  contentDescription =
    context.resources.getString(R.string.high_temp_content_des, description + "°")
}

internal fun TextView.setLowTempDescription(degrees: Double?) {
  val description =
    resources.getString(R.string.temperature_with_unit, degrees?.let { WeatherUtils.roundToInt(it) } ?: "--")
  contentDescription =
    context.resources.getString(R.string.low_temp_content_des, description + "°")
}

internal fun ConstraintLayout.setFeelsLikeDescription(currentConditions: CurrentConditions?) {
  val feelLikeDes = StringBuilder()
  feelLikeDes.append(context.resources.getString(R.string.main_feelslike))
  feelLikeDes.append(' ')
  // Without a real-feel value, the description is just the label and a trailing space.
  currentConditions?.realFeelTemperatureValue?.let { realFeelTemp ->
    feelLikeDes.append(WeatherUtils.roundTemperature(realFeelTemp))
    feelLikeDes.append('°')
  }
  contentDescription = feelLikeDes.toString()
}

internal fun TextView.setTemperatureWithUnit(currentConditions: CurrentConditions?, unit: MeasureUnit?) {
  // A null unit counts as Celsius; every other unit is labelled "F".
  val temperatureUnit = unit ?: MeasureUnit.CELSIUS
  // Null conditions leave both the text and the description untouched.
  if (currentConditions != null) {
    text =
      resources.getString(
        R.string.temperature_with_unit,
        currentConditions.temperature?.let { WeatherUtils.roundToInt(it) } ?: "--",
      ) +
        if (temperatureUnit == MeasureUnit.CELSIUS) "C" else "F"
    val temperature =
      resources.getString(
        R.string.temperature_with_unit,
        currentConditions.temperature?.let { WeatherUtils.roundToInt(it) } ?: "--",
      )
    contentDescription =
      "$temperature° " +
        if (temperatureUnit == MeasureUnit.CELSIUS) resources.getString(R.string.celsius)
        else resources.getString(R.string.fahrenheit)
  }
}

internal fun TextView.setTemperatureText(degrees: Double?) {
  text = resources.getString(R.string.temperature_with_unit, degrees?.let { WeatherUtils.roundToInt(it) } ?: "--")
}

internal fun ImageView.setIconSize(size: Int?) {
  // A null size leaves the layout params as they were; otherwise width and height get the same
  // value.
  size?.let { value ->
    val scaledSize = scaleDimen(resources, value).toInt()
    layoutParams.width = scaledSize
    layoutParams.height = scaledSize
  }
}

internal fun TextView.setTextSizeDp(size: Int?) {
  size?.let { value -> setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimen(resources, value)) }
}

/**
 * Adjusts [size] by the current density relative to the device's stable density (160 is
 * treated as 420) and scales it by the stable density factor.
 */
internal fun scaleDimen(resources: Resources, size: Int): Float {
  val densityDpi = resources.displayMetrics.densityDpi
  // A stable density of 160 is replaced by 420, which gives a factor of 2.625.
  val deviceDensity = if (DisplayMetrics.DENSITY_DEVICE_STABLE == 160) 420 else DisplayMetrics.DENSITY_DEVICE_STABLE
  val densityFactor = deviceDensity / 160.0f
  // Branches are tried in order. With a stable density of 420, size 16 gives 42.0 at 420 dpi and
  // 36.75 at 320 dpi. It gives 47.25 at 440 dpi and 52.5 at 480 dpi. A density below the stable
  // one takes the minus-2 branch before the 480-and-up check.
  return when {
    densityDpi == deviceDensity -> size * densityFactor
    densityDpi in 0 until deviceDensity -> (size - 2) * densityFactor
    densityDpi in deviceDensity..479 -> (size + 2) * densityFactor
    densityDpi in 480..Int.MAX_VALUE -> (size + 4) * densityFactor
    else -> size * densityFactor
  }
}
