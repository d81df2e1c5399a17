/*
 * Routes a listener to one static AmosPlayer dispatch method, passing the owner and the listener
 * cast to U_2. d forwards a listener and an n_2 event set to dispatchEvents whatever the kind.
 * invoke's switch names kinds 0 to 4 and 6; kind 5 and every unlisted value take the default
 * branch.
 */
package fm.aimi.android.app.media;

import W1.O_2;

import W1.U_2;

import W1.n_2;

import Z1.k_2;

import Z1.l_2;

// Listener callbacks of AmosPlayer; kind selects which notification is sent.
public final class AmosPlayerDispatcher implements k_2, l_2 {
    public final int kind;
    /**
     * Every named branch casts this to AmosPlayer, but the default casts it to O_2, so the owner
     * must fit the cast used by its kind.
     */
    public final Object owner;

    public AmosPlayerDispatcher(int kind, Object owner) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * kind is ignored here; every instance forwards to dispatchEvents.
     */
    @Override
    public void d(Object listener, n_2 events) {
        AmosPlayer.dispatchEvents(((AmosPlayer) this.owner), ((U_2) listener), events);
    }

    @Override
    public void invoke(Object listener) {
        switch(this.kind) {
            case 0: {
                AmosPlayer.dispatchIsPlayingChanged(((AmosPlayer) this.owner), ((U_2) listener));
                return;
            }
            case 1: {
                AmosPlayer.dispatchPlaybackStateChanged(((AmosPlayer) this.owner), ((U_2) listener));
                return;
            }
            case 2: {
                AmosPlayer.dispatchPlayWhenReadyChanged(((AmosPlayer) this.owner), ((U_2) listener));
                return;
            }
            case 3: {
                AmosPlayer.dispatchMediaMetadataChanged(((AmosPlayer) this.owner), ((U_2) listener));
                return;
            }
            case 4: {
                AmosPlayer.dispatchIsLoadingChanged(((AmosPlayer) this.owner), ((U_2) listener));
                return;
            }
            case 6: {
                AmosPlayer.dispatchMediaItemTransition(((AmosPlayer) this.owner), ((U_2) listener));
                return;
            }
            // Reached by kind 5 and by any value not listed, negatives included.
            default: {
                AmosPlayer$sendError$1$1.dispatchPlayerError(((O_2) this.owner), ((U_2) listener));
                return;
            }
        }
    }
}
