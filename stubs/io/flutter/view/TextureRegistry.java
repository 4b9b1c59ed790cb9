// Stand-in for the Flutter embedding's TextureRegistry: a surface producer sized by its user.
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry {
    interface SurfaceProducer {
        void setCallback(Callback callback);

        void setSize(int width, int height);

        Surface getSurface();

        interface Callback {}
    }
}
