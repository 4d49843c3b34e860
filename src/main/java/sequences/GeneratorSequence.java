/*
 * Pairs a source with a block whose role depends on kind; iterator() builds a new iterator of the
 * matching type on each call.
 */
package sequences;

import androidx.activity.NextElementFunction;

import app.settings.ActivityAction;

import functions.RequestBlock;

import java.util.Iterator;

/* kind picks the iterator: 0 takes while the block holds, 1 maps through it, any other value generates. */
public final class GeneratorSequence implements Sequence {

    public final int kind;
    /**
     * Typed Object because kind 2 stores an ActivityAction here; the kind 0 and kind 1 iterators
     * cast it to Sequence.
     */
    public final Object sequence;
    public final RequestBlock transformer;

    public GeneratorSequence(Sequence sequence, RequestBlock transformer, int kind) {
        this.kind = kind;
        // Both branches store the same fields, so kind matters only in iterator().
        switch (kind) {
            case 1:
                this.sequence = sequence;
                this.transformer = transformer;
                return;
            default:
                this.sequence = sequence;
                this.transformer = transformer;
        }
    }

    /**
     * Used by generateSequence: the seed wrapper becomes the source and the next-element function
     * becomes the block.
     */
    public GeneratorSequence(ActivityAction sequence, NextElementFunction transformer) {
        this.kind = 2;
        this.sequence = sequence;
        this.transformer = transformer;
    }

    @Override
    public final Iterator iterator() {

        switch (kind) {

            case 0:
                return new SequenceIterator(this);

            case 1:
                return new TransformingIterator(this);

            default:
                return new GeneratorIterator(this);

        }

    }

}
