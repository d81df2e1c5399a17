/*
 * Puts several unrelated roles into one class, and the constructor used decides what the four
 * generic fields hold. The roles are a token-keyed scheduler of delayed runnables, a batch bounded
 * by size and count, a recorder of a timestamp under preference keys, an updater that copies
 * player state into a platform media session, and a one-shot callback for loading artwork. In the
 * session role, onEvents pushes the player's state into the session. updateMetadata caches the
 * last values it published so that repeated calls stop early. When artwork is still loading,
 * updateMetadata builds a child instance in the callback role and makes it the pending callback,
 * which publishes only while it is still pending. Each method casts the fields to the types of its
 * own role, so it must only be called on an instance built by that role's constructor.
 */
package app.runner

import checks.Checks

import media.AudioSettings
import media.MediaItem
import media.MediaTimeline
import media.PlayerCommands
import media.ResultCallbacks
import media.TimelineWindow

import util.LogUtil
import util.ThreadHelper

import app.mediasession.ipc.ArtworkConverter
import app.mediasession.ipc.ControllerPackageInfo
import session.ForwardingPlayer
import session.MediaSessionLegacyStub
import session.PositionSnapshot
import session.RecordingHost
import session.RemoteVolumeInfo
import app.mediasession.ipc.SessionHandler
import session.SessionRunnable

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.text.TextUtils

import compat.ControllerCallback
import compat.ControllerImpl
import app.support.session.DispatchHolder
import compat.PlatformSessionImpl
import compat.RemoteVolumeProvider
import compat.SessionImpl

import com.google.android.gms.internal.measurement.O1_2
import com.google.android.gms.internal.measurement.g1_2
import com.google.android.gms.internal.measurement.o1_2

import analytics.AppMeasurement
import analytics.BatchSettings
import analytics.MeasurementConstants

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import future.ExecutorCallback
import future.FutureResult
import future.LoadCallback

import concurrency.FutureUtils

import launch.Launcher

import scheduling.DelayedScheduler

import tasks.ListenerRegistration

import tokens.WorkToken

/**
 * Unchecked casts are needed because session, mediaItemId and mediaItemArtworkUri are cast to
 * generic LinkedHashMap and ArrayList types in the scheduler and batch roles.
 */
@Suppress("UNCHECKED_CAST")
class MediaSessionStub : LoadCallback<Any?>, ControllerPackageInfo {
  /**
   * Set once by each constructor: the token map, batch settings, measurement store, legacy stub,
   * or the parent session-role instance.
   */
  @JvmField val session: Any?
  @JvmField var mediaItemArtworkData: Any? = null
  /**
   * Holds the launcher in the scheduler role, the last published media id in the session role, the
   * list of row ids in the batch role, or a preference key that recordTimestamp removes.
   */
  @JvmField var mediaItemId: Any? = null
  /**
   * Holds the lock around the token map, the last published artwork URI, the batch's event list,
   * or a second preference key that recordTimestamp removes.
   */
  @JvmField var mediaItemArtworkUri: Any? = null
  /**
   * Holds the post delay, the last published duration, the running sum checked by tryAddEvent, or
   * the monitor interval.
   */
  @JvmField var mediaItemTotalDurationMs: Long = 0

