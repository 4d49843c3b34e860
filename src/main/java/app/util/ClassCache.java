/*
 * Turns a class loader and class name into a Reflector, and caches one per loader and name so each
 * class is loaded and wrapped only once. getReflector first finds the loader's inner name map,
 * which ClassMapFunction creates on first use. It then looks up the name, and on a miss loads the
 * class and stores a ClassReflector. Any failure yields the shared NoOpReflector instead of an
 * exception.
 */
package app.util;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class ClassCache {

    /**
     * Keyed by ClassLoader; each value maps a class name to its Reflector.
     */
    public final HashMap cacheByLoader;

    public final NoOpReflector noOpReflector;

    public ClassCache() {
        this.cacheByLoader = new HashMap();
        this.noOpReflector = new NoOpReflector();
    }

    public final Reflector getReflector(ClassLoader classLoader, String name) {
        Object createFailure;
        try {
            // A null loader is thrown as an exception so it reaches the same catch and ends as the
            // no-op result.
            if (classLoader == null) {
                throw new ClassNotFoundException("Can not find class loader from given class name = ".concat(name));
            }
            Object obj = this.cacheByLoader.computeIfAbsent(
                    classLoader,
                    new ClassMapFunction()
            );
            Intrinsics.checkNotNullExpressionValue(obj, "cacheClass.computeIfAbse\u2026lassLoader) { HashMap() }");
            Map classMap = (Map) obj;
            // A name already resolved for this loader returns the cached ClassReflector without
            // calling the loader again.
            Reflector reflector = (Reflector) classMap.get(name);
            if (reflector == null) {
                Class<?> clazz = classLoader.loadClass(name);
                Intrinsics.checkNotNullExpressionValue(clazz, "clazz");
                ClassReflector classReflector = new ClassReflector(clazz);
                // Only successes are stored, so a failed load is not cached and the next call for
                // that name tries loadClass again.
                classMap.put(name, classReflector);
                reflector = classReflector;
            }
            createFailure = reflector;
        } catch (Throwable throwable) {
            createFailure = ResultKt.createFailure(throwable);
        }
        // Fall back to a reflector that does nothing when the class can not be loaded
        if (createFailure instanceof Result.Failure) {
            createFailure = this.noOpReflector;
        }
        return (Reflector) createFailure;
    }
}
