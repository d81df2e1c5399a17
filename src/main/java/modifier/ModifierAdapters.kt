package modifier

/** The playback_modifier insertion adapter (H3.b_2) as the generated database names it. */
typealias ModifierStatementFactory = H3.b_2

/** The playback_modifier update adapter (H3.q_2) as the generated database names it. */
typealias ModifierCursorFactory = H3.EntityUpdateAdapter
