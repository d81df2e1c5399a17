/*
 * Runs one small task chosen by an integer kind, fixed at construction, with the target and
 * argument as that task's inputs. run() picks the branch for the kind, and each branch casts
 * target and argument to the types it expects. A kind paired with objects of other types fails
 * with ClassCastException at the first cast. The instance keeps no state of its own; branches read
 * and write only the objects they are given. Kinds with no matching branch lower the thread
 * priority and run the argument as a Runnable.
 */
package app.runner

import android.app.job.JobParameters
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.os.RemoteException
import android.os.ResultReceiver
import android.util.Log
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.async.Completer
import app.callbacks.IntCallback
import app.common.Counter
import app.common.EventSink
import app.common.LogUtil
import app.support.session.ControllerComponent
import app.compat.ControllerState
import app.compat.ControllerToken
import app.compat.ForwardingCallback
import app.compat.ResultCallback
import app.compat.ResultHolder
import app.compat.SessionWrapper
import app.components.DeferredProvider
import app.components.ResultCollector
import app.concurrent.CompleterImpl
import app.concurrent.WorkerConfig
import app.constraints.ConstraintTracker
import app.crash.CrashReportController
import app.crash.CrashReportCore
import app.dispatch.Dispatcher
import app.foreground.ForegroundWorker
import app.futures.CancelledFutureState
import app.futures.FutureHandle
import app.futures.FutureResult
import app.futures.SettableResult
import app.handlers.FailureHandler
import app.handles.CompletionHandle
import app.inject.ScanResult
import app.logging.LogTags
import app.observers.ConstraintListener
import app.priority.Priority
import crashreport.ReportSender
import database.RequestRunner
import app.results.RetryResult
import app.scheduling.ProducerRequest
import app.scheduling.SchedulerRegistry
import app.session.CallbackRegistrar
import app.mediasession.ipc.CommandListener
import app.mediasession.ipc.ControllerHandle
import app.mediasession.ipc.ControllerInfo
import app.mediasession.ipc.ControllerKey
import app.mediasession.ipc.ExecutionRequest
import app.mediasession.ipc.IMediaController
import app.mediasession.ipc.MediaNotificationState
import app.session.PendingController
import app.session.ResultListener
import app.mediasession.ipc.ServiceStartTask
import app.session.SessionBridge
import app.mediasession.ipc.SessionCallbackHandler
import app.session.SessionEvent
import app.session.SessionRecord
import app.session.SessionSnapshot
import app.session.SessionStub
import app.settable.BooleanSupplier
import app.settable.CancelledState
import app.tasks.TaskRunnable
import app.text.StringUtils
import app.tokens.ServiceToken
import app.workers.TaskRunner
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.O1_2
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * Runs one of several small tasks: [kind] selects the task, [target] and [argument] are its inputs.
 */
class DispatchRunnable(val target: Any?, val kind: Int, val argument: Any?) : Runnable {

    /**
     * Builds the kind-22 variant, where the handler is the target and the runnable is the
     * argument, so run() only executes the runnable; the controller parameter is not stored
     * anywhere.
     */
    constructor(session: SessionCallbackHandler, controller: ControllerInfo, runnable: Runnable) : this(session, 22, runnable)

