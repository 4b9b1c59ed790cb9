/*
 * Wraps each ContentInfo.Builder call in a static method. The builder exists only from API 31, so
 * callers must check the level first.
 */
package app.platform

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

/** ContentInfo.Builder calls (API 31). */
object ContentInfoApi {
    @JvmStatic
    fun createBuilder(clipData: ClipData, source: Int): ContentInfo.Builder = ContentInfo.Builder(clipData, source)

    @JvmStatic
    fun setExtras(builder: ContentInfo.Builder, extras: Bundle) { builder.setExtras(extras) }

    @JvmStatic
    fun setLinkUri(builder: ContentInfo.Builder, uri: Uri) { builder.setLinkUri(uri) }

    @JvmStatic
    fun setFlags(builder: ContentInfo.Builder, flags: Int) { builder.setFlags(flags) }
}
