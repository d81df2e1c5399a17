/*
 * Contract for remote configuration: flag checks, ratio adjustment, environment name and endpoint
 * URL resolution.
 */
package app.remoteconfig;

public interface RemoteConfigSource {
    RemoteConfig getConfig();

    double adjustRatio(double ratio);

    boolean isEnabled(SessionInfo flag, boolean isFlag, boolean expirationMs);

    String getEnvironment();

    String resolveUrl(EndpointUrl endpoint, String path);
}
