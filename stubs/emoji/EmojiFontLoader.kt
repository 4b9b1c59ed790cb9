// Stand-ins for EmojiCompat's font loading: the loader task's context; the font-request metadata
// loader (package-private in emoji2), handing on to the served FontRequestMetadataLoader (its lock,
// executor and load); and the callback that hands the served result on, then shuts its executor down.
package emoji

import android.content.Context
import android.graphics.Typeface
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.emoji2.text.MetadataRepo
import metadata.EmojiMetadata
import metadata.MetadataCallback
import java.util.concurrent.ThreadPoolExecutor

class EmojiFontLoader(@JvmField val context: Context)

class FontRequestLoader(private val config: FontRequestEmojiCompatConfig) : EmojiCompat.MetadataRepoLoader {
    private val loader = EmojiCompat.Config::class.java.getDeclaredMethod("getMetadataRepoLoader")
        .apply { isAccessible = true }.invoke(config) as EmojiCompat.MetadataRepoLoader
    @JvmField val lock: Any = loader.javaClass.getDeclaredField("mLock").apply { isAccessible = true }.get(loader)
    var executor: ThreadPoolExecutor? = null
        set(value) { field = value; value?.let(config::setLoadingExecutor) }

    override fun load(callback: EmojiCompat.MetadataRepoLoaderCallback) = loader.load(callback)
}

class ExecutorLoaderCallback(@JvmField val callback: MetadataCallback, @JvmField val executor: ThreadPoolExecutor) :
    EmojiCompat.MetadataRepoLoaderCallback() {
    override fun onLoaded(repo: MetadataRepo) = try {
        val typeface = MetadataRepo::class.java.getDeclaredMethod("getTypeface").apply { isAccessible = true }.invoke(repo)
        callback.onLoaded(EmojiMetadata(typeface as Typeface, repo.metadataList.byteBuffer))
    } finally { executor.shutdown() }

    override fun onFailed(throwable: Throwable?) = try { callback.onFailed(throwable) } finally { executor.shutdown() }
}
