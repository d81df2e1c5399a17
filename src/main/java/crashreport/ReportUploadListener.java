/*
 * A callback object whose four fields are read differently by its two methods. i treats owner as
 * an n_2 selector and payload as an int array. b treats them as the ReportSender, its completion
 * source, the recently-started flag and the report result, which is how ReportSender builds it.
 */
package crashreport;

import A3.d_2;

import J6.C_2;

import W1.g0_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import m2.h_2;
import m2.k_2;
import m2.n_2;

import n6.i_2;

import r6.P;
import r6.T_2;
import r6.o0_2;

import u5.g_2;

public final class ReportUploadListener
        implements g_2, k_2 {
    public final Object owner;
    public final Object target;
    public final boolean flag;
    public final Object payload;

    public ReportUploadListener(Object owner, Object target, boolean flag, Object payload) {
        this.owner = owner;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    @Override
    public o0_2 i(int index, g0_2 group, int[] supports) {
        final n_2 selector = (n_2) this.owner;
        selector.getClass();
        final m2.c_2 config = new m2.c_2(selector);
        // One value is taken from payload for this index and shared by every element built below.
        final int value = ((int[]) this.payload)[index];
        P builder = T_2.t();
        // One m2.d_2 is built for each position up to group.a, each paired with the supports entry
        // at that position, so supports needs at least group.a entries.
        for (int position = 0; position < group.a; ++position) {
            int support = supports[position];
            builder.a(new m2.d_2(index, group, position, (h_2) this.target, support, this.flag, config, value));
        }
        return builder.i();
    }

    @Override
    public void b(Exception exception) {
        ReportSender sender = (ReportSender) this.owner;
        sender.getClass();
        i_2 completion = (i_2) this.target;
        // A failure settles the completion source with the exception and skips any waiting.
        if (exception != null) {
            completion.c(exception);
            return;
        }
        if (this.flag) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            new Thread(new d_2(sender, 13, countDownLatch)).start();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // reads the shared executor holder before waiting
            ExecutorService executor = C_2.a;
            boolean interrupted = false;
            // waits up to two seconds, restoring the interrupt flag afterwards
            try {
                long nanos = timeUnit.toNanos(2L);
                long deadline = System.nanoTime() + nanos;
                while (true) {
                    try {
                        countDownLatch.await(nanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException interruptedException) {
                        // After an interrupt the wait resumes with only the time left before the
                        // deadline. A non-positive remainder makes await return at once.
                        nanos = deadline - System.nanoTime();
                        interrupted = true;
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // The report result is delivered whether the latch was released or the two-second wait ran
        // out.
        completion.d((J6.a_2) this.payload);
    }
}
