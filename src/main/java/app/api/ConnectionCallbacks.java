/*
 * Callback contract for connected events with a Bundle and suspensions carrying an int.
 */
package app.api;

import android.os.Bundle;

public interface ConnectionCallbacks {
    void onConnected(Bundle bundle);

    void onConnectionSuspended(final int p0);
}
