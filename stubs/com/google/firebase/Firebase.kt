// Stand-in for Firebase's `com.google.firebase.Firebase` entry object (firebase-common), which the
// registry does not serve. The Crashlytics and Analytics stand-ins hang their `Firebase.crashlytics`
// and `Firebase.analytics` entries on it.
package com.google.firebase

object Firebase
