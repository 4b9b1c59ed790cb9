/*
 * Two document camera Fragment subclasses, neither adding anything to Fragment.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import androidx.fragment.app.Fragment

class DocumentCameraFragment : Fragment()

class DocumentCameraAltFragment : Fragment()
