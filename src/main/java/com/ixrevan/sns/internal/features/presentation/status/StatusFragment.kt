/*
 * Declares a fragment that adds nothing to the platform Fragment.
 */
package com.ixrevan.sns.internal.features.presentation.status

import androidx.fragment.app.Fragment

class StatusFragment : Fragment()
