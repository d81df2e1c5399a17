/*
 * Checked exception that keeps its Status and builds its message as code, colon and text; with no
 * status message, code 8 reads "8: ".
 */
package app.api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    public final Status status;

    public ApiException(final Status status) {
        super(status.getStatusCode() + ": " + ((status.getStatusMessage() == null) ? "" : status.getStatusMessage()));
        this.status = status;
    }
}
