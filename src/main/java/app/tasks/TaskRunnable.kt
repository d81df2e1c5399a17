/*
 * A single Runnable picks one of many small jobs by an integer selector and runs it with three
 * untyped slots. The jobs include async message handling, crash-report keys and non-fatal events,
 * emoji font loading, future chaining, cache writes, media-session controller and notification
 * work, surface sync, preference writes, playback analytics updates, custom tab launches and job
 * completion bookkeeping. The three constructors fill the slots cp, p1 and p2 in different orders,
 * so the constructor a caller picks decides which slot each branch reads. run casts the slots to
 * the types its branch expects, and a wrong selector/argument pairing fails at run time with
 * ClassCastException.
 */
package app.tasks

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Pair
import android.view.KeyEvent
import android.view.SurfaceControl
import android.view.SurfaceView
import app.actions.PendingAction
import app.analytics.ExperienceSearchTree
import app.analytics.PlayerEventListener
import app.bitmap.ContextBitmapLoader
import app.browser.CustomTabsBuilder
import app.browsersession.CustomTabsSession
import app.cachekey.CacheKey
import app.collect.ImmutableList
import app.collect.ListenerOwner
import app.common.EmojiCompatCallback
import app.common.LoaderCache
import app.completion.CompletionHandle
import app.concurrent.AbstractFutureBase
import app.concurrent.CancelledFutureState
import app.concurrent.DirectExecutor
import app.concurrent.ExecutorCallback
import app.concurrent.FutureHandle
import app.concurrent.ResultTransform
import app.concurrent.SettableFuture
import app.contextmenu.CustomTabsConfig
import app.contextmenu.CustomTabsLauncher
import app.crashdata.KeyValueStore
import app.crashdata.NonFatalEvent
import app.crashlytics.CommandResultCallback
import app.crashlytics.CrashlyticsCore
import app.emoji.EmojiCompatDelegate
import app.emoji.EmojiInitCallback
import app.emoji.EmojiLoaderTask
import app.emoji.EmojiProcessor
import app.experience.PlaybackController
import app.graphql.ComposeUtils
import app.image.EncodedImage
import app.imagecache.AccessRegistry
import app.loading.ResultEnvelope
import app.loading.ResultListener
import app.logging.JobManager
import app.mediasession.ipc.ArtworkConverter
import app.mediasession.ipc.ControllerDispatcher
import app.mediasession.ipc.ControllerEntry
import app.mediasession.ipc.ControllerFuture
import app.mediasession.ipc.ControllerHandle
import app.mediasession.ipc.ControllerInfo
import app.mediasession.ipc.ControllerInitTask
import app.mediasession.ipc.ControllerListener
import app.mediasession.ipc.ControllerPackageInfo
import app.mediasession.ipc.CustomCommand
import app.mediasession.ipc.ExecutionRequest
import app.mediasession.ipc.KeyEventState
import app.mediasession.ipc.MediaNotificationState
import app.mediasession.ipc.MediaSessionStub
import app.mediasession.ipc.NotificationCallback
import app.mediasession.ipc.NotificationHost
import app.mediasession.ipc.PlayerInfoDispatcher
import app.mediasession.ipc.SessionCallbackHandler
import app.messaging.ServiceBinder
import app.notification.NotificationConnectTask
import app.persistence.PersistentStore
import app.player.MediaMetadataInfo
import app.player.TimelinePeriod
import database.RequestRunner
import app.signals.ResultLock
import app.source.TrackFormat
import app.source.TrackResult
import dispatch.SurfaceSyncTracker
import app.media.session.SurfaceAction
import app.media.session.SurfaceCallback
import app.surfacecompat.SurfaceTransactionHelper
import app.surfacesync.SurfaceSyncFactory
import app.util.HandlerUtil
import app.util.LogUtil
import app.work.EmojiConfigFactory
import app.work.JobListener
import app.work.JobProcessor
import app.work.JobRequest
import app.workfuture.AbstractWorkFuture
import app.workfuture.WorkFuture
import app.workspec.FormatKt
import com.launchdarkly.sdk.ContextKind
import com.launchdarkly.sdk.android.AsyncHandler
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Every instance is immutable after construction, so the same object can be posted or run more
 * than once with the same arguments.
 */
