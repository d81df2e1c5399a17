package sleeptimer

/** The sleep-timer manager under the name the playback service's injector uses. */
interface DownloadRepository2 : timer.SleepTimerManager
