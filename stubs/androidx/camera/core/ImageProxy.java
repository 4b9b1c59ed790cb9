// Stand-in for CameraX's ImageProxy (CameraX is not served): a camera frame, with only the size the SDK reads.
package androidx.camera.core;

public interface ImageProxy {
    int getWidth();

    int getHeight();
}
