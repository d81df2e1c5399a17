/*
 * Bundles many unrelated roles in one class. Each constructor fixes kind and fills the three
 * untyped slots primary, secondary and tertiary with what that role needs. Every instance method
 * casts those slots back to the types its constructor stored, so a method only works on a holder
 * built by the matching constructor. The callback overrides switch on kind to pick a branch. Roles
 * include a media session, an emoji trie matcher, a font result cache, styled attribute readers, a
 * layout node stack, auth and HTTP callbacks, and draw parameters. The companion adds static
 * helpers and the shared maxBitmapSize.
 */
package app.support.session

import account.AccountSession
import adapter.ErrorAdapter
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import audio.DirectExecutor
import auth.AuthenticationException
import auth.Credentials
import auth.LoginFlow
import base.BaseAuthException
import callback.ResultCallback
import cause.ResponseCause
import channel.LogChannel
import client.ClientHandle
import collection.ArrayMap
import collection.EmptyArrays
import com.auth0.android.request.internal.a_2
import com.auth0.android.request.internal.d_2
import com.facebook.imagepipeline.producers.M_2
import com.google.android.gms.internal.measurement.O1_2
import com.launchdarkly.sdk.android.B_2
import com.launchdarkly.sdk.android.E_2
import com.launchdarkly.sdk.android.G_2
import com.launchdarkly.sdk.android.LDFailure
import com.launchdarkly.sdk.android.LDInvalidResponseCodeFailure
import com.launchdarkly.sdk.android.n_2
import com.launchdarkly.sdk.android.t_2
import com.launchdarkly.sdk.android.z_2
import com.onesignal.k1_2
import common.SharedObject
import datasource.FetchRequest
import descriptors.ClassifierInfo
import diagnostics.DiagnosticSink
import drawing.DrawScopeHolder
import emoji.EmojiMarkSpan
import emoji.FontLoader
import emoji.GlyphChecker
import emoji.GlyphRasterizer
import emoji.MatchCallback
import emoji.MatchNode
import emoji.MatchState
import factory.EntryFactory
import failures.TokenRefreshError
import fetch.CacheStep
import fetch.LocalStep
import fetch.LookupAdapter
import fetch.NetworkStep
import fetch.SchedulerStep
import flow.FlowPair
import fm.aimi.android.app.media.PlaybackService
import fonts.CacheKey
import fonts.CachedResult
import fonts.TypefaceRequest
import graphics.DrawCanvas
import http.RequestMethod
import imagefetch.FetchState
import imagefetch.HttpImageFetcher
import influence.InfluenceChannel
import layout.LayoutNode
import login.LoginCallback
import lookup.LookupSource
import marking.ExceptionMarker
import measurement.NetworkCallback
import measurement.UploadHandler
import model.MetadataRepository
import model.OutcomeSourceData
import model.SourceBody
import networking.NetworkClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Response
import options.RequestOptions
import parsing.RangeParser
import persistence.LocalStore
import pipeline.Stage
import refresh.RefreshFailure
import request.RequestHolder
import resources.FontResources
import runtime.Checks
import saveable.RegistryEntry
import saveable.StateRegistry
import scheduling.Scheduler
import source.DataSource
import support.Slot
import sync.SyncLock
import text.LocaleData
import text.LocaleListData
import threading.ThreadSwitch
import token.TokenResult
import tracking.InfluenceId
import units.Density
import units.LayoutDirection
import verification.VerificationOptions
import verify.TokenVerifier
import widget.DrawableManager
import widget.FontCallback

import java.io.IOException
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import org.json.JSONArray
import org.json.JSONException

/**
 * Implements four callback interfaces at once; which of their methods make sense depends on the
 * role chosen at construction, since each one reads the slots in its own way.
 */
class DispatchHolder : ResultCallback, Callback, RegistryEntry, NetworkCallback {

