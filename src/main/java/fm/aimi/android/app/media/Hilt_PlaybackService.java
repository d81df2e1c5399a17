/*
 * The base of PlaybackService, which adds Hilt injection to the media library service lifecycle.
 * onCreate injects once and then runs the superclass setup. The component manager is built lazily
 * with double-checked locking on a volatile field and its own lock, so concurrent first calls
 * create just one.
 */
package fm.aimi.android.app.media;

import androidx.media3.session.MediaLibraryService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_PlaybackService extends MediaLibraryService implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the unlocked null check in lazyComponentManager sees a fully built manager.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * A plain boolean with no locking; only the first inject call reaches the injector.
     */
    private boolean injected = false;

    public GeneratedComponentManager<?> componentManager() {
        return lazyComponentManager();
    }

    public final ServiceComponentManager lazyComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return lazyComponentManager().generatedComponent();
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before the injector runs, so if injection throws, a later call will not
        // retry it.
        this.injected = true;
        ((PlaybackService_GeneratedInjector) generatedComponent()).injectPlaybackService((PlaybackService) this);
    }

    @Override
    public void onCreate() {
        // Inject first so the fields are already set when MediaLibraryService's onCreate runs.
        inject();
        super.onCreate();
    }
}
