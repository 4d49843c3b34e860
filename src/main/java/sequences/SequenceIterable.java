/*
 * Adapts a sequence to java.lang.Iterable so it works in for-each loops; each iterator() call asks
 * the sequence for an iterator.
 */
package sequences;

import markers.MappedMarker;

import sources.SourceSequence;

import java.util.Iterator;

public final class SequenceIterable implements Iterable, MappedMarker {

    public final Sequence sequence;

    public SequenceIterable(SourceSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public final Iterator iterator() {
        return this.sequence.iterator();
    }

}
