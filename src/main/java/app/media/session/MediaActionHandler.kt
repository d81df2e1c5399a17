/*
 * Adapts one object to several callback roles: session queue insertion, an image decode result, a
 * producer scheduling step, a custom controller command, a position discontinuity and controller
 * notification. Each role casts the shared target and payload fields to its own types, so an
 * instance only works for the method whose types it was built with; any other call fails its
 * casts. The index field carries a per-role number (queue position, scan/rotation input, retry
 * step, sequence position) and actionType is read only by dispatchResult.
 */
package app.media.session

import app.builders.MapBuilder
import app.cache.CacheChoice
import app.concurrent.DirectExecutor
import app.concurrent.ExecutorCallback
import app.image.ImageUtils
import app.imagecodec.EncodedImageException
import app.imagedecode.DecodeResult
import app.imagedecode.EncodedImage
import app.imagedecode.ResolutionStatus
import app.immutable.ImmutableList
import app.leak.LeakHandler
import app.log.ErrorLogger
import app.mediasession.ipc.ArtworkConverter
import app.mediasession.ipc.CommandListener
import app.mediasession.ipc.ControllerCallback
import app.mediasession.ipc.ControllerInfo
import app.mediasession.ipc.ControllerInfo2
import app.mediasession.ipc.CustomCommand
import app.mediasession.ipc.ItemCallback
import app.mediasession.ipc.QueueListener
import app.mediasession.ipc.SessionHandler
import app.model.ImageFormatKind
import app.pipeline.ConsumerInterface
import app.pixel.PixelFormatUtils
import app.player.MediaItem
import app.player.ParcelableList
import app.player.PositionInfo
import app.player.PositionListener
import app.producer.ProducerRequest
import app.refs.CloseableReference
import app.support.session.MediaItemInfo
import app.ui.sheet.ModalBottomSheetKt
import app.util.CallbackWrapper
import app.util.ListenerEvent
import app.util.LogUtil
import com.facebook.imagepipeline.producers.A_2
import com.facebook.imagepipeline.producers.c_2
import com.facebook.imagepipeline.producers.d_2
import com.facebook.imagepipeline.producers.o_2
import com.facebook.imagepipeline.producers.p_2

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils

class MediaActionHandler : ConsumerInterface, ItemCallback, CommandListener, QueueListener, A_2, ListenerEvent {

    @JvmField
    val actionType: Int

    @JvmField
    val index: Int

    @JvmField
    val target: Any?

    @JvmField
    val payload: Any?

    constructor(index: Int, target: Any?, payload: Any?, actionType: Int) {
        this.actionType = actionType
        this.index = index
        this.target = target
        this.payload = payload
    }

    constructor(target: Any?, index: Int, payload: Any?, actionType: Int) {
        this.actionType = actionType
        this.target = target
        this.index = index
        this.payload = payload
    }

    constructor(target: Any?, payload: Any?, index: Int, actionType: Int) {
        this.actionType = actionType
        this.target = target
        this.payload = payload
        this.index = index
    }

    /**
     * Converts one legacy queue item into a MediaItem and submits it for this controller; a
     * completion listener receives the session, controller and index.
     */
    override fun addQueueItem(controller: ControllerInfo) {
        val session = target as SessionHandler
        val item = payload as MediaItemInfo
        // TextUtils.isEmpty is true for both null and "" IDs, so such items are logged and dropped
        // without submitting anything.
        if (TextUtils.isEmpty(item.mediaId)) {
            LogUtil.warn("MediaSessionLegacyStub", "onAddQueueItem(): Media ID shouldn't be empty")
        } else {
            // A one-element list is submitted even though the session API accepts many items.
            val future = session.dispatcher.submit(
                controller,
                ImmutableList.of<MediaItem>(ArtworkConverter.convertToItem(item, false, true))
            )
            future.addListener(
                ExecutorCallback(future, 0, MapBuilder(session, controller, index)),
                DirectExecutor.INSTANCE
            )
        }
    }

