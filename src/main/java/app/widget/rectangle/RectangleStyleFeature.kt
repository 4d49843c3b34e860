package app.widget.rectangle

import app.widget2.WidgetFeature

/** The rectangle card has one look. */
class RectangleStyleFeature : WidgetFeature
