/*
 * Supplies the per-loader name map for ClassCache by passing the key to
 * CorruptionHandler.emptyMapFactory and casting the result to a Map.
 */
package app.util;

import app.units.CorruptionHandler;

import java.util.Map;
import java.util.function.Function;

public final class ClassMapFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        return (Map) CorruptionHandler.emptyMapFactory.invoke(obj);
    }
}
