/*
 * Implements a single flow collector whose emit branches on an integer kind, so many unrelated
 * flow operators share one class. Each branch casts primary and secondary to the objects its kind
 * expects, and casts the incoming value to the type that stream carries. A kind that does not
 * match its arguments fails with a ClassCastException at the first emit. Many branches pass a
 * filtered or transformed value to a downstream collector held in primary. Others update objects
 * the caller owns, such as an interaction list, a node or stored settings, and emit nothing. No
 * state is kept between calls except what those shared objects hold.
 */
package app.flow.transform

import A.d_2
import A.e_2
import A.h_2
import A.i_2
import A.j
import A.l_2
import A.m_2
import A.n_2
import A.o_2
import H3.p_2
import J.h0_2
import R.t_2
import R.w_2
import V.Y_2
import com.launchdarkly.sdk.android.G_2
import filter.MessageFilter
import fm.aimi.data.amos.AmosScoreMonitor
import app.amos.data.ScoreStampedMessage
import fm.aimi.data.amos.models.AmosCacheArtistsResultMessage
import fm.aimi.data.amos.models.AmosCacheExperienceResultMessage
import fm.aimi.data.amos.models.AmosCurrentSectionMessage
import fm.aimi.data.amos.models.AmosErrorMessage
import fm.aimi.data.amos.models.AmosMessage
import fm.aimi.data.amos.models.AmosPlayerSectionMatrixMessage
import fm.aimi.data.amos.models.AmosScoreStartMessage
import fm.aimi.data.amos.models.AmosScoreStopMessage
import fm.aimi.data.amos.models.AmosSystemSliderReadyMessage
import fm.aimi.data.amos.models.AmosTransportMessage
import fm.aimi.data.amos.models.AmosUnknownMessage
import fm.aimi.data.amos.models.DroidAmosRecordingStateMessage
import fm.aimi.data.amos.models.getType
import fm.aimi.data.amos.models.serialize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import library.ExperienceListLoader
import listing.EntryQuery
import app.logs.AmosMessageLogger
import matching.EntryMatchChecker
import model.ExperienceValue
import model.UserProfile
import model.UserRole
import paths.PathSegmentSource
import remoteconfig.AppUrlKey
import remoteconfig.EmptyRemoteConfig
import remoteconfig.GraphQlUrlKey
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigFetcher
import remoteconfig.StringKey
import remoteconfig.TermsOfServiceUrlKey
import s.v_2
import settings.AppUrlSetting
import settings.GraphQlUrlSetting
import settings.PreferenceSettingsStore
import settings.TermsOfServiceUrlSetting
import startup.RemoteConfigRefresher
import util.configuredIds

/**
 * Flow collector shared by several flow operators; [kind] selects the behaviour,
 * [primary] and [secondary] hold the objects that behaviour works on.
 */
