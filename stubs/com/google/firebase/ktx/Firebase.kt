// Stand-in for Firebase's Kotlin entry object (firebase-common-ktx), which the registry doesn't serve.
package com.google.firebase.ktx

/** The receiver the Firebase product extensions (such as `Firebase.performance`) hang off. */
object Firebase
