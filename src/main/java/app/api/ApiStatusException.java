/*
 * Final subclass of ApiException that only passes its Status up unchanged.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public final class ApiStatusException extends ApiException {
    public ApiStatusException(final Status status) {
        super(status);
    }
}