class MultiCaseFlowCollector(
    val primary: Any?,
    val kind: Int,
    val secondary: Any?
) : FlowCollector<Any?> {

    // Runs the action for each value before passing the value on.
    constructor(downstream: FlowCollector<Any?>, action: suspend (Any?) -> Unit) : this(downstream, 14, action)

    /**
     * Runs only the branch for kind, and any kind outside 0 to 20 falls into the final branch,
     * which expects a message. Each call handles one value and suspends until any downstream emit
     * returns.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Tracks the focus interactions that have not been released yet.
                val interaction = value as j
                // The caller owns this list and it is changed in place, so it is the only record
                // of which interactions are still open between calls.
                val interactions = primary as ArrayList<Any?>
                // Any other interaction type leaves the list alone, but the flag below is still
                // rewritten on every event.
                if (interaction is d_2) {
                    interactions.add(interaction)
                } else if (interaction is e_2) {
                    // Removes the object held in the event's a, not the event itself. If that
                    // object was never added, remove returns false and the list is unchanged.
                    interactions.remove(interaction.a)
                }
                (secondary as Y_2).value = !interactions.isEmpty()
            }
            // Hands the held secondary object and the value to d on primary, and nothing is
            // emitted from this collector.
            1 -> {
                (primary as D3.e_2).d(secondary as p_2, value as D3.c_2)
            }
            2 -> {
                val user = value as UserProfile?
                val downstream = primary as FlowCollector<Any?>
                val config: RemoteConfig
                // A null user gets the empty config, and the stored URL settings are left as they
                // were.
                if (user == null) {
                    config = EmptyRemoteConfig
                } else {
                    // Splitting on the plus sign gives two parts, so the first part, 4.5.2,
                    // becomes the version.
                    val versionParts = "4.5.2+373".split("+")
                    var version = "0.0.0"
                    try {
                        version = versionParts.first()
                    } catch (e: NoSuchElementException) {
                        // keep the default version
                    }
                    val application = (secondary as RemoteConfigRefresher).application
                    val appName = application.resources.getString(2131820803)
                    // The admin flag comes from the role, and the version and build number are
                    // passed as separate arguments.
                    config = RemoteConfigFetcher.fetch(
                        application,
                        appName,
                        user.id,
                        user.email,
                        user.role == UserRole.Admin,
                        version,
                        "373",
                        "com.example.music"
                    )
                    // All three URL settings are overwritten for every non-null user. Each falls
                    // back to its built-in default when the fetched config has no value for that
                    // key.
                    val refresher = secondary as RemoteConfigRefresher
                    (refresher.settings as PreferenceSettingsStore).putString(
                        AppUrlSetting,
                        config.getString(AppUrlKey, "https://app.music.example")
                    )
                    (refresher.settings as PreferenceSettingsStore).putString(
                        TermsOfServiceUrlSetting,
                        config.getString(TermsOfServiceUrlKey, "https://www.music.example/terms-of-service")
                    )
                    (refresher.settings as PreferenceSettingsStore).putString(
                        GraphQlUrlSetting,
                        config.getString(GraphQlUrlKey, "https://api.music.example/api/graphql")
                    )
                }
                // Emitting after the writes means a downstream reader already finds the new
                // settings when it receives the config.
                downstream.emit(config)
            }
            3 -> {
                // Keeps the active hover, focus and press interactions and publishes them as flags.
                val interaction = value as j
                val interactions = primary as v_2
                if (interaction is h_2 || interaction is d_2 || interaction is m_2) {
                    interactions.a(interaction)
                } else if (interaction is i_2) {
                    interactions.c(interaction.a)
                } else if (interaction is e_2) {
                    interactions.c(interaction.a)
                } else if (interaction is n_2) {
                    interactions.c(interaction.a)
                } else if (interaction is l_2) {
                    interactions.c(interaction.a)
                }
                val items = interactions.a
                val size = interactions.b
                // The flags are rebuilt from zero on each event by OR-ing one bit per type
                // present. h_2 sets 2, d_2 sets 1 and m_2 sets 4, so an h_2 and an m_2 together
                // give 6, and an empty collection gives 0.
                var flags = 0
                val state = secondary as h0_2
                for (index in 0 until size) {
                    val item = items[index] as j
                    if (item is h_2) {
                        flags = flags or 2
                    } else if (item is d_2) {
                        flags = flags or 1
                    } else if (item is m_2) {
                        flags = flags or 4
                    }
                }
                // The combined bits go to k in one call, so the receiver gets all three states at
                // once.
                state.a.k(flags)
            }
            4 -> {
                val offset = (value as n0.c_2).a
                val animatable = primary as v.c_2
                // A coroutine is launched in the scope only when both the current and the new
                // offset pass S4.a_2.x and their n0.c_2.e results differ. Otherwise e applies the
                // value at once without suspending.
                if (S4.a_2.x((animatable.d() as n0.c_2).a) && S4.a_2.x(offset)
                    && n0.c_2.e((animatable.d() as n0.c_2).a) != n0.c_2.e(offset)
                ) {
                    (secondary as CoroutineScope).launch(block = N.D_2(animatable, offset, null))
                } else {
                    animatable.e(n0.c_2(offset))
                }
            }
            5 -> {
                val interaction = value as j
                val node = primary as R.a_2
                if (interaction is m_2) {
                    // The container is built from node.B on the first m_2 event and cached in
                    // node.C, so later m_2 events reuse it.
                    var container = node.C
                    if (container == null) {
                        container = R.A_2.a(node.B)
                        node.C = container
                    }
                    val ripple = container.a(node)
                    ripple.b(
                        interaction,
                        node.x,
                        node.F,
                        node.G,
                        (node.z.value as o0.t_2).a,
                        (node.A.value as R.h_2).d,
                        node.H
                    )
                    // Storing the result in node.D lets a later n_2 or l_2 event call d on it.
                    // When nothing is stored, the null check skips that call.
                    node.D.value = ripple
                } else if (interaction is n_2) {
                    (node.D.value as t_2?)?.d()
                } else if (interaction is l_2) {
                    (node.D.value as t_2?)?.d()
                } else {
                    // Every interaction other than m_2, n_2 and l_2 goes to node.w together with
                    // the scope.
                    node.w.c(interaction, secondary as CoroutineScope)
                }
            }
            6 -> {
                val interaction = value as j
                val node = primary as w_2
                // o_2 events never reach the lazily built object. They go to M0 when node.Q is
                // true, and to R_3 otherwise.
                if (interaction is o_2) {
                    if (node.Q) {
                        node.M0(interaction)
                    } else {
                        node.R_3.a(interaction)
                    }
                } else {
                    var stateLayer = node.N
                    // The object is built on the first non-o_2 event. F0.f_2.m(node) runs once at
                    // that moment, before the object is cached in node.N.
                    if (stateLayer == null) {
                        stateLayer = Kb.g_2(node.M as () -> Any?, node.J)
                        F0.f_2.m(node)
                        node.N = stateLayer
                    }
                    stateLayer.c(interaction, secondary as CoroutineScope)
                }
            }
            7 -> {
                // Resolves every id to its experience, skipping ids without one.
                val ids = value as List<*>
                val downstream = primary as FlowCollector<Any?>
                val experiences = ArrayList<ExperienceValue>()
                // Ids are looked up one by one in list order, so the emitted list keeps that order
                // minus the ids with no result. An empty id list emits an empty list, and every id
                // must be a Number or the cast fails.
                for (id in ids) {
                    val experience = gb.u_2.q(
                        G_2.f0((secondary as ExperienceListLoader).dao, (id as Number).toLong())
                    ) as ExperienceValue?
                    if (experience != null) {
                        experiences.add(experience)
                    }
                }
                // One list is emitted for each incoming id list, and only after all lookups
                // finish.
                downstream.emit(experiences)
            }
            8 -> {
                // The whole set is passed on unchanged only when it contains the held element, and
                // any set without it is dropped.
                if ((value as Set<*>).contains(secondary)) {
                    (primary as FlowCollector<Any?>).emit(value)
                }
            }
            9 -> {
                val config = value as RemoteConfig
                val identifier = config.getIdentifier()
                val downstream = primary as FlowCollector<Any?>
                val hasMatches: Boolean
                // A config with no identifier emits false without consulting the store.
                if (identifier == null) {
                    hasMatches = false
                } else {
                    val store = (secondary as EntryMatchChecker).store
                    // Emits true when G_2.c0, called with the store and the configured ids,
                    // returns a non-empty collection.
                    hasMatches = !(G_2.c0(store, configuredIds(config)) as Collection<*>).isEmpty()
                }
                downstream.emit(hasMatches)
            }
            10 -> {
                val config = value as RemoteConfig
                val source = (secondary as EntryQuery).source
                val downstream = primary as FlowCollector<Any?>
                // The query result is emitted as it is, whatever its type.
                downstream.emit(source.query(configuredIds(config)))
            }
            11 -> {
                // Remembers the exception thrown downstream before rethrowing it.
                try {
                    (primary as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (secondary as Ref.ObjectRef<Throwable?>).element = e
                    // Rethrowing keeps the failure propagating, and the ref only lets enclosing
                    // code read the exception afterwards.
                    throw e
                }
            }
            12 -> {
                // Passes values on while the predicate holds, then aborts the collection.
                if ((primary as suspend (Any?) -> Boolean)(value)) {
                    (secondary as FlowCollector<Any?>).emit(value)
                } else {
                    // The first value that fails the predicate is not passed on. Because the
                    // exception leaves emit, no later value reaches secondary.
                    throw hb.a_2(this)
                }
            }
            13 -> {
                val downstream = primary as FlowCollector<Any?>
                // Emits the transform's result, which may have a different type from the input.
                downstream.emit((secondary as suspend (Any?) -> Any?)(value))
            }
            14 -> {
                val downstream = primary as FlowCollector<Any?>
                (secondary as suspend (Any?) -> Unit)(value)
                // The action runs to completion before the value is passed on, so downstream
                // receives each value only after its side effect.
                downstream.emit(value)
            }
            15 -> {
                val config = value as RemoteConfig
                // The key's own defaultValue is used when the config has no entry for that key.
                val key = secondary as StringKey
                (primary as FlowCollector<Any?>).emit(config.getString(key, key.defaultValue))
            }
            16 -> {
                // The segment is fetched again for each value. With value a and segment b, the
                // emitted path is a/b.
                val path = (value as String) + "/" + (secondary as PathSegmentSource).getSegment()
                (primary as FlowCollector<Any?>).emit(path)
            }
            17 -> {
                val message = value as AmosMessage
                // Rejected messages are dropped without notice, and accepted ones are passed on
                // unchanged.
                if ((secondary as MessageFilter).accepts(message)) {
                    (primary as FlowCollector<Any?>).emit(value)
                }
            }
            18 -> {
                // Pairs the message with the current score, or emits null when there is none.
                val message = value as AmosMessage
                // The session is read when each message arrives. A message that arrives while no
                // session is set is emitted as null rather than skipped.
                val currentSession = (secondary as AmosScoreMonitor).currentSession.value
                var stamped: ScoreStampedMessage? = null
                if (currentSession != null) {
                    stamped = ScoreStampedMessage(message, currentSession)
                }
                (primary as FlowCollector<Any?>).emit(stamped)
            }
            19 -> {
                // A value is passed on only while w on the held object is false.
                if (!(secondary as d2.k_2).w) {
                    (primary as FlowCollector<Any?>).emit(value)
                }
            }
            20 -> {
                val preferences = value as J1.b_2
                // A missing entry reads as null and is still wrapped and emitted.
                val sessionId = preferences.c(p7.y_2.a) as String?
                (primary as FlowCollector<Any?>).emit(p7.n_2(sessionId))
            }
            else -> {
                val message = value as AmosMessage
                val source = message.source
                // A null source, or a null result from serialize or getType, becomes an empty
                // string, and the length checks below then reject it.
                val serialized = if (source != null) serialize(source) ?: "" else ""
                val type = getType(message.source) ?: ""
                // primary's value is read again for each message, and a null value skips the call
                // below.
                val experience = (primary as gb.A0_2).value as ExperienceValue?
                if (experience != null) {
                    com.facebook.imagepipeline.nativecode.b_2.G(experience)
                }
                if ((message is AmosScoreStartMessage || message is AmosScoreStopMessage
                            || message is AmosCacheExperienceResultMessage
                            || message is AmosCacheArtistsResultMessage
                            || message is AmosSystemSliderReadyMessage
                            || message is AmosPlayerSectionMatrixMessage
                            || message is AmosCurrentSectionMessage
                            || message is AmosTransportMessage
                            || message is DroidAmosRecordingStateMessage
                            || message is AmosErrorMessage || message is AmosUnknownMessage)
                    && serialized.length > 0 && type.length > 0
                ) {
                    // Only the logger lookup is left of the message logging.
                    (secondary as AmosMessageLogger).writer
                }
            }
        }
    }
}
