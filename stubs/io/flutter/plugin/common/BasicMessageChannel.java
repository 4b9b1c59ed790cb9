// Stand-in for the Flutter embedding's BasicMessageChannel: its message handler and reply.
package io.flutter.plugin.common;

public class BasicMessageChannel<T> {
    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
