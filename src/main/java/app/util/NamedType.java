/*
 * Base for values identified only by their name string: instances of any subclasses are equal when
 * their names match. hashCode uses the same name, so these objects work as map keys; a null name
 * equals another null name and hashes to 0.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public abstract class NamedType {

    public final String name;

    public NamedType(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof NamedType) {
            return Intrinsics.areEqual(((NamedType) other).name, this.name);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.name);
    }
}
