package graphql

import com.apollographql.apollo3.api.CustomScalarAdapters

/** Apollo's custom-scalar adapter sets; [empty] is the set with none. */
object ScalarAdapters {
    val empty: CustomScalarAdapters = CustomScalarAdapters.Empty
}
