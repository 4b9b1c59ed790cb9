// Stand-in for CameraX's AudioSource callback (CameraX is not served).
package callbacks

interface AudioCallback
