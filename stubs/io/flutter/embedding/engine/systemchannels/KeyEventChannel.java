// Stand-in for the Flutter embedding's KeyEventChannel: only the framework's response handler.
package io.flutter.embedding.engine.systemchannels;

public class KeyEventChannel {
    public interface EventResponseHandler {
        void onFrameworkResponse(boolean isEventHandled);
    }
}
