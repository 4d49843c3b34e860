/*
 * Serves two sequences: kind 0 filters a FilteringSequence's source, and kind 1 takes elements
 * from a GeneratorSequence's source while its block returns true. hasNext and next run calcNext
 * only while the state is unknown, so repeated hasNext calls consume nothing. next hands out the
 * buffered value and resets the state to unknown.
 */
package sequences;

import markers.MappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

/* Lazily looks ahead one element; state is -1 when unknown, 1 when a value is ready, 0 when done. */
public final class SequenceIterator implements Iterator, MappedMarker {

    /**
     * Buffered look-ahead value; it is cleared after being handed out, so the iterator holds no
     * reference to it.
     */
    public Object nextValue;
    public final int kind;
    public final Sequence source;
    public final Iterator iterator;
    public int state;

    public SequenceIterator(FilteringSequence filter) {
        this.kind = 0;
        source = filter;
        iterator = filter.source.iterator();
        state = -1;
    }

    public SequenceIterator(GeneratorSequence generator) {
        this.kind = 1;
        source = generator;
        iterator = ((Sequence)generator.sequence).iterator();
        state = -1;

    }

    /**
     * Fills nextValue and sets state; hasNext and next call it only while state is -1.
     */
    public final void calcNext() {

        int kind = this.kind;
        int found = 1;
        Sequence source = this.source;
        Iterator iterator = this.iterator;

        switch (kind) {

            case 0:

                // Pulls elements until a match or the end, e.g. [1, 2, 3] with an even-test and
                // sendWhen true skips 1, buffers 2 and leaves found at 1.
                do {
                    if (!iterator.hasNext()) {
                        found = 0;
                        break;
                    }

                    Object item = iterator.next();
                    if (((Boolean)((FilteringSequence)source).predicate.invoke(item)).booleanValue() == ((FilteringSequence)source).sendWhen) {
                        this.nextValue = item;
                        break;
                    }
                } while(true);

                this.state = found;
                break;

            default:

                // Takes one element per call and stops at the first one the block rejects, e.g.
                // [1, 2, 5, 3] with a less-than-3 block yields 1 and 2, and 3 is never reached.
                if (iterator.hasNext()) {
                    Object item = iterator.next();
                    if (((Boolean)((GeneratorSequence)source).transformer.invoke(item)).booleanValue()) {
                        this.state = 1;
                        this.nextValue = item;
                        break;
                    }
                }

                // Reached on exhaustion or rejection; state 0 is final because hasNext and next
                // call calcNext only at -1.
                this.state = 0;

        }

    }

    @Override
    public final boolean hasNext() {

        boolean result;

        switch (kind) {

            case 0:
                if (this.state == -1) {
                    this.calcNext();
                }

                result = this.state == 1 ? true : false;
                break;

            default:
                if (this.state == -1) {
                    this.calcNext();
                }

                result = this.state == 1 ? true : false;

        }

        return result;

    }

    @Override
    public final Object next() {

        Object result;

        switch (kind) {

            case 0:

                if (this.state == -1) {
                    this.calcNext();
                }

                // An exhausted iterator throws rather than returning null.
                if (this.state == 0) {
                    throw new NoSuchElementException();
                }

                result = this.nextValue;
                this.nextValue = null;
                this.state = -1;
                break;

            default:

                if (this.state == -1) {
                    this.calcNext();
                }

                if (this.state == 0) {
                    throw new NoSuchElementException();
                }

                result = this.nextValue;
                this.nextValue = null;
                this.state = -1;

        }

        return result;

    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

}
