/*
 * Implements a concurrent map split into lockable segments: the spread hash of a key picks a
 * segment from its top bits and a bucket in that segment's table from its low bits. Writes and
 * removes go through compute, which pairs the bucket lookup with an operation object. The
 * operation's flags decide whether the segment is restructured before or after and whether an
 * empty segment is skipped without locking. Reads go through findEntry, which reads the bucket
 * without the lock. An EntryReference whose get returns null counts as absent.
 */
package cache;

import androidx.datastore.preferences.protobuf.q1_2;

import app.database.Injector;
import entries.NewEntry;
import events.ComputeFunction;

import java.lang.reflect.Array;
import java.util.AbstractMap;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

public final class ConcurrentCache extends AbstractMap implements ConcurrentMap {
    public final float loadFactor;
    public final int segmentShift;
    public final Segment[] segments;
    public final int concurrency;
    public q1_2 entries;

    @Override
    public Object remove(Object key) {
        return compute(key, new RemoveOperation(this, new CacheFlag[]{CacheFlag.RESTRUCTURE_AFTER, CacheFlag.SKIP_IF_EMPTY}));
    }

    @Override
    public Object replace(Object key, Object value) {
        return compute(key, new ReplaceOperation(this, new CacheFlag[]{CacheFlag.RESTRUCTURE_BEFORE, CacheFlag.SKIP_IF_EMPTY}, value, 1));
    }

    @Override
    public boolean remove(Object key, Object value) {
        return (Boolean) compute(key, new ReplaceOperation(this, new CacheFlag[]{CacheFlag.RESTRUCTURE_AFTER, CacheFlag.SKIP_IF_EMPTY}, value, 0));
    }

    @Override
    public boolean replace(Object key, Object oldValue, Object newValue) {
        return (Boolean) compute(key, new ReplaceIfOperation(this, new CacheFlag[]{CacheFlag.RESTRUCTURE_BEFORE, CacheFlag.SKIP_IF_EMPTY}, oldValue, newValue));
    }

    /**
     * Doubles temp from 1 until it reaches 16, so shift ends at 4 and there are 16 segments; each
     * starts with capacity ceil(32 / 16) = 2, computed as (32 + 15) / 16.
     */
    public ConcurrentCache() {
        this.loadFactor = 0.75F;
        int shift, temp;
        for (shift = 0, temp = 1; temp < 16 && temp < 65536; ++shift) {
            temp <<= 1;
        }

        this.segmentShift = shift;
        int segmentCount = 1 << shift;
        this.concurrency = 1;
        int initialCapacity = (int) ((32 + (long) segmentCount - 1) / (long) segmentCount);

        this.segments = new Segment[segmentCount];

        for (int i = 0; i < this.segments.length; ++i) {
            this.segments[i] = new Segment(this, initialCapacity);
        }
    }

    // Spreads the bits of the key's hash code before segment and bucket selection.
    public static int hash(final Object obj) {
        int hash = obj == null ? 0 : obj.hashCode();
        hash = hash + (hash << 15 ^ -12931);
        hash ^= hash >>> 10;
        hash = hash + (hash << 3);
        hash ^= hash >>> 6;
        hash = (hash << 2) + (hash << 14) + hash;
        return hash ^ hash >>> 16;
    }

