/*
 * Finds a method by name and exact parameter types, searching the class and then its superclasses.
 * Hits are cached in a shared ConcurrentHashMap keyed by class name, method name and the parameter
 * list text.
 */
package cache;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

public abstract class MethodLookup {

    public static final ConcurrentHashMap<String, Method> CACHE = new ConcurrentHashMap<>();

    public static Method findMethod(Class<?> clazz, String methodName, Class<?>... paramTypes) {
        if (clazz == null) throw new IllegalArgumentException("Class must not be null");

        // For String.length with no parameters the key is java.lang.Stringlength[].
        String code = clazz.getName() + methodName + Arrays.toString(paramTypes);
        Method result = (Method) CACHE.get(code);
        if (result != null) {
            return result;
        }

        Class<?> searchType = clazz;
        while (searchType != null) {
            // Interfaces use getMethods, which includes inherited public methods; classes use
            // getDeclaredMethods at any access level. An interface has no superclass, so the walk
            // stops after it.
            Method[] candidates = searchType.isInterface() ? searchType.getMethods() : searchType.getDeclaredMethods();
            for (Method candidate : candidates) {
                if (methodName.equals(candidate.getName()) && Arrays.equals(paramTypes, candidate.getParameterTypes())) {
                    CACHE.put(clazz.getName() + methodName + Arrays.toString(paramTypes), candidate);
                    return candidate;
                }
            }
            searchType = searchType.getSuperclass();
        }

        // Misses are not cached, so a failing lookup repeats the full search on every call.
        return null;
    }
}
