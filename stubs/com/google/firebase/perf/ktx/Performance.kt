// Stand-in for Firebase Performance's Kotlin extensions (firebase-perf-ktx), which the registry doesn't serve.
package com.google.firebase.perf.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.FirebasePerformance

/** The app's one FirebasePerformance instance. */
val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
