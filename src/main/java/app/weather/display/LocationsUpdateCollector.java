/*
 * Coroutine body that delivers one Locations value to a callback through the callback's i method.
 */
package app.weather.display;

import com.taltato.weather.repositories.bean.Locations;
import n8.x_2;
import r7.j_2;
import v7.d_2;
import x7.g_2;

// Hands the locations to the callback
public final class LocationsUpdateCollector extends g_2 implements e8.p {

    /**
     * Receives the locations; its return value is dropped.
     */
    public final e8.l_2 $cb;

    public final Locations $loc;

    public LocationsUpdateCollector(e8.l_2 callback, Locations locations, d_2 continuation) {
        super(2, continuation);
        this.$cb = callback;
        this.$loc = locations;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        // Copies the callback and locations into the new instance and ignores the first argument.
        return new LocationsUpdateCollector($cb, $loc, continuation);
    }

    @Override
    public final Object invoke(Object type, Object continuation) {
        // Runs the body on a fresh instance right away and returns j_2.a whatever the body
        // returns.
        LocationsUpdateCollector invokeResult = (LocationsUpdateCollector) create((x_2) type, (d_2) continuation);
        j_2 result = j_2.a;
        invokeResult.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object continuation) {
        c8.a_2.e1(continuation);
        $cb.i($loc);
        return j_2.a;
    }
}
