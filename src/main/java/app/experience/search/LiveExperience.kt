package app.experience.search

import app.model2.Experience

/** An experience as the search page's list holds it: the catalogue's [Experience]. */
typealias LiveExperience = Experience
