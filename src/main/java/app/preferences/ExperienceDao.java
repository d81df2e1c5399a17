/*
 * Data access contract for lookups by text or by id, each with an int, plus save and load-all;
 * each takes a continuation and returns Object.
 */
package app.preferences;

import coroutines.Continuation;

import dao.QueryContinuation;

public interface ExperienceDao {
    Object findByText(final String p0, final int p1, final QueryContinuation p2);

    Object save(final long p0, final String p1, final String p2, final int p3, final Continuation p4);

    Object findById(final long p0, final int p1, final QueryContinuation p2);

    Object loadAll(final Continuation p0);
}
