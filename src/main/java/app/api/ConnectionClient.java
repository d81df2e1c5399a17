/*
 * Contract for a client that connects, disconnects with a string and reports whether it is
 * connecting, signed in or needs sign-in. It also exposes features, scopes, endpoint and version,
 * writes a dump to a PrintWriter, and takes a callback, metadata requests and account validation.
 */
package app.api;

import callbacks.ClientCallback;

import common.Feature;

import internal.AccountAccessor;
import internal.MetadataRequest;

import java.io.PrintWriter;
import java.util.Set;

public interface ConnectionClient {
    void checkAvailability();

    void connect();

    void disconnect(String str);

    void dump(String str, PrintWriter printWriter);

    Feature[] getAvailableFeatures();

    Set getScopeSet();

    String getEndpointUrl();

    int getVersion();

    boolean isConnecting();

    boolean isSignedIn();

    void requestMetadata(MetadataRequest metadataRequest);

    boolean requiresSignIn();

    void setCallback(ClientCallback clientCallback);

    void validateAccount(AccountAccessor accountAccessor, Set set);
}
