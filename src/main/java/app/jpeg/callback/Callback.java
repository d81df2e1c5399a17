/*
 * Listener contract: onScanned receives a CallbackEvent.
 */
package app.jpeg.callback;

public interface Callback {
    void onScanned(CallbackEvent event);
}
