// Stand-in for EmojiCompat's default config lookup: the served DefaultEmojiCompatConfig's font-request
// config for the system provider answering LOAD_EMOJI_FONT, its metadata loader as b; null when none.
package provider

import android.content.Context
import androidx.emoji2.text.DefaultEmojiCompatConfig
import emoji.FontRequestLoader

object FontProviderLookup {
    class Config(@JvmField val b: FontRequestLoader)

    @JvmStatic
    fun lookup(context: Context): Config? = DefaultEmojiCompatConfig.create(context)?.let { Config(FontRequestLoader(it)) }
}
