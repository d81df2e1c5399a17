package com.facebook.imagepipeline.nativecode

import app.model2.Experience

/** An experience as the app names it to analytics and on its play buttons (merged static). */
fun G(experience: Experience): String = experience.G()

/** The same, under the button holder's name. */
fun b_2.G(experience: Experience): String = experience.G()

/** The tracking key of an experience's card. */
fun trackingKey(experience: Experience): String = "experience.${experience.G()}"
