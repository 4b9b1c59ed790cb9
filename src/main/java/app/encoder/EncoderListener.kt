/*
 * Callbacks across one encoder session: setup with a media snapshot, errors, session changes
 * carrying an item, and termination.
 */
package app.encoder

import androidx.camera.video.internal.encoder.EncodeException
import app.media.MediaSnapshot

/** Events of an encoder session. */
interface EncoderListener {
    fun onSetup(mediaSnapshot: MediaSnapshot)

    fun onError(exception: EncodeException)

    fun onSessionChange(mediaItem: EncodedItem)

    fun onTerminate()
}