    /**
     * Media session role (kind 0): finds a media button receiver, wraps it in a broadcast
     * PendingIntent, creates the session implementation, keeps it in primary and puts an O1_2
     * built from the session token in secondary.
     */
    constructor(
        service: PlaybackService?,
        tag: String?,
        mbr: ComponentName?,
        mediaButtonReceiverIntent: PendingIntent?,
        session: Bundle?
    ) {
        this.kind = 0
        tertiary = ArrayList<Any?>()
        // Validation runs before any receiver lookup, so a null service or a null or empty tag
        // throws IllegalArgumentException and no session is created.
        if (service == null) {
            throw IllegalArgumentException("context must not be null")
        }
        if (TextUtils.isEmpty(tag)) {
            throw IllegalArgumentException("tag must not be null or empty")
        }
        // Local copies let the receiver and its intent be filled in when the caller passed null
        // for either.
        var componentName = mbr
        var mbrIntent = mediaButtonReceiverIntent
        if (componentName == null) {
            val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
            mediaButtonIntent.setPackage(service.packageName)
            // Only receivers in this app's own package are searched, because the intent is limited
            // with setPackage.
            val broadcastReceivers = service.packageManager
                .queryBroadcastReceivers(mediaButtonIntent, 0)
            // Exactly one match is accepted. With zero matches only the warning below is logged;
            // with two or more both warnings are logged and componentName stays null.
            if (broadcastReceivers.size == 1) {
                componentName = ComponentName(
                    broadcastReceivers[0].activityInfo.packageName,
                    broadcastReceivers[0].activityInfo.name
                )
            } else if (broadcastReceivers.size > 1) {
                Log.w(
                    "MediaButtonReceiver",
                    "More than one BroadcastReceiver that handles " +
                            Intent.ACTION_MEDIA_BUTTON + " was found, returning null."
                )
            }
            if (componentName == null) {
                Log.w(
                    "MediaSessionCompat",
                    "Couldn't find a unique registered media button receiver in the given context."
                )
            }
        }
        // A PendingIntent is built only when a receiver is known and the caller gave none; if no
        // receiver was found, mbrIntent stays null and null is passed to setMediaButtonReceiver.
        if (componentName != null && mbrIntent == null) {
            val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
            mediaButtonIntent.setComponent(componentName)
            // From Android 12 (VERSION_CODES.S) a PendingIntent must declare its mutability, so
            // FLAG_MUTABLE is passed there and no flags on older releases.
            val mbrIntentFlags: Int =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            mbrIntent = PendingIntent.getBroadcast(
                service,  /* requestCode= */
                0,
                mediaButtonIntent,
                mbrIntentFlags
            )
        }
        val impl: SessionImplBase = SessionImpl(service, tag, session)
        primary = impl
        // Session callbacks run on the constructing thread's Looper when it has one; a plain
        // worker thread without a Looper gets them on the main thread instead.
        val looper = Looper.myLooper()
        val handler = Handler(looper ?: Looper.getMainLooper())
        impl.setCallback(SessionCallback(), handler)
        impl.session.setMediaButtonReceiver(mbrIntent)
        secondary = O1_2(service, impl.token)
        // maxBitmapSize is shared by all holders and computed only while it is still 0: 320 dp
        // converted to pixels, plus 0.5, truncated. At density 2.0 this is 640.5, giving 640; at
        // 1.5 it is 480.5, giving 480.
        if (maxBitmapSize == 0) {
            maxBitmapSize = (0.5f + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 320f,
                service.resources.displayMetrics
            )).toInt()
        }
    }

    /**
     * Role selector fixed at construction; onSuccess and onError branch on 3, onFailure and
     * onResponse on 9, and every other value takes their default branch.
     */
    val kind: Int

    /**
     * The meaning of each slot depends on the constructor; in the font cache role, for example,
     * primary is a MatchState store, secondary an ArrayMap of null results and tertiary the
     * SyncLock guarding both.
     */
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null

    /**
     * Stores the slots as given, so callers must order them the way the callback branch casts
     * them: for kind 3 an AccountSession, a (state, flag) function and an error function; for kind
     * 9 a FetchState, an HttpImageFetcher and an M_2.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.primary = first
        this.secondary = second
        this.tertiary = third
    }

    /**
     * Upload role (kind 17): onComplete later passes the stored result string and span list to the
     * handler in secondary.
     */
    constructor(track: UploadHandler, result: String, parentSpans: ArrayList<*>) {
        this.kind = 17
        this.primary = result
        this.tertiary = parentSpans
        this.secondary = track
    }

    /**
     * HTTP client role (kind 11): the default locale becomes an Accept-Language header in
     * Locale.toString form, such as fr_FR, with en_US used when that string is empty.
     */
    constructor(client: NetworkClient, promise: ErrorAdapter) {
        this.kind = 11
        this.primary = client
        this.secondary = promise
        val language = Locale.getDefault().toString()
        val safe = if (language.isNotEmpty()) language else "en_US"
        // mutableMapOf yields a LinkedHashMap, which createAuthRequest casts tertiary back to;
        // headers keep insertion order.
        tertiary = mutableMapOf("Accept-Language" to safe)
    }

    /**
     * Data source role (kind 15); tertiary starts as an empty ConcurrentHashMap.
     */
    constructor(json: DataSource, listener: EntryFactory) {
        this.kind = 15
        this.primary = json
        this.secondary = listener
        this.tertiary = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Kind 5 stores dbHelper in secondary and preferences in tertiary, which is not the parameter
     * order.
     */
    constructor(logger: com.onesignal.k_2, preferences: com.onesignal.k_2, dbHelper: k1_2) {
        this.kind = 5
        this.primary = logger
        this.secondary = dbHelper
        this.tertiary = preferences
    }

    /**
     * Local store role (kind 14): a LookupAdapter is made only when a lookup source is given, and
     * the same adapter, possibly null, goes into secondary and into the LocalStore that
     * fetchFromCache later reads from tertiary.
     */
    constructor(
        context: E_2,
        loghandler: LookupSource?,
        logger: DiagnosticSink,
        client: ClientHandle
    ) {
        this.kind = 14
        this.primary = client
        val lookupAdapter: LookupAdapter? = if (loghandler != null) LookupAdapter(loghandler) else null
        this.secondary = lookupAdapter
        this.tertiary = LocalStore(context, lookupAdapter, logger)
    }

    /**
     * Kind 10 keeps a classifier, its argument list and an optional outer holder.
     */
    constructor(classifierDescriptor: ClassifierInfo, arguments: List<Any?>, span: DispatchHolder?) {
        this.kind = 10
        this.primary = classifierDescriptor
        this.secondary = arguments
        this.tertiary = span
    }

    /**
     * Draw scope role (kind 19): tertiary holds the scope whose drawParams the getters and setters
     * below read and write, and primary is an E_2 built with this holder.
     */
    constructor(service: DrawScopeHolder) {
        this.kind = 19
        this.tertiary = service
        this.primary = E_2(this)
    }

    /**
     * Styled attribute role (kind 18): the getters below read this TypedArray, so
     * recycleAttributes should be called only after the last read.
     */
    constructor(context: Context, typedArray: TypedArray) {
        this.kind = 18
        this.primary = context
        this.secondary = typedArray
    }

    /**
     * Kind 12 matches the default branches of onFailure and onResponse: n_2 in primary, the
     * request in secondary, t_2 in tertiary.
     */
    constructor(listener: t_2, client: n_2, listenerManager: RequestHolder) {
        this.kind = 12
        this.tertiary = listener
        this.primary = client
        this.secondary = listenerManager
    }

    /**
     * Registry entry role (kind 13): removeListener later uses the stored key and provider to
     * unregister.
     */
    constructor(callback: StateRegistry, key: String, onFlagChanged: () -> Any?) {
        this.kind = 13
        this.primary = callback
        this.secondary = key
        this.tertiary = onFlagChanged
    }

    /**
     * Emoji role (kind 4): secondary must hold the repository before the loop below, because
     * findEmojiMatch walks its trie, and tertiary holds the glyph checker that hasGlyph uses.
     */
    constructor(client: MetadataRepository, protocol: SharedObject, cache: GlyphChecker, listener: Set<*>) {
        this.kind = 4
        this.primary = protocol
        this.secondary = client
        this.tertiary = cache
        if (listener.isNotEmpty()) {
            // Every listed code point sequence is marked as an exception to the default emoji style.
            for (s in listener) {
                // Each element must be an IntArray of code points; supplementary code points
                // become surrogate pairs, so str.length can exceed the array size.
                val codePoints = s as IntArray
                val str = String(codePoints, 0, codePoints.size)
                val marker = ExceptionMarker(str, 0.toByte())
                // processAll is true, so no glyph check runs, and the limit of 1 stops after the
                // first match, which is reported to the ExceptionMarker.
                findEmojiMatch(str, 0, str.length, 1, true, marker)
            }
        }
    }

    /**
     * Kind 1 keeps the context in tertiary and a Slot(1) in secondary.
     */
    constructor(context: Context) {
        this.kind = 1
        secondary = Slot(1)
        tertiary = context
    }

    /**
     * Layout node role (kind 2): primary is the root and secondary the current node; tertiary is
     * the stack of earlier current nodes kept by pushValue and popValue.
     */
    constructor(call: LayoutNode) {
        this.kind = 2
        this.primary = call
        this.tertiary = ArrayList<Any?>()
        this.secondary = call
    }

    /**
     * Kinds 7, 8 and 16 get their own setups; any other value builds the font cache triple.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                // Kind 7 holds only a lock, so primary and secondary stay null and the first
                // locales read builds the list.
                tertiary = SyncLock(7)
            }

            8 -> {
            }

            // Codec role: primary tracks the codecs; removeCodec forwards a removal to the
            // controller only for a codec in this set.
            16 -> {
                val executor = DirectExecutor.INSTANCE
                primary = HashSet<MediaCodec>()
                secondary = executor
            }

            else -> {
                // Font cache slots: MatchState for loaded values, an empty ArrayMap for null
                // results, and a SyncLock used by loadWithCache and putCached.
                primary = MatchState()
                secondary = ArrayMap().apply {
                    hashes = EmptyArrays.emptyInts
                    keysAndValues = EmptyArrays.emptyObjects
                    count = 0
                }
                tertiary = SyncLock(7)
            }
        }
    }

    /**
     * Layout node role: tells the root's owner that a batch of changes has ended; a root with no
     * owner makes this a no-op.
     */
    fun onEndChanges() {
        val owner = (primary as LayoutNode).owner
        owner?.onEndApplyChanges()
    }

    /**
     * The controller is told to drop the codec only when it was in the set and a controller is
     * present in tertiary; a codec not in the set is ignored.
     */
    fun removeCodec(codec: MediaCodec) {
        if ((primary as HashSet<*>).remove(codec)) {
            val controller = tertiary as LoudnessCodecController?
            controller?.removeMediaCodec(codec)
        }
    }

    /**
     * Walks the emoji trie over the text and reports every match to [matchResult].
     */
    fun findEmojiMatch(
        charSequence: CharSequence,
        startIndex: Int,
        endIndex: Int,
        currentLimit: Int,
        processAll: Boolean,
        matchResult: MatchCallback
    ): Any? {
        // Each call starts at the trie root of the repository in secondary. MatchState tracks the
        // current node, depth and state, with state 2 meaning inside a candidate. Scanning ends at
        // endIndex, after currentLimit matches, or once the callback returns false; the result is
        // matchResult.result().
        val metadata = MatchState((secondary as MetadataRepository).rootNode as MatchNode)
        var offset = startIndex
        // The first code point is read before any bounds check, so startIndex must be a valid
        // index of charSequence.
        var memoizedCodePoint = Character.codePointAt(charSequence, offset)
        var canAddTerm = true
        var currentMatches = 0
        outer@ while (true) {
            // skipStartOffset marks where the current candidate began; a failed candidate restarts
            // one code point after it, and a match covers skipStartOffset up to offset.
            var skipStartOffset = offset
            while (offset < endIndex && currentMatches < currentLimit && canAddTerm) {
                val codePoint: Int = memoizedCodePoint
                val children = (metadata.currentNode as MatchNode).children
                // children may be null at a leaf, which counts the same as having no child for
                // this code point.
                val possibleNode = if (children == null) null else children.get(codePoint) as MatchNode?
                // 1: no match, 2: keep matching, 3: a complete emoji was found
                val result: Int = if (metadata.state != 2) {
                    // State 1: EMPTY or PARTIAL_MATCH
                    if (possibleNode == null) {
                        // No candidate starts at this code point; result 1 moves past it.
                        metadata.reset()
                        1
                    } else {
                        // First code point of a candidate: enter state 2 at depth 1.
                        metadata.state = 2
                        metadata.currentNode = possibleNode
                        metadata.depth = 1
                        2
                    }
                } else if (possibleNode != null) {
                    // State 2: MATCHING
                    metadata.currentNode = possibleNode
                    // depth counts code points taken along trie edges; a skipped VS16 does not
                    // raise it.
                    metadata.depth++
                    2
                } else if (codePoint == 65038) { // VARIATION_SELECTOR_15
                    // A text presentation selector ends the candidate with no match, even when the
                    // node reached so far carries data.
                    metadata.reset()
                    1
                } else if (codePoint != 65039) { // not VARIATION_SELECTOR_16
                    // Any other code point without a child ends the candidate; it counts only if
                    // the node reached carries data.
                    val node = metadata.currentNode as MatchNode
                    if (node.data != null) {
                        // A one code point candidate counts only when isPresentationForced()
                        // holds; longer ones always count.
                        if (metadata.depth == 1) {
                            if (!metadata.isPresentationForced()) {
                                metadata.reset()
                                1
                            } else {
                                metadata.flushNode = metadata.currentNode as MatchNode
                                metadata.reset()
                                3
                            }
                        } else {
                            // Example: with data at the end of X Y, the text X Y Z moves to depth
                            // 2 at Y, then Z has no child, so X Y is reported as [0, 2).
                            metadata.flushNode = node
                            metadata.reset()
                            3
                        }
                    } else {
                        metadata.reset()
                        1
                    }
                } else {
                    // VS16 with no matching child is skipped without leaving the candidate, so X,
                    // VS16, Y still matches X Y when X has no VS16 child.
                    2
                }
                // lastCodepoint is set on every step, including the one that ended a match.
                metadata.lastCodepoint = codePoint
                when (result) {
                    1 -> {
                        // A failed candidate restarts one code point after where it began, not at
                        // the current offset; a candidate begun at index 3 on a surrogate pair
                        // restarts at 5.
                        offset = Character.charCount(
                            Character.codePointAt(charSequence, skipStartOffset)
                        ) + skipStartOffset
                        // The guard keeps reads inside endIndex; the loop condition then stops.
                        if (offset < endIndex) {
                            memoizedCodePoint = Character.codePointAt(charSequence, offset)
                        }
                        continue@outer
                    }

                    2 -> {
                        offset += Character.charCount(codePoint)
                        if (offset < endIndex) {
                            memoizedCodePoint = Character.codePointAt(charSequence, offset)
                        }
                    }

                    // Unless processAll is set, a sequence the font can already draw is passed
                    // over and scanning resumes at offset, so only sequences without a glyph reach
                    // the callback.
                    3 -> {
                        // Ignore text-style
                        if (!processAll && hasGlyph(
                                charSequence,
                                skipStartOffset,
                                offset,
                                (metadata.flushNode as MatchNode).data
                            )
                        ) {
                            continue@outer
                        }
                        // The callback's return decides whether scanning goes on; false stops both
                        // loops after this match.
                        canAddTerm = matchResult.handleMatch(
                            charSequence,
                            skipStartOffset,
                            offset,
                            (metadata.flushNode as MatchNode).data
                        )
                        // The code point at offset, which ended the match, is examined again from
                        // a fresh state in the next round.
                        currentMatches++
                        continue@outer
                    }
                }
            }
            // Text ran out inside a candidate: the pending node is reported under the same rules
            // as above, namely data present, depth over 1 or forced presentation, limit not
            // reached, callback still accepting, and no glyph unless processAll.
            if (metadata.state == 2 && (metadata.currentNode as MatchNode).data != null && (metadata.depth > 1 || metadata.isPresentationForced()) && currentMatches < currentLimit && canAddTerm && (processAll || !hasGlyph(
                    charSequence,
                    skipStartOffset,
                    offset,
                    (metadata.currentNode as MatchNode).data
                ))
            ) {
                matchResult.handleMatch(charSequence, skipStartOffset, offset, (metadata.currentNode as MatchNode).data)
            }

            // Each path out of the scan ends here, so result() sees every match that was reported.
            return matchResult.result()
        }
    }

    /**
     * Releases the TypedArray of the styled attribute role; the getters must not run after this.
     */
    fun recycleAttributes() {
        (secondary as TypedArray).recycle()
    }

    suspend fun loadWithCache(
        key: TypefaceRequest,
        supplier: FontLoader,
        length: suspend () -> Any?
    ): Any? {
        // Font cache role: under the lock, checks the MatchState store and then the null result
        // map; on a miss it runs length() with the lock released, so a slow load does not block
        // other lookups, and then stores the outcome.
        val cacheKey = CacheKey(key)
        synchronized(tertiary as SyncLock) {
            var cachedValue = (primary as MatchState).lookup(cacheKey) as CachedResult?
            if (cachedValue == null) {
                cachedValue = (secondary as ArrayMap).get(cacheKey) as CachedResult?
            }
            // A cached null result returns null as well, so a key whose load gave null is not
            // loaded again.
            if (cachedValue != null) {
                return cachedValue.result
            }
        }
        val value = length()
        synchronized(tertiary as SyncLock) {
            // Null outcomes go to the ArrayMap and other values to the MatchState store, matching
            // where the lookup above searches.
            if (value == null) {
                (secondary as ArrayMap).put(cacheKey, CachedResult(null))
            } else {
                (primary as MatchState).store(cacheKey, CachedResult(value))
            }
        }
        return value
    }

    /**
     * Obtain and return a cached drawable, if it exists.
     */
    fun getCachedDrawable(id: Int): Drawable? {
        // Only an attribute that holds a nonzero resource reference is loaded; a missing attribute
        // or a reference of 0 gives null.
        if ((secondary as TypedArray).hasValue(id)) {
            val resId = (secondary as TypedArray).getResourceId(id, 0)
            if (resId != 0) {
                val cache = DrawableManager.get()
                val context = primary as Context
                // The shared DrawableManager instance is locked while loading, so concurrent calls
                // do not load through it at the same time.
                val drawable = synchronized(cache) {
                    cache.manager.loadDrawable(context, resId, true)
                }
                return drawable
            }
        }
        return null
    }

    /**
     * Loads the color state list for an attribute index, preferring the referenced resource.
     *
     * @param index The index to look up in the typed array.
     * @return The color value corresponding to the attribute.
     */
    fun getColorStateList(index: Int): ColorStateList? {
        // A referenced resource goes through G_2.d0 first; when that gives null or there is no
        // resource id, the TypedArray's own getColorStateList is used, which also covers plain
        // color values.
        if ((secondary as TypedArray).hasValue(index)) {
            val resourceId = (secondary as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val value = G_2.d0(primary as Context, resourceId)
                if (value != null) {
                    return value
                }
            }
        }
        return (secondary as TypedArray).getColorStateList(index)
    }

    val locales: LocaleListData
        get() {
            // The list is rebuilt only when nothing is cached yet or the default LocaleList is a
            // different object from the one seen last; an equal but new instance also triggers a
            // rebuild.
            val newLocaleList = LocaleList.getDefault()
            synchronized(tertiary as SyncLock) {
                if (secondary == null || newLocaleList !== this.primary) {
                    val size = newLocaleList.size()
                    val locales = ArrayList<LocaleData>(size)
                    // 0..<size covers indices 0 to size minus 1; an empty LocaleList gives an
                    // empty LocaleListData.
                    for (i in 0..<size) {
                        locales.add(LocaleData(newLocaleList[i]))
                    }
                    this.primary = newLocaleList
                    this.secondary = LocaleListData(locales)
                }
                return secondary as LocaleListData
            }
        }

    /**
     * Returns the secondary slot; in the layout node role this is the current node as left by
     * pushValue and popValue.
     */
    fun getValue(): Any? {
        return secondary
    }

    /**
     * Info about the controller that sent the command being handled.
     */
    val currentController: ControllerInfo
        get() {
            // The controller info is read fresh from the framework session on each access, so it
            // reflects the command being handled at that moment.
            val currentControllerInfo: MediaSessionManager.RemoteUserInfo =
                (primary as SessionImpl).session.currentControllerInfo
            return ControllerInfo(currentControllerInfo)
        }

    /**
     * Draw scope role: density from the scope's draw parameters, written by setRouteListener.
     */
    val callback: Density
        get() = (tertiary as DrawScopeHolder).drawParams.density

    /**
     * A referenced resource is loaded through G_2.e0 and its result is returned even when null;
     * only an attribute without a resource id falls back to TypedArray.getDrawable.
     */
    fun getDrawable(index: Int): Drawable? {
        if ((secondary as TypedArray).hasValue(index)) {
            val resourceId = (secondary as TypedArray).getResourceId( /* index= */index, 0)
            if (resourceId != 0) {
                return G_2.e0(primary as Context, resourceId)
            }
        }
        return (secondary as TypedArray).getDrawable(index)
    }

    /**
     * Load the font resource given the attribute.
     *
     * @param index The index to look up the font ID.
     * @param style The target style for the font.
     * @param fontCallback The font load callback.
     * @return The Typeface corresponding to the attribute, or null for a restricted context.
     */
    fun getFont(index: Int, style: Int, fontCallback: FontCallback?): Typeface? {
        // A missing attribute or one with no font resource returns null before any TypedValue is
        // created.
        val resourceId = (secondary as TypedArray).getResourceId(index, 0)
        val typeface: Typeface? = null
        if (resourceId == 0) {
            return null
        }
        // The TypedValue is created on first use and kept in tertiary, so later font loads reuse
        // it; kind 18 leaves tertiary null until then.
        if (tertiary as TypedValue? == null) {
            tertiary = TypedValue()
        }
        val typedValue = tertiary as TypedValue
        val context = primary as Context
        // For a restricted context no font is loaded and null is returned.
        return if (!context.isRestricted) {
            FontResources.loadFont(
                context,
                resourceId,
                typedValue,
                style,
                fontCallback,  /* isRequestFromLayoutInflator= */
                true
            )
        } else {
            typeface
        }
    }

    /**
     * Reads the size from the draw scope's parameters; setDuration writes the same field.
     */
    fun getDuration(): Long {
        return (tertiary as DrawScopeHolder).drawParams.size
    }

    /**
     * The canvas set here is what playbackConfig returns.
     */
    fun setCallback(callback: DrawCanvas?) {
        (tertiary as DrawScopeHolder).drawParams.canvas = callback
    }

    /**
     * Writes the density that the callback property reads.
     */
    fun setRouteListener(callback: Density) {
        (tertiary as DrawScopeHolder).drawParams.density = callback
    }

    /**
     * Writes the layout direction that getVolumeListener returns.
     */
    fun setVolumeListener(callback: LayoutDirection) {
        (tertiary as DrawScopeHolder).drawParams.layoutDirection = callback
    }

    fun setDuration(duration: Long) {
        (tertiary as DrawScopeHolder).drawParams.size = duration
    }

    val playbackConfig: DrawCanvas?
        get() = (tertiary as DrawScopeHolder).drawParams.canvas

    /**
     * Sets the playback state of the session and tells every registered controller about it.
     *
     * @param state The playback state for the state of the session.
     */
    fun updatePlaybackState(state: PlaybackStateData) {
        // The new state is stored on the implementation before any controller is notified or the
        // framework session is updated.
        val impl: SessionImplBase = primary as SessionImpl
        impl.playbackState = state
        synchronized(impl.lock) {
            // Loops from the count returned by beginBroadcast minus one down to 0; with 3
            // callbacks, items 2, 1 and 0 are notified, and finishBroadcast runs after the loop
            // while the lock is still held.
            for (i in impl.callbackList.beginBroadcast() - 1 downTo 0) {
                val broadcastItem = impl.callbackList.getBroadcastItem(i) as ControllerCallback
                // A RemoteException from one controller is caught so the rest are still notified.
                try {
                    broadcastItem.onPlaybackStateChanged(state)
                } catch (e: RemoteException) {
                    // a controller that has gone away is skipped
                }
            }
            impl.callbackList.finishBroadcast()
        }
        val session = impl.session
        // The framework PlaybackState is built once and cached in state.framework, so passing the
        // same object again reuses it.
        if (state.framework == null) {
            val builder = PlaybackState.Builder()
            builder.setState(state.state, state.position, state.playbackSpeed, state.updateTime)
            builder.setBufferedPosition(state.bufferedPosition)
            builder.setActions(state.actions)
            builder.setErrorMessage(state.errorMessage)
            // customActions must be a list of CustomActionData; each one reuses its own framework
            // action when it already has one.
            for (item in state.customActions as List<*>) {
                val customAction = item as CustomActionData
                var action = customAction.framework
                if (action == null) {
                    val actionBuilder = PlaybackState.CustomAction.Builder(
                        customAction.action,
                        customAction.name,
                        customAction.icon
                    )
                    actionBuilder.setExtras(customAction.extras)
                    action = actionBuilder.build()
                }
                if (action != null) {
                    builder.addCustomAction(action)
                }
            }
            builder.setActiveQueueItemId(state.activeItemId)
            builder.setExtras(state.extras)
            state.framework = builder.build()
        }
        session.setPlaybackState(state.framework)
    }

    fun getVolumeListener(): LayoutDirection {
        return (tertiary as DrawScopeHolder).drawParams.layoutDirection
    }

    /**
     * Registry entry role: the key's list is taken out, this provider is removed from it, and the
     * list is put back only if others remain, so an empty list never stays in the map; an absent
     * key changes nothing.
     */
    override fun removeListener() {
        val registry = primary as StateRegistry
        val onFlagChanged = registry.valueProviders
            .remove(secondary as String) as MutableList<Any?>?
        onFlagChanged?.remove(tertiary)

        if (onFlagChanged != null && onFlagChanged.isNotEmpty()) {
            registry.valueProviders[(secondary as String)] = onFlagChanged
        }
    }

    fun createAuthRequest(
        baseUrl: RequestMethod,
        clientId: String,
        responseType: a_2,
        firstRequestBody: ErrorAdapter
    ): RequestHolder {
        // HTTP client role: builds a request with the stored client and copies each default
        // header, such as Accept-Language, into its options.
        val client = primary as NetworkClient
        // a_2.c is created on first need with a check, then a second check under the lock on
        // a_2.b, so only one instance is ever assigned even when threads race here.
        val lock = a_2.b
        val switcher: a_2
        if (a_2.c != null) {
            switcher = a_2.c
        } else {
            synchronized(lock) {
                if (a_2.c == null) {
                    a_2.c = a_2(ThreadSwitch(1))
                }
            }
            switcher = a_2.c
        }
        val request =
            RequestHolder(baseUrl, clientId, client, responseType, firstRequestBody, switcher)
        // tertiary must be the LinkedHashMap from the kind 11 constructor; headers are added in
        // insertion order.
        val headers = tertiary as LinkedHashMap<*, *>
        val list = ArrayList<Any?>(headers.size)
        for ((key, value) in headers) {
            ((request.options as RequestOptions).headers as LinkedHashMap<String, String>)
                .put(key as String, value as String)
            list.add(request)
        }
        return request
    }

    /**
     * Pairs a stage over a cache step with a network step for the same request; both steps receive
     * this holder.
     */
    fun buildFlagFetch(context: FetchRequest): FlowPair {
        val future = CacheStep(null, this, context)

        val cache = Stage(future)

        val server = NetworkStep(null, this, context)
        return FlowPair(cache, server)
    }

    fun fetchFromCache(environment: FetchRequest, backgroundScheduler: Scheduler, useLocalWorkerOnHttpFail: Boolean): FlowPair {
        // Local store role: reads the entry for environment.key from the LocalStore in tertiary,
        // and returns the scheduler step first and the local stage second.
        val eventProcessor: LocalStore = (tertiary as LocalStore)

        val cached = LocalStep(
            eventProcessor,
            environment.key,
            useLocalWorkerOnHttpFail,
            null
        )

        val cacheWithFailback = Stage(cached)
        val observeOn = SchedulerStep(backgroundScheduler, useLocalWorkerOnHttpFail, null)
        return FlowPair(observeOn, cacheWithFailback)
    }

    /**
     * Checks once whether the font can draw the sequence and caches the answer in the low two bits.
     */
    fun hasGlyph(
        source: CharSequence,
        start: Int,
        end: Int,
        ref: GlyphRasterizer
    ): Boolean {
        // The low two bits of glyphState are 0 when unchecked, 1 when the font lacks the glyph and
        // 2 when it has it; bit 4 is kept. A state of 4 becomes 6 after a positive check, and 6
        // and 3 gives 2, so true.
        if (ref.glyphState and 3 == 0) {
            val checker = tertiary as GlyphChecker
            val table = ref.metadataItem()
            val offset = table.offset(8)
            if (offset != 0) {
                (table.buffer as ByteBuffer).getShort(offset + table.position)
            }
            // The builder in builderCache is created on first use and cleared before each check.
            val builderCache = GlyphChecker.builderCache
            if (builderCache.get() == null) {
                builderCache.set(StringBuilder())
            }
            val builder = builderCache.get() as StringBuilder
            builder.setLength(0)
            var index = start
            // Copies chars from start up to end, exclusive, so surrogate pairs stay whole.
            while (index < end) {
                builder.append(source[index])
                index++
            }
            // The answer covers the whole sequence at once, as drawn by the checker's paint.
            val hasGlyph = checker.paint.hasGlyph(builder.toString())
            val keptBits = ref.glyphState and 4
            ref.glyphState = if (hasGlyph) keptBits or 2 else keptBits or 1
        }

        return ref.glyphState and 3 == 2
    }

    /**
     * Layout node role: restores the previous current node; popping an empty stack reports through
     * Checks.fail and then throws NullPointerException.
     */
    fun popValue() {
        val stack = tertiary as ArrayList<Any?>
        if (stack.isEmpty()) {
            Checks.fail("empty stack")
            throw NullPointerException()
        }
        secondary = stack.removeAt(stack.size - 1)
    }

    /**
     * Resets to the root: drops every saved node, makes the root current again and calls removeAll
     * on it.
     */
    fun clearStack() {
        (tertiary as ArrayList<*>).clear()
        secondary = primary as LayoutNode
        (primary as LayoutNode).removeAll()
    }

    /**
     * Saves the current node before replacing it; with root R, pushing A then B leaves the stack
     * [R, A] with B current, and one pop returns to A.
     */
    fun pushValue(value: Any?) {
        (tertiary as ArrayList<Any?>).add(secondary)
        secondary = value
    }

    override fun onSuccess(result: Any?) {
        // Kind 3 handles a refreshed token; every other kind treats the result as login
        // credentials to verify.
        when (kind) {
            3 -> {
                val tokenResult = result as TokenResult
                val session = primary as AccountSession
                // Order: save the token, call update(null, state) on the session's state cell,
                // then call the stored function with the state and false.
                session.store.save(tokenResult)
                val state = AccountSession.toState(tokenResult.payload())
                val cell = session.state
                cell.update(null, state)
                (secondary as (Any?, Boolean) -> Any?).invoke(state, false)
            }

            else -> {
                // Builds verification options from the flow's issuer, client id and its max_age,
                // nonce and organization parameters, then verifies the d_2 in tertiary.
                val credentials = result as Credentials
                val callback = primary as LoginCallback
                val flow = secondary as LoginFlow
                val issuer = flow.issuer
                val audience = flow.account.clientId
                val options = VerificationOptions(issuer, audience, credentials)
                val parameters = flow.parameters as LinkedHashMap<*, *>
                val maxAge = parameters["max_age"] as String?
                if (!TextUtils.isEmpty(maxAge)) {
                    // max_age is applied only when present and non-empty; "3600" becomes 3600.
                    options.maxAge = Integer.valueOf(maxAge)
                }
                options.nonce = parameters["nonce"] as String?
                val currentTimeMillis = System.currentTimeMillis()
                // Time checks use the device clock at the moment of verification.
                options.clock = Date(currentTimeMillis)
                options.organization = parameters["organization"] as String?
                try {
                    TokenVerifier.verify(tertiary as d_2, options)
                    callback.onSuccess(null)
                } catch (e: AuthenticationException) {
                    callback.onError(e)
                }
            }
        }
    }

    override fun onError(error: BaseAuthException) {
        when (kind) {
            // Kind 3: if the third-level cause is UnknownHostException the refresh is retried with
            // the same two functions; any other failure is wrapped in TokenRefreshError and passed
            // to the error function.
            3 -> {
                val failure: Throwable = error as RefreshFailure
                E_2.B()
                // A missing link anywhere in the cause chain gives null, which is not an
                // UnknownHostException, so such errors take the wrapping path.
                val rootCause = failure.cause?.cause?.cause
                val onResult = tertiary as (Any?) -> Any?
                if (rootCause is UnknownHostException) {
                    E_2.G()
                    (primary as AccountSession).retryRefresh(secondary as (Any?, Boolean) -> Any?, onResult)
                } else {
                    onResult.invoke(TokenRefreshError(failure, "Error refreshing token from auth0"))
                }
            }

            else -> {
                (primary as LoginCallback).onError(error as AuthenticationException)
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        when (kind) {
            // Kind 9 passes transport errors to the image fetcher's handler; the default branch
            // logs them and sends a NETWORK_FAILURE LDFailure to n_2.b.
            9 -> {
                val callback = tertiary as M_2
                HttpImageFetcher.handleException(secondary as HttpImageFetcher, call, e, callback)
            }

            else -> {
                B_2.a((tertiary as t_2).y, e, true, "Exception when fetching flags")
                val failure = LDFailure("Exception while fetching flags", e, z_2.NETWORK_FAILURE)
                (primary as n_2).b(failure)
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        when (kind) {
            9 -> {
                // The response time is recorded before the body is examined, so it is set for
                // failed responses too.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val fetchState = primary as FetchState
                fetchState.responseTime = elapsedRealtime
                val callback = tertiary as M_2
                val fetcher = secondary as HttpImageFetcher
                val body = response.body
                if (body != null) {
                    // use closes the body on every path, including when the callback or the error
                    // handler throws.
                    body.use {
                        try {
                            if (!response.isSuccessful) {
                                HttpImageFetcher.handleException(
                                    fetcher,
                                    call,
                                    IOException("Unexpected HTTP code $response", ResponseCause(5)),
                                    callback
                                )
                            } else {
                                // A Content-Range other than the full range from 0 to
                                // Int.MAX_VALUE marks a partial response: the range is saved and
                                // statusFlags is set to 8.
                                val range = RangeParser.fromContentRange(response.header("Content-Range"))
                                if (range != null && (range.from != 0 || range.to != Int.MAX_VALUE)) {
                                    fetchState.bytesRange = range
                                    fetchState.statusFlags = 8
                                }
                                // An unknown length, which contentLength reports as -1, is passed
                                // on as 0.
                                val length = if (body.contentLength() < 0L) 0 else body.contentLength().toInt()
                                callback.b(body.source().inputStream(), length)
                            }
                        } catch (e: Exception) {
                            // Any exception while reading, including one from the callback, goes
                            // to the same error handler.
                            HttpImageFetcher.handleException(fetcher, call, e, callback)
                        }
                    }
                } else {
                    // A response without a body is treated as a failure with the same cause as a
                    // bad status code.
                    HttpImageFetcher.handleException(
                        fetcher,
                        call,
                        IOException("Response body null: $response", ResponseCause(5)),
                        callback
                    )
                }
            }

            else -> {
                // s keeps the body text, left empty when there is no body, so the error and log
                // messages below can include it.
                var s = ""
                try {
                    val body = response.body
                    if (body != null) {
                        s = body.string()
                    }
                    // Any status outside 200 to 299 produces LDInvalidResponseCodeFailure with the
                    // code; a 400 also logs an extra message at level 4 first.
                    if (!response.isSuccessful) {
                        if (response.code == 400) {
                            ((tertiary as t_2).y.channel as LogChannel).log(
                                4,
                                "Received 400 response when fetching flag values. Please check recommended ProGuard settings"
                            )
                        }
                        (primary as n_2).b(
                            LDInvalidResponseCodeFailure(
                                "Unexpected response when retrieving Feature Flags: " + response +
                                        " using url: " + ((secondary as RequestHolder).url as HttpUrl) +
                                        " with body: " + s,
                                response.code,
                                true
                            )
                        )
                    } else {
                        (tertiary as t_2).y.debug(s)
                        // On success the cache hit and network counts are logged, so the client's
                        // cache must be non-null here, and then the body text goes to n_2.a.
                        val listener = tertiary as t_2
                        val logger = listener.y
                        val hitCount = listener.x.cache!!.hitCount()
                        val networkCount = (tertiary as t_2).x.cache!!.networkCount()
                        logger.debugArgs("Cache hit count: {} Cache network Count: {}", hitCount, networkCount)
                        (tertiary as t_2).y.debugArg(response.cacheResponse, "Cache response: {}")
                        (tertiary as t_2).y.debugArg(response.networkResponse, "Network response: {}")
                        (primary as n_2).a(s)
                    }
                } catch (e: Exception) {
                    // Any exception while handling the body is logged with the url and body and
                    // reported as an INVALID_RESPONSE_BODY LDFailure.
                    B_2.a(
                        (tertiary as t_2).y, e, true,
                        "Exception when handling response for url: {} with body: {}",
                        (secondary as RequestHolder).url as HttpUrl, s
                    )
                    (primary as n_2).b(
                        LDFailure(
                            "Exception while handling flag fetch response", e,
                            z_2.INVALID_RESPONSE_BODY
                        )
                    )
                } finally {
                    // finally closes the response on every path, after string() has read the body.
                    response.close()
                }
            }
        }
    }

    override fun onComplete(url: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
        // Upload role: forwards status, error and body with the stored result string and span
        // list; the first argument is always true.
        val list = tertiary as ArrayList<*>
        (secondary as UploadHandler).handleResult(true, status, error, body, primary as String, list)
    }

    companion object {
        /**
         * Shared by all holders; 0 means not yet computed, and a session constructor fills it
         * while it is still 0.
         */
        @JvmField
        var maxBitmapSize = 0

        @JvmStatic
        fun parseInfluences(influences: ArrayList<InfluenceId>, arr: JSONArray?, typeID: Int) {
            // A null array adds nothing; one InfluenceId with the given type is appended per
            // entry, and an entry whose getString throws JSONException is printed and skipped so
            // later entries are still read.
            if (arr != null) {
                val length = arr.length()
                for (index in 0 until length) {
                    try {
                        val influenceId = arr.getString(index)
                        influences.add(InfluenceId(influenceId, typeID))
                    } catch (th: JSONException) {
                        th.printStackTrace()
                    }
                }
            }
        }

        @JvmStatic
        fun deleteSpanAtCursor(b: Editable, event: KeyEvent, rtlInsteadOfLtr: Boolean): Boolean {
            // With a span from 3 to 5, the cursor at 5 and rtlInsteadOfLtr false, the whole span
            // is deleted; a cursor at 4 is inside it and also deletes it, while a cursor at 3
            // leaves it. Any modifier key returns false at once.
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                return false
            }
            val selectionStart = Selection.getSelectionStart(b)
            val selectionEnd = Selection.getSelectionEnd(b)
            // -1 means there is no selection; a selected range is also left to normal deletion.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            }
            val spans = b.getSpans(selectionStart, selectionEnd, EmojiMarkSpan::class.java)
            if (spans == null || spans.isEmpty()) {
                return false
            }
            // Only the first span that matches is deleted, and true is returned at once.
            for (span in spans) {
                val spanStart = b.getSpanStart(span)
                val spanEnd = b.getSpanEnd(span)
                val atEdge = if (rtlInsteadOfLtr) {
                    // only delete if cursor is at the right edge
                    selectionStart == spanStart
                } else {
                    // only delete if cursor is at the left edge
                    selectionStart == spanEnd
                }
                if (
                    atEdge
                    || selectionStart > spanStart && selectionStart < spanEnd) {
                    b.delete(spanStart, spanEnd)
                    return true
                }
            }
            return false
        }

        /**
         * Sets this class's loader on the bundle so that custom parcelables can be read from it.
         */
        @JvmStatic
        fun applyClassLoader(bundle: Bundle?) {
            // A null bundle is ignored; otherwise the bundle reads its parcelables with the class
            // loader of this class.
            if (bundle != null) {
                val loader = DispatchHolder::class.java.classLoader!!
                bundle.classLoader = loader
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun assignJsonArray(
            ckEventType: InfluenceChannel,
            event: SourceBody,
            oldEvent: SourceBody,
            json: String,
            result: OutcomeSourceData?
        ) {
            // Ordinal 0 fills the notification ids of the direct body and 1 those of the indirect
            // body, linking that body into result when one is given; other ordinals do nothing.
            // Malformed json throws JSONException before result is touched.
            when (ckEventType.ordinal) {
                0 -> {
                    event.notificationIds = JSONArray(json)
                    if (result != null) {
                        result.directBody = event
                    }
                }

                1 -> {
                    oldEvent.notificationIds = JSONArray(json)
                    if (result != null) {
                        result.indirectBody = oldEvent
                    }
                }
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun createJsonResult(
            ckEventType: InfluenceChannel,
            newEvent: SourceBody,
            oldEvent: SourceBody,
            signals: String
        ): OutcomeSourceData? {
            // Same split for in-app message ids, but returns a new OutcomeSourceData holding only
            // the affected body, with 5 as its second argument; any other ordinal returns null.
            when (ckEventType.ordinal) {
                0 -> {
                    newEvent.inAppMessageIds = JSONArray(signals)
                    return OutcomeSourceData(newEvent, 5, null)
                }

                1 -> {
                    oldEvent.inAppMessageIds = JSONArray(signals)
                    return OutcomeSourceData(null, 5, oldEvent)
                }
            }
            return null
        }

        @JvmStatic
        fun fromStyledAttributes(
            context: Context,
            set: AttributeSet?,
            attributes: IntArray,
            defStyleAttr: Int
        ): DispatchHolder {
            // defStyleRes is 0, so defaults come only from the theme attribute defStyleAttr; the
            // returned kind 18 holder owns the TypedArray, which recycleAttributes releases.
            val styled =
                context.obtainStyledAttributes(set, attributes, defStyleAttr, 0)

            return DispatchHolder(context, styled)
        }

        @JvmStatic
        fun putCached(
            holder: DispatchHolder,
            key: TypefaceRequest,
            supplier: FontLoader,
            value: Any?
        ) {
            // Font cache role without a load: null goes to the ArrayMap and other values to the
            // MatchState store, under the holder's lock, in the same layout that loadWithCache
            // searches.
            val cacheKey = CacheKey(key)
            synchronized(holder.tertiary as SyncLock) {
                if (value == null) {
                    (holder.secondary as ArrayMap).put(cacheKey, CachedResult(null))
                } else {
                    (holder.primary as MatchState).store(cacheKey, CachedResult(value))
                }
            }
        }
    }
}
