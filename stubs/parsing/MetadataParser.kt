// Stand-in for EmojiCompat's MetadataListReader: keeps the mapped font's bytes, read-only.
package parsing

import java.nio.ByteBuffer

object MetadataParser {
    @JvmStatic fun parse(buffer: ByteBuffer): ByteBuffer = buffer.asReadOnlyBuffer()
}
