/*
 * Two selfie Fragment subclasses, neither adding anything to Fragment.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie

import androidx.fragment.app.Fragment

class SelfieCameraFragment : Fragment()

class SelfieCaptureFragment : Fragment()
