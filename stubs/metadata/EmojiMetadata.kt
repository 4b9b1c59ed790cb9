// Stand-in for EmojiCompat's MetadataRepo: the emoji typeface and its metadata bytes.
package metadata

import android.graphics.Typeface
import java.nio.ByteBuffer

class EmojiMetadata(@JvmField val typeface: Typeface, @JvmField val data: ByteBuffer)
