/*
 * Helpers over sequences: filter builds a lazy filter that keeps accepted elements, first pulls
 * one element through a new iterator, and toList drains any sequence into a new ArrayList.
 */
package sequences;

import viewsupport.IteratorSource;

import predicates.PredicateBlock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class SequenceOperations extends SequenceBuilders {

    public static final FilteringSequence filter(IteratorSource source, PredicateBlock predicate) {
        return new FilteringSequence(source, true, predicate);
    }

    public static final Object first(FilteringSequence filter) {
        SequenceIterator iterator = new SequenceIterator(filter);
        // If no element is accepted, this throws with "Sequence is empty."
        if (!iterator.hasNext()) {
            throw new NoSuchElementException("Sequence is empty.");
        } else {
            return iterator.next();
        }
    }

    public static final ArrayList toList(Sequence source) {
        ArrayList list = new ArrayList();
        Iterator iterator = source.iterator();

        // An empty sequence gives an empty list; an endless one never returns.
        while(iterator.hasNext()) {
            Object item = iterator.next();
            list.add(item);
        }

        return list;
    }

}
