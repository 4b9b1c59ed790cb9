// Stand-in for the Flutter embedding's io.flutter.embedding.engine.dart.DartExecutor. There is no Dart
// VM here: the "Dart side" is a second messenger joined to the platform side (a message sent on one
// side reaches the handler set for that channel on the other, and its reply comes back), and the Dart
// program is whatever DartExecutor.program is set to; executing an entrypoint runs it with the Dart side.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    /** The app's Dart code: runs an entrypoint by name against the Dart side of the messenger. */
    public interface DartProgram {
        void run(String entrypoint, BinaryMessenger dartSide);
    }

    public static volatile DartProgram program;

    private final Side platformSide = new Side();
    private final Side dartSide = new Side();
    private boolean isExecutingDart;

    public DartExecutor() {
        platformSide.peer = dartSide;
        dartSide.peer = platformSide;
    }

    /** The messenger the Dart code uses. */
    public BinaryMessenger getDartSide() {
        return dartSide;
    }

    public boolean isExecutingDart() {
        return isExecutingDart;
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (isExecutingDart) return;
        isExecutingDart = true;
        DartProgram dart = program;
        // The bundle path is ignored; only the function name reaches the program.
        if (dart != null) dart.run(dartEntrypoint.dartEntrypointFunctionName, dartSide);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        platformSide.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        platformSide.setMessageHandler(channel, handler);
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }

    private static final class Side implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
        Side peer;

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            BinaryMessageHandler handler = peer.handlers.get(channel);
            if (handler == null) {
                if (callback != null) callback.reply(null);
                return;
            }
            // The handler runs synchronously on the sender's thread and the reply comes back the
            // same way, while the embedding delivers messages asynchronously through the engine.
            handler.onMessage(message, reply -> {
                if (callback != null) callback.reply(reply);
            });
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) handlers.remove(channel);
            else handlers.put(channel, handler);
        }
    }
}
