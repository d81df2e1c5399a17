/*
 * Runnable whose taskId selects one job against an AppMeasurementApp, with results delivered
 * through a shared AtomicReference. Ids 0 and 1 build tasks and enqueue them on the app's service,
 * passing the reference on so the queued task can fill it later. Every other id reads one typed
 * flag from the measurement store for the app's id, sets it into the reference and then notifies
 * on that reference. The one-argument constructor leaves result and appRef null, and every branch
 * of run dereferences appRef, so both must be assigned before run is called.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.z0_2;

import java.util.concurrent.atomic.AtomicReference;

import tasks.BatchTask;

public final class ServiceTaskRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 is a bundle task, 1 a batch task, 2 the boolean flag, 3 int, 4
     * long, 5 string, and any other value the double flag.
     */
    public final int taskId;
    /**
     * Holds the result for the caller and also serves as the monitor that is notified after each
     * flag read.
     */
    public AtomicReference result;
    public AppMeasurementApp appRef;

    public ServiceTaskRunnable(int i) {
        this.taskId = i;
    }

    public ServiceTaskRunnable(AppMeasurementApp appMeasurementApp, AtomicReference atomicReference, int i) {
        this.taskId = i;
        this.result = atomicReference;
        this.appRef = appMeasurementApp;
    }

    /**
     * Reads the string flag for id 5 with the same pattern as the other flag cases. Because notify
     * sits in finally, a waiter is woken even if the lookup throws, and the reference then keeps
     * its previous value.
     */
    private final void fetchAndSignal() {
        synchronized (this.result) {
            try {
                AtomicReference atomicReference = this.result;
                AppComponent appComponent = (AppComponent) this.appRef.component;
                atomicReference.set(appComponent.store.getFlagString(appComponent.appInfo().getAppId(), MeasurementConstants.stringFlag));
            } finally {
                this.result.notify();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0: {
                AppMeasurementApp appMeasurementApp = this.appRef;
                Bundle bundle = appMeasurementApp.state().savedParams.get();
                AppService service = z0_2.j((AppComponent) appMeasurementApp.component);
                AppIdentity identity = service.getIdentity(false);
                // Both branches enqueue a BundleTask carrying the same service, result, identity
                // and bundle. They differ only in whether the fields are assigned after a
                // no-argument constructor or passed to the constructor.
                if (((AppComponent) service.component).store.getFlagBoolean(null, MeasurementConstants.bundleTaskFlag)) {
                    BundleTask task = new BundleTask();
                    task.service = service;
                    task.result = this.result;
                    task.identity = identity;
                    task.bundle = bundle;
                    service.enqueue(task);
                    return;
                } else {
                    service.enqueue(new BundleTask(service, this.result, identity, bundle));
                    return;
                }
            }
            case 1: {
                AppService service = ((AppComponent) this.appRef.component).service();
                // This branch fixes priority level 4 and BatchTask id 10. checkThread and
                // checkInitialized run before the identity is read, so a failing check stops the
                // task from being built.
                PriorityLevel priority = PriorityLevel.of(4);
                service.checkThread();
                service.checkInitialized();
                AppIdentity identity = service.getIdentity(false);
                BatchTask task = new BatchTask(10);
                task.service = service;
                task.result = this.result;
                task.identity = identity;
                task.priority = priority;
                service.enqueue(task);
                return;
            }
            case 2:
                // Setting and notifying while holding the reference's monitor means a waiter that
                // checks the value under the same monitor before calling wait cannot miss the
                // result.
                synchronized (this.result) {
                    try {
                        AtomicReference atomicReference = this.result;
                        AppComponent appComponent = (AppComponent) this.appRef.component;
                        MeasurementStore measurementStore = appComponent.store;
                        String appId = appComponent.appInfo().getAppId();
                        atomicReference.set(measurementStore.getFlagBoolean(appId, MeasurementConstants.booleanFlag));
                    } finally {
                        this.result.notify();
                    }
                }
                return;
            case 3:
                synchronized (this.result) {
                    try {
                        AtomicReference atomicReference = this.result;
                        AppComponent appComponent = (AppComponent) this.appRef.component;
                        MeasurementStore measurementStore = appComponent.store;
                        String appId = appComponent.appInfo().getAppId();
                        atomicReference.set(measurementStore.getFlagInt(appId, MeasurementConstants.intFlag));
                    } finally {
                        this.result.notify();
                    }
                }
                return;
            case 4:
                synchronized (this.result) {
                    try {
                        AtomicReference atomicReference = this.result;
                        AppComponent appComponent = (AppComponent) this.appRef.component;
                        atomicReference.set(appComponent.store.getFlagLong(appComponent.appInfo().getAppId(), MeasurementConstants.longFlag));
                    } finally {
                        this.result.notify();
                    }
                }
                return;
            case 5:
                fetchAndSignal();
                return;
            // Every id outside 0 to 5, negative ones included, reads the double flag.
            default:
                synchronized (this.result) {
                    try {
                        AtomicReference atomicReference = this.result;
                        AppComponent appComponent = (AppComponent) this.appRef.component;
                        atomicReference.set(appComponent.store.getFlagDouble(appComponent.appInfo().getAppId(), MeasurementConstants.doubleFlag));
                    } finally {
                        this.result.notify();
                    }
                }
                return;
        }
    }
}
