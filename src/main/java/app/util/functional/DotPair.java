/*
 * Immutable pair of two nullable values with value-based equality, hashing and a parenthesized
 * text form.
 */
package app.util.functional;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class DotPair implements Serializable {
    public final Object first;

    public final Object second;
    public DotPair(final Object o, final Object o2) {
        this.first = o;
        this.second = o2;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The class is final, so instanceof here is an exact type test.
        if (!(o instanceof DotPair)) {
            return false;
        }
        final DotPair dotPair = (DotPair) o;
        final Object fst = dotPair.first;
        // areEqual treats two nulls as equal, so a null first matches only another null first.
        return Intrinsics.areEqual(this.first, fst) && Intrinsics.areEqual(this.second, dotPair.second);
    }

    @Override
    public final int hashCode() {
        final Object fst = this.first;

        int hashCode;
        if (fst == null) {
            hashCode = 0;
        }
        else {
            hashCode = fst.hashCode();
        }
        final Object snd = this.second;
        int hashCode2;
        if (snd == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = snd.hashCode();
        }
        // Null parts count as 0; for example, ("a", null) hashes to 97 * 31 + 0 = 3007.
        return hashCode * 31 + hashCode2;
    }

    @Override
    public final String toString() {
        // Prints nulls literally: first 1 and a null second give (1, null).
        return "(" + this.first + ", " + this.second + ")";
    }
}
