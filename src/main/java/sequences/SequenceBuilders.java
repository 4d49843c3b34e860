/*
 * Static entry points that build sequences from an iterator, or from a seed plus a next-element
 * function.
 */
package sequences;

import androidx.activity.NextElementFunction;

import app.dispatch.ExtensionFunctions;

import app.settings.ActivityAction;

import runtime.NullChecks;

import viewsupport.IteratorSource;

import java.util.Iterator;

public abstract class SequenceBuilders extends ExtensionFunctions {

    public static final Sequence asSequence(Iterator iterator) {
        NullChecks.checkNotNullParameter(iterator, "<this>");
        IteratorSource source = new IteratorSource(2, iterator);
        Sequence sequence = source;
        // Wraps the iterator source in SingleUseSequence unless it already is one.
        return !(sequence instanceof SingleUseSequence) ? (new SingleUseSequence(source)) : sequence;
    }

    /* Yields nothing for a null seed. */
    public static final Sequence generateSequence(Object seed, NextElementFunction nextFunction) {
        // A non-null seed is wrapped in an ActivityAction of kind 18, which becomes the
        // generator's source.
        return seed == null ? EmptySequence.INSTANCE : (new GeneratorSequence(new ActivityAction(18, seed), nextFunction));
    }

}
