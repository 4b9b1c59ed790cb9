// Stand-in for androidx.core's shortened ContentInfoCompat builder (link URI f, extras d) and the content it builds.
package i2

import android.content.ClipData
import android.net.Uri
import android.os.Bundle

interface d_2 {
    fun f(linkUri: Uri?)
    fun d(extras: Bundle?)
    fun build(): Content

    data class Content(val clip: ClipData, val source: Int, val linkUri: Uri?, val extras: Bundle?)
}
