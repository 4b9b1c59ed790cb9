// Stand-in for the Flutter Firebase Messaging plugin (Firebase and the Flutter host are not served): records what its task hands it.
package io.flutter.plugins.firebase.messaging

import com.google.android.gms.tasks.TaskCompletionSource

class FlutterFirebaseMessagingPlugin {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun p(plugin: FlutterFirebaseMessagingPlugin?, m: Map<*, *>?, completion: TaskCompletionSource<*>?) { plugin!!.args = listOf(m, completion) } }
}
