package notifications;

import k.c_2;

public final class NotificationChannelKey {
    public final String id;
    public final int channel;

    public NotificationChannelKey(String id, int channel) {
        // channel is passed to c_2.v before any field is set.
        c_2.v(channel, "channel");
        this.id = id;
        this.channel = channel;
    }
}
