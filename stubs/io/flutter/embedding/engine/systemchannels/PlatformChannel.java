// Stand-in for the Flutter embedding's PlatformChannel: its device orientations and their encoded names.
package io.flutter.embedding.engine.systemchannels;

public class PlatformChannel {
    public enum DeviceOrientation {
        PORTRAIT_UP("DeviceOrientation.portraitUp"),
        PORTRAIT_DOWN("DeviceOrientation.portraitDown"),
        LANDSCAPE_LEFT("DeviceOrientation.landscapeLeft"),
        LANDSCAPE_RIGHT("DeviceOrientation.landscapeRight");

        public final String encodedName;

        DeviceOrientation(String encodedName) {
            this.encodedName = encodedName;
        }
    }
}
