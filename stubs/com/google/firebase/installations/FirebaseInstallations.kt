// Stand-in for Firebase installations (a Firebase service): counts its task's runs.
package com.google.firebase.installations

class FirebaseInstallations {
    @JvmField var calls = 0
    companion object { @JvmStatic fun d(installations: FirebaseInstallations) { installations.calls++ } }
}
