package app.remoteconfig;

import base.ServiceContext;

public abstract class EndpointUrl extends ServiceContext {

    public final String url;

    public EndpointUrl(String str, String url) {
        // The type is always 10 here. str goes to ServiceContext and url stays in this class.
        super(10, str);
        this.url = url;
    }

    /**
     * The redirect URI the sign-in page sends the browser back to:
     * scheme://host/android/packageName/callback, with the host of the domain URL.
     */
    public static String build(String scheme, String packageName, String domainUrl) {
        String host = android.net.Uri.parse(domainUrl).getHost();
        if (host == null) {
            return null;
        }
        return scheme + "://" + host + "/android/" + packageName + "/callback";
    }
}
