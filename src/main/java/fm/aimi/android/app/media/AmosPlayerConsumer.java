/*
 * Passes each listener, cast to U_2, to one of two static methods. Kind 0 goes to
 * AmosPlayer$sendError$1$1.dispatchPlayerErrorReset, and every other kind goes to
 * AmosPlayer.dispatchPlayerErrorCleared.
 */
package fm.aimi.android.app.media;

import W1.U_2;

import Z1.k_2;

// Error-state listener callbacks of AmosPlayer; kind selects which notification is sent.
public final class AmosPlayerConsumer implements k_2 {
    public final int kind;

    public AmosPlayerConsumer(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void invoke(Object listener) {
        switch(this.kind) {
            case 0: {
                AmosPlayer$sendError$1$1.dispatchPlayerErrorReset(((U_2) listener));
                return;
            }
            // Any kind other than 0 lands here, not just 1.
            default: {
                AmosPlayer.dispatchPlayerErrorCleared(((U_2) listener));
                return;
            }
        }
    }
}
