package executor;

/**
 * Settings kept beside the executor service by app.concurrent.ServiceExecutor; it reads none of
 * them.
 */
public final class ExecutorConfig {
}
