/*
 * ArrayValue over a list, with a kind-5 ValueProvider built from the given source, which is also
 * stored in a field.
 */
package app.constants;

import java.util.List;

import app.sources.Source;

public final class ItemListWrapper extends ArrayValue {
    public final Source source;

    public ItemListWrapper(List list, Source source) {
        super(list, new app.values.ValueProvider(5, source));
        this.source = source;
    }
}
