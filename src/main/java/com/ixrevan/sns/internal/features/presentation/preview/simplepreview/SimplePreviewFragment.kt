/*
 * Shows a photo from its arguments. On confirm or retry it posts a PreviewResult to the parent
 * fragment manager, then pops itself. Build it with newInstance and then call forResult, which
 * writes into that same arguments bundle.
 */
package com.ixrevan.sns.internal.features.presentation.preview.simplepreview

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.common.BundleParser
import com.ixrevan.sns.internal.core.presentation.util.ImageLoader
import com.ixrevan.sns.internal.features.domain.documents.PhotoPreviewWithQuality
import com.ixrevan.sns.internal.features.domain.documents.PreviewResult

/** Shows a picked photo; confirm or retry is reported under the request key, then it closes. */
class SimplePreviewFragment : Fragment(R.layout.sns_fragment_simple_preview) {

    /**
     * requireArguments throws if no arguments are set, so this only works after newInstance.
     * Without this call, close posts nothing.
     */
    fun forResult(requestKey: String): SimplePreviewFragment = apply { requireArguments().putString(ARGS_REQUEST_KEY, requestKey) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null photo leaves the image empty and makes Confirmed carry a null score.
        val photo = BundleParser.getParcelable(requireArguments(), ARGS_PHOTO, PhotoPreviewWithQuality::class.java, context)
        photo?.file?.let {
            // Loading is bound to the view's lifecycle scope, not the fragment's.
            ImageLoader(viewLifecycleOwner.lifecycleScope).load(view.findViewById<ImageView>(R.id.sns_preview_image), it, MAX_SIZE, 0)
        }
        // The !! makes this line throw if the layout lacks these ids.
        view.findViewById<View>(R.id.sns_preview_confirm)!!.setOnClickListener { close(PreviewResult.Confirmed(photo?.qualityScore)) }
        view.findViewById<View>(R.id.sns_preview_retry)!!.setOnClickListener { close(PreviewResult.Retry) }
    }

    private fun close(result: PreviewResult) {
        requireArguments().getString(ARGS_REQUEST_KEY)?.let {
            // The result is stored under "result_data", and listeners must read it from that key.
            parentFragmentManager.setFragmentResult(it, bundleOf("result_data" to result))
        }
        // This pops the top back-stack entry, so the fragment must have been added through a
        // back-stack transaction.
        parentFragmentManager.popBackStack()
    }

    companion object {
        private const val ARGS_PHOTO = "ARGS_PHOTO"
        private const val ARGS_REQUEST_KEY = "ARGS_REQUEST_KEY"
        private const val MAX_SIZE = 2048

        fun newInstance(photo: PhotoPreviewWithQuality, idDocSetType: String) = SimplePreviewFragment().apply {
            arguments = bundleOf(ARGS_PHOTO to photo, "ARGS_ID_DOC_SET_TYPE" to idDocSetType)
        }
    }
}
