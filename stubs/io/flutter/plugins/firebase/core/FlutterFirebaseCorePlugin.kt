// Stand-in for the Flutter Firebase core plugin (Firebase and the Flutter host are not served): records what its task hands it;
// h and o hand a finished task's outcome to its pigeon result.
package io.flutter.plugins.firebase.core

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp

class FlutterFirebaseCorePlugin {
    @JvmField var args: List<Any?>? = null
    companion object {
        @JvmStatic fun n(plugin: FlutterFirebaseCorePlugin?, app: FirebaseApp?, completion: TaskCompletionSource<*>?) { plugin!!.args = listOf(app, completion) }

        @JvmStatic fun h(result: GeneratedAndroidFirebaseCore.VoidResult, task: Task<*>) {
            if (task.isSuccessful) result.success() else result.error(task.exception!!)
        }

        @JvmStatic fun o(result: GeneratedAndroidFirebaseCore.Result, task: Task<*>) {
            if (task.isSuccessful) result.success(task.result) else result.error(task.exception!!)
        }
    }
}
