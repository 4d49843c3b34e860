/*
 * A NullPointerException subtype with no added state or behavior.
 */
package app.util.functional;

public final class NullValueException extends NullPointerException {}
