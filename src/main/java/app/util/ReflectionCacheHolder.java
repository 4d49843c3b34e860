package app.util;

/**
 * Holds the shared {@link ClassCache}.
 */
public abstract class ReflectionCacheHolder {

    /**
     * One cache shared process-wide; ClassCache does no locking of its own.
     */
    public static final ClassCache classCache = new ClassCache();
}
