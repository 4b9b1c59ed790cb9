/*
 * Checks that each view model factory builds its model from one SnsDataSource made over a
 * Robolectric FragmentActivity. Models come through a real ViewModelProvider in get(), so each
 * factory's create path runs as it does in the app. Most assertions use assertSame to show that a
 * repository or helper is the very instance the data source holds, or one instance shared between
 * a model and its preview logic. The MRTD factory reads its document from a Bundle, and the
 * document's runtime type picks the read use case; with no document it refuses to build.
 */
package com.ixrevan.sns.internal.features.presentation.factories

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.common.AgreementListener
import com.ixrevan.sns.internal.core.domain.SnsDataSource
import com.ixrevan.sns.internal.features.data.model.common.*
import com.ixrevan.sns.internal.features.data.model.common.remote.response.RestrictionResponse
import com.ixrevan.sns.internal.features.domain.documents.*
import com.ixrevan.sns.internal.features.domain.preview.photo.mrtd.*
import com.ixrevan.sns.internal.features.presentation.otp.*
import com.ixrevan.sns.internal.features.presentation.poa.*
import com.ixrevan.sns.internal.features.presentation.preview.applicantdata.*
import com.ixrevan.sns.internal.features.presentation.preview.photo.common.*
import com.ixrevan.sns.internal.features.presentation.preview.photo.identity.*
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.*
import com.ixrevan.sns.internal.features.presentation.preview.photo.poa.*
import com.ixrevan.sns.internal.features.presentation.preview.selfie.*
import com.ixrevan.sns.internal.features.presentation.preview.simplepreview.*
import com.ixrevan.sns.internal.features.presentation.restrictions.*
import com.ixrevan.sns.internal.features.presentation.support.*
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.ff.model.FeatureFlag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewModelFactoriesTest {
    /**
     * setup() takes the activity through its lifecycle to resumed, so it can own the
     * ViewModelStore the providers use.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * The URL is assigned first inside the same run block, so it is in place by the time the data
     * source is constructed.
     */
    private val ds = run {
        SNSMobileSDK.apiUrl = "http://127.0.0.1/" // no call is made: the factories only hand on the repositories
        SnsDataSource(activity)
    }
    private val doc = Document(DocumentType("PASSPORT"))

    /**
     * The key defaults to the class name, so a provider caches one model per type per activity,
     * and a second model of the same type needs its own key.
     */
    private fun <T : ViewModel> get(factory: ViewModelProvider.Factory, type: Class<T>, key: String = type.name): T =
        ViewModelProvider(activity, factory).get(key, type)

    /**
     * A null value leaves the bundle empty, which gives the factory no document at all.
     */
    private fun mrtdArgs(value: Any?) = Bundle().apply { if (value != null) putParcelable("ARGS_MRTD_DOCUMENT", value as android.os.Parcelable) }

    @Test
    fun eachFactoryBuildsItsViewModelFromTheDataSource() {
        // The flag must be set before the proof of address model is built: its value "blur, glare"
        // ends up as the checks ["blur", "glare"], split at the comma with the space dropped.
        FeatureFlags.FeatureFlagsHolder.set(FeatureFlags(values = mapOf("badPhotos" to FeatureFlag(true, "blur, glare"))))
        val args = Bundle()
        val otp = get(OtpViewModelFactory(activity, args, ds), OtpViewModel::class.java)
        assertSame(args, otp.args)

        val poa = get(ProofOfAddressViewModelFactory(doc, activity, ds, null), SNSProofOfAddressViewModelV2::class.java)
        // Model and preview logic share one tracker, so events from either part carry the name
        // "SNSProofOfAddress".
        assertSame(poa.eventTracker, poa.previewLogic.eventTracker)
        assertEquals("SNSProofOfAddress", poa.eventTracker.name)
        assertSame(ds.applicantRepository, poa.documentProcessor.repository)
        assertEquals(listOf("blur", "glare"), poa.previewLogic.badPhotoDetector.model.checks)

        val data = get(ApplicantDataViewModelFactory(doc, activity, ds, null), ApplicantDataViewModel::class.java)
        assertSame(ds.applicantRepository, data.applicantRepository)

        val photo = get(PhotoPreviewViewModelFactory(doc, activity, ds, null), PhotoPreviewViewModel::class.java)
        assertSame(photo.validator, photo.previewLogic.validator)

        val identity = get(IdentityPreviewViewModelFactory(doc, activity, ds, null), IdentityPreviewViewModel::class.java)
        assertSame(identity.capture, identity.documentsUseCase.capture)
        assertSame(ds.captureSettings, identity.capture.captureUseCase.captureSettings)

        val poaPreview = get(ProofOfAddressPreviewViewModelFactory(doc, activity, ds, null), ProofOfAddressPreviewViewModel::class.java)
        assertSame(poaPreview.validator, poaPreview.previewLogic.validator)
        // The older proof of address preview tracks under a different name,
        // "SNSProofOfAddressOld", so both screens can be told apart.
        assertEquals("SNSProofOfAddressOld", poaPreview.previewLogic.eventTracker.name)

        // The selfie state use case keeps the data source itself as its dependencies, not a copy
        // of its parts.
        assertSame(ds, get(SelfiePreviewViewModelFactory(doc, activity, ds, null), SelfiePreviewViewModel::class.java).selfieStateUseCase.dependencies)
        val photoPreview = PhotoPreviewWithQuality(null, PhotoPreviewWithQuality.QualityCheckResult.OK, false, null)
        assertSame(photoPreview, get(SimplePreviewViewModelFactory(photoPreview, activity, null, ds), SimplePreviewViewModel::class.java).photoPreview)

        val restriction = RestrictionResponse("blocked")
        val listener = object : AgreementListener {
            override fun onLinkClick(url: String) = Unit
            override val defaults = mapOf("lang" to "en")
        }
        // The restriction goes in through the bundle under "arg_initial_state", and the last
        // factory argument, "R1", becomes the analytics source.
        val restrictions = get(
            RestrictionsViewModelFactory(activity, ds, Bundle().apply { putParcelable("arg_initial_state", restriction) }, listener, "R1"),
            RestrictionsViewModel::class.java,
        )
        assertEquals(restriction, restrictions.initialState)
        assertEquals("R1", restrictions.analytics.source)

        assertSame(ds.analyticsRepository, get(SupportViewModelFactory(ds), SupportViewModel::class.java).analyticsRepository)

        // Passport data makes the factory choose MrtdPassportUseCase, which holds the same
        // document.
        val passport = MrtdPassportData("X1", "900101", "300101")
        val read = get(MrtdReadViewModelFactory(activity, ds, mrtdArgs(passport)), SNSMRTDReadViewModel::class.java)
        assertEquals(passport, (read.readUseCase as MrtdPassportUseCase).document)
    }

    @Test
    fun mrtdFactoryPicksTheIdCardUseCaseAndRefusesOtherDocuments() {
        val card = MrtdIdCardData("123456")
        // The keys "card" and "none" keep these models apart in the activity's store, so each call
        // runs its factory rather than returning a model that is already cached.
        val read = get(MrtdReadViewModelFactory(activity, ds, mrtdArgs(card)), SNSMRTDReadViewModel::class.java, "card")
        assertEquals(card, (read.readUseCase as MrtdIdCardUseCase).document)
        // With an empty bundle, no branch of the factory's when matches, and the resulting
        // NoWhenBranchMatchedException reaches the caller through the provider, where runCatching
        // captures it.
        val refused = runCatching { get(MrtdReadViewModelFactory(activity, ds, mrtdArgs(null)), SNSMRTDReadViewModel::class.java, "none") }
        assertTrue(refused.exceptionOrNull() is NoWhenBranchMatchedException)
    }
}
