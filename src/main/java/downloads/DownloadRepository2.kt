package downloads

/** The sleep-timer manager under the name the DI code casts to. */
interface DownloadRepository2 : timer.SleepTimerManager
