/*
 * Forwards each command passed to execute straight to the wrapped ExecutorService, so that service
 * decides threading and rejection; the ExecutorConfig is only stored and exposed here, never read.
 */
package app.concurrent;

import executor.ExecutorConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** Allows executing commands on an {@link ExecutorService} */
public final class ServiceExecutor implements Executor {
  public final ExecutorService executorService;

  public final ExecutorConfig config;

  public ServiceExecutor(ExecutorService executorService, ExecutorConfig config) {
    this.executorService = executorService;
    this.config = config;
  }

  @Override
  public final void execute(Runnable command) {
    executorService.execute(command);
  }
}
