/*
 * Declares a fragment that adds nothing to the platform Fragment.
 */
package com.ixrevan.sns.internal.features.presentation.questionnaire

import androidx.fragment.app.Fragment

class SNSQuestionnaireFragment : Fragment()
