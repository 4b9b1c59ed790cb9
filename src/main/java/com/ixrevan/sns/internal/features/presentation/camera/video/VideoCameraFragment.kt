/*
 * A Fragment subclass for video capture, using Fragment's defaults only.
 */
package com.ixrevan.sns.internal.features.presentation.camera.video

import androidx.fragment.app.Fragment

class VideoCameraFragment : Fragment()
