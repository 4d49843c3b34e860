package app.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The thread-name prefix of app.util.NamedThreadFactory ("IO" gives "IO-"); kind 16 is the only
 * kind the factory builds.
 */
public final class ThreadNameSource extends Lambda implements Function0 {
    public final int kind;
    public final String prefix;

    public ThreadNameSource(int kind, String prefix) {
        // Arity 0, matching Function0.
        super(0);
        this.kind = kind;
        this.prefix = prefix;
    }

    @Override
    public final Object invoke() {
        // Builds a new string on each call.
        return this.prefix + "-";
    }
}
