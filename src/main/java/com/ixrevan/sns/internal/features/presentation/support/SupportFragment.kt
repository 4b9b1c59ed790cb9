/*
 * Declares a fragment with no behaviour beyond the platform Fragment.
 */
package com.ixrevan.sns.internal.features.presentation.support

import androidx.fragment.app.Fragment

class SupportFragment : Fragment()
