/*
 * Maps each source element through the parent's block as it is pulled. hasNext defers to the
 * source, so there is one output per input and no look-ahead.
 */
package sequences;

import markers.MappedMarker;

import java.util.Iterator;

public final class TransformingIterator implements Iterator, MappedMarker {

    public final GeneratorSequence parent;
    public final Iterator iterator;

    public TransformingIterator(GeneratorSequence parent) {

        this.parent = parent;
        iterator = ((Sequence)parent.sequence).iterator();
    }

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public final Object next() {
        return parent.transformer.invoke(iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
