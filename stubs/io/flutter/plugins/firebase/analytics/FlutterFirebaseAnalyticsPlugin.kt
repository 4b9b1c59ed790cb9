// Stand-ins for the Flutter Firebase plugins (Firebase and the Flutter host are not served): each records what its task hands it.
package io.flutter.plugins.firebase.analytics

import com.google.android.gms.tasks.TaskCompletionSource

class FlutterFirebaseAnalyticsPlugin {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun e(plugin: FlutterFirebaseAnalyticsPlugin?, s: String?, completion: TaskCompletionSource<*>?) { plugin!!.args = listOf(s, completion) } }
}
