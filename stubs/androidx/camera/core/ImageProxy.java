// Stand-in for CameraX's ImageProxy (CameraX is not served): a camera frame, with the size the SDK reads and its media image.
package androidx.camera.core;

public interface ImageProxy {
    int getWidth();

    int getHeight();

    /**
     * Gives null unless overridden, whereas CameraX's ImageProxy leaves getImage abstract for each
     * implementation.
     */
    default android.media.Image getImage() {
        return null;
    }
}