    /**
     * Handles a new encoded image: it optionally fixes rotation, decides whether to decode,
     * enforces a size limit, decodes, reports and forwards the result.
     */
    override fun e(result: EncodedImage?, status: Int) {
        val core = target as o_2
        val request = payload as p_2
        // A null result ends the call before any header parsing or reporting.
        if (result == null) return

        val wrapper = core.c as d_2
        val imageRequest = wrapper.a
        result.parseHeader()
        wrapper.h(result.imageFormat.label, "image_format")

        imageRequest.uri?.toString()

        val cacheChoice = request.e
        val fromCache = c_2.l(status, 16)
        // Rotation is computed when caching is ALWAYS, or AUTO with flag 16 clear in status, and
        // only if request.f is set or the URI is not a network URI.
        if ((cacheChoice == CacheChoice.ALWAYS || (cacheChoice == CacheChoice.AUTO && !fromCache)) &&
            (request.f || !ImageUtils.isNetworkUri(imageRequest.uri))
        ) {
            result.rotationAngle = ModalBottomSheetKt.computeRotation(
                imageRequest.rotationOptions,
                imageRequest.resizeOptions,
                result,
                index
            )
        }

        // read only for its null check
        wrapper.l.u
        // The scan number is captured before decoding and later passed to r with the decoded
        // result.
        val scanNumber = core.i

        result.parseHeader()
        var decodeImage = false
        // Decoding is considered only when the format is unknown or c_2.b(status) is false, and
        // core.g is false; isDecodable then makes the final choice.
        if ((result.imageFormat === ImageFormatKind.UNKNOWN ||
                !c_2.b(status)) && !core.g
        ) {
            decodeImage = EncodedImage.isDecodable(result)
        }
        // When decodeImage stays false the method returns here without the closing finally below.
        if (decodeImage) {
            result.parseHeader()
            // Width times height times bytes per pixel is done in Long to avoid Int overflow; e.g.
            // 6000x5000 at 4 bytes per pixel gives 120,000,000, above 104,857,600, so that JPEG is
            // rejected.
            if (result.imageFormat == ImageFormatKind.JPEG &&
                result.width.toLong() * result.height.toLong() *
                PixelFormatUtils.bytesPerPixel(core.f.pixelConfig) > 104857600L
            ) {
                result.parseHeader()
                val error = IllegalStateException(
                    "Image is too big to attempt decoding: " +
                        "w = ${result.width}, h = ${result.height}, pixel config = ${core.f.pixelConfig}, " +
                        "max bitmap size = 104857600"
                )
                // The oversized case reports the error, calls q(true) and passes the error to
                // core.b before returning, the same order used for decode failures below.
                core.e.h(core.c, "DecodeProducer", error, null)
                core.q(true)
                core.b.e(error)
                return
            }

            result.parseHeader()
            val formatLabel = result.imageFormat.label
            result.parseHeader()
            val encodedSize = "${result.width}x${result.height}"
            val rotation = result.rotationAngle.toString()
            val finalImage = c_2.a(status)
            // The image counts as possibly incomplete when c_2.a(status) holds but flag 8 is not
            // set.
            val maybeIncomplete = finalImage && !c_2.l(status, 8)
            val fromHeadRequest = c_2.l(status, 4)
            val targetSize = wrapper.a.resizeOptions?.let { "${it.width}x${it.height}" } ?: "unknown"

            try {
                // The two timestamps are read under core.h's lock so their difference comes from
                // one consistent pair.
                val elapsed: Long = synchronized(core.h) {
                    core.h.i - core.h.h
                }

                val uri2 = (core.c as d_2).a.uri.toString()
                // For head requests or possibly incomplete images the whole encoded size and
                // ResolutionStatus.DEFAULT are used instead of core.n and core.o.
                val sampleSize = if (fromHeadRequest || maybeIncomplete) {
                    result.size()
                } else {
                    core.n(result)
                }

                val resolutionStatus = if (fromHeadRequest || maybeIncomplete) {
                    ResolutionStatus.DEFAULT
                } else {
                    core.o()
                }

                core.e.e(core.c, "DecodeProducer")

                var decoded: DecodeResult? = null
                var statusWithFlags = status
                try {
                    try {
                        // decoded stays null if p throws, so the failure report below is built
                        // with a null decode result.
                        decoded = core.p(result, sampleSize, resolutionStatus)
                    } catch (error: EncodedImageException) {
                        // The failing image's URI, first bytes in hex and length are logged before
                        // the exception is rethrown to the outer catch.
                        val failedImage = error.encodedImage
                        ErrorLogger.warn(
                            core.d,
                            "%s, {uri: %s, firstEncodedBytes: %s, length: %d}",
                            error.message,
                            uri2,
                            failedImage.firstBytesAsHexString(),
                            failedImage.size()
                        )
                        throw error
                    }

                    // flag 16 is set when the image was resized
                    if (result.rotationAngle != 1) {
                        statusWithFlags = status or 16
                    }
                } catch (error: Exception) {
                    core.e.h(
                        core.c,
                        "DecodeProducer",
                        error,
                        core.m(
                            decoded,
                            elapsed,
                            resolutionStatus,
                            finalImage,
                            formatLabel,
                            encodedSize,
                            targetSize,
                            rotation
                        )
                    )
                    core.q(true)
                    core.b.e(error)
                    return
                }

                core.e.c(
                    core.c,
                    "DecodeProducer",
                    core.m(
                        decoded,
                        elapsed,
                        resolutionStatus,
                        finalImage,
                        formatLabel,
                        encodedSize,
                        targetSize,
                        rotation
                    )
                )

                // r receives the scan number taken before decoding.
                core.r(result, decoded, scanNumber)
                val leakHandler = core.j.i.w as LeakHandler
                // A null decode result is forwarded as a null reference.
                val reference = if (decoded == null) {
                    null
                } else {
                    val releaser = CloseableReference.defaultReleaser
                    leakHandler.requiresStackTrace()
                    // evaluated but not used
                    val isBitmap = (decoded as Any) is Bitmap
                    CloseableReference(decoded, releaser, leakHandler, null, true)
                }
                // The reference is closed in finally right after b.g returns, so this method holds
                // it only for that call.
                try {
                    core.q(c_2.a(statusWithFlags))
                    core.b.g(statusWithFlags, reference)
                } finally {
                    CloseableReference.closeSafely(reference)
                }
            } finally {
                // The encoded image is closed on every exit from the decode branch, including the
                // error returns.
                EncodedImage.closeQuietly(result)
            }
        }
    }

