// Stand-in for the Flutter Firebase core plugin (Firebase and the Flutter host are not served): records what its task hands it.
package io.flutter.plugins.firebase.core

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp

class FlutterFirebaseCorePlugin {
    @JvmField var args: List<Any?>? = null
    companion object { @JvmStatic fun n(p: FlutterFirebaseCorePlugin?, a: FirebaseApp?, c: TaskCompletionSource<*>?) { p!!.args = listOf(a, c) } }
}
