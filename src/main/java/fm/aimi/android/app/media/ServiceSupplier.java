/*
 * Delays building a value until invoke is called. Kind 0 asks MediaClient.createSessionToken for
 * the owner's value, and any other kind asks PlaybackService.createMediaLibrarySession. The owner
 * must be of the class its kind expects, or the cast throws ClassCastException.
 */
package fm.aimi.android.app.media;

import L9.a_2;

// Lazily supplies the media client's or playback service's value; kind selects which.
public final class ServiceSupplier implements a_2 {
    public final int kind;
    public final Object owner;

    public ServiceSupplier(int kind, Object owner) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                return MediaClient.createSessionToken(((MediaClient)this.owner));
            }
            default: {
                return PlaybackService.createMediaLibrarySession(((PlaybackService)this.owner));
            }
        }
    }
}
