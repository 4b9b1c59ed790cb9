// Stand-in for firebase_core's plugin: hands a finished task's outcome to its pigeon result.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;

public class FlutterFirebaseCorePlugin {
    public static void h(GeneratedAndroidFirebaseCore.VoidResult result, Task<?> task) {
        if (task.isSuccessful()) result.success();
        else result.error(task.getException());
    }

    public static void o(GeneratedAndroidFirebaseCore.Result result, Task<?> task) {
        if (task.isSuccessful()) result.success(task.getResult());
        else result.error(task.getException());
    }
}
