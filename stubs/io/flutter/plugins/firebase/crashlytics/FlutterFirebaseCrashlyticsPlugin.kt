// Stand-in for the Flutter Firebase Crashlytics plugin (Firebase and the Flutter host are not served): records what its tasks hand it.
package io.flutter.plugins.firebase.crashlytics

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp

class FlutterFirebaseCrashlyticsPlugin {
    @JvmField var args: List<Any?>? = null
    companion object {
        @JvmStatic fun d(p: FlutterFirebaseCrashlyticsPlugin?, m: Map<*, *>?, c: TaskCompletionSource<*>?) { p!!.args = listOf(m, c) }
        @JvmStatic fun a(p: FlutterFirebaseCrashlyticsPlugin?, c: TaskCompletionSource<*>?, a: FirebaseApp?) { p!!.args = listOf(c, a) }
    }
}
