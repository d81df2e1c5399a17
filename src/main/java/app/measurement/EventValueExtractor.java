/*
 * Maps an AppEvent to its value field. Any other input type throws ClassCastException.
 */
package app.measurement;

import java.util.function.Function;

public final class EventValueExtractor implements Function {
    @Override
    public final Object apply(Object obj) {
        return ((AppEvent) obj).value;
    }
}
