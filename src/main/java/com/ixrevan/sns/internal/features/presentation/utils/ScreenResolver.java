/*
 * Maps a fragment to the analytics Screen it is reported as, using a chain of instanceof checks in
 * which the first match wins. Some screens are shared by several fragment types: three preview
 * fragments map to PreviewScreen, two liveness fragments to LivenessScreen, and four camera
 * fragments to CameraScreen. Any fragment that matches no listed type, including null, falls
 * through to Screen.Other. Because the checks run in a fixed order, if a fragment's class extends
 * more than one listed type, the earlier check decides its screen. A new fragment type must be
 * placed with that order in mind.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import androidx.fragment.app.Fragment;

import com.ixrevan.sns.internal.core.analytics.Screen;
import com.ixrevan.sns.internal.features.presentation.camera.photo.DocTypeSelectorFragment;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCameraAltFragment;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCameraFragment;
import com.ixrevan.sns.internal.features.presentation.camera.photo.selfie.SelfieCameraFragment;
import com.ixrevan.sns.internal.features.presentation.camera.photo.selfie.SelfieCaptureFragment;
import com.ixrevan.sns.internal.features.presentation.camera.video.VideoCameraFragment;
import com.ixrevan.sns.internal.features.presentation.consent.AgreementSelectorFragment;
import com.ixrevan.sns.internal.features.presentation.country.picker.CountryPickerDialog;
import com.ixrevan.sns.internal.features.presentation.dialogs.bottomsheet.AgreementBottomSheet;
import com.ixrevan.sns.internal.features.presentation.exitsurvey.ExitSurveyFragment;
import com.ixrevan.sns.internal.features.presentation.intro.InstructionsFragment;
import com.ixrevan.sns.internal.features.presentation.preview.applicantdata.ApplicantDataFragment;
import com.ixrevan.sns.internal.features.presentation.preview.photo.common.CommonPreviewFragment;
import com.ixrevan.sns.internal.features.presentation.preview.photo.identity.IdentityPreviewFragment;
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdPreviewFragment;
import com.ixrevan.sns.internal.features.presentation.preview.selfie.SelfiePreviewFragment;
import com.ixrevan.sns.internal.features.presentation.prooface.SNSDefaultLiveness3dFaceFragment;
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceFragment;
import com.ixrevan.sns.internal.features.presentation.questionnaire.SNSQuestionnaireFragment;
import com.ixrevan.sns.internal.features.presentation.restrictions.RestrictionsFragment;
import com.ixrevan.sns.internal.features.presentation.status.StatusFragment;
import com.ixrevan.sns.internal.features.presentation.support.SupportFragment;
import com.ixrevan.sns.internal.features.presentation.verification.ConfirmationContactFragment;

public abstract class ScreenResolver {
    public static final Screen resolveScreen(Fragment fragment) {
        if (fragment instanceof InstructionsFragment) {
            return Screen.InstructionsScreen;
        }
        if (fragment instanceof StatusFragment) {
            return Screen.StatusScreen;
        }
        if (fragment instanceof AgreementBottomSheet) {
            return Screen.AgreementScreen;
        }
        if (fragment instanceof CountryPickerDialog) {
            return Screen.CountriesScreen;
        }
        // The negated checks nest the remaining tests. An IdentityPreviewFragment skips this whole
        // block and gets PreviewScreen at the very end.
        if (!(fragment instanceof IdentityPreviewFragment)) {
            if (fragment instanceof MrtdPreviewFragment) {
                return Screen.MrtdScreen;
            }
            // SelfiePreviewFragment and CommonPreviewFragment also report PreviewScreen, so these
            // three previews are not told apart in analytics, while MrtdPreviewFragment has its
            // own screen.
            if (fragment instanceof SelfiePreviewFragment) {
                return Screen.PreviewScreen;
            }
            if (fragment instanceof ApplicantDataFragment) {
                return Screen.ApplicantDataScreen;
            }
            if (fragment instanceof CommonPreviewFragment) {
                return Screen.PreviewScreen;
            }
            // Either liveness fragment skips the block and lands on LivenessScreen below.
            if (!(fragment instanceof SNSDefaultLiveness3dFaceFragment) && !(fragment instanceof SNSLiveness3dFaceFragment)) {
                if (fragment instanceof ConfirmationContactFragment) {
                    return Screen.ConfirmationContactScreen;
                }
                if (fragment instanceof SNSQuestionnaireFragment) {
                    return Screen.QuestionnaireScreen;
                }
                if (fragment instanceof ExitSurveyFragment) {
                    return Screen.ExitSurveyScreen;
                }
                if (fragment instanceof SupportFragment) {
                    return Screen.SupportScreen;
                }
                if (fragment instanceof DocTypeSelectorFragment) {
                    return Screen.DocTypeSelectorScreen;
                }
                // All four selfie and document camera fragments share CameraScreen, returned after
                // this block. Video capture is reported separately as VideoScreen.
                if (!(fragment instanceof SelfieCameraFragment) && !(fragment instanceof SelfieCaptureFragment) && !(fragment instanceof DocumentCameraFragment) && !(fragment instanceof DocumentCameraAltFragment)) {
                    if (fragment instanceof VideoCameraFragment) {
                        return Screen.VideoScreen;
                    }
                    if (fragment instanceof AgreementSelectorFragment) {
                        return Screen.AgreementSelectorScreen;
                    }
                    if (fragment instanceof RestrictionsFragment) {
                        return Screen.RestrictionsScreen;
                    }
                    // Reached by any fragment that matched nothing above. A null fragment also
                    // lands here, because instanceof is false for null.
                    return Screen.Other;
                }
                return Screen.CameraScreen;
            }
            return Screen.LivenessScreen;
        }
        return Screen.PreviewScreen;
    }
}
