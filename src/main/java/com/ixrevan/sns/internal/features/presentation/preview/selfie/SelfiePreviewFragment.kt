/*
 * A Fragment subclass for the selfie preview, adding nothing.
 */
package com.ixrevan.sns.internal.features.presentation.preview.selfie

import androidx.fragment.app.Fragment

class SelfiePreviewFragment : Fragment()
