/*
 * A NamedType named "IO", equal to any other NamedType with that name.
 */
package app.util;

public final class IoName extends NamedType {

    public IoName() {
        super("IO");
    }
}
