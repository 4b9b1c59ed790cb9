// Stand-in for androidx.core's shortened InputContentInfoCompat impl over the platform InputContentInfo:
// permission request (e), the wrapped info (h), content URI (a) and link URI (f).
package k2

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class g_2(private val info: InputContentInfo) {
    val description: ClipDescription get() = info.description

    fun a(): Uri = info.contentUri

    fun e() = info.requestPermission()

    fun f(): Uri? = info.linkUri

    fun h(): Any = info
}
