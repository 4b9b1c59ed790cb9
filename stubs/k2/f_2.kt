// Stand-in for androidx.core's shortened InputContentInfo (API 25+): content uri, description, link uri.
package k2

import android.content.ClipDescription
import android.net.Uri

class f_2(@JvmField val uri: Uri, @JvmField val description: ClipDescription, @JvmField val link: Uri?)
