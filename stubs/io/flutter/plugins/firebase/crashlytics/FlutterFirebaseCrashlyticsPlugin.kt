// Stand-in for the Flutter Firebase Crashlytics plugin (Firebase and the Flutter host are not served): records what its tasks hand it;
// c hands a finished task's outcome to the method result.
package io.flutter.plugins.firebase.crashlytics

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import io.flutter.plugin.common.MethodChannel
import com.google.firebase.FirebaseApp

class FlutterFirebaseCrashlyticsPlugin {
    @JvmField var args: List<Any?>? = null
    companion object {
        @JvmStatic fun d(plugin: FlutterFirebaseCrashlyticsPlugin?, m: Map<*, *>?, completion: TaskCompletionSource<*>?) { plugin!!.args = listOf(m, completion) }
        @JvmStatic fun a(plugin: FlutterFirebaseCrashlyticsPlugin?, completion: TaskCompletionSource<*>?, app: FirebaseApp?) { plugin!!.args = listOf(completion, app) }

        @JvmStatic fun c(result: MethodChannel.Result, task: Task<*>) {
            if (task.isSuccessful) result.success(task.result)
            else result.error("firebase_crashlytics", task.exception?.message ?: "An unknown error occurred", null)
        }
    }
}
