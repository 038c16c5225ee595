// Stand-in for the Firebase Kotlin entry point (com.google.firebase.Firebase), used through its extensions.
package com.google.firebase

object Firebase
