package com.ixrevan.sns.internal.core.analytics

import com.ixrevan.sns.internal.log.AppLog
import java.util.concurrent.ConcurrentLinkedQueue

enum class Screen {
    Other, InstructionsScreen, StatusScreen, AgreementScreen, CountriesScreen, MrtdScreen, PreviewScreen,
    ApplicantDataScreen, ConfirmationContactScreen, QuestionnaireScreen, ExitSurveyScreen, SupportScreen,
    DocTypeSelectorScreen, VideoScreen, AgreementSelectorScreen, RestrictionsScreen, CameraScreen,
    LivenessScreen, SystemImagePicker, SystemDocumentPicker,
}

enum class Control { DocumentSourceCamera, DocumentSourceGallery, CloseButton, CancelButton, ConfirmButton }

enum class Popup { MrtdExitPopup }

data class AnalyticsEvent(val name: String, val payload: Map<String, Any?>) {
    fun send() = AnalyticsManager.send(this)
}

/** Collects the SDK's analytics events until the sender takes them. */
object AnalyticsManager {
    private val pending = ConcurrentLinkedQueue<AnalyticsEvent>()

    fun send(event: AnalyticsEvent) {
        AppLog.d("Analytics", event.toString())
        pending.add(event)
    }

    fun takePending(): List<AnalyticsEvent> = generateSequence { pending.poll() }.toList()
}

class AnalyticsEventBuilder {
    private var name = ""
    private val payload = linkedMapOf<String, Any?>()

    fun event(name: String) = apply { this.name = name }

    fun forScreen(screen: Screen, idDocSetType: String? = null) = apply {
        payload["screen"] = screen.name
        idDocSetType?.let { payload["idDocSetType"] = it }
    }

    fun opened() = event("screenOpened")

    fun clicked(control: Control) = event("controlClicked").payload(mapOf("control" to control.name))

    fun popup(popup: Popup, shown: Boolean) =
        event(if (shown) "popupShown" else "popupDismissed").payload(mapOf("popup" to popup.name))

    fun payload(values: Map<String, Any?> = emptyMap()) = apply { payload.putAll(values) }

    fun build() = AnalyticsEvent(name, payload.toMap())

    fun send() = build().send()
}

fun analytics() = AnalyticsEventBuilder()

fun Screen.trackClick(control: Control, idDocSetType: String? = null) =
    analytics().forScreen(this, idDocSetType).clicked(control).send()

/** A fragment's analytics: controls and popups of its screen. */
class AnalyticsDelegate {
    fun trackControlClicked(screen: Screen, idDocSetType: String?, control: Control, params: Map<String, Any?>, popup: Popup?) =
        analytics().forScreen(screen, idDocSetType).clicked(control).payload(params)
            .payload(mapOf("popup" to popup?.name)).send()

    fun trackPopupShown(screen: Screen, idDocSetType: String?, params: Map<String, Any?>, popup: Popup) =
        analytics().forScreen(screen, idDocSetType).popup(popup, true).payload(params).send()

    fun trackPopupDismissed(screen: Screen, idDocSetType: String?, params: Map<String, Any?>, popup: Popup) =
        analytics().forScreen(screen, idDocSetType).popup(popup, false).payload(params).send()
}
