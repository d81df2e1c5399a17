/*
 * Runs one small job chosen by an integer code; most jobs cast target and argument to the types
 * they expect, so a wrong pairing fails with ClassCastException when the task runs. Some codes
 * work together: code 1 runs a request on the current thread, then posts a new DispatchTask with
 * code 2 or 3 to the main thread, and that task hands the value or error to the same AuthCallback.
 * Other codes apply queued player updates, swap video surfaces, forward events to handlers or
 * dispatchers, schedule delayed work, settle ResultLock relays, and load or renew stored
 * credentials. Each instance keeps only its three constructor values, so any shared state it reads
 * or changes belongs to the target objects.
 */
package dispatch

import activity.Registrar
import activity.RegistrarObserver
import analytics.EventCallback
import audio.AudioOutput
import audio.Event
import audio.Task
import authapi.Options
import authapi.RequestException
import authconfig.ConfigException
import app.auth.AuthTokens
import cache.Cache
import cache.CacheSync
import callbacks.AuthCallback
import credentials.CredentialException
import credentials.CredentialStore
import drm.Subscriber
import executors.Owner
import fonts.FontCallback
import frames.Frame
import futures.BooleanSupplier
import futures.ResultSupplier
import hosts.Host
import http.UrlBuilder
import jobs.JobListener
import jobs.JobRequest
import jobs.JobScheduler
import media.LoadRequest
import media.MediaSource
import media.Timeline
import mediasource.PeriodId
import mediasource.Renderer
import mediautil.LogUtil
import mediautil.Notifier
import messaging.MessageClient
import network.HttpMethod
import playback.Update
import player.InternalPlayer
import player.MeSelection
import player.MediaSourceMessage
import player.PeriodState
import player.PlaybackException
import player.PlayerHolder
import player.PlayerImpl
import player.PlayerMessage
import player.SessionEvent
import player.SessionLock
import priority.PriorityHolder
import profile.HandlerFactory
import profile.Runner
import app.experience.PlaybackController
import results.ResultLock
import services.SearchProvider
import services.ServiceRequest
import app.support.session.DispatchHolder
import threading.ThreadSwitcher
import video.OldHolder
import fm.aimi.android.app.MainActivity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.util.LongSparseArray
import android.view.Surface

import androidx.profileinstaller.ProfileInstallerInitializer

import com.auth0.android.request.internal.a_2
import com.google.firebase.messaging.FirebaseMessaging
import com.launchdarkly.sdk.android.E_2

import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runnable that runs one of several small tasks, selected by [opcode],
 * on [target] with [argument].
 */
