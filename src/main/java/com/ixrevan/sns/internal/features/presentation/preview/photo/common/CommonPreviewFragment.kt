/*
 * An open Fragment subclass, so other preview fragments can extend it.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.common

import androidx.fragment.app.Fragment

open class CommonPreviewFragment : Fragment()
