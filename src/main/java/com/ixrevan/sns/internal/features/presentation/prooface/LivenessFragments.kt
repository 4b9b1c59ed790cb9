/*
 * Declares an open fragment that adds nothing to the platform Fragment, and one subclass that adds
 * nothing either.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import androidx.fragment.app.Fragment

open class SNSLiveness3dFaceFragment : Fragment()

class SNSDefaultLiveness3dFaceFragment : SNSLiveness3dFaceFragment()
