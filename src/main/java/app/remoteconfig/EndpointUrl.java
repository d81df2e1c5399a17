package app.remoteconfig;

import base.ServiceContext;

public abstract class EndpointUrl extends ServiceContext {

    public final String url;

    public EndpointUrl(String str, String url) {
        // The type is always 10 here. str goes to ServiceContext and url stays in this class.
        super(10, str);
        this.url = url;
    }
}
