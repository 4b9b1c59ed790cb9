// Stand-in for androidx.core's TypefaceCompatUtil file mapping: maps the font's file with the served mmap.
package files

import android.content.Context
import android.net.Uri
import androidx.core.graphics.TypefaceCompatUtil
import java.nio.ByteBuffer

object FileMapping {
    @JvmStatic fun mapFile(context: Context, uri: Uri): ByteBuffer? = TypefaceCompatUtil.mmap(context, null, uri)
}
