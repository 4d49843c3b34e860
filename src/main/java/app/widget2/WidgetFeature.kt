package app.widget2

/** The look a [WidgetBuilder] picked in `load` and reads back in `buildElement`. */
interface WidgetFeature
