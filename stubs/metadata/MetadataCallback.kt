// Stand-in for EmojiCompat's MetadataRepoLoaderCallback.
package metadata

interface MetadataCallback {
    fun onLoaded(metadata: EmojiMetadata)
    fun onFailed(throwable: Throwable?)
}
