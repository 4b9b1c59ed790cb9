// Stand-in for EmojiCompat's DefaultEmojiCompatConfig lookup: the system app's provider answering
// LOAD_EMOJI_FONT, as a config whose metadata loader (b) requests its font; null when none.
package provider

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import emoji.FontRequestLoader

object FontProviderLookup {
    class Config(@JvmField val b: FontRequestLoader)

    @JvmStatic
    fun lookup(context: Context): Config? {
        val found = context.packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
        val info = found.firstOrNull { it.providerInfo?.applicationInfo?.let { a -> a.flags and ApplicationInfo.FLAG_SYSTEM != 0 } == true }
            ?.providerInfo ?: return null
        return Config(FontRequestLoader(info.authority, info.packageName))
    }
}
