/*
 * Lazily skips the first count elements of a wrapped sequence; SubSequenceIterator does the
 * skipping when the sequence is iterated.
 */
package sequences;

import runtime.NullChecks;

import java.util.Iterator;

public final class DropSequence implements Sequence, DroppableSequence {

    public final Sequence sequence;
    public final int count;

    public DropSequence(Sequence sequence, int count) {
        NullChecks.checkNotNullParameter(sequence, "sequence");
        this.sequence = sequence;
        this.count = count;
        // Negative counts are rejected, e.g. -1 gives "count must be non-negative, but was -1."
        if ((count >= 0 ? 1 : 0) == 0) {
            StringBuilder message = (new StringBuilder("count must be non-negative, but was ")).append(count);
            char period = '.';
            message.append(period);
            throw new IllegalArgumentException(message.toString().toString());
        }
    }

    @Override
    public final Sequence drop(int count) {
        // Chained drops merge, e.g. a drop of 2 followed by a drop of 3 becomes one drop of 5 over
        // the original. If the sum overflows to a negative number, a new drop nests over this one
        // instead.
        int newCount = this.count + count;
        return newCount < 0 ? new DropSequence(this, count) : new DropSequence(this.sequence, newCount);
    }

    @Override
    public final Iterator iterator() {
        return new subsequence.SubSequenceIterator(this);
    }

}
