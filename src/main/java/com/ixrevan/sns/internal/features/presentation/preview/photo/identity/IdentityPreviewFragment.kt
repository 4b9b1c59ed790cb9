/*
 * Registers two result listeners on the parent fragment manager, one per request key. Each
 * delivered bundle is recorded with a key, in arrival order.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.identity

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Preview of an identity document. It takes the results of the two dialogs it opens, each
 * through its own [IdentityResultListener].
 */
internal class IdentityPreviewFragment : Fragment() {

    /** The results received, each with the request key of the handler that took it. */
    val receivedResults = mutableListOf<Pair<String, Bundle>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both listeners are registered in onCreate with this fragment as owner. Results therefore
        // wait until the fragment is started, and the listeners are removed when it is destroyed.
        // A later registration under the same key replaces the earlier one.
        parentFragmentManager.setFragmentResultListener(REQUEST_FIRST, this, IdentityResultListener(this, 0))
        parentFragmentManager.setFragmentResultListener(REQUEST_SECOND, this, IdentityResultListener(this, 1))
    }

    companion object {
        const val REQUEST_FIRST = "identity_preview_first"
        const val REQUEST_SECOND = "identity_preview_second"

        @JvmStatic
        fun onFirstFragmentResult(owner: IdentityPreviewFragment, requestKey: String, bundle: Bundle) {
            owner.receivedResults += REQUEST_FIRST to bundle
        }

        @JvmStatic
        fun onSecondFragmentResult(owner: IdentityPreviewFragment, requestKey: String, bundle: Bundle) {
            owner.receivedResults += REQUEST_SECOND to bundle
        }
    }
}
