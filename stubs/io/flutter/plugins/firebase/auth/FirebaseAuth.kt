// Stand-ins for the Flutter Firebase Auth plugin (Firebase and the Flutter host are not served): records what its task hands it.
package io.flutter.plugins.firebase.auth

class GeneratedAndroidFirebaseAuth {
    class AuthPigeonFirebaseApp {
        @JvmField var args: List<Any?>? = null
    }

    interface Result<T>
}

class FlutterFirebaseAuthUser {
    companion object {
        @JvmStatic fun F(app: GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp?, r: GeneratedAndroidFirebaseAuth.Result<*>?, f: Boolean?) { app!!.args = listOf(r, f) }
    }
}