    // Runs the operation on the key's segment, restructuring it before or after as its flags ask.
    public final Object compute(Object key, ComputeFunction computeFunction) {
        int hash = hash(key);
        // The unsigned shift by 32 - 4 = 28 leaves the top four hash bits, 0 to 15, which index
        // the 16 segments; the bucket index below uses the low bits instead.
        Segment original = this.segments[hash >>> 32 - this.segmentShift & this.segments.length - 1];
        EnumSet<CacheFlag> flags = (EnumSet<CacheFlag>) computeFunction.flags;

        // This restructure runs before the segment lock is taken.
        if (flags.contains(CacheFlag.RESTRUCTURE_BEFORE)) {
            original.restructure(flags.contains(CacheFlag.RESIZE));
        }

        // The count is read without locking; when it is zero the operation receives three nulls
        // and the segment is never locked.
        if (flags.contains(CacheFlag.SKIP_IF_EMPTY) && original.count == 0) {
            return computeFunction.apply(null, null, null);
        } else {
            original.lock();
            try {
                int i = hash & original.table.length - 1;
                EntryReference entry = original.table[i];
                EntryReference entry_;
                // The operation receives the live entry for the key or null, that entry's current
                // value, and a NewEntry holding the segment, key, hash, old bucket head and bucket
                // index.
                return computeFunction.apply(entry_ = Segment.getLiveEntry(entry, key, hash), entry_ != null ? entry_.get() : null, new NewEntry(original, key, hash, entry, i));
            } finally {
                // Unlocking comes first, so the after-restructure runs outside this method's lock,
                // and it runs even when apply threw.
                original.unlock();
                if (flags.contains(CacheFlag.RESTRUCTURE_AFTER)) {
                    original.restructure(flags.contains(CacheFlag.RESIZE));
                }
            }
        }
    }

    /**
     * Only restructure == 1 triggers a non-resizing restructure first; an empty segment returns
     * null without touching its table.
     */
    public final EntryReference findEntry(Object value, int restructure) {
        int hash = hash(value);
        Segment original = this.segments[hash >>> 32 - this.segmentShift & this.segments.length - 1];
        if (restructure == 1) {
            original.restructure(false);
        }

        EntryReference entry_ = null;
        if (original.count != 0) {
            EntryReference entry = original.table[hash & original.table.length - 1];
            entry_ = Segment.getLiveEntry(entry, value, hash);
        }

        return entry_;
    }

    @Override
    public void clear() {
        Segment[] segs = this.segments;

        for (Segment original : segs) {
            // Empty segments are skipped without being locked.
            if (original.count != 0) {
                original.lock();

                try {
                    // Swaps in a fresh empty array of the segment's capacity and sets threshold to
                    // its length times the load factor: a capacity of 2 gives (int) 1.5 = 1.
                    original.threshold = (int) ((original.table = (EntryReference[]) Array.newInstance(EntryReference.class, original.capacity)).length * original.owner.loadFactor);
                    original.count = 0;
                } finally {
                    original.unlock();
                }
            }
        }

    }

    @Override
    public boolean containsKey(Object obj) {
        EntryReference entry = this.findEntry(obj, 1);
        EntryValue entry_;
        // Besides needing a non-null entry value, the stored key must also match obj by
        // Injector.nullSafeEquals.
        return (entry_ = entry != null ? entry.get() : null) != null && Injector.nullSafeEquals(entry_.key, obj);
    }

    @Override
    public Set entrySet() {
        // The view is created on the first call, and the same object is returned afterwards.
        if (entries == null) {
            entries = new q1_2(this);
        }

        return this.entries;
    }
    @Override
    public Object get(Object key) {
        EntryReference entry = this.findEntry(key, 1);
        EntryValue entry_;
        // Returns null both for a missing key and for a key whose value is null.
        return (entry_ = entry != null ? entry.get() : null) != null ? entry_.value : null;

    }

    @Override
    public Object put(Object key, Object value) {
        // Both put methods restructure first and allow resizing; they differ only in the boolean
        // handed to PutOperation.
        return compute(key, new PutOperation(this, new CacheFlag[]{CacheFlag.RESTRUCTURE_BEFORE, CacheFlag.RESIZE}, true, value));

    }

    @Override
    public Object putIfAbsent(Object key, Object value) {
        return compute(key, new PutOperation(this, new CacheFlag[]{CacheFlag.RESTRUCTURE_BEFORE, CacheFlag.RESIZE}, false, value));

    }

    @Override
    public int size() {
        int size = 0;
        Segment[] temp = this.segments;

        // Counts are summed without locking, so under concurrent writes the total may mix counts
        // from different moments.
        for (Segment seg : temp) {
            size += seg.count;
        }

        return size;
    }

}
