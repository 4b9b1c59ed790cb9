/*
 * Unit tests for small presentation helpers: the resend countdown text, the mapping from form
 * field models to form items, the screen chosen for a fragment, and the event
 * RestrictionsAnalytics sends. Most run as plain JVM tests, while the analytics test routes events
 * into a queue through AnalyticsManager and waits for one.
 */
package com.ixrevan.sns.internal.features.presentation.utils

import com.ixrevan.sns.internal.core.analytics.AnalyticsEvent
import com.ixrevan.sns.internal.core.analytics.AnalyticsManager
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.data.model.common.FormFieldModels.FormField.FormFieldGroup
import com.ixrevan.sns.internal.features.data.model.common.FormFieldModels.FormField.FormFieldValue
import com.ixrevan.sns.internal.features.data.repository.analytics.AnalyticsRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCameraAltFragment
import com.ixrevan.sns.internal.features.presentation.otp.ResendCountdownFormatter
import com.ixrevan.sns.internal.features.presentation.preview.photo.common.CommonPreviewFragment
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdPreviewFragment
import com.ixrevan.sns.internal.features.presentation.prooface.SNSDefaultLiveness3dFaceFragment
import com.ixrevan.sns.internal.features.presentation.restrictions.RestrictionsAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class PresentationUtilsTest {

    @Test
    fun resendCountdownFillsEveryTimeSlotOrIsNull() {
        val strings = DynamicConfig.DynamicStrings(mapOf("sns_confirmation_code_resendCountdown" to "Resend in {time} ({time})"))
        // 75000 ms is 75 seconds, that is 1 minute 15, shown as "01:15", and every {time} in the
        // template is replaced.
        assertEquals("Resend in 01:15 (01:15)", ResendCountdownFormatter.INSTANCE.formatResendCountdown(strings, 75_000))
        // When the template string is missing, the formatter returns null rather than text.
        assertNull(ResendCountdownFormatter.INSTANCE.formatResendCountdown(DynamicConfig.DynamicStrings(emptyMap()), 1_000))
    }

    @Test
    fun formFieldsBecomeTextOrSelectItems() {
        // A plain value becomes a Text item holding its string form, and with null as the second
        // argument the item carries "appdata".
        assertEquals(FormItem.Text("42", "appdata"), FormItemMapper.toFormItem(FormFieldValue(42), null))
        val group = FormFieldGroup("Sex", listOf(FormFieldGroup.FormFieldGroupEntry("M", "Male"), FormFieldGroup.FormFieldGroupEntry("F", "Female")), 1)
        val select = FormItemMapper.toFormItem(group, "sex") as FormItem.Select
        // selectedIndex 1 picks the second entry, so the value is its key "F", while the options
        // carry the titles.
        assertEquals("F", select.value)
        assertEquals("sex", select.descriptor().id())
        assertEquals(listOf("Male", "Female"), select.payload.options!!.map { it.title })
        // An index past the end of the entries gives a null value, not an exception.
        assertNull((FormItemMapper.toFormItem(group.copy(selectedIndex = 5), "sex") as FormItem.Select).value)
    }

    @Test
    fun screenResolverTakesTheFirstMatchingScreen() {
        // Each fragment maps to the first screen that matches it, and a null fragment gives
        // Screen.Other.
        assertEquals(Screen.MrtdScreen, ScreenResolver.resolveScreen(MrtdPreviewFragment()))
        assertEquals(Screen.PreviewScreen, ScreenResolver.resolveScreen(CommonPreviewFragment()))
        assertEquals(Screen.LivenessScreen, ScreenResolver.resolveScreen(SNSDefaultLiveness3dFaceFragment()))
        assertEquals(Screen.CameraScreen, ScreenResolver.resolveScreen(DocumentCameraAltFragment()))
        assertEquals(Screen.Other, ScreenResolver.resolveScreen(null))
    }

    @Test
    fun restrictionEventsCarryTheirSourceAndCode() {
        // A blocking queue lets the test wait up to five seconds for the event, which the
        // analytics coroutine sends on another thread.
        val sent = LinkedBlockingQueue<AnalyticsEvent>()
        AnalyticsManager.setRepository(object : AnalyticsRepository {
            override suspend fun sendEvent(event: AnalyticsEvent) = sent.put(event)
        })
        AnalyticsManager.start()
        RestrictionsAnalytics("applicantLevel").trackEventWithControl("R1", Control.CloseButton)
        val event = sent.poll(5, TimeUnit.SECONDS)!!
        assertEquals("controlClicked", event.name)
        // The payload is built from the fixed screen, the constructor's document set type, the
        // control's name and the restriction code passed in.
        assertEquals(
            mapOf("screen" to "RestrictionsScreen", "idDocSetType" to "applicantLevel", "control" to "CloseButton", "restrictionCode" to "R1"),
            event.payload,
        )
    }
}
