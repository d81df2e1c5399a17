/*
 * Serves unrelated roles picked by constructor: a holder for the Room database, a bounded queue of
 * Android messages sent in batches, a chain of variable scopes, and a lookup of class protos by
 * id. Each method casts the slots, unchecked, to what its own constructor stored, so calling it on
 * an instance built for another role fails at the cast.
 */
package app.download

import B.m0_2

import Ba.p_2

import F1.P

import L.u_2

import R9.J_2

import aa.M_2

import android.os.Message
import android.util.Log

import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.z0_2

import db.B_2
import db.D_2
import db.f0_2
import db.y_2

import fm.aimi.android.persistence.AimiRoomDatabase_Impl

import java.util.concurrent.LinkedBlockingDeque

import p7.Q_2

import ta.E_2

/**
 * Holds four untyped slots whose meaning depends on the constructor that was used.
 */
class SessionLifecycleClient : La.e_2 {
    val owner: Any?
    var dataStore: Any? = null
    val messageQueue: Any?
    val handlers: Any?

    constructor(owner: U3.a_2, dataStore: U3.a_2, messageQueue: U3.b_2, handlers: U3.b_2) {
        this.owner = owner
        this.dataStore = dataStore
        this.messageQueue = messageQueue
        this.handlers = handlers
    }

    /**
     * Scope form: messageQueue maps names to values, handlers holds names that may not change, and
     * owner is the parent scope, null at the top.
     */
    constructor(parent: SessionLifecycleClient?, evaluator: u_2) {
        messageQueue = HashMap<String, n_2>()
        handlers = HashMap<String, Any>()
        owner = parent
        dataStore = evaluator
    }

    constructor(proto: E_2, nameResolver: T8.c_2, metadataVersion: ua.a_2, classSource: p_2) {
        owner = nameResolver
        dataStore = metadataVersion
        messageQueue = classSource
        handlers = (proto.B as List<ta.j>).associateBy { z3.q_2.x(nameResolver, it.z) }
    }

    constructor(scope: B_2, onComplete: p_2, consumer: P) {
        owner = scope
        dataStore = consumer
        messageQueue = J_2.b(Int.MAX_VALUE, 6, null)
        handlers = Aa.f_2(2)
        val job = scope.z().g0(y_2.w) as f0_2?
        job?.Z(m0_2(onComplete, 3, this))
    }

    /**
     * Database form: owner keeps the database so that LoadDownloadEntry can cast it back.
     */
    constructor(database: AimiRoomDatabase_Impl) {
        owner = database
        dataStore = H3.h_2(database, 24)
        H3.h_2(database, 25)
        messageQueue = u_2(H3.b_2(database, 8), 13, H3.q_2(database, 2))
        handlers = u_2(H3.b_2(database, 9), 13, H3.q_2(database, 3))
    }

    /**
     * Message form: the deque holds at most 20 messages.
     */
    constructor(context: C9.i_2) {
        owner = context
        messageQueue = LinkedBlockingDeque<Message>(20)
        handlers = Q_2(this)
    }

    /**
     * Among messages with the given what, returns the one with the largest getWhen, or null if
     * none match; for example, whens of 10 and 40 give the one at 40.
     */
    fun findLatestMessage(messages: ArrayList<Message>, what: Int): Message? =
        messages.filter { it.what == what }.maxByOrNull { it.getWhen() }

    /**
     * offer never blocks: once 20 messages are queued it returns false, and the message is dropped
     * after the log line.
     */
    fun enqueueMessage(message: Message) {
        val linkedBlockingDeque = messageQueue as LinkedBlockingDeque<Message>
        if (linkedBlockingDeque.offer(message)) {
            Log.d("SessionLifecycleClient", "Queued message " + message.what + ". Queue size " + linkedBlockingDeque.size)
        } else {
            Log.d("SessionLifecycleClient", "Failed to enqueue message " + message.what + ". Dropping.")
        }
    }

