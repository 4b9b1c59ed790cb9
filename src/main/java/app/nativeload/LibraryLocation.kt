/*
 * Records where a native library sits: an open zip and an entry in it, both set after
 * construction.
 */
package app.nativeload

import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/** Where a native library was found: the open APK and its entry. The holder closes the zip. */
class LibraryLocation(@JvmField val kind: Int, @JvmField val extracted: Boolean) {
    @JvmField var zipFile: ZipFile? = null
    @JvmField var entry: ZipEntry? = null
}