    /**
     * Schedules the producer with the request at index + 1; the return value is always null.
     */
    override fun execute(): Any? {
        (target as ImageProducerHolder).producer.schedule(
            payload as ProducerRequest,
            index + 1,
            false
        )
        return null
    }

    override fun handleCustomCommand(controller: ControllerInfo2) {
        // Inactive controllers are ignored, so no callback runs and no listener is attached.
        if (controller.isActive) {
            val sessionController = controller.controller()
            // The check requires the caller to be on the looper of the controller's handler.
            LogUtil.checkState(Looper.myLooper() == sessionController.handler.looper)
            val future = sessionController.callback.onCustomCommand(
                controller.controller(),
                target as CustomCommand,
                payload as Bundle
            )
            // A null future fails here instead of when the listener is attached.
            LogUtil.checkNotNull(
                future,
                "ControllerCallback#onCustomCommand() must not return null"
            )
            future.addListener(
                CallbackWrapper(controller, future, index, 1),
                DirectExecutor.INSTANCE
            )
        }
    }

    /**
     * Notifies a position listener twice, first through the single-argument overload with only the
     * reason in index, then with the old and new positions from target and payload.
     */
    override fun invoke(obj: Any?) {
        val listener = obj as PositionListener
        listener.onPositionDiscontinuity(index)
        listener.onPositionDiscontinuity(
            target as PositionInfo,
            payload as PositionInfo,
            index
        )
    }

    /**
     * actionType 1 reports a single item change; every other value reports a whole queue
     * replacement.
     */
    override fun dispatchResult(callback: ControllerCallback, seq: Int) {
        when (actionType) {
            1 -> {
                val controller = target as ControllerInfo2
                val state = controller.playerState
                val queueSize = state.queue.size()
                val connectionKey = controller.key
                val item = payload as MediaItem

                // With fewer than two items in the queue, a transition to index + 1 and an index
                // change to index are sent; e.g. an empty queue and index 0 give transition 1 and
                // index 0. Otherwise only a position change at index is sent.
                if (queueSize < 2) {
                    callback.notifyItemTransition(
                        connectionKey,
                        seq,
                        index + 1,
                        item.toBundle(true)
                    )
                    callback.notifyIndexChanged(connectionKey, seq, index)
                } else {
                    callback.notifyPositionChanged(
                        connectionKey,
                        seq,
                        index,
                        item.toBundle(true)
                    )
                }
            }
            else -> {
                val controller = target as ControllerInfo2
                val builder = ImmutableList.builder<Bundle>()
                // Each payload element must be a MediaItem; an empty list yields an empty
                // ParcelableList that is still sent.
                for (i in (payload as List<*>).indices) {
                    builder.add((payload[i] as MediaItem).toBundle(true))
                }
                val bundles = builder.build()
                val connectionKey2 = controller.key
                val parcelableList = ParcelableList<Bundle>(bundles)
                callback.notifyQueueChanged(connectionKey2, seq, index, parcelableList)
            }
        }
    }
}
