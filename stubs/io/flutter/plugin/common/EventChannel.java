// Stand-in for the Flutter embedding's io.flutter.plugin.common.EventChannel: the other side starts
// and stops the stream with "listen"/"cancel" calls; events go back as envelopes on the same channel.
package io.flutter.plugin.common;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;

    public EventChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public EventChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new IncomingStreamRequestHandler(handler));
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    private final class IncomingStreamRequestHandler implements BinaryMessenger.BinaryMessageHandler {
        private final StreamHandler handler;
        private Sink activeSink;

        IncomingStreamRequestHandler(StreamHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMessage(java.nio.ByteBuffer message, BinaryMessenger.BinaryReply reply) {
            MethodCall call = codec.decodeMethodCall(message);
            if (call.method.equals("listen")) {
                if (activeSink != null) handler.onCancel(null);
                activeSink = new Sink();
                // An exception from onListen propagates here; the embedding's channel catches it,
                // clears the sink and replies with an error envelope.
                handler.onListen(call.arguments, activeSink);
                reply.reply(codec.encodeSuccessEnvelope(null));
            } else if (call.method.equals("cancel")) {
                if (activeSink == null) {
                    reply.reply(codec.encodeErrorEnvelope("error", "No active stream to cancel", null));
                    return;
                }
                activeSink = null;
                handler.onCancel(call.arguments);
                reply.reply(codec.encodeSuccessEnvelope(null));
            } else {
                reply.reply(null);
            }
        }

        private final class Sink implements EventSink {
            @Override
            public void success(Object event) {
                if (activeSink == this) messenger.send(name, codec.encodeSuccessEnvelope(event));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                if (activeSink == this) messenger.send(name, codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
            }

            @Override
            public void endOfStream() {
                // The sink stays active after endOfStream, so later events are still sent; the
                // embedding's sink ignores them once the stream has ended.
                if (activeSink == this) messenger.send(name, null);
            }
        }
    }
}
