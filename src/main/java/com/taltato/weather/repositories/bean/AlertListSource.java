/*
 * Alert item list whose Object-typed lookups first check the element type: any other type, null
 * included, gives false or -1 without a search, and each then calls the typed overload, which
 * defers to ArrayList.
 */
package com.taltato.weather.repositories.bean;

import java.util.ArrayList;

public final class AlertListSource extends ArrayList<AlertListInfoItem> {
    public boolean contains(AlertListInfoItem alertListInfoItem) {
        return super.contains(alertListInfoItem);
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(AlertListInfoItem alertListInfoItem) {
        return super.indexOf(alertListInfoItem);
    }

    public int lastIndexOf(AlertListInfoItem alertListInfoItem) {
        return super.lastIndexOf(alertListInfoItem);
    }

    public boolean remove(AlertListInfoItem alertListInfoItem) {
        return super.remove(alertListInfoItem);
    }

    /**
     * The int argument picks ArrayList.remove(int), so this removes by position and returns the
     * removed item.
     */
    public AlertListInfoItem removeAt(int index) {
        return remove(index);
    }

    public final AlertListInfoItem removeItemAt(int index) {
        return removeAt(index);
    }

    @Override
    public final boolean contains(Object o) {
        if (!(o instanceof AlertListInfoItem)) {
            return false;
        }
        // The cast makes the compiler pick the typed overload, which calls super, so this does not
        // recurse.
        return contains((AlertListInfoItem) o);
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof AlertListInfoItem)) {
            return -1;
        }
        return indexOf((AlertListInfoItem) o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (!(o instanceof AlertListInfoItem)) {
            return -1;
        }
        return lastIndexOf((AlertListInfoItem) o);
    }

    @Override
    public final boolean remove(Object o) {
        if (!(o instanceof AlertListInfoItem)) {
            return false;
        }
        return remove((AlertListInfoItem) o);
    }

    @Override
    public final int size() {
        // Goes through getSize to super.size(), so there is no loop.
        return getSize();
    }
}
