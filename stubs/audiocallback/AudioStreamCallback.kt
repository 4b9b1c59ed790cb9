// Stand-in for CameraX's AudioStream.AudioStreamCallback.
package audiocallback

interface AudioStreamCallback
