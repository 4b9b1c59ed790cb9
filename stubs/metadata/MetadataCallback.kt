// Stand-in for EmojiCompat's MetadataRepoLoaderCallback.
package metadata

interface MetadataCallback {
    fun onFailed(throwable: Throwable?)
}
