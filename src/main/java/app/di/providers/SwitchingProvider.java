/*
 * Chooses by id how to supply a value. Id 0 returns the stored factory itself as the download
 * worker's assisted factory. Any other id treats the factory as a javax.inject.Provider and
 * returns its get().
 */
package app.di.providers;

import fm.aimi.android.app.media.DownloadManagementWorker_AssistedFactory_Impl;

public final class SwitchingProvider implements Provider {
  public final Object factory;
  public final int id;

  public SwitchingProvider(int id, Object factory) {
    this.factory = factory;
    this.id = id;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 0:
        return (DownloadManagementWorker_AssistedFactory_Impl) factory;
      default:
        return ((javax.inject.Provider) factory).get();
    }
  }
}