class TaskRunnable : Runnable {

    /**
     * Chooses the branch in run; values 0 to 22 have their own branch and any other value falls to
     * the job-completion branch.
     */
    val VARIANT: Int
    /**
     * Every branch casts this slot to its main receiver, such as a runner, session stub, store or
     * launcher.
     */
    val cp: Any?
    val p1: Any?
    val p2: Any?

    constructor(
        selector: Int,
        holder: Any?,
        secondary: Any?,
        tertiary: String?
    ) {
        VARIANT = selector
        cp = holder
        // This constructor stores secondary in p1 and tertiary in p2, the reverse of the
        // four-argument constructor that takes the selector last.
        p1 = secondary
        p2 = tertiary
    }

    /**
     * Always builds variant 10; state is not stored, name becomes the command action in p2 and
     * extras go to p1.
     */
    constructor(state: MediaNotificationState?, handle: ControllerHandle?, name: String?, extras: Bundle?) {
        VARIANT = 10
        cp = handle
        p2 = name
        p1 = extras
    }

    constructor(holder: Any?, secondary: Any?, tertiary: Any?, selector: Int) {
        VARIANT = selector
        cp = holder
        // Here secondary goes to p2 and tertiary to p1, so callers of this constructor pass the
        // slots in the order p2, p1.
        p2 = secondary
        p1 = tertiary
    }


    override fun run() {

        // The when is exhaustive through its else branch, so an unknown selector still runs the
        // job-completion code rather than doing nothing.
        when (VARIANT) {
            0 -> {
                val holder = cp as RequestRunner
                val msg = p2 as String?
                val job = p1 as CompletionSignal

                // Exceptions from the handler go to holder.reportError instead of leaving run, and
                // the finally still completes the signal.
                try {
                    (holder.handler as AsyncHandler).handle(msg, job)
                } catch (error: Exception) {
                    holder.reportError(error)
                } finally {
                    // the signal is released whether or not the handler failed
                    job.complete()
                }
                return
            }

            1 -> {
                val holder = cp as CrashlyticsCore
                val key = p2 as String?
                val keyw = p1 as String?
                val controller = holder.controller
                // The key and value come from p2 and p1; a rejected key raises
                // IllegalArgumentException from the store.
                try {
                    (controller.metadata.customKeys as KeyValueStore).setValue(key, keyw)
                } catch (error: IllegalArgumentException) {
                    val context = controller.context
                    // The error is rethrown only when the app's FLAG_DEBUGGABLE bit is set; with a
                    // null context or a release build it is logged and dropped.
                    if (context != null && (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        throw error
                    }
                    Log.e(
                        "FirebaseCrashlytics",
                        "Attempting to set custom attribute with null key, ignoring.",
                        null
                    )
                }
                return
            }

            2 -> {

                val holder = cp as CrashlyticsCore
                val body = holder.controller
                val thread = Thread.currentThread()
                val timestamp = System.currentTimeMillis()

                // A null crashHandler or isHandling value compares unequal to true and counts as
                // not handling; while a crash is being handled the non-fatal event is silently
                // dropped.
                if (body.crashHandler?.isHandling?.get() == true) {

                } else {
                    // Integer division truncates milliseconds to whole seconds, e.g. 12_999 ms
                    // gives 12.
                    val timestampSec = timestamp / 1000
                    val reference = body.currentSessionId()
                    // Without an open session there is nowhere to attach the event, so it is only
                    // logged.
                    if (reference == null) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Tried to write a non-fatal exception while no session was open.",
                            null
                        )
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        val nextError = NonFatalEvent(reference, timestampSec, p1 as Map<String, String>?)
                        val msg = "Persisting non-fatal event for session $reference"
                        // The message is built either way, but it is only logged when verbose
                        // logging is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                            Log.v("FirebaseCrashlytics", msg, null)
                        }
                        // p2 is the throwable being recorded, written with the thread that ran
                        // this task, not the thread that threw it.
                        body.writer.persist(p2 as Throwable?, thread, "error", nextError, false)
                    }
                }
                return
            }

