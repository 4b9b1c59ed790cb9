// Stand-in for androidx.core's shortened ContentInfoCompat builder before API 31: clip (b) and source (c).
package i2

import android.content.ClipData
import android.net.Uri
import android.os.Bundle

class e_2(@JvmField val a: Int) : d_2 {
    @JvmField var b: ClipData? = null
    @JvmField var c = 0
    private var linkUri: Uri? = null
    private var extras: Bundle? = null

    override fun f(linkUri: Uri?) { this.linkUri = linkUri }
    override fun d(extras: Bundle?) { this.extras = extras }
    override fun build() = d_2.Content(b!!, c, linkUri, extras)
}
