/*
 * List of 12-hour forecast items whose Object-typed lookups test the element type first: any other
 * type, null included, gives false or -1 without searching, and matching items go to the typed
 * overloads backed by ArrayList.
 */
package com.taltato.weather.repositories.bean;

import java.util.ArrayList;

public final class Forecasts12HourSource extends ArrayList<Forecasts12HourItemSource> {
    public boolean contains(Forecasts12HourItemSource forecasts12HourItemSource) {
        return super.contains(forecasts12HourItemSource);
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(Forecasts12HourItemSource forecasts12HourItemSource) {
        return super.indexOf(forecasts12HourItemSource);
    }

    public int lastIndexOf(Forecasts12HourItemSource forecasts12HourItemSource) {
        return super.lastIndexOf(forecasts12HourItemSource);
    }

    public boolean remove(Forecasts12HourItemSource forecasts12HourItemSource) {
        return super.remove(forecasts12HourItemSource);
    }

    /**
     * The int parameter selects ArrayList.remove(int), so this removes by position and throws on
     * an out-of-range index.
     */
    public Forecasts12HourItemSource removeAt(int index) {
        return remove(index);
    }

    public final Forecasts12HourItemSource removeItemAt(int index) {
        return removeAt(index);
    }

    @Override
    public final boolean contains(Object o) {
        if (!(o instanceof Forecasts12HourItemSource)) {
            return false;
        }
        // The cast picks the typed overload, which calls super, so there is no recursion.
        return contains((Forecasts12HourItemSource) o);
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof Forecasts12HourItemSource)) {
            return -1;
        }
        return indexOf((Forecasts12HourItemSource) o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (!(o instanceof Forecasts12HourItemSource)) {
            return -1;
        }
        return lastIndexOf((Forecasts12HourItemSource) o);
    }

    @Override
    public final boolean remove(Object o) {
        if (!(o instanceof Forecasts12HourItemSource)) {
            return false;
        }
        return remove((Forecasts12HourItemSource) o);
    }

    @Override
    public final int size() {
        // Routed through getSize to super.size(), which avoids calling this method again.
        return getSize();
    }
}
