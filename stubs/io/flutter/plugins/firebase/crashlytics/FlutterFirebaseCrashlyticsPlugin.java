// Stand-in for firebase_crashlytics' plugin: hands a finished task's outcome to the method result.
package io.flutter.plugins.firebase.crashlytics;

import com.google.android.gms.tasks.Task;
import io.flutter.plugin.common.MethodChannel;

public class FlutterFirebaseCrashlyticsPlugin {
    public static void c(MethodChannel.Result result, Task<?> task) {
        if (task.isSuccessful()) {
            result.success(task.getResult());
        } else {
            Exception e = task.getException();
            result.error("firebase_crashlytics", e != null ? e.getMessage() : "An unknown error occurred", null);
        }
    }
}