class DispatchTask(
    val target: Any?,
    val opcode: Int,
    val argument: Any?
) : Runnable {
    /**
     * Each call runs exactly one branch, chosen by opcode. Any value outside 0 to 23, including a
     * negative one, falls through to the final else branch.
     */
    override fun run() {
        when (opcode) {
            0 -> BundleCallback.deliverBitmap(target as BundleCallback, argument as Bitmap)
            1 -> { // execute the request and post the outcome to the callback
                val req = target as PlaybackController
                // The request is cast to a_2 only to reach the ThreadSwitcher in its field a. Both
                // outcomes are posted through that switcher, so the callback never runs on the
                // thread that executed the request.
                val caller = req.request as a_2
                val callback = argument as AuthCallback
                // Only ConfigException is turned into an opcode 3 task; any other exception from
                // execute propagates out of run and is never posted.
                try {
                    val result = req.execute()
                    (caller.a as ThreadSwitcher).postToMainThread(DispatchTask(callback, 2, result))
                } catch (e: ConfigException) {
                    (caller.a as ThreadSwitcher).postToMainThread(DispatchTask(callback, 3, e))
                }
            }
            2 -> // deliver a successful result
                (target as AuthCallback).onSuccess(argument)
            3 -> // deliver an error
                (target as AuthCallback).onError(argument as ConfigException)
            4 -> { // lower the thread priority, then run
                target as PriorityHolder
                // Any Throwable from setThreadPriority is swallowed, so the runnable still runs at
                // the old priority if the change is refused.
                try { Process.setThreadPriority(10) } catch (e: Throwable) {}
                (argument as Runnable).run()
            }
            5 -> { // apply a pending playback info update
                target as PlayerImpl
                val pendingResult = argument as Update
                // Updates are counted down until none are outstanding. For example, two queued
                // updates with count 1 each leave pendingCount at 1 after the first, so nothing is
                // applied; the second brings it to 0 and applies its result.
                target.pendingCount -= pendingResult.count
                val pendingCount = target.pendingCount
                // A reset position is remembered on the player even when this update is not
                // applied yet, so a later update that reaches zero still reports the
                // discontinuity.
                if (pendingResult.resetPosition) {
                    target.pendingPosition = pendingResult.newPosition
                    target.hasPendingPosition = true
                }
                if (pendingCount == 0) {
                    val timeline = pendingResult.result.timeline
                    // When the timeline goes from non-empty to empty, the pending window index
                    // becomes -1 and its position 0.
                    if (!target.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        target.pendingWindowIndex = -1
                        target.pendingWindowPosition = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val periods = Arrays.asList(*(timeline as MeSelection).periods)
                        // Each period state is matched to the period at the same index, so
                        // checkState fails if the counts differ.
                        LogUtil.checkState(periods.size == target.periodStates.size)
                        for (i in periods.indices) {
                            (target.periodStates[i] as PeriodState).timeline = periods[i] as Timeline
                        }
                    }
                    val initialPosDiscontinuity: Boolean
                    val initialPosDiscontinuityPositionUs: Long
                    if (target.hasPendingPosition) {
                        // There is a discontinuity when either the period id or the start position
                        // differs from the current playback info.
                        initialPosDiscontinuity = pendingResult.result.periodId != target.playbackInfo.periodId
                            || pendingResult.result.startPositionUs != target.playbackInfo.positionUs
                        if (initialPosDiscontinuity) {
                            // Ad periods and empty timelines use the start position unchanged.
                            // Otherwise getPeriodByUid fills target.period, and its offset in the
                            // window (positionInWindowUs) is added to that position.
                            if (timeline.isEmpty() || pendingResult.result.periodId.isAd()) {
                                initialPosDiscontinuityPositionUs = pendingResult.result.startPositionUs
                            } else {
                                val period = target.period
                                val windowIndex = pendingResult.result.periodId.uid
                                timeline.getPeriodByUid(windowIndex, period)
                                // For example, a start position of 2,000,000 us in a period whose
                                // positionInWindowUs is 500,000 gives 2,500,000 us.
                                initialPosDiscontinuityPositionUs = pendingResult.result.startPositionUs + period.positionInWindowUs
                            }
                        } else {
                            // The same constant is used on both paths that have no discontinuity,
                            // marking the position as unused.
                            initialPosDiscontinuityPositionUs = -9223372036854775807L
                        }
                    } else {
                        initialPosDiscontinuity = false
                        initialPosDiscontinuityPositionUs = -9223372036854775807L
                    }
                    // The flag is cleared before applyUpdate, so the next batch only reports a
                    // position if it sets one again.
                    target.hasPendingPosition = false
                    target.applyUpdate(pendingResult.result, 1, initialPosDiscontinuity, target.pendingPosition, initialPosDiscontinuityPositionUs, -1, false)
                }
            }
            6 -> { // deliver a player message on an external thread
                (target as InternalPlayer)
                val message = argument as PlayerMessage
                try {
                    // The empty synchronized block takes and releases the message's monitor, so
                    // delivery waits until any thread holding that lock lets it go.
                    synchronized(message) {}
                    try {
                        message.receiver.handleMessage(message.messageType, message.messagePayload)
                    } finally {
                        // The message is marked processed in finally, so it is marked even when
                        // handleMessage throws.
                        message.markProcessed(true)
                    }
                } catch (e: PlaybackException) {
                    LogUtil.warn("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    // After logging, the checked PlaybackException is rethrown unchecked, so it
                    // ends run on this external thread.
                    throw RuntimeException(e)
                }
            }
            7 -> { // register an observer for the registrar on the activity
                target as MainActivity
                val registrar = argument as Registrar
                // The observer gets both the registrar and the activity, and it is registered on
                // the activity's activityResults.
                target.activityResults.register(RegistrarObserver(registrar, target))
            }
            8 -> { // send event 1013 to the analytics dispatcher
                target as Host
                argument as SessionLock
                // As in opcode 6, the empty block waits for any holder of the lock's monitor
                // before the event is sent.
                synchronized(argument) {}
                val holder = target.holder as PlayerHolder
                val dispatcher = holder.player.eventDispatcher
                // The event time is built from the period tracker's reading period, and event code
                // 1013 is sent with an EventCallback made from 17.
                dispatcher.sendEvent(dispatcher.createEventTime(dispatcher.periodTracker.readingPeriodId as PeriodId), 1013, EventCallback(17))
            }
            9 -> { // post the event to the dispatch host's handler
                val event = argument as Event
                val dispatchHost = ((target as E_2).v_3 as AudioOutput).dispatchHost
                val handler = dispatchHost.handler as Handler?
                if (handler != null) {
                    handler.post(Task(dispatchHost, event, 2))
                }
            }
            10 -> { // acquire the handle for a subscriber that is still active
                target as Subscriber
                val pendingLicenses = target.manager
                // The handle is acquired only while the manager has at least one subscriber and
                // this subscriber has not been cancelled; otherwise nothing changes.
                if (pendingLicenses.subscriberCount != 0 && !target.cancelled) {
                    // A null looper makes the !! operator throw NullPointerException.
                    val looper = pendingLicenses.looper!!
                    target.handle = pendingLicenses.acquire(looper, target.key, argument as LoadRequest, false)
                    // The subscriber goes into the manager's pending collection only after its
                    // handle has been set.
                    pendingLicenses.pending.add(target)
                }
            }
            11 -> // update the cache from the sparse array
                CacheSync.update(target as Cache, argument as LongSparseArray<*>)
            12 -> // notifier deliver
                (target as Notifier).deliver(argument)
            13 -> // renderer render frame
                (target as Renderer).render(argument as Frame)
            14 -> { // schedule the profile installer work after a random delay
                target as ProfileInstallerInitializer
                val mainHandler = HandlerFactory.create(Looper.getMainLooper())
                // nextInt(1000) yields 0 to 999, so the runner is posted between 5000 and 5999 ms
                // after this task runs.
                val delay = Random().nextInt(Math.max(1000, 1))
                val context = argument as Context
                mainHandler.postDelayed(Runner(context, 0), (5000 + delay).toLong())
            }
            15 -> { // complete the result with the messaging call's value or error
                val relay = argument as ResultLock
                val fm = target as FirebaseMessaging
                try {
                    // Any Exception from the call fails the relay instead of escaping run; exactly
                    // one of onSuccess or onFailure is called.
                    val result = fm.a()
                    relay.onSuccess(result)
                } catch (e: Exception) {
                    relay.onFailure(e)
                }
            }
            16 -> { // complete the result with the client call's value or error
                val relay = argument as ResultLock
                val client = target as MessageClient
                try {
                    // Same pattern as opcode 15: the fetched value or the caught Exception settles
                    // the relay exactly once.
                    val result = client.fetch()
                    relay.onSuccess(result)
                } catch (e: Exception) {
                    relay.onFailure(e)
                }
            }
            17 -> { // serial task wrapper
                val task = target as Runnable
                val token = argument as Owner
                try {
                    task.run()
                } finally {
                    // The token is released in finally, so it is freed even when the task throws;
                    // the exception still propagates.
                    token.release()
                }
            }
            18 -> // font callback dispatch
                (target as FontCallback).onFontLoaded(argument as Typeface)
            19 -> { // store the media source and notify listeners
                target as SearchProvider
                val mediaSource = argument as MediaSource
                val holder = target.holder as PlayerHolder
                val player = holder.player
                // The source is stored on the player before message type 25 is posted, so code
                // handling that message can read pendingMediaSource.
                player.pendingMediaSource = mediaSource
                val message = MediaSourceMessage(mediaSource)
                player.messageQueue.post(25, message)
            }
            20 -> { // send event 1020 with the selection to the analytics dispatcher
                target as SearchProvider
                val selection = argument as SessionLock
                // The empty block waits for the selection's monitor before the event is built, as
                // in opcode 8.
                synchronized(selection) {}
                val holder2 = target.holder as PlayerHolder
                val dispatcher = holder2.player.eventDispatcher
                val eventTime = dispatcher.createEventTime(dispatcher.periodTracker.readingPeriodId as PeriodId)
                // The same eventTime is given to both sendEvent and the SessionEvent, with event
                // code 1020.
                dispatcher.sendEvent(eventTime, 1020, SessionEvent(eventTime, selection))
            }
            21 -> { // video texture surface swap
                val surface = target as OldHolder
                val previousSurface = surface.surfaceTexture
                val previousSurfaceTexture = surface.surface
                val newTexture = argument as SurfaceTexture
                // The new texture is wrapped in a new Surface, and the holder's fields point to it
                // before any listener sees it.
                val filter = Surface(newTexture)
                surface.surfaceTexture = newTexture
                surface.surface = filter
                // Every listener is cast to PlayerHolder, and each player is switched to the new
                // Surface.
                val array = (surface.listeners as CopyOnWriteArrayList<*>).iterator()
                while (array.hasNext()) {
                    val listener = array.next() as PlayerHolder
                    listener.player.setVideoSurface(filter)
                }
                // The previous SurfaceTexture and Surface are released only after every listener
                // has moved off them; a null field means nothing was set before.
                if (previousSurface != null) { previousSurface.release() }
                if (previousSurfaceTexture != null) { previousSurfaceTexture.release() }
            }
            22 -> { // load the stored credentials, renewing them when they have expired
                val store = target as CredentialStore
                val filter = argument as DispatchHolder
                val defaultParams = emptyMap<String, String>()
                val storage = store.storage
                val accessToken = storage.getString("com.auth0.access_token")
                val refreshToken = storage.getString("com.auth0.refresh_token")
                val idToken = storage.getString("com.auth0.id_token")
                val tokenType = storage.getString("com.auth0.token_type")
                val prefs = storage.preferences
                val expiresAt: Long? = if (!prefs.contains("com.auth0.expires_at")) null else prefs.getLong("com.auth0.expires_at", 0L)
                val scope = storage.getString("com.auth0.scope")
                // && binds tighter than ||, so this fails when both the access and id tokens are
                // empty, or when no expiry was ever stored. For example, a stored access token
                // with no expires_at key still reports no credentials.
                if (TextUtils.isEmpty(accessToken) && TextUtils.isEmpty(idToken) || expiresAt == null) {
                    filter.onError(CredentialException("No Credentials were previously set.", null))
                } else {
                    val minTtl = 0L
                    // With minTtl at 0, tokens count as expiring once expiresAt is at or before
                    // now. A stored expiresAt of 0 or less never counts as expiring.
                    val willExpire = expiresAt > 0L && expiresAt <= minTtl * 1000 + System.currentTimeMillis()
                    if (!willExpire) {
                        // Missing id, access and type values become empty strings; the refresh
                        // token and scope are passed on as stored, possibly null.
                        val storedIdToken = (if (idToken == null) "" else idToken)
                        val storedAccessToken = (if (accessToken == null) "" else accessToken)
                        val storedTokenType = (if (tokenType == null) "" else tokenType)
                        val expiry = Date(expiresAt)
                        filter.onSuccess(AuthTokens(storedIdToken, storedAccessToken, storedTokenType, refreshToken, expiry, scope))
                    } else if (refreshToken == null) {
                        filter.onError(CredentialException("Credentials need to be renewed but no Refresh Token is available to renew them.", null))
                    } else {
                        val client = store.client
                        val parameters = LinkedHashMap<String, String>().toMutableMap()
                        val config = client.config
                        parameters["client_id"] = config.clientId
                        parameters["refresh_token"] = refreshToken
                        parameters["grant_type"] = "refresh_token"
                        // The form carries client_id, refresh_token and grant_type=refresh_token;
                        // defaultParams is empty and adds nothing.
                        val requestParameters = parameters.toMap()
                        val domain = config.domainUrl.toString()
                        val urlBuilder = UrlBuilder()
                        urlBuilder.parse(null, domain)
                        val tokenUrlBuilder = urlBuilder.build().newBuilder()
                        tokenUrlBuilder.addPathSegment("oauth")
                        tokenUrlBuilder.addPathSegment("token")
                        // The token URL is the configured domain URL with the path segments oauth
                        // and token appended.
                        val tokenUrl = tokenUrlBuilder.build()
                        val adapter = a_2(client.options)
                        val url = tokenUrl.url
                        val dispatcher = client.dispatcher
                        val request = dispatcher.createAuthRequest(HttpMethod.POST, url, adapter, dispatcher.secondary as Options)
                        request.addParameters(requestParameters)
                        request.addParameters(defaultParams)
                        try {
                            // execute runs the refresh request synchronously on the thread running
                            // this task.
                            val renewed = request.execute() as AuthTokens
                            val expiresTime = renewed.getExpiresAt().time
                            // The renewed expiry is checked against the same minTtl rule as the
                            // stored one, and credentials that would already count as expiring are
                            // rejected instead of saved.
                            if (expiresTime > 0L && expiresTime <= minTtl * 1000 + System.currentTimeMillis()) {
                                val tokenLifetime = (expiresTime - System.currentTimeMillis() - minTtl * 1000) / -1000
                                val message = String.format(Locale.getDefault(), "The lifetime of the renewed Access Token (%d) is less than the minTTL requested (%d). Increase the 'Token Expiration' setting of your Auth0 API in the dashboard, or request a lower minTTL.", tokenLifetime, minTtl)
                                filter.onError(CredentialException(message, null))
                            } else {
                                // When the response has no refresh token, the one just used is
                                // kept, so later renewals still have one.
                                val newRefreshToken = if (!TextUtils.isEmpty(renewed.getRefreshToken())) renewed.getRefreshToken() else refreshToken
                                val newIdToken = renewed.getIdToken()
                                val newAccessToken = renewed.getAccessToken()
                                val newTokenType = renewed.getTokenType()
                                val newExpiresAt = renewed.getExpiresAt()
                                val newScope = renewed.getScope()
                                val tokens = AuthTokens(newIdToken, newAccessToken, newTokenType, newRefreshToken, newExpiresAt, newScope)
                                // The tokens are saved before onSuccess, so the store already
                                // holds the renewed values when the holder is notified.
                                store.save(tokens)
                                filter.onSuccess(tokens)
                            }
                        } catch (e2: RequestException) {
                            // Only RequestException is wrapped as a CredentialException; other
                            // exceptions from the request propagate out of run.
                            filter.onError(CredentialException("An error occurred while trying to use the Refresh Token to renew the Credentials.", e2))
                        }
                    }
                }
            }
            23 -> { // notify every job listener under the scheduler's lock
                target as JobScheduler
                val jobRequest = argument as ServiceRequest
                synchronized(target.lock) {
                    // Listeners are called while the scheduler's lock is held, so a listener that
                    // blocks keeps other users of that lock waiting; each one receives the request
                    // with false.
                    for (jobListener in target.listeners as ArrayList<JobListener>) {
                        jobListener.onJob(jobRequest, false)
                    }
                }
            }
            else -> { // cancel the future when the job's result was cancelled
                target as JobRequest
                val cancelFuture = argument as BooleanSupplier
                // The future is cancelled, with true passed to cancel, only when the job's source
                // is a ResultSupplier; otherwise nothing happens.
                if (target.job.source is ResultSupplier) {
                    cancelFuture.cancel(true)
                }
            }
        }
    }
}
