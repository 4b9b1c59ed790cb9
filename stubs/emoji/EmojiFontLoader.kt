// Stand-ins for EmojiCompat's font loading: the loader task's context, the font-request metadata
// loader (its executor under a lock), and the callback handed on with its executor.
package emoji

import android.content.Context
import metadata.MetadataCallback
import java.util.concurrent.ThreadPoolExecutor

class EmojiFontLoader(@JvmField val context: Context)

interface MetadataLoader {
    fun load(callback: ExecutorLoaderCallback)
}

class FontRequestLoader(@JvmField val authority: String, @JvmField val packageName: String) : MetadataLoader {
    @JvmField val lock = Any()
    @JvmField var executor: ThreadPoolExecutor? = null
    @JvmField var callback: ExecutorLoaderCallback? = null

    override fun load(callback: ExecutorLoaderCallback) { this.callback = callback }
}

class ExecutorLoaderCallback(@JvmField val callback: MetadataCallback, @JvmField val executor: ThreadPoolExecutor)
