// Stand-in for EmojiCompat's FontRequestMetadataLoader: fetches the requested font with the served
// FontsContractCompat and hands the result to its callback (cleared by cleanUp).
package emoji

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import metadata.MetadataCallback

class FontLoaderTask(@JvmField val context: Context, private val request: FontRequest, @JvmField var callback: MetadataCallback?) {
    @JvmField val lock = Any()

    fun fetchFont(): FontsContractCompat.FontInfo {
        val result = FontsContractCompat.fetchFonts(context, null, request)
        if (result.statusCode != 0) throw RuntimeException("fetchFonts failed (" + result.statusCode + ")")
        return result.fonts.firstOrNull() ?: throw RuntimeException("fetchFonts failed (empty result)")
    }

    /**
     * Clears only the callback; emoji2's cleanUp also drops its observer, handler and executor.
     */
    fun cleanUp() { synchronized(lock) { callback = null } }
}
