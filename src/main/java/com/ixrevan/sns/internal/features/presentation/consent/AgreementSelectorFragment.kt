/*
 * A Fragment subclass for choosing agreements, with Fragment's defaults only.
 */
package com.ixrevan.sns.internal.features.presentation.consent

import androidx.fragment.app.Fragment

class AgreementSelectorFragment : Fragment()
