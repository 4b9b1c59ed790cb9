/*
 * Stores downloaded animations as files in one directory. Each file is named from its url, so the
 * same url always maps to the same file name.
 */
package app.bridge

import com.airbnb.lottie.network.FileExtension
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Network animation cache in a directory: a download is written to a temp file named after its
 * url, which the caller renames to the final name once it parsed.
 */
class LottieNetworkCache(private val dir: File) {

    /** The cache directory, created when missing. */
    fun J(): File = dir.apply { if (!isDirectory) mkdirs() }

    /** Writes the stream to the url's temp file and returns that file. */
    fun M(url: String, stream: InputStream, extension: FileExtension): File {
        // J() creates the directory first, so the write does not fail on a missing directory.
        val file = File(J(), E(url, extension, true))
        // Both streams close when the copy ends or throws. An existing temp file for the same url
        // is overwritten.
        stream.use { input -> FileOutputStream(file).use { input.copyTo(it) } }
        return file
    }

    companion object {
        /** "lottie_cache_" plus the url with non-word characters replaced, then the (temp) extension. */
        @JvmStatic
        fun E(url: String, extension: FileExtension, isTemp: Boolean): String =
            "lottie_cache_" + url.replace("\\W+".toRegex(), "") +
                if (isTemp) extension.tempExtension() else extension.extension
    }
}
