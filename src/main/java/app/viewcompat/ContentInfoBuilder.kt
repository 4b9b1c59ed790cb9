/*
 * Collects extras, a link uri and flags, then build() yields the holder.
 */
package app.viewcompat

import android.net.Uri
import android.os.Bundle

interface ContentInfoBuilder {
    fun build(): ContentInfoHolder
    fun setExtras(bundle: Bundle)
    fun setLinkUri(localUri: Uri)
    fun setFlags(flags: Int)
}