  // Delayed callbacks per token; the map is guarded by a separate lock object.
  constructor(runnableScheduler: DelayedScheduler, launcher: Launcher?) {
    // 90 minutes is 5,400,000 ms, and scheduleCallback posts every runnable with this delay.
    val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90L)
    mediaItemArtworkData = runnableScheduler
    mediaItemId = launcher
    mediaItemTotalDurationMs = timeoutMs
    // A plain object that is locked around every access to the map in scheduleCallback and
    // cancelDelayed.
    mediaItemArtworkUri = Any()
    session = LinkedHashMap<Any?, Any?>()
  }

  /**
   * In the batch role, tryAddEvent creates both lists on first use, and the running total starts
   * at 0.
   */
  constructor(settings: BatchSettings?) {
    this.session = settings
  }

  // Health monitor storing its state under the given preference keys.
  constructor(store: AppMeasurement?, intervalMs: Long) {
    this.session = store
    Checks.checkNotEmpty("health_monitor")
    // Rejects zero and negative intervals before the keys are stored.
    Checks.checkArgument(intervalMs > 0L)
    // recordTimestamp writes the current time under this key and removes the other two keys.
    mediaItemArtworkData = "health_monitor:start"
    mediaItemId = "health_monitor:count"
    mediaItemArtworkUri = "health_monitor:value"
    mediaItemTotalDurationMs = intervalMs
  }

  /**
   * The first updateMetadata call publishes unless the player reports this empty metadata, an
   * empty id, a null URI and this same duration constant.
   */
  constructor(session: MediaSessionLegacyStub?) {
    this.session = session
    mediaItemArtworkData = ResultCallbacks.EMPTY
    mediaItemId = ""
    mediaItemTotalDurationMs = -9223372036854775807L
  }

  // Pending artwork load for the given metadata state.
  constructor(parent: MediaSessionStub?, metadata: ResultCallbacks?, mediaId: String?, artworkUri: Uri?, durationMs: Long) {
    // In the callback role, parent is the session-role instance that created it, and the other
    // fields are the values to publish once the bitmap arrives.
    this.session = parent
    mediaItemArtworkData = metadata
    mediaItemId = mediaId
    mediaItemArtworkUri = artworkUri
    mediaItemTotalDurationMs = durationMs
  }

  /**
   * Publishes only while this instance is still the stub's pending callback. A later
   * updateMetadata call clears or replaces that reference, so a bitmap that arrives late is
   * dropped.
   */
  override fun onSuccess(result: Any?) {
    val bitmap = result as Bitmap?
    val parent = session as MediaSessionStub
    val instance = parent.session as MediaSessionLegacyStub
    if (this === instance.pendingBitmapCallback) {
      val metadata = mediaItemArtworkData as ResultCallbacks?
      val artworkUri = mediaItemArtworkUri as Uri?
      val durationMs = mediaItemTotalDurationMs
      val metadataCompat = ArtworkConverter.toMetadataCompat(metadata, mediaItemId as String?, artworkUri, durationMs, bitmap)
      MediaSessionLegacyStub.setMetadata(instance.sessionCompat, metadataCompat)
      val sessionHandler: SessionHandler = (parent.session as MediaSessionLegacyStub).sessionImpl
      ThreadHelper.postOrRun(sessionHandler.mainHandler, SessionRunnable(sessionHandler, 1))
    }
  }

  /**
   * Any change to the commands refreshes both the session flags and the playback state from the
   * current player; sequence and commands are not read.
   */
  override fun onCommandsChanged(sequence: Int, commands: PlayerCommands?) {
    val instance: MediaSessionLegacyStub = session as MediaSessionLegacyStub
    val forwardingPlayer: ForwardingPlayer = instance.sessionImpl.player
    MediaSessionLegacyStub.updateFlags(instance, forwardingPlayer)
    instance.updatePlaybackState(forwardingPlayer)
  }

  override fun onDisconnected() {}

  /**
   * Only the playback state is refreshed; the position snapshot, the access flags and the version
   * are ignored.
   */
  override fun onPlaybackChanged(
    sequence: Int,
    positionInfo: PositionSnapshot?,
    canAccessCurrentMediaItem: Boolean,
    canAccessTimeline: Boolean,
    controllerInterfaceVersion: Int
  ) {
    val instance: MediaSessionLegacyStub = session as MediaSessionLegacyStub
    instance.updatePlaybackState(instance.sessionImpl.player)
  }

  /**
   * Logs only for the current pending callback, so a failed load that has been replaced produces
   * no message.
   */
  override fun onFailure(th: Throwable) {
    if (this !== ((session as MediaSessionStub).session as MediaSessionLegacyStub).pendingBitmapCallback) {
      return
    }
    LogUtil.warn("MediaSessionLegacyStub", "Failed to load bitmap: " + th.message)
  }

  /**
   * Takes the token's runnable out of the map under the lock, then unposts it outside the lock. A
   * token that is unknown or already removed does nothing.
   */
  fun cancelDelayed(token: WorkToken) {
    val runnable: Runnable? = synchronized(mediaItemArtworkUri!!) {
      (session as LinkedHashMap<Any?, Any?>).remove(token) as Runnable?
    }
    if (runnable != null) {
      ((mediaItemArtworkData as DelayedScheduler).handler as Handler).removeCallbacks(runnable)
    }
  }

  /**
   * Acts only while the device playback type is 0: it switches the platform session to local
   * playback with the legacy stream type taken from the settings. For any other type it does
   * nothing.
   */
  fun updateAudioStream(audioSettings: AudioSettings?) {
    val instance: MediaSessionLegacyStub = session as MediaSessionLegacyStub
    if (instance.sessionImpl.player.getDeviceInfo().playbackType == 0) {
      val y: Int = ArtworkConverter.toStreamType(audioSettings)
      val impl: SessionImpl = instance.sessionCompat.primary as PlatformSessionImpl
      val builder: AudioAttributes.Builder = AudioAttributes.Builder()
      builder.setLegacyStreamType(y)
      impl.platformSession.setPlaybackToLocal(builder.build())
    }
  }

  /**
   * Playback type 0 leaves remoteVolume null and selects local playback. Any other type builds new
   * remote volume info, stores it on the stub and selects remote playback with its provider.
   */
  fun updatePlaybackInfo() {
    val instance: MediaSessionLegacyStub = session as MediaSessionLegacyStub
    val forwardingPlayer: ForwardingPlayer = instance.sessionImpl.player
    val remoteVolume: RemoteVolumeInfo?
    if (forwardingPlayer.getDeviceInfo().playbackType == 0) {
      remoteVolume = null
    } else {
      val availableCommands: PlayerCommands = forwardingPlayer.getAvailableCommands()
      val volumeControlType: Int
      // Control type is 2 when the flags match containsAny(26, 34) and also containsAny(25, 33), 1
      // when only the first check matches, and 0 otherwise.
      if (availableCommands.flags.containsAny(26, 34)) {
        volumeControlType = if (availableCommands.flags.containsAny(25, 33)) 2 else 1
      } else {
        volumeControlType = 0
      }
      val applicationLooper: Looper = forwardingPlayer.wrappedPlayer.getApplicationLooper()
      // A handler on the wrapped player's application looper, handed to RemoteVolumeInfo.
      val handler = Handler(applicationLooper)
      // Without command 23 the volume is reported as 0 instead of being read from the player.
      val deviceVolume: Int = if (forwardingPlayer.isCommandAvailable(23)) forwardingPlayer.getDeviceVolume() else 0
      val deviceInfo = forwardingPlayer.getDeviceInfo()
      remoteVolume = RemoteVolumeInfo(forwardingPlayer, volumeControlType, deviceInfo.maxVolume, deviceVolume, deviceInfo.routeId, handler)
    }
    instance.remoteVolume = remoteVolume
    val sessionLegacyStubConfig: DispatchHolder = instance.sessionCompat
    if (remoteVolume == null) {
      // Uses AudioSettings.DEFAULT when command 21 is unavailable.
      val y: Int = ArtworkConverter.toStreamType(
        if (forwardingPlayer.isCommandAvailable(21)) {
          forwardingPlayer.getAudioAttributes()
        } else {
          AudioSettings.DEFAULT
        }
      )
      val impl: SessionImpl = sessionLegacyStubConfig.primary as PlatformSessionImpl
      val builder: AudioAttributes.Builder = AudioAttributes.Builder()
      builder.setLegacyStreamType(y)
      impl.platformSession.setPlaybackToLocal(builder.build())
    } else {
      val impl: SessionImpl = sessionLegacyStubConfig.primary as PlatformSessionImpl
      // If the info has no provider yet, one is created from the info's own values and stored on
      // it before use.
      if (remoteVolume.provider == null) {
        val currentVolume = remoteVolume.currentVolume
        val maxVolume = remoteVolume.maxVolume
        val controlId = remoteVolume.controlId
        val controlType = remoteVolume.controlType
        remoteVolume.provider = RemoteVolumeProvider(remoteVolume, controlType, maxVolume, currentVolume, controlId)
      }
      val provider = remoteVolume.provider
      impl.platformSession.setPlaybackToRemote(provider)
    }
  }

  /**
   * Refreshes metadata first, then sets the rating type (0 when there is no current item), then
   * refreshes the playback state.
   */
  fun updateRatingType(mediaItem: MediaItem?) {
    updateMetadata()
    val instance: MediaSessionLegacyStub = session as MediaSessionLegacyStub
    if (mediaItem == null) {
      (instance.sessionCompat.primary as PlatformSessionImpl).platformSession.setRatingType(0)
    } else {
      val sessionCompat: DispatchHolder = instance.sessionCompat
      val ratingType: Int = ArtworkConverter.toRatingType(mediaItem.mediaMetadata.userRating)
      (sessionCompat.primary as PlatformSessionImpl).platformSession.setRatingType(ratingType)
    }
    instance.updatePlaybackState(instance.sessionImpl.player)
  }

  /**
   * Pushes the state in a fixed order: queue (which also refreshes metadata), queue title,
   * metadata, shuffle, repeat, playback info, flags, then rating type (which refreshes metadata
   * and playback state again). The repeated metadata refreshes stop early because nothing has
   * changed since the first.
   */
  fun onEvents(sequence: Int, forwardingPlayer: ForwardingPlayer) {
    updateQueue(forwardingPlayer.getCurrentTimeline())
    updateQueueTitle(
      if (forwardingPlayer.isCommandAvailable(18)) {
        forwardingPlayer.getPlaylistMetadata()
      } else {
        ResultCallbacks.EMPTY
      }
    )
    forwardingPlayer.getMediaMetadata()
    updateMetadata()
    setShuffleMode(forwardingPlayer.getShuffleModeEnabled())
    setRepeatMode(forwardingPlayer.getRepeatMode())
    forwardingPlayer.getDeviceInfo()
    updatePlaybackInfo()
    MediaSessionLegacyStub.updateFlags(session as MediaSessionLegacyStub, forwardingPlayer)
    updateRatingType(forwardingPlayer.getCurrentMediaItem())
  }

  /**
   * Sets the title only when it differs from the controller's current queue title, and
   * TextUtils.equals counts two nulls as equal. If command 17 is missing from the session commands
   * or from the available commands, null is set instead of the title.
   */
  fun updateQueueTitle(mediaMetadata: ResultCallbacks) {
    val instance: MediaSessionLegacyStub = session as MediaSessionLegacyStub
    val queueTitle: CharSequence? =
      ((instance.sessionCompat.secondary as O1_2).v_3 as ControllerImpl).controller.getQueueTitle()
    val charSequence: CharSequence? = mediaMetadata.title
    if (!TextUtils.equals(queueTitle, charSequence)) {
      val forwardingPlayer: ForwardingPlayer = instance.sessionImpl.player
      val charSequence2: CharSequence? =
        if (!forwardingPlayer.sessionCommands.contains(17) || !forwardingPlayer.getAvailableCommands().contains(17)) {
          null
        } else {
          charSequence
        }
      (instance.sessionCompat.primary as PlatformSessionImpl).platformSession.setQueueTitle(charSequence2)
    }
  }

  /**
   * Converts the mode and acts only on a change: it stores the new value, then notifies every
   * registered controller under the session lock, starting from the last index.
   */
  fun setRepeatMode(repeatMode: Int) {
    val sessionCompat: DispatchHolder = (session as MediaSessionLegacyStub).sessionCompat
    val y: Int = ArtworkConverter.toRepeatMode(repeatMode)
    val impl: SessionImpl = sessionCompat.primary as PlatformSessionImpl
    if (impl.repeatMode != y) {
      impl.repeatMode = y
      val lock = impl.lock
      synchronized(lock) {
        // beginBroadcast gives the count, and finishBroadcast after the loop closes the same
        // broadcast.
        var index = impl.callbacks.beginBroadcast() - 1
        while (index >= 0) {
          val callback = impl.callbacks.getBroadcastItem(index) as ControllerCallback
          try {
            callback.onRepeatModeChanged(y)
          } catch (e: RemoteException) {
            // A failing controller does not stop the broadcast.
          }
          index--
        }
        impl.callbacks.finishBroadcast()
      }
    }
  }

  /**
   * Maps the flag to 1 or 0 and broadcasts only when the result differs from the stored shuffle
   * mode.
   */
  fun setShuffleMode(enabled: Boolean) {
    val sessionCompat: DispatchHolder = (session as MediaSessionLegacyStub).sessionCompat
    val defaults = ArtworkConverter.DEFAULTS
    val impl: SessionImpl = sessionCompat.primary as PlatformSessionImpl
    if (impl.shuffleMode != (if (enabled) 1 else 0)) {
      impl.shuffleMode = if (enabled) 1 else 0
      val lock = impl.lock
      synchronized(lock) {
        var index = impl.callbacks.beginBroadcast() - 1
        while (index >= 0) {
          val callback = impl.callbacks.getBroadcastItem(index) as ControllerCallback
          try {
            callback.onShuffleModeChanged(if (enabled) 1 else 0)
          } catch (e: RemoteException) {
            // A failing controller does not stop the broadcast.
          }
          index--
        }
        impl.callbacks.finishBroadcast()
      }
    }
  }

  /**
   * The queue may be published later, once bitmaps are decoded, but metadata is refreshed right
   * away.
   */
  fun updateQueue(timeline: MediaTimeline) {
    updateQueueBitmaps(timeline)
    updateMetadata()
  }

  /**
   * Puts the runnable in the map before posting it, so cancelDelayed can find it. put replaces any
   * earlier entry for the same token, after which only the newest runnable can be cancelled by
   * token.
   */
  fun scheduleCallback(token: WorkToken?) {
    val runnable = DispatchRunnable(this, 0, token)
    synchronized(mediaItemArtworkUri!!) {
      (session as LinkedHashMap<Any?, Any?>).put(token, runnable)
    }
    val scheduler = mediaItemArtworkData as DelayedScheduler
    val delayMs = mediaItemTotalDurationMs
    (scheduler.handler as Handler).postDelayed(runnable, delayMs)
  }

  fun updateMetadata() {
    val instance: MediaSessionLegacyStub = session as MediaSessionLegacyStub
    val forwardingPlayer: ForwardingPlayer = instance.sessionImpl.player
    val mediaItem: MediaItem? = forwardingPlayer.getCurrentMediaItem()
    val mediaMetadata: ResultCallbacks = forwardingPlayer.getMediaMetadata()
    // When command 16 is missing, or the item is live, the duration is the same constant the
    // session constructor stores; otherwise it is getDuration().
    val unknownTimeIndicator: Long =
      if (forwardingPlayer.isCommandAvailable(16) && forwardingPlayer.isCurrentMediaItemLive()) {
        -9223372036854775807L
      } else {
        if (forwardingPlayer.isCommandAvailable(16)) {
          forwardingPlayer.getDuration()
        } else {
          -9223372036854775807L
        }
      }
    // With no current item, the id is an empty string and the URI is null.
    val mediaItemId2: String? = if (mediaItem != null) mediaItem.mediaId else ""
    val mediaItemArtworkUri2: Uri? = mediaItem?.localConfiguration?.uri
    // The metadata, id, URI and duration must all match the cached values for the call to stop
    // early.
    if (Objects.equals(mediaItemArtworkData as ResultCallbacks?, mediaMetadata) &&
      Objects.equals(mediaItemId as String?, mediaItemId2) &&
      Objects.equals(mediaItemArtworkUri as Uri?, mediaItemArtworkUri2) &&
      mediaItemTotalDurationMs == unknownTimeIndicator) {
      return
    }
    // The cache is updated before the load starts, so a repeat call while the load is pending sees
    // no change and keeps the pending callback.
    mediaItemId = mediaItemId2
    mediaItemArtworkUri = mediaItemArtworkUri2
    mediaItemArtworkData = mediaMetadata
    mediaItemTotalDurationMs = unknownTimeIndicator
    val sessionHandler: SessionHandler = instance.sessionImpl
    val bitmapFuture: FutureResult? = sessionHandler.bitmapLoader.loadBitmapFromMetadata(mediaMetadata)
    var bitmap: Bitmap? = null
    if (bitmapFuture != null) {
      // Clears any older pending callback so that its result is ignored.
      instance.pendingBitmapCallback = null
      // A finished future is read at once. Cancellation or failure is logged, and the metadata is
      // sent without a bitmap.
      if (bitmapFuture.isDone) {
        try {
          bitmap = FutureUtils.getDone(bitmapFuture) as Bitmap?
        } catch (e: CancellationException) {
          LogUtil.warn(
            "MediaSessionLegacyStub",
            "Failed to load bitmap: " + e.message
          )
        } catch (e2: ExecutionException) {
          LogUtil.warn(
            "MediaSessionLegacyStub",
            "Failed to load bitmap: " + e2.message
          )
        }
      } else {
        // Captures the values of this update so the callback can publish them again with the
        // bitmap once it loads.
        val bitmapLoaderFutureCallback = MediaSessionStub(
          this,
          mediaMetadata,
          mediaItemId2,
          mediaItemArtworkUri2,
          unknownTimeIndicator
        )
        instance.pendingBitmapCallback = bitmapLoaderFutureCallback
        val handler: Handler = sessionHandler.handler
        val executor = RecordingHost(handler, 1)
        bitmapFuture.addListener(
          ExecutorCallback(bitmapFuture, 0, bitmapLoaderFutureCallback),
          executor
        )
      }
    }
    // Publishes at once; the bitmap is included only if the future was already done. A pending
    // load publishes again later through onSuccess.
    MediaSessionLegacyStub.setMetadata(instance.sessionCompat, ArtworkConverter.toMetadataCompat(mediaMetadata, mediaItemId2, mediaItemArtworkUri2, unknownTimeIndicator, bitmap))
  }

  /**
   * Acts only when command 17 is in both the session and the available commands and the timeline
   * has windows; otherwise the queue is set to null. Each window's media item gets one slot in
   * bitmapFutures, in window order.
   */
  fun updateQueueBitmaps(timeline: MediaTimeline) {
    val instance: MediaSessionLegacyStub = session as MediaSessionLegacyStub
    val forwardingPlayer: ForwardingPlayer = instance.sessionImpl.player
    val canGetTimeline: Boolean = forwardingPlayer.sessionCommands.contains(17)
    var index = 0
    if (canGetTimeline && forwardingPlayer.getAvailableCommands().contains(17) && !timeline.isEmpty()) {
      val defaults = ArtworkConverter.DEFAULTS
      val mediaItems = ArrayList<MediaItem>()
      val window = TimelineWindow()
      var windowIndex = 0
      while (windowIndex < timeline.getWindowCount()) {
        // One TimelineWindow is reused for every window, and only the media item reference is
        // kept.
        mediaItems.add(timeline.getWindow(windowIndex, window).mediaItem)
        windowIndex++
      }
      val bitmapFutures = ArrayList<FutureResult?>()
      val resultCount = AtomicInteger(0)
      // Runs once per item; the queue is published after the last result.
      val listener = ListenerRegistration(this, resultCount, mediaItems, bitmapFutures, 8)
      while (index < mediaItems.size) {
        val artworkData: ByteArray? = mediaItems[index].mediaMetadata.artworkData
        // An item without artwork gets a null slot and runs the listener at once, so it counts
        // toward the total without any load.
        if (artworkData == null) {
          bitmapFutures.add(null)
          listener.run()
        } else {
          val sessionHandler: SessionHandler = instance.sessionImpl
          val bitmapFuture: FutureResult = sessionHandler.bitmapLoader.decodeBitmap(artworkData)
          bitmapFutures.add(bitmapFuture)
          val handler: Handler = sessionHandler.handler
          // An item with artwork runs the same listener when its decode future completes, through
          // RecordingHost on the session handler.
          bitmapFuture.addListener(listener, RecordingHost(handler, 1))
        }
        index++
      }
      return
    }
    MediaSessionLegacyStub.setQueue(instance.sessionCompat, null)
  }

  fun setCallback(callback: o1_2?) {
    mediaItemArtworkData = callback
  }

  /**
   * Returns false without adding if the event falls in a different hour than the first event, or
   * if the new total would reach the size limit (floored at 0). Otherwise it adds the event and
   * its row id, then reports whether there is room for one more.
   */
  fun tryAddEvent(rowId: Long, event: g1_2): Boolean {
    if ((mediaItemArtworkUri as ArrayList<Any?>?) == null) {
      mediaItemArtworkUri = ArrayList<Any?>()
    }
    if ((mediaItemId as ArrayList<Any?>?) == null) {
      mediaItemId = ArrayList<Any?>()
    }
    // All events of a batch must fall into the same hour.
    if (!(mediaItemArtworkUri as ArrayList<Any?>).isEmpty() &&
      ((mediaItemArtworkUri as ArrayList<Any?>)[0] as g1_2).z() / 1000L / 60L / 60L != event.z() / 1000L / 60L / 60L) {
      return false
    }
    // The total is worked out and checked before anything is stored, so a refused event leaves the
    // batch unchanged.
    val totalSize: Long = mediaItemTotalDurationMs + event.a(null)
    val settings: BatchSettings = session as BatchSettings
    settings.checkInitialized()
    // Example: with a limit of 1000 and a current total of 900, an event adding 100 brings the
    // total to 1000 and is refused.
    if (totalSize >= Math.max(0, MeasurementConstants.batchSizeLimit.get(null) as Int)) {
      return false
    }
    mediaItemTotalDurationMs = totalSize
    (mediaItemArtworkUri as ArrayList<Any?>).add(event)
    (mediaItemId as ArrayList<Any?>).add(rowId)
    val size: Int = (mediaItemArtworkUri as ArrayList<Any?>).size
    settings.checkInitialized()
    // The limit is floored at 1. With a limit of 1, the first event is kept but the call already
    // returns false.
    return size < Math.max(1, MeasurementConstants.batchCountLimit.get(null) as Int)
  }

  /**
   * Runs only after instance.checkOnWorker(). It writes the current time under the first key and
   * removes the other two, and apply saves the edit asynchronously.
   */
  fun recordTimestamp() {
    val instance: AppMeasurement = session as AppMeasurement
    instance.checkOnWorker()
    val currentTimeMillis: Long = System.currentTimeMillis()
    val edit: SharedPreferences.Editor = instance.getPreferences().edit()
    edit.remove(mediaItemId as String?)
    edit.remove(mediaItemArtworkUri as String?)
    edit.putLong(mediaItemArtworkData as String?, currentTimeMillis)
    edit.apply()
  }
}
