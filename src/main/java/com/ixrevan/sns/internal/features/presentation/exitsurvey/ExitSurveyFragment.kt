/*
 * A Fragment subclass for the exit survey, using Fragment's defaults.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey

import androidx.fragment.app.Fragment

class ExitSurveyFragment : Fragment()
