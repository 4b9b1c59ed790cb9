/*
 * A Fragment subclass for instructions, adding nothing to Fragment.
 */
package com.ixrevan.sns.internal.features.presentation.intro

import androidx.fragment.app.Fragment

class InstructionsFragment : Fragment()
