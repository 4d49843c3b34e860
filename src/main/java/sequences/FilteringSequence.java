/*
 * Lazily keeps the source elements whose predicate result equals sendWhen, so true keeps matches
 * and false keeps the rest; SequenceIterator does the filtering.
 */
package sequences;

import functions.RequestBlock;

import java.util.Iterator;

public final class FilteringSequence implements Sequence {

    public final Sequence source;
    public final boolean sendWhen;
    public final RequestBlock predicate;

    public FilteringSequence(Sequence source, boolean sendWhen, RequestBlock predicate) {
        this.source = source;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    @Override
    public final Iterator iterator() {
        return new SequenceIterator(this);
    }

}