            3 -> {
                val holder = cp as EmojiLoaderTask
                val listener = p2 as EmojiCompatCallback
                val executor = p1 as ThreadPoolExecutor
                try {
                    // A null config throws inside the try, so it reaches the same catch as load
                    // failures and is reported through onLoadFailed.
                    val result = EmojiConfigFactory.create(holder.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val emojiProcessor = result.loader as EmojiProcessor

                    // The executor is assigned under the processor's own lock, so readers that
                    // take that lock see it.
                    synchronized(emojiProcessor.lock) {
                        emojiProcessor.executor = executor
                    }

                    (result.loader as EmojiCompatDelegate).load(EmojiInitCallback(listener, executor))
                } catch (error: Throwable) {
                    listener.onLoadFailed(error)
                    // The executor is shut down only on failure; on success it is handed on to
                    // EmojiInitCallback.
                    executor.shutdown()
                }
                return
            }

            4 -> {
                val future = cp as FutureHandle
                val output = p2 as SettableFuture
                val operation = p1 as ResultTransform
                val result: Any?
                try {
                    // The input future is read without blocking, so this branch must only run once
                    // that future has completed.
                    result = ComposeUtils.getDoneFuture(future)
                } catch (error: CancellationException) {
                    // Cancellation of the input cancels the output without interrupting it.
                    output.cancel(false)
                    return
                } catch (error: ExecutionException) {
                    val cause1 = error.cause
                    // The underlying cause is stored when present; the wrapper itself is stored
                    // only when the cause is null.
                    output.setException(cause1 ?: error)
                    return
                } catch (error: RuntimeException) {
                    output.setException(error)
                    return
                } catch (error: Error) {
                    output.setException(error)
                    return
                }
                // The transform runs only after a successful read, and any Throwable it raises
                // fails the output instead of escaping run.
                try {
                    // Transform the input
                    val transformed = operation.apply(result)
                    output.set(transformed)
                } catch (error: Throwable) {
                    output.setException(error)
                }
                return
            }

            5 -> {
                val future: AbstractFutureBase = cp as SettableFuture
                val runnable = p2 as PendingAction
                val payload = p1 as ExecutionRequest
                try {
                    // A cancelled future skips both the action and setFuture; anything thrown by
                    // either is recorded as the future's failure.
                    if (future.value !is CancelledFutureState) {
                        runnable.run()
                        future.setFuture(payload)
                    }
                } catch (error: Throwable) {
                    future.setException(error)
                }

                return
            }
            6 -> {
                val image = p1 as EncodedImage?
                val rval = cp as AccessRegistry
                val cache = rval.cache
                val key = p2 as CacheKey
                try {
                    // Whatever writeToCache does, the finally removes the pending key/image pair
                    // from the cache and closes the image.
                    rval.writeToCache(key, image)
                } catch (error: Throwable) {
                    throw error
                } finally {
                    cache.remove(key, image!!)
                    EncodedImage.closeSafely(image)
                }
                return
            }

            7 -> {
                val future = cp as FutureHandle
                var bitmap: Bitmap? = null
                try {
                    // Cancelled or failed artwork loads are logged and leave bitmap null, so the
                    // metadata is still converted, without artwork; other exception types
                    // propagate.
                    bitmap = ComposeUtils.getDoneFuture(future) as Bitmap?
                } catch (error: CancellationException) {
                    LogUtil.warn("MLSLegacyStub", "failed to get bitmap", error)
                } catch (error: ExecutionException) {
                    LogUtil.warn("MLSLegacyStub", "failed to get bitmap", error)
                }

                val future2 =
                    ArtworkConverter.convert(p1 as MediaMetadataInfo?, bitmap)
                (p2 as SettableFuture).setFuture(future2)
                return
            }

            8 -> {
                val ok = cp as MediaSessionStub
                val tracker = ok.controllerTracker
                val controller = p1 as ControllerInfo

                // The unsubscribe callback runs only when the tracker reports that the controller
                // holds command code 50002; otherwise nothing happens.
                if (tracker.hasCommand(controller, 50002)) {
                    val handler = ok.sessionHandler
                    val session = handler.resolveController(controller)
                    val callback = handler.callback
                    val mediaSession1 = handler.session
                    val field = p2 as String?

                    callback.onUnsubscribe(
                        mediaSession1,
                        session,
                        field
                    ).addListener(TaskRunnable(9, handler, controller, field), NotificationCallback(handler,
                        0)
                    )
                }
                return
            }

            9 -> {
                val ok = cp as SessionCallbackHandler
                val controller = p1 as ControllerInfo
                val origin = controller.userInfo
                // The pair is removed from two places: the subscription registry keyed by
                // parameter and the per-user map keyed by the controller's userInfo.
                val registry = ok.subscriptions
                val param = p2 as String?
                registry.remove(
                    param,
                    controller
                )

                ok.subscriptionsByUser.remove(
                    origin,
                    param
                )
                return
            }

            10 -> {
                val controllerHandle = cp as ControllerHandle
                var match: CustomCommand? = null
                // Finds the first available custom command whose code is 0 and whose action equals
                // the action in p2.
                for (cmd in controllerHandle.availableCommands().commands.elements()) {
                    val command = cmd as CustomCommand
                    if (command.code == 0 && command.action == (p2 as String?)) {
                        match = command
                        break
                    }
                }

                // With no matching command nothing is sent and no listener is attached.
                if (match != null) {
                    val allowed = controllerHandle.availableCommands()
                    // The available commands are read again and checked for the match before
                    // sending.
                    if (allowed.commands.contains(match)) {
                        // A fresh command with the same action and the extras from p1 is sent,
                        // with an empty argument bundle.
                        val result = controllerHandle.sendCustomCommand(
                            CustomCommand(
                                p2 as String?,
                                p1 as Bundle?
                            ), Bundle.EMPTY)
                        val callback = CommandResultCallback((p2 as String?), 0.toByte())
                        // With the direct executor, the result callback runs on whichever thread
                        // completes the result future.
                        result.addListener(ExecutorCallback(result, 0, callback), DirectExecutor.INSTANCE)
                    }
                }
                return
            }

            11 -> {
                val serverSessionStub = cp as SessionCallbackHandler
                val callback = p2 as Runnable
                // The callback runs first; if it throws, the controller is not removed from the
                // connected set.
                callback.run()
                serverSessionStub.stub.connectedControllers.removeController(p1 as ControllerInfo?)
                return
            }

            12 -> {
                val holder = cp as KeyEventState
                val ok = holder.session as SessionCallbackHandler
                val controller = p2 as ControllerInfo
                // Trusted controllers get the key event dispatched directly; others go through the
                // legacy implementation's dispatch with the remote info.
                if (ok.isTrusted(controller)) {
                    ok.dispatchMediaButton(p1 as KeyEvent?, false)
                } else {
                    val registry = controller.remoteInfo
                    val sessionImplLP = ok.legacyImpl
                    sessionImplLP.dispatch(
                        1,
                        ControllerDispatcher(
                            sessionImplLP,
                            6
                        ),
                        registry,
                        true
                    )
                }

                // The pending task is cleared only after dispatch returns normally.
                holder.pendingTask = null
                return
            }

            13 -> {
                val host = cp as NotificationHost
                val notifState = p2 as MediaNotificationState
                val previousMapping = notifState.controllers
                val provided = p1 as ControllerPackageInfo

                // A controller is built only for packages not yet in the map, so repeated calls
                // for one package reuse the first future.
                if (!previousMapping.containsKey(provided)) {
                    val notificationHost = notifState.host
                    val listener = ControllerListener(notificationHost, provided)
                    val connectionHints = Bundle()
                    // This hint marks the connection as coming from the notification manager.
                    connectionHints.putBoolean("androidx.media3.session.MediaNotificationManager", true)
                    val token = provided.session.token
                    HandlerUtil.prepare()
                    val hints = Bundle(connectionHints)
                    val mainLooper = Looper.getMainLooper()
                    val controllerFuture = ControllerFuture(mainLooper)
                    var bitmapLoader: LoaderCache? = null
                    // Only legacy tokens get a cached bitmap loader; other tokens pass null.
                    if (token.impl.isLegacy()) {
                        bitmapLoader = LoaderCache(ContextBitmapLoader(notificationHost))
                    }
                    val handle = ControllerHandle(
                        notificationHost,
                        token,
                        hints,
                        listener,
                        mainLooper,
                        controllerFuture,
                        bitmapLoader
                    )
                    // Controller setup is handed to a handler on the main looper, the same looper
                    // the controller and its future use.
                    HandlerUtil.postOrRun(Handler(mainLooper), ControllerInitTask(controllerFuture, handle, 0))
                    // The future is stored before the listener is attached, so a second call for
                    // this package already finds it.
                    previousMapping[provided] = controllerFuture
                    // When the controller future completes, the connect task runs on the
                    // notification state's executor.
                    controllerFuture.addListener(
                        NotificationConnectTask(notifState, controllerFuture, listener, provided, 7),
                        notifState.executor
                    )
                }

                val connectionResult =
                    CompletionHandle(
                        26,
                        host
                    )

                // The session's listener is replaced on every call, whether or not a new
                // controller was created.
                provided.session.listener =
                    connectionResult
                return
            }

            14 -> {
                val sessionInfo = cp as SessionCallbackHandler
                // Once the session is released, player info is no longer dispatched.
                if (!sessionInfo.isReleased()) {
                    val registry = sessionInfo.playerInfo
                    val controllerEntry = p1 as ControllerEntry
                    PlayerInfoDispatcher.dispatch(registry, controllerEntry)
                }
                return
            }

            15 -> {
                val support = cp as SurfaceSyncTracker
                val surface = (p2 as SurfaceView).rootSurfaceControl
                // Without a root surface control nothing happens, and the action in p1 never runs.
                if (surface != null) {
                    val group = SurfaceSyncFactory.create()
                    support.syncGroup = group
                    // The surface joins a new sync group that is stored on the tracker; the add
                    // result is passed to LogUtil.check.
                    val boolean = group.add(
                        surface,
                        SurfaceCallback(1))

                    LogUtil.check(boolean)
                    (p1 as SurfaceAction).run()
                    // After the action runs, an empty transaction is applied to the surface.
                    SurfaceTransactionHelper.applyTransaction(surface, SurfaceControl.Transaction())
                }
                return
            }

            16 -> {

                val NAME = "LaunchDarkly"
                // The key is the prefix plus the context kind's string, e.g. a kind printing as
                // user gives anonKey_user.
                val MSG = "anonKey_" + (p1 as ContextKind).toString()

                val store = cp as PersistentStore
                // The value from p2 is stored under that key in the named store.
                store.trySetValue(NAME, MSG, (p2 as String?))
            }

            17 -> {
                val tree = cp as ExperienceSearchTree

                // The built list is copied into the queue tracker as an immutable list.
                val listeners = (p2 as ListenerOwner).build()
                val controller = tree.collector
                val player = controller.player


                val node = controller.queueTracker
                node.queue = ImmutableList.copyOf(listeners)

                // Playing and reading periods are updated only for a non-empty list; an empty list
                // leaves the previous ones in place.
                if (!listeners.isEmpty()) {

                    node.playingPeriod = listeners[0] as TrackFormat
                    node.readingPeriod = p1 as TrackFormat
                }

                // The current period is computed only when none is set yet, from the player, the
                // queue, the playing period and the stored period.
                if (node.currentPeriod == null) {
                    node.currentPeriod = PlaybackController.findCurrentPeriod(
                        player,
                        node.queue as ImmutableList,
                        node.playingPeriod as TrackFormat?,
                        node.period as TimelinePeriod
                    )
                }

                // The timeline is refreshed on every call, whether or not the queue was empty.
                node.updateTimeline(player.currentTimeline)
                return
            }

            18 -> {
                val controller = cp as PlayerEventListener
                val node = controller.owner
                val pair = p2 as Pair<*, *>
                // The pair carries an Int index first and a track format second; p1 is the error
                // passed with them.
                node.collector.reportError(pair.first as Int?, pair.second as TrackFormat?, p1 as Exception?)

                return
            }

            19 -> {

                val holder = cp as PlayerEventListener
                val reference = holder.owner.collector
                val stored = p2 as Pair<*, *>
                // The same pair layout as variant 18, but p1 holds the load result to report.
                reference.reportLoadData(stored.first as Int?, stored.second as TrackFormat?, p1 as TrackResult?)

                return
            }

            20 -> {
                val listenerA = cp as ResultEnvelope
                // The envelope supplies both the index and the payload; p1 is the error, which may
                // be null.
                val s = listenerA.index
                val push = p2
                val sliced = p1 as Exception?
                (push as ResultListener).onResult(s, listenerA.payload, sliced)
                return
            }

            21 -> {
                val service = p2 as Intent?
                val session = p1 as ResultLock
                val tracker = cp as ServiceBinder
                try {
                    // The intent from p2 may be null and is passed to the binder unchanged.
                    tracker.handleIntent(service)
                } finally {
                    // always release the waiting side, even if handling failed
                    session.setResult(null)
                }
                return
            }


            22 -> {

                val message = cp as CustomTabsLauncher
                var barA = false

                // With a connection the wait lasts up to one second; without one the timeout is
                // zero and only the current state is checked; interruption leaves the flag false.
                try { barA = message.sessionReady.await(if (message.connection == null) 0L else 1L, TimeUnit.SECONDS) } catch (ignored: InterruptedException) {}

                // log whether custom tabs are available
                Log.d("i", "Launching URI. Custom Tabs available: $barA")

                // set parameters and start the activity
                val session = message.sessionRef.get() as CustomTabsSession?
                val barB = message.config as CustomTabsConfig
                // The builder wraps the session reference, which may be null.
                val builderA = CustomTabsBuilder(session)
                val clipA = builderA.intent as Intent

                // set title visibility
                clipA.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY",
                if (barB.showTitle) 1 else 0)

                // turn the share menu off
                builderA.shareState = 2
                // The share state 2 and the false share-menu extra both turn off the share menu
                // item.
                clipA.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false)
                // set toolbar color
                val componentA = p2 as Context
                val colorResourceId = barB.toolbarColorRes
                // Only positive resource ids set a toolbar color; the alpha is forced opaque, e.g.
                // 0x00336699 becomes 0xFF336699.
                if (colorResourceId > 0) {
                val color1 = componentA.getColor(colorResourceId) or 0xFF000000.toInt()
                val barC = Bundle()
                barC.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color1)
                builderA.colorBundle = barC
                }

                // build the intent
                val barD = builderA.build().intent as Intent
                // The URI is set on the built intent, after all extras have been applied.
                barD.data = p1 as Uri?



                try {
                    // When no activity can handle the intent, the failure is logged and run
                    // returns normally.
                    componentA.startActivity(barD)
                } catch (e: ActivityNotFoundException) {
                    Log.e("i", "Could not find any Browser application installed in this device to handle the intent.")
                }

                return
            }

            else -> {
                val dispatcher = cp as JobProcessor
                val future: AbstractWorkFuture = p2 as WorkFuture
                val request = p1 as JobRequest
                // Reschedule stays true when waiting is interrupted or the work failed, so only a
                // completed result can turn it off.
                var reschedule = true
                try {

                    // This blocks until the work future completes.
                    reschedule = future.get() as Boolean
                } catch (error: InterruptedException) {

                } catch (error: ExecutionException) {

                }

                val schedulerA = dispatcher.lock
                // Removal and listener calls happen under the dispatcher's lock, so they cannot
                // interleave with other updates that take the same lock.
                synchronized(schedulerA) {
                    val builder = FormatKt.toWorkId(request.spec)
                    val event = builder.workSpecId
                    // The entry is removed only if it is this exact request object, so a newer
                    // request under the same id stays registered.
                    if (dispatcher.getRunning(event) === request) {
                        dispatcher.remove(event)
                    }

                    JobManager.get().debug(
                        JobProcessor.TAG,
                        JobProcessor::class.java.simpleName + " $event executed; reschedule = $reschedule"
                    )
                    @Suppress("UNCHECKED_CAST")
                    val iterator: Iterator<*> = (dispatcher.listeners as ArrayList<JobListener>).iterator()

                    while (iterator.hasNext()) {
                        // Every registered listener gets the work id and the reschedule flag while
                        // the lock is still held.
                        val listener = iterator.next() as JobListener
                        listener.onExecuted(builder, reschedule)
                    }
                }
            }
        }
    }



}
