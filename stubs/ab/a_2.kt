// Stand-in for androidx.core's shortened SoftwareKeyboardControllerCompat (keeps the view it controls) and,
// under the same shortened name, the ContentInfoCompat builder from API 31.
package ab

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.View
import i2.d_2

class a_2 private constructor(private val v: View?, private val clip: ClipData?, private val source: Int) : d_2 {
    val view: View get() = v!!
    private var linkUri: Uri? = null
    private var extras: Bundle? = null

    constructor(view: View) : this(view, null, 0)
    constructor(clip: ClipData, source: Int) : this(null, clip, source)

    override fun f(linkUri: Uri?) { this.linkUri = linkUri }
    override fun d(extras: Bundle?) { this.extras = extras }
    override fun build() = d_2.Content(clip!!, source, linkUri, extras)
}
