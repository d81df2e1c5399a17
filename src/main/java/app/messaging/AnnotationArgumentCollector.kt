/*
 * Keeps four untyped fields whose contents depend on which constructor built the object, and each
 * method casts them back to the type it needs. An instance from the last constructor collects
 * values: m0, t0 and x0 append converted entries to the parent list, and i() then hands that list
 * to the stored visitor. hasAccessNetworkStatePermission and hasWakeLockPermission instead use
 * permissionCache and wakePermissionCache as lazily filled Boolean caches for Android permission
 * checks. getInstance shares one lazily created no-argument instance.
 */
package app.messaging

import android.content.Context
import android.util.Log
import com.launchdarkly.sdk.LDValue
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class AnnotationArgumentCollector : ra.l_2 {
    /**
     * A method called on an instance whose constructor stored a different kind of object in the
     * field it casts fails with ClassCastException.
     */
    var parent: Any?
    var wakePermissionCache: Any?
    var permissionCache: Any?
    val resolvedArguments: Any?

    constructor(parent: Any?, wakePermissionCache: Any?, permissionCache: Any?, resolvedArguments: Any?) {
        this.parent = parent
        this.wakePermissionCache = wakePermissionCache
        this.permissionCache = permissionCache
        this.resolvedArguments = resolvedArguments
    }

    /**
     * parent and wakePermissionCache are set before this is passed to aa.B_2, and the results fill
     * permissionCache and resolvedArguments, which findClass later casts to Oa.e_2.
     */
    constructor(storageManager: Oa.o_2, module: aa.x_2) {
        parent = storageManager
        wakePermissionCache = module
        val manager = storageManager as Oa.l_2
        permissionCache = manager.b(aa.B_2(this, 1))
        resolvedArguments = manager.b(aa.B_2(this, 0))
    }

    /**
     * The map and list are copied, so later changes to the caller's collections do not reach this
     * object, and a null list becomes an immutable empty list.
     */
    constructor(key: String?, value: LDValue?, map: HashMap<Any?, Any?>, list: List<Any?>?) {
        parent = key
        wakePermissionCache = value
        permissionCache = HashMap(map)
        resolvedArguments = if (list == null) Collections.emptyList<Any?>() else ArrayList(list)
    }

    /**
     * Both permission caches start null, so the first check on the getInstance object queries the
     * Context.
     */
    constructor() {
        parent = null
        wakePermissionCache = null
        permissionCache = null
        resolvedArguments = ArrayDeque<Any?>()
    }

    /**
     * parent starts as an empty list for m0, t0 and x0 to fill and i() to read, and loader, name
     * and visitor are kept for H, x0 and i().
     */
    constructor(loader: S8.j, name: ya.f_2?, visitor: P6.c_2) {
        wakePermissionCache = loader
        permissionCache = name
        resolvedArguments = visitor
        parent = ArrayList<Any?>()
    }

    companion object {
        private const val PERMISSION_GRANTED = 0
        private var instance: AnnotationArgumentCollector? = null

        /**
         * Synchronized on the companion, so concurrent first calls still create only one instance.
         */
        @Synchronized
        fun getInstance(): AnnotationArgumentCollector {
            return instance ?: AnnotationArgumentCollector().also { instance = it }
        }
    }

    /**
     * The same fresh list is passed to L and to b5.a_2, so the returned object and the loader's
     * call share it.
     */
    override fun H(classId: ya.b_2): ra.k_2 {
        val list = ArrayList<Any?>()
        val source = aa.M_2.d
        val visitor = (wakePermissionCache as S8.j).L(classId, source, list)
        return b5.a_2(visitor, this, list)
    }

    /**
     * Wraps classId and list in an aa.z_2 request and invokes the function that the second
     * constructor stored in resolvedArguments.
     */
    fun findClass(classId: ya.b_2, list: List<Any?>?): aa.e_2 {
        val request = aa.z_2(classId, list)
        return (resolvedArguments as Oa.e_2).invoke(request) as aa.e_2
    }

    /**
     * Walks the parent chain recursively, returning true at the first collector whose
     * wakePermissionCache equals descriptor; a null parent ends the walk with false.
     */
    fun hasDescriptorInChain(descriptor: Na.u_2): Boolean {
        return wakePermissionCache as Na.u_2? == descriptor ||
            (parent as AnnotationArgumentCollector?)?.hasDescriptorInChain(descriptor) == true
    }

    /**
     * The first call queries the Context and stores the Boolean in permissionCache, and later
     * calls reuse it without asking again.
     */
    fun hasAccessNetworkStatePermission(context: Context): Boolean {
        val cachedPermission = permissionCache as Boolean? ?: run {
            val matches = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PERMISSION_GRANTED
            permissionCache = matches
            matches
        }
        // Level 3 is Log.DEBUG, so the hint appears only when the permission is missing and the
        // tag is loggable at debug.
        if (!cachedPermission && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return cachedPermission
    }

    /**
     * Uses the same caching and logging as hasAccessNetworkStatePermission, but stores the result
     * in wakePermissionCache.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        val cachedPermission = wakePermissionCache as Boolean? ?: run {
            val matches = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PERMISSION_GRANTED
            wakePermissionCache = matches
            matches
        }
        if (!cachedPermission && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return cachedPermission
    }

    /**
     * Does nothing when no name was given. If D finds a parameter for name, the whole collected
     * list becomes one Da.w_2 value in visitor.w under name, replacing any earlier entry.
     */
    override fun i() {
        val elements = parent as ArrayList<Any?>
        val visitor = resolvedArguments as P6.c_2
        val name = permissionCache as ya.f_2?
        if (name != null) {
            val parameter = N9.a_2.D(name, visitor.y as aa.e_2)
            if (parameter != null) {
                val arguments = visitor.w as HashMap<Any?, Any?>
                val list = Ya.k_2.d(elements)
                val type = (parameter as da.U_2).b()
                arguments[name] = Da.w_2(list, type)
            } else if ((visitor.x as S8.j).J(visitor.z as ya.b_2) && name.b() == "value") {
                val list = ArrayList<Da.a_2>()
                for (element in elements) {
                    if (element is Da.a_2) {
                        list.add(element)
                    }
                }
                val collection = visitor.A as MutableCollection<Any?>
                for (argument in list) {
                    collection.add(argument.a as ba.b_2)
                }
            }
        }
    }

    /**
     * m0, t0 and x0 each append one entry in call order, and i() sees them in that order.
     */
    override fun m0(value: Da.f_2) {
        (parent as ArrayList<Any?>).add(Da.r_2(Da.p_2(value)))
    }

    override fun t0(classId: ya.b_2, name: ya.f_2) {
        (parent as ArrayList<Any?>).add(Da.i_2(classId, name))
    }

    /**
     * The value is converted through S8.j.s with the stored loader and name before it is appended.
     */
    override fun x0(value: Any?) {
        (parent as ArrayList<Any?>).add(S8.j.s(wakePermissionCache as S8.j, permissionCache as ya.f_2?, value))
    }
}
