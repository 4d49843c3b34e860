/*
 * Wraps one loaded class and uses reflection to find its method named "get" for a given parameter
 * list and its field named "currentOffset". Each search starts at the class and then walks up its
 * superclasses. Hits are cached per instance: methods under a key built from the parameter type
 * names, and the field under its own name. Found members are wrapped as ReflectedMethod or
 * OffsetField. Any failure returns the instance's no-op invoker or accessor, which is not cached,
 * so the lookup runs again on the next call.
 */
package app.util;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public final class ClassReflector implements Reflector {

    public final Class clazz;

    /**
     * Maps the key built in findMethod to its ReflectedMethod.
     */
    public final HashMap methodCache;

    /**
     * Holds at most one entry, under "currentOffset".
     */
    public final HashMap fieldCache;

    /**
     * Shared fallbacks returned whenever a lookup fails.
     */
    public final NoOpInvoker noOpMethod;

    public final NoOpOffsetAccessor noOpField;

    public ClassReflector(Class clazz) {
        super();
        this.clazz = clazz;
        new HashMap();
        this.methodCache = new HashMap();
        this.fieldCache = new HashMap();
        this.noOpMethod = new NoOpInvoker(0);
        this.noOpField = new NoOpOffsetAccessor(0);
    }

    @Override
    public final Invoker findMethod(Class... paramsType) {
        Object createFailure;
        Object obj;
        try {
            // The key is "get" followed by each parameter type's full name with no separator; for
            // (String.class, int.class) it is "getjava.lang.Stringint", and with no parameters it
            // is just "get".
            StringBuilder sb = new StringBuilder("get");
            int length = paramsType.length;
            boolean hasParams = true;
            if (length == 0) {
                hasParams = false;
            }
            if (hasParams) {
                for (Class<?> cls : paramsType) {
                    sb.append(cls.getName());
                }
            }
            String key = sb.toString();
            Intrinsics.checkNotNullExpressionValue(key, "builder.toString()");
            HashMap hashMap = this.methodCache;
            obj = (Invoker) hashMap.get(key);
            if (obj == null) {
                // Search the class and its superclasses for a "get" method with these parameters
                Class<?> clazz = this.clazz;
                Method method = null;
                while (true) {
                    if (clazz != null) {
                        try {
                            // getDeclaredMethod sees methods of any access but only those declared
                            // on this exact class, so a NoSuchMethodException moves the search to
                            // the superclass.
                            method = clazz.getDeclaredMethod("get", (Class[]) Arrays.copyOf(paramsType, paramsType.length));
                            break;
                        } catch (Exception ignored) {
                            clazz = clazz.getSuperclass();
                        }
                    } else {
                        break;
                    }
                }
                // Reached when the walk ran past Object and clazz became null; the throw is caught
                // below and becomes the no-op invoker.
                if (method == null) {
                    String message = "get can not found with params =  " + Arrays.toString(paramsType);
                    throw new NoSuchMethodException(message);
                }
                ReflectedMethod reflectedMethod = new ReflectedMethod(method);
                hashMap.put(key, reflectedMethod);
                obj = reflectedMethod;
            }
            createFailure = obj;
        } catch (Throwable throwable) {
            createFailure = ResultKt.createFailure(throwable);
        }
        if (createFailure instanceof Result.Failure) {
            createFailure = this.noOpMethod;
        }
        return (Invoker) createFailure;
    }

    @Override
    public final OffsetAccessor findField() {
        Object createFailure;
        Object obj;
        HashMap hashMap = this.fieldCache;
        try {
            // The found field is cached, so the hierarchy walk runs only until the first success.
            OffsetAccessor cached = (OffsetAccessor) hashMap.get("currentOffset");
            if (cached != null) {
                obj = cached;
            } else {
                // Search the class and its superclasses for the "currentOffset" field
                Class startClass = this.clazz;
                Class<?> clazz = startClass;
                Field field = null;
                while (true) {
                    if (clazz != null) {
                        try {
                            // As with methods, getDeclaredField checks only this class, and a
                            // failure moves up one level.
                            field = clazz.getDeclaredField("currentOffset");
                            break;
                        } catch (Exception ignored) {
                            clazz = clazz.getSuperclass();
                        }
                    } else {
                        break;
                    }
                }
                if (field == null) {
                    throw new NoSuchFieldException("currentOffset can not found from the given class:" + startClass);
                }
                OffsetField offsetField = new OffsetField(field);
                hashMap.put("currentOffset", offsetField);
                obj = offsetField;
            }
            createFailure = obj;
        } catch (Throwable throwable) {
            createFailure = ResultKt.createFailure(throwable);
        }
        // The missing-field exception and any other error both end here and return the no-op
        // accessor, which reports -1.
        if (createFailure instanceof Result.Failure) {
            createFailure = this.noOpField;
        }
        return (OffsetAccessor) createFailure;
    }
}
