/*
 * ArrayList of Element whose search and single-object removal return a not-found result at once
 * for any argument that is not an Element. Other arguments go to the normal ArrayList behaviour.
 */
package app.list;

import elements.Element;

import java.util.ArrayList;

public final class FilteredPList extends ArrayList<Element> implements ElementList {
    @Override
    public final boolean contains(Object object) {
        // instanceof is false for null, so contains(null) returns false even if a null was added.
        if (!(object instanceof Element)) {
            return false;
        }
        return super.contains(object);
    }

    @Override
    public final int indexOf(Object object) {
        if (!(object instanceof Element)) {
            return -1;
        }
        return super.indexOf(object);
    }

    @Override
    public final int lastIndexOf(Object object) {
        if (!(object instanceof Element)) {
            return -1;
        }
        return super.lastIndexOf(object);
    }

    @Override
    public final boolean remove(Object object) {
        if (!(object instanceof Element)) {
            return false;
        }
        return super.remove(object);
    }

    public FilteredPList(int initialCapacity) {
        super(initialCapacity);
    }

}