    /**
     * Each branch runs on the calling thread and returns when its task is done or handed off; none
     * of them rethrows the checked failures it catches, so callers see only unchecked exceptions.
     */
    override fun run() {
        when (kind) {
            // Finds the controller registered for the caller's binder and unregisters it; a binder
            // with no registered controller leaves the registry unchanged.
            27 -> {
                val adapter = target as SessionStub
                val binder = (argument as IMediaController).asBinder()
                val registry = adapter.connections
                val controller = registry.lookup(binder)
                if (controller != null) {
                    registry.unregister(controller)
                }
            }
            // Adds the controller to the stub's connection registry; no lookup or duplicate check
            // happens here.
            28 -> {
                val owner = target as SessionStub
                val registration = argument as ControllerInfo
                owner.connections.register(registration)
            }
            // Removes the pending future keyed by this controller and releases it if one was
            // present, then clears the binding's callback whether or not a future was found.
            26 -> {
                val pipeline = target as MediaNotificationState
                val controllerKey = argument as ControllerKey
                val remove = pipeline.pendingFutures.remove(controllerKey) as FutureResult<*>?
                if (remove != null) {
                    ControllerHandle.release(remove)
                }
                controllerKey.binding.callback = null
            }
            // Passes a media-button intent to the handler. When no controller is current, a
            // placeholder ControllerInfo is built from the intent's component package, or from a
            // fixed service class name when the intent has no component, with -1 for both ids.
            25 -> {
                val sessionCallbackHandler = target as SessionCallbackHandler
                var controllerInfo = sessionCallbackHandler.currentController()
                val intent = argument as Intent
                if (controllerInfo == null) {
                    val componentName = intent.component
                    val packageName = if (componentName != null) {
                        componentName.packageName
                    } else {
                        "androidx.media3.session.MediaSessionService"
                    }
                    controllerInfo = ControllerInfo(ControllerComponent(packageName, -1, -1), 1005001300, 7, false, null, Bundle.EMPTY)
                }
                // A false result means the handler did not recognise the intent; it is only logged
                // and nothing is thrown.
                if (!sessionCallbackHandler.handleMediaButton(controllerInfo, intent)) {
                    LogUtil.logMessage("MSessionService", "Ignored unrecognized media button intent.")
                }
            }
            // Blocks on the future and forwards its result code and extras to the ResultReceiver.
            // Cancellation maps to result code 1, and execution failure or interruption to -1, so
            // each of those outcomes still produces exactly one send.
            24 -> {
                val future = target as FutureResult<*>
                val receiver = argument as ResultReceiver
                var obj: Any? = null
                var executionRequest: ExecutionRequest
                try {
                    executionRequest = future.get() as ExecutionRequest
                    LogUtil.checkNotNull(executionRequest, "SessionResult must not be null")
                } catch (exception: CancellationException) {
                    LogUtil.warn("MediaSessionLegacyStub", "Custom command cancelled", exception)
                    executionRequest = ExecutionRequest(1)
                } catch (exception2: ExecutionException) {
                    LogUtil.warn("MediaSessionLegacyStub", "Custom command failed", exception2)
                    executionRequest = ExecutionRequest(-1)
                } catch (exception3: InterruptedException) {
                    LogUtil.warn("MediaSessionLegacyStub", "Custom command failed", exception3)
                    executionRequest = ExecutionRequest(-1)
                }
                // obj stays null when the result carries no extras, and send() then receives a
                // null Bundle.
                if (executionRequest.extras != null) {
                    obj = executionRequest.extras
                }
                receiver.send(executionRequest.resultCode, obj as Bundle?)
            }
            // Installs a new player. The record is stored, a ResultListener is attached and kept
            // in playerListener, the legacy controller callback is told of the change with code 0,
            // and the platform session is activated. A RemoteException from that callback is only
            // logged, so activation and the state refresh still run.
            23 -> {
                val handler = target as SessionCallbackHandler
                val playerCommandQueue = handler.legacySession
                val sessionRecord = argument as SessionRecord
                handler.player = sessionRecord
                val listener = ResultListener(handler, sessionRecord)
                sessionRecord.addListener(listener)
                handler.playerListener = listener
                try {
                    playerCommandQueue.controllerCallback.onPlayerChanged(0, sessionRecord)
                } catch (exception4: RemoteException) {
                    LogUtil.error("MediaSessionImpl", "Exception in using media1 API", exception4)
                }
                val dispatchHolder = playerCommandQueue.compat
                val native = (dispatchHolder.sessionWrapper as SessionWrapper).session

                native.setActive(true)

                val iterator = (dispatchHolder.listeners as ArrayList<*>).iterator()

                // Any registered entry has a type that can never match here.
                if (iterator.hasNext()) {
                    iterator.next()!!

                    throw ClassCastException()
                }

                // Cached state and available commands are read from the new record only after its
                // listener has been attached.
                handler.playerState = sessionRecord.snapshotState()
                handler.updateCommands(sessionRecord.getAvailableCommands())
            }
            // The target cast only checks the type; the argument runnable runs directly on the
            // calling thread.
            22 -> {
                target as SessionCallbackHandler
                (argument as Runnable).run()
            }
            // Evaluates on the handler and publishes the boolean into the settable result, which
            // completes it for anyone waiting on it.
            21 -> {
                val result = (target as SessionCallbackHandler).evaluate()
                (argument as SettableResult<Boolean>).set(result)
            }
            // Only when the holder has been cancelled is cancellation passed on to every non-null
            // future in the list. It uses cancel(false), so work already running is not
            // interrupted. In any other state nothing happens.
            20 -> {
                val holder: FutureHandle<*> = target as SettableResult<*>
                val listenableFuture = argument as ArrayList<*>

                if (holder.state is CancelledFutureState) {
                    for (i in 0..listenableFuture.size - 1 by 1) {
                        if (listenableFuture[i] != null) {
                            (listenableFuture[i] as FutureResult<*>).cancel(false)
                        }
                    }
                }
            }
            // Works like kind 24 but reports through the result holder: success sends the extras,
            // while cancellation, execution failure or interruption each send an error instead.
            19 -> {
                val completionNotifier = target as FutureResult<*>
                val mediaSession: ResultCallback = argument as ResultHolder

                try {
                    val executionRequest = completionNotifier.get() as ExecutionRequest

                    LogUtil.checkNotNull(executionRequest, "SessionResult must not be null")
                    mediaSession.sendResult(executionRequest.extras)
                } catch (exception: CancellationException) {
                    LogUtil.warn("MLSLegacyStub", "Custom action failed", exception)
                    mediaSession.sendError()
                } catch (exception2: ExecutionException) {
                    LogUtil.warn("MLSLegacyStub", "Custom action failed", exception2)
                    mediaSession.sendError()
                } catch (exception3: InterruptedException) {
                    LogUtil.warn("MLSLegacyStub", "Custom action failed", exception3)
                    mediaSession.sendError()
                }
            }
            // The listener is notified only while the controller has not been released; after
            // release the call is dropped.
            18 -> {
                val handler = target as PendingController

                if (!handler.released) {
                    val commandListener = argument as CommandListener

                    commandListener.notifyController(handler)
                }
            }
            // Builds a controller from the registrar's context and token, stores it on the
            // registrar, then registers the registrar's callback with it. A null callback throws
            // IllegalArgumentException, and a callback that is already registered is only logged.
            17 -> {
                val registrar = target as CallbackRegistrar
                val controllerToken = argument as ControllerToken

                val registration = O1_2(registrar.context, controllerToken)

                registrar.controllerCompat = registration

                val mediaControllerCompatCallback = registrar.callback
                val looperHandler = registrar.handlerHolder().handler

                if (mediaControllerCompatCallback != null) {
                    // add() returning false means the callback is already in the set, so the set
                    // itself serves as the duplicate check.
                    if ((registration.w as MutableSet<Any?>).add(mediaControllerCompatCallback)) {
                        // With no handler from the registrar, a new Handler bound to the current
                        // thread's looper is used for both the callback and the platform
                        // registration.
                        val handler = looperHandler ?: Handler()
                        mediaControllerCompatCallback.setHandler(handler)

                        val controllerState = registration.v_3 as ControllerState

                        controllerState.controller.registerCallback(mediaControllerCompatCallback.platformCallback, handler)

                        // Under the state's lock, if the session binder is already available, the
                        // callback gets a ForwardingCallback that is recorded in callbackMap and
                        // registered remotely. Otherwise it is queued in pendingCallbacks with no
                        // stub, so a later connection can register it.
                        synchronized(controllerState.lock) {
                            val iMediaSession = controllerState.sessionBinder.current()
                            if (iMediaSession != null) {
                                val forwardingCallback = ForwardingCallback(mediaControllerCompatCallback)
                                controllerState.callbackMap.put(mediaControllerCompatCallback, forwardingCallback)

                                mediaControllerCompatCallback.stubCallback = forwardingCallback
                                try {
                                    iMediaSession.registerCallbackListener(forwardingCallback)

                                    mediaControllerCompatCallback.postToHandler(13, null, null)
                                } catch (exception: RemoteException) {
                                    // A dead binder is only logged; the callback keeps its entries
                                    // in callbackMap and the registered set.
                                    Log.e("MediaControllerCompat", "Dead object in registerCallback.", exception)
                                }
                            } else {
                                mediaControllerCompatCallback.stubCallback = null
                                controllerState.pendingCallbacks.add(mediaControllerCompatCallback)
                            }
                        }
                    } else {
                        Log.w("MediaControllerCompat", "the callback has already been registered")
                    }
                } else {
                    throw IllegalArgumentException("callback must not be null")
                }
            }
            // Stores the snapshot first so later readers see it, and applies it at once only when
            // the bridge is connected. In both cases it then queues a service-start task paired
            // with a failure handler.
            16 -> {
                val bridge = target as SessionBridge
                val snapshot = argument as SessionSnapshot
                bridge.snapshot = snapshot

                if (bridge.connected) {
                    bridge.applySnapshot(snapshot)
                }
                bridge.runTasks(ServiceStartTask(bridge, snapshot, 1), FailureHandler(1, bridge))
            }
            15 -> {
                (target as EventSink).send(argument as SessionEvent)
            }
            // Reports the counter's current count to the callback on this thread.
            14 -> {
                val countRequest = target as Counter
                val resultCallback = argument as IntCallback

                resultCallback.onResult(countRequest.count())
            }
            // Raises the transport's request to HIGHEST priority and hands it to the registry's
            // uploader before counting down the latch, so a thread waiting on the latch resumes
            // only after the upload attempt has returned or failed.
            13 -> {
                val clientLoggingRunnable = target as ReportSender

                try {
                    val batch = clientLoggingRunnable.transport
                    val request = (batch.context as ProducerRequest).withPriority(Priority.HIGHEST)
                    val instance = SchedulerRegistry.getInstance()
                    val scheduler = instance.uploader

                    scheduler.upload(request, 1)
                } catch (exception: Exception) {
                    // Send failures are ignored; the latch is released either way.
                }

                val latch = argument as CountDownLatch

                latch.countDown()
            }
            // Under the lock held in w, x decides the outcome: when set, y is completed with a
            // RetryResult; otherwise y is made to follow the given future and takes its result.
            12 -> {
                val exoPlayer = target as ConstraintTrackingWorker
                val listenableFuture = argument as FutureResult<*>

                synchronized(exoPlayer.w) {
                    if (exoPlayer.x) {
                        val future = exoPlayer.y
                        val tag = LogTags.TAG

                        future.set(RetryResult())
                    } else {
                        exoPlayer.y.setFuture(listenableFuture)
                    }
                }
            }
            // Truncates the value to at most 1024 characters before storing it.
            11 -> {
                val objectRef = target as CrashReportController
                val value = argument as String
                val observerMap = objectRef.core.metadata

                val sb = StringUtils.truncate(1024, value)

                val atomicMarkableReference = observerMap.storedValue as AtomicMarkableReference<String?>

                synchronized(atomicMarkableReference) {
                    // An unchanged value returns from run() early, so no disk write is submitted;
                    // a new value is stored with its mark set, and the write is queued outside the
                    // lock.
                    if (sb == atomicMarkableReference.getReference() as String?) {
                        return
                    }

                    atomicMarkableReference.set(sb, true)
                }

                (observerMap.workers as TaskRunner).diskWriter.submit(TaskRunnable(7, observerMap))
            }
            // Clears the named flag on the crash core by passing false.
            10 -> (target as CrashReportCore).setFlag(argument as String, false)
            // If the foreground future is already cancelled, the supplier is cancelled with
            // interruption allowed; otherwise the supplier is made to follow the worker's
            // foreground-info future.
            9 -> {
                val forwardingScheduler = target as ForegroundWorker
                val settableFuture = argument as BooleanSupplier

                val muteButton = forwardingScheduler.foregroundFuture

                if (muteButton.value is CancelledState) {
                    settableFuture.cancel(true)
                } else {
                    val future = forwardingScheduler.worker.getForegroundInfoAsync()

                    settableFuture.setFuture(future)
                }
            }
            // Pushes the tracker's state to each listener in list order; an empty list does
            // nothing.
            8 -> {
                val list = target as List<ConstraintListener>
                val constraintTracker = argument as ConstraintTracker
                for (input in list) {
                    val listener = input
                    listener.onConstraintChanged(constraintTracker.state)
                }
            }
            // Runs the callable and completes the completer with its return value, or with the
            // Exception it threw; Errors are not caught and escape run().
            7 -> {
                val callable = target as Callable<*>
                val abstractFuture: Completer = (argument as CompletionHandle).future as CompleterImpl
                try {
                    val result = callable.call()
                    abstractFuture.set(result)
                } catch (exception: Exception) {
                    abstractFuture.setException(exception)
                }
            }
            // Applies the config's thread priority, and its StrictMode thread policy when one is
            // set, to the current thread before running the argument, so the runnable runs under
            // both.
            6 -> {
                val stage = target as WorkerConfig
                Process.setThreadPriority(stage.priority)
                val it = stage.threadPolicy
                if (it != null) {
                    android.os.StrictMode.setThreadPolicy(it)
                }
                (argument as Runnable).run()
            }
            // Hands the exception to the request runner's error delivery.
            5 -> (target as RequestRunner).deliverError(argument as Exception)
            // The target is only type-checked; the runnable runs directly on this thread.
            4 -> {
                val runnable = argument as Runnable
                (target as RequestRunner)
                runnable.run()
            }
            // Under the collector's lock: while values is still null, the scan result is queued as
            // pending; once values exists, the result's value is fetched right away and appended.
            // Holding the lock keeps the null check and the add together.
            3 -> {
                val accumulator = target as ResultCollector
                val scanResult = argument as ScanResult

                synchronized(accumulator) {
                    val list = accumulator.values
                    if (list == null) {
                        accumulator.pendingProviders.add(scanResult)
                    } else {
                        list.add(scanResult.get())
                    }
                }
            }
            // One-shot install: once the delegate is no longer EMPTY_PROVIDER, a further call
            // throws. The handler is read and cleared and the delegate set inside one lock, and
            // onAvailable then runs outside that lock.
            2 -> {
                val deferredProvider = target as DeferredProvider
                val provider = argument as ScanResult

                if (deferredProvider.delegate !== DeferredProvider.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }

                val handler = synchronized(deferredProvider) {
                    deferredProvider.handler.also {
                        deferredProvider.handler = null
                        deferredProvider.delegate = provider
                    }
                }

                handler.onAvailable(provider)
            }
            // Reports the job as finished to JobScheduler with needsReschedule false, so it is not
            // scheduled again.
            1 -> {
                JobInfoSchedulerService.v
                (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)
            }
            // Gets the dispatcher from the batch's launcher and stops the work tied to this token,
            // passing 3.
            0 -> {
                val openStreamCompat = target as EventBatch
                val token = argument as ServiceToken
                val dispatcher = openStreamCompat.launcher as Dispatcher

                dispatcher.stop(token, 3)
            }
            else -> {
                // Any kind without its own branch lands here: the thread is dropped to priority
                // 10, the value of Process.THREAD_PRIORITY_BACKGROUND, and then the argument runs.
                val worker = argument as Runnable

                try {
                    Process.setThreadPriority(10)
                } catch (throwable: Throwable) {
                    // The task still runs if the priority cannot be changed.
                }
                worker.run()
            }
        }
    }
}
