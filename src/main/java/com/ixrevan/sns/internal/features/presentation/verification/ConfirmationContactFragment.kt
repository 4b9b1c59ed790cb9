/*
 * Declares a fragment that adds nothing to the platform Fragment.
 */
package com.ixrevan.sns.internal.features.presentation.verification

import androidx.fragment.app.Fragment

class ConfirmationContactFragment : Fragment()
