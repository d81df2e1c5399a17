package app.jpeg.callback;

/**
 * What a Callback is told on each scan; the callers read nothing from it.
 */
public class CallbackEvent {
}
