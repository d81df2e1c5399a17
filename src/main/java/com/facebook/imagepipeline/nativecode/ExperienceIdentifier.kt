package com.facebook.imagepipeline.nativecode

import app.model2.Experience

/** The id analytics knows an experience by: the backend's, else its slug. */
fun Experience.G(): String = backendAnalyticsId ?: slug
