/*
 * Sends crash reports to a transport backend at highest priority, and keeps a step counter that
 * rises while a bounded queue is full and falls while it is not. The constructor sizes that queue
 * from the settings rate and hands it to a single-thread executor, so computeStep reads how full
 * that executor's work queue is. sendReport creates one ReportUploadListener per report, and that
 * listener settles the caller's completion source when the transport calls back.
 */
package crashreport;

import D4.f_2;

import M6.B_2;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import n6.i_2;

import u5.d_2;

public final class ReportSender {
    public final double rate;
    public final double factor;
    public final long stepMillis;
    public final f_2 transport;
    public final H3.c_2 reportsController;
    public final long createdAtRealtime;
    public final int capacity;
    public final ArrayBlockingQueue queue;
    public final ThreadPoolExecutor executor;
    public int step;
    public long lastUpdateMillis;

    public ReportSender(f_2 transportBackend, R6.c_2 settings, H3.c_2 deliveredReportsController) {
        double rateSetting = settings.d;
        // Settings value f is multiplied by 1000 to give the step length in milliseconds. It must
        // be nonzero because computeStep divides by it.
        long stepSetting = settings.f * 1000L;
        this.rate = rateSetting;
        this.factor = settings.e;
        this.stepMillis = stepSetting;
        this.transport = transportBackend;
        this.reportsController = deliveredReportsController;
        this.createdAtRealtime = SystemClock.elapsedRealtime();
        // The rate is truncated to an int capacity, so 4.9 gives a queue of 4. ArrayBlockingQueue
        // throws IllegalArgumentException for a capacity below 1.
        this.capacity = (int) this.rate;
        this.queue = new ArrayBlockingQueue<>(this.capacity);
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, this.queue);
        this.step = 0;
        this.lastUpdateMillis = 0L;
    }

    public final int computeStep() {
        if (this.lastUpdateMillis == 0L) {
            this.lastUpdateMillis = System.currentTimeMillis();
        }
        // This counts the whole steps since the last change. For example, 150000 ms elapsed with a
        // 60000 ms step gives 2.
        int steps = (int) ((System.currentTimeMillis() - this.lastUpdateMillis) / this.stepMillis);
        // A full queue adds the steps to step, capped at 100. Otherwise they are subtracted,
        // floored at 0, so from step 3 two steps give 1.
        steps = this.queue.size() == this.capacity ? Math.min(100, this.step + steps) : Math.max(0, this.step - steps);
        // lastUpdateMillis moves only when step changes, so time shorter than one step keeps
        // building up across calls.
        if (this.step != steps) {
            this.step = steps;
            this.lastUpdateMillis = System.currentTimeMillis();
        }
        return steps;
    }

    public final void sendReport(J6.a_2 reportResult, i_2 taskCompletionSource) {
        String message = "Sending report through Google DataTransport: " + reportResult.b;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
        // Reports sent within 2000 ms of construction carry this flag, which makes the listener
        // wait before completing.
        boolean recentlyStarted = SystemClock.elapsedRealtime() - this.createdAtRealtime < 2000L;
        d_2 priority = d_2.HIGHEST;
        B_2 report = reportResult.a;
        u5.a_2 event = new u5.a_2(report, priority, null);
        ReportUploadListener listener = new ReportUploadListener(this, taskCompletionSource, recentlyStarted, reportResult);
        this.transport.J(event, listener);
    }
}
