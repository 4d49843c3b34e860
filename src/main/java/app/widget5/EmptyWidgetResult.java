/*
 * WidgetFeature implementation with no state or members of its own.
 */
package app.widget5;

import app.widget2.WidgetFeature;

public final class EmptyWidgetResult implements WidgetFeature {
}
