package fm.aimi.android.app.media;

import app.mediasession.ipc.C0;

import i8.h_2;

import k8.b_2;

public abstract class Hilt_PlaybackService extends C0 implements b_2 {
    private volatile h_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public b_2 componentManager() {
        return lazyComponentManager();
    }

    public final h_2 lazyComponentManager() {
        // Double-checked: volatile makes the built manager visible to other threads, and the inner
        // check stops two threads from both creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public h_2 createComponentManager() {
        return new h_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return lazyComponentManager().generatedComponent();
    }

    public void inject() {
        // Only the first call injects; repeat calls return at once.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((PlaybackService_GeneratedInjector) generatedComponent()).injectPlaybackService((PlaybackService) this);
    }

    @Override
    public void onCreate() {
        // Inject first so the fields are already set when C0's onCreate runs.
        inject();
        super.onCreate();
    }
}
