/*
 * Extends CommonPreviewFragment without adding or overriding anything.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import com.ixrevan.sns.internal.features.presentation.preview.photo.common.CommonPreviewFragment

class MrtdPreviewFragment : CommonPreviewFragment()
