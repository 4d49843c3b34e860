/*
 * List of current-conditions items whose Object-typed contains, indexOf, lastIndexOf and remove
 * reject other types first: for them, null included, the answer is false or -1 even if a null
 * element is stored. Matching items go to the typed overloads, which call ArrayList.
 */
package com.taltato.weather.repositories.bean;

import java.util.ArrayList;

public final class CurrentConditionsSource extends ArrayList<CurrentConditionsInfoItem> {
    public boolean contains(CurrentConditionsInfoItem currentConditionsInfoItem) {
        return super.contains(currentConditionsInfoItem);
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(CurrentConditionsInfoItem currentConditionsInfoItem) {
        return super.indexOf(currentConditionsInfoItem);
    }

    public int lastIndexOf(CurrentConditionsInfoItem currentConditionsInfoItem) {
        return super.lastIndexOf(currentConditionsInfoItem);
    }

    public boolean remove(CurrentConditionsInfoItem currentConditionsInfoItem) {
        return super.remove(currentConditionsInfoItem);
    }

    /**
     * With an int argument, remove(index) binds to the positional ArrayList.remove(int), not to
     * removal by value; an index outside the list throws.
     */
    public CurrentConditionsInfoItem removeAt(int index) {
        return remove(index);
    }

    public final CurrentConditionsInfoItem removeItemAt(int index) {
        return removeAt(index);
    }

    @Override
    public final boolean contains(Object o) {
        if (!(o instanceof CurrentConditionsInfoItem)) {
            return false;
        }
        // The cast selects the typed overload, which calls super, not this method again.
        return contains((CurrentConditionsInfoItem) o);
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof CurrentConditionsInfoItem)) {
            return -1;
        }
        return indexOf((CurrentConditionsInfoItem) o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (!(o instanceof CurrentConditionsInfoItem)) {
            return -1;
        }
        return lastIndexOf((CurrentConditionsInfoItem) o);
    }

    @Override
    public final boolean remove(Object o) {
        if (!(o instanceof CurrentConditionsInfoItem)) {
            return false;
        }
        return remove((CurrentConditionsInfoItem) o);
    }

    @Override
    public final int size() {
        // size() and getSize() both end in super.size(), so neither calls the other in a loop.
        return getSize();
    }
}
