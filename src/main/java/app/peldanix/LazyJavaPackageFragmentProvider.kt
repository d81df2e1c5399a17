/*
 * Supplies Java package fragments by FqName, resolving each one through a map-based memoized
 * function backed by a ConcurrentHashMap. resolvePackage is the single path used by fragment
 * collection, fragment listing and member-scope lookup. It treats a null from the cache as an
 * error. Every package is reported as non-empty.
 */
package app.peldanix

import app.callbacks.BoundLambda
import app.context.ContextDefaults
import app.core.ResolverContext
import app.descriptors.PackageFragmentProvider
import app.javamodel.JavaPackage
import app.javapackages.JavaPackageFragment
import app.names.FqName
import app.names.Name
import app.storage.KeyWithComputation
import app.storage.MapBasedMemoizedFunction
import app.storage.StorageErrorHandler
import app.utils.CollectionUtils
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

class LazyJavaPackageFragmentProvider(
    globalContext: GlobalJavaResolverContext
) : PackageFragmentProvider {
    /**
     * This context uses the package-level resolver, which resolves no type parameters.
     */
    private val context =
        ResolverContext(globalContext, NoJavaTypeParameterResolver.PACKAGE_LEVEL, ContextDefaults())

    private val packageCache =
        MapBasedMemoizedFunction(
            globalContext.storageManager,
            ConcurrentHashMap<Any, Any>(3, 1.0f, 2),
            StorageErrorHandler(),
            0
        )

    override fun collectPackageFragments(fqName: FqName,
            list: ArrayList<Any?>) {
        // resolvePackage returns non-null or throws, so this call adds exactly one fragment per
        // successful lookup.
        CollectionUtils.addIfNotNull(list, resolvePackage(fqName))
    }

    override fun getPackageFragments(fqName: FqName): List<Any?> {
        // The returned list holds exactly one fragment whenever resolvePackage returns.
        return listOfNotNull(resolvePackage(fqName))
    }

    override fun isPackageEmpty(fqName: FqName): Boolean {
        return false
    }

    fun resolvePackage(fqName: FqName): JavaPackageFragment {
        // A fresh JavaPackage and factory are built on every call, even when the cache already
        // holds the fragment for this fqName.
        val packageFactory = BoundLambda(this, 9, JavaPackage(fqName))
        return packageCache.invoke(KeyWithComputation(fqName, packageFactory)) as JavaPackageFragment?
            ?: run {
                // the cache must never yield null here
                MapBasedMemoizedFunction.reportNull(3)
                throw NullPointerException()
            }
    }

    override fun getMemberScope(fqName: FqName,
            nameFilter: (Name) -> Boolean): Collection<Any?> {
        // The child-package list is computed on demand, and a null result becomes an empty list.
        return resolvePackage(fqName).childPackages.invoke() as List<*>? ?: emptyList<Any?>()
    }

    override fun toString(): String {
        return "LazyJavaPackageFragmentProvider of module ${context.components.module}"
    }
}
