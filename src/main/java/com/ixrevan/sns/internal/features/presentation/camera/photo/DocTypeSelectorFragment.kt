/*
 * A Fragment subclass for selecting the document type, using Fragment's defaults.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import androidx.fragment.app.Fragment

class DocTypeSelectorFragment : Fragment()
