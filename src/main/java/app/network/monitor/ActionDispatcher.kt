/*
 * Packs a target, an integer kind and an argument into one zero-argument function, so one class
 * can stand in for many unrelated callbacks. invoke picks a branch by kind, casts target and
 * argument to the types that branch expects and runs it. A mismatched pairing fails with
 * ClassCastException only when invoked. Branches unregister a network callback or player listener,
 * page through stored log entries, update categories, forward to lambdas, compute progress, send
 * feedback or open a URL.
 */
package app.network.monitor

import M6.u0_2
import V.b0_2
import Za.l_2
import android.content.Context
import android.net.ConnectivityManager
import app.account.AccountViewModel
import app.account.FeedbackContent
import app.constraints.ConnectivityCallback
import app.experience.Category
import app.experience3.ExperienceViewModel
import app.items.ListItem
import app.logs.LogEntry
import app.logs.LogLineMapper
import app.logs.LogRepository
import app.player.PlayerConnection
import app.player.PlayerListener
import app.transforms.ValueTransform
import app.ui.util.UiHelpers
import fm.aimi.data.api.dto.FeedbackRequest
import kotlin.jvm.internal.Ref
import n3.t_2
import n3.u_2
import z9.G_2
import z9.o_2

/**
 * Zero-argument action whose behavior is selected by [kind].
 */
class ActionDispatcher(
    private val target: Any?,
    private val kind: Int,
    private val argument: Any?
) : () -> Any? {
    /**
     * The result depends on the branch: a Float for kind 5, a String for kind 8, null or the
     * transformed log lines for kind 1, and Unit for most others.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (target as ConnectivityManager).unregisterNetworkCallback(argument as ConnectivityCallback)
        }
        1 -> {
            @Suppress("UNCHECKED_CAST")
            val lastUid = argument as Ref.ObjectRef<Long?>
            val repository = target as LogRepository
            var newLastUid = 0L
            // A null stored uid reads from the start, fetching at most 2000 rows per call.
            val afterUid = lastUid.element ?: 0L
            val dao = repository.dao
            val query = u_2.b(2, "SELECT * FROM log_entry WHERE uid > ? LIMIT ?")
            query.U(1, afterUid)
            query.U(2, 2000L)
            val database: t_2 = dao.database
            database.b()
            val cursor = N9.a_2.K(database, query)
            val entries = try {
                val uidIndex = u0_2.A(cursor, "uid")
                val timestampIndex = u0_2.A(cursor, "timestamp")
                val priorityIndex = u0_2.A(cursor, "priority")
                val tagIndex = u0_2.A(cursor, "tag")
                val messageIndex = u0_2.A(cursor, "message")
                val errorIndex = u0_2.A(cursor, "error")
                val list = ArrayList<LogEntry>(cursor.count)
                while (cursor.moveToNext()) {
                    val uid = cursor.getInt(uidIndex)
                    val timestamp = cursor.getLong(timestampIndex)
                    val priority = cursor.getInt(priorityIndex)
                    // tag and error may be NULL and are checked first; message is read without a
                    // null check.
                    val tag = if (cursor.isNull(tagIndex)) null else cursor.getString(tagIndex)
                    val message = cursor.getString(messageIndex)
                    val error = if (cursor.isNull(errorIndex)) null else cursor.getString(errorIndex)
                    list.add(LogEntry(uid, timestamp, priority, tag, message, error))
                }
                list
            } finally {
                cursor.close()
                query.q()
            }
            val lines = if (entries.isNotEmpty()) l_2.W(entries.asSequence(), LogLineMapper) else null
            val last = entries.lastOrNull()
            if (last != null) {
                // Example: if a batch ends at uid 2000, the next call queries uid > 2000 and
                // continues from there.
                newLastUid = last.uid.toLong()
            }
            // The stored uid only advances when a batch was read
            if (lines != null) {
                lastUid.element = newLastUid
                l_2.W(lines, ValueTransform(4))
            } else {
                null
            }
        }
        2 -> {
            @Suppress("UNCHECKED_CAST")
            (target as (Any?) -> Unit).invoke(argument)
        }
        3 -> {
            val viewModel = target as ExperienceViewModel
            val category = argument as Category
            // Ordinals 0, 1, 3 and 4 apply the same update, ordinal 2 leaves categories unchanged,
            // and any other ordinal throws.
            when (category.ordinal) {
                0, 1 -> viewModel.categories.value = o_2.P0(G_2.i0(viewModel.categories.value, category))
                2 -> {}
                3, 4 -> viewModel.categories.value = o_2.P0(G_2.i0(viewModel.categories.value, category))
                else -> throw NoWhenBranchMatchedException()
            }
            Unit
        }
        4 -> {
            @Suppress("UNCHECKED_CAST")
            (target as (Throwable) -> Unit).invoke(argument as Throwable)
        }
        5 -> {
            // A non-null throwable means full progress, 1.0f, whatever the argument holds;
            // otherwise the argument's value must be a Number.
            if (target as Throwable? != null) {
                1.0f
            } else {
                val progress = ((argument as R3.h_2<*>).value as Number).toFloat()
                progress
            }
        }
        6 -> {
            @Suppress("UNCHECKED_CAST")
            (target as (ListItem) -> Unit).invoke(argument as ListItem)
        }
        7 -> {
            @Suppress("UNCHECKED_CAST")
            (target as (w9.h_2) -> Unit).invoke(argument as w9.h_2)
        }
        8 -> {
            val value = (argument as b0_2<*>).value
            @Suppress("UNCHECKED_CAST")
            val text = (target as (Any?) -> Any?).invoke(value)
            // Throws ClassCastException if the function returns anything but a String.
            text as String
        }
        9 -> {
            val request: FeedbackRequest? = (target as AccountViewModel).buildFeedbackRequest()
            // With no request built, nothing is sent.
            if (request != null) {
                val context = argument as Context
                FeedbackContent.sendFeedbackEmail(context, context, request)
            }
        }
        // Every kind outside 0 to 10 falls to the last branch, which removes the player listener.
        10 -> {
            UiHelpers.openUrl(
                target as Context,
                argument as String
            )
        }
        else -> {
            (target as PlayerConnection).player.removeListener(argument as PlayerListener)
        }
    }
}