    /**
     * drainTo keeps queue order, so the batch holds earlier messages first and the new one last.
     */
    fun sendMessage(what: Int) {
        val messages = ArrayList<Message>()
        (messageQueue as LinkedBlockingDeque<Message>).drainTo(messages)
        val message = Message.obtain(null, what, 0, 0)
        messages.add(message)
        D_2.z(D_2.b(owner as C9.i_2), null, null, p7.P(this, messages, null), 3)
    }

    /**
     * Valid only on a scope-form instance; the child shares the evaluator and reaches this scope's
     * variables through owner.
     */
    fun createChild(): SessionLifecycleClient {
        return SessionLifecycleClient(this, dataStore as u_2)
    }

    /**
     * Evaluates statements in the order block.D() yields them and returns early with the first
     * result that is an h_2; an empty block gives n_2.e.
     */
    fun evaluateAll(block: com.google.android.gms.internal.measurement.e_2): n_2 {
        var result = n_2.e
        val iterator = block.D()
        while (iterator.hasNext()) {
            val statement = block.w(iterator.next() as Int)
            result = (dataStore as u_2).v(this, statement)
            if (result is com.google.android.gms.internal.measurement.h_2) {
                break
            }
        }
        return result
    }

    fun evaluate(statement: n_2): n_2 {
        return (dataStore as u_2).v(this, statement)
    }

    /**
     * The nearest scope wins, so an inner definition hides an outer one; a name found in no scope
     * throws IllegalArgumentException.
     */
    fun getVariable(name: String): n_2? {
        var scope: SessionLifecycleClient? = this
        while (scope != null) {
            val variables = scope.messageQueue as HashMap<String, n_2>
            if (variables.containsKey(name)) {
                return variables[name]
            }
            scope = scope.owner as SessionLifecycleClient?
        }
        throw IllegalArgumentException(z0_2.k(name, " is not defined"))
    }

    /**
     * Acts on this scope only: null removes the name, and a name in handlers is left as it is
     * without any error.
     */
    fun defineVariable(name: String, value: n_2?) {
        if ((handlers as HashMap<String, Any>).containsKey(name)) {
            return
        }
        val variables = messageQueue as HashMap<String, n_2>
        if (value == null) {
            variables.remove(name)
        } else {
            variables[name] = value
        }
    }

    fun hasVariable(name: String): Boolean {
        var scope: SessionLifecycleClient? = this
        while (scope != null) {
            if ((scope.messageQueue as HashMap<String, n_2>).containsKey(name)) {
                return true
            }
            scope = scope.owner as SessionLifecycleClient?
        }
        return false
    }

    /**
     * Writes to the nearest scope that holds the name, or to this one if none does; for example,
     * if only the grandparent holds x, the loop steps through the parent to the grandparent and
     * sets it there.
     */
    fun assignVariable(name: String, value: n_2?) {
        // Walk up to the scope that already holds the variable, if any.
        var scope = this
        while (!(scope.messageQueue as HashMap<String, n_2>).containsKey(name)) {
            val parent = scope.owner as SessionLifecycleClient?
            if (parent == null || !parent.hasVariable(name)) {
                break
            }
            scope = parent
        }
        if ((scope.handlers as HashMap<String, Any>).containsKey(name)) {
            return
        }
        val variables = scope.messageQueue as HashMap<String, n_2>
        if (value == null) {
            variables.remove(name)
        } else {
            variables[name] = value
        }
    }

    /**
     * Returns null for an unknown classId; otherwise it calls the classSource callback with the id
     * before building the result.
     */
    override fun n(classId: ya.b_2): La.d_2? {
        val classProto = (handlers as LinkedHashMap<*, *>)[classId] as ta.j? ?: return null
        (messageQueue as p_2).invoke(classId)
        return La.d_2(owner as T8.c_2, classProto, dataStore as ua.a_2, M_2.d)
    }
}
