package adapter

/** Room's upsertion adapter as the generated database names it. */
typealias UpsertAdapter = L.u_2
