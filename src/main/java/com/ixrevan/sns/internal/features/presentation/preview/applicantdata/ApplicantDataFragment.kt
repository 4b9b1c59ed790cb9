/*
 * A Fragment subclass for applicant data, adding nothing to Fragment.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import androidx.fragment.app.Fragment

class ApplicantDataFragment : Fragment()
