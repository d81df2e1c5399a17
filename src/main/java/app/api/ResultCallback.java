/*
 * Single-method callback receiving a ConnectionResult, so a lambda can implement it.
 */
package app.api;

import com.google.android.gms.common.ConnectionResult;

public interface ResultCallback {
    void onResult(final ConnectionResult p0);
}
