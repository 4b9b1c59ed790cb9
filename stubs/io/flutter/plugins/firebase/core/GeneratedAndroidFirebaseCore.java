// Stand-in for firebase_core's pigeon-generated result callbacks.
package io.flutter.plugins.firebase.core;

public class GeneratedAndroidFirebaseCore {
    /**
     * Pigeon generates this as Result<T>.
     */
    public interface Result {
        void success(Object result);

        void error(Throwable error);
    }

    public interface VoidResult {
        void success();

        void error(Throwable error);
    }
}
