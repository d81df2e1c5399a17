package notifications;

public final class NotificationChannelKey {
    public final String id;
    public final int channel;

    public NotificationChannelKey(String id, int channel) {
        // channel (an unboxed enum, 0 for null) is checked before any field is set.
        if (channel == 0) throw new NullPointerException("channel");
        this.id = id;
        this.channel = channel;
    }
}
