/*
 * Immutable holder grouping a name, BorderKt options and a listener callback; each field is final
 * and set only in the constructor.
 */
package app.api;

import builders.BorderKt;

public final class ClientRequest {
    public final String name;
    public final BorderKt options;
    public final ListenerCallback listener;

    public ClientRequest(final String name, final BorderKt options, final ListenerCallback listener) {
        this.name = name;
        this.options = options;
        this.listener = listener;
    }
}
