/*
 * A single shared sequence with no elements: dropping any count returns the same instance, and
 * iteration uses the shared iterator that holds nothing.
 */
package sequences;

import iteration.NoElementsIterator;

import java.util.Iterator;

public final class EmptySequence implements Sequence, DroppableSequence {

    public static final EmptySequence INSTANCE;
    static {
        INSTANCE = new EmptySequence();
    }

    @Override
    public final Sequence drop(int count) {
        return INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return NoElementsIterator.INSTANCE;
    }

}
