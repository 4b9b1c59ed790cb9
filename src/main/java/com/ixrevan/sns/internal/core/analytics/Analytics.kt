/*
 * Defines the screen, control and popup names and the builder that turns them into events. Each
 * builder call sets the name or adds to an ordered payload; build freezes both into an
 * AnalyticsEvent, and send queues that event with AnalyticsManager. The free functions and
 * AnalyticsDelegate are short chains that each start from a fresh builder.
 */
package com.ixrevan.sns.internal.core.analytics

/**
 * Constants are reported through .name, so renaming one changes the string sent.
 */
enum class Screen {
    Other, InstructionsScreen, StatusScreen, AgreementScreen, CountriesScreen, MrtdScreen, PreviewScreen,
    ApplicantDataScreen, ConfirmationContactScreen, QuestionnaireScreen, ExitSurveyScreen, SupportScreen,
    DocTypeSelectorScreen, VideoScreen, AgreementSelectorScreen, RestrictionsScreen, CameraScreen,
    LivenessScreen, SystemImagePicker, SystemDocumentPicker,
}

enum class Control { DocumentSourceCamera, DocumentSourceGallery, CloseButton, CancelButton, ConfirmButton }

enum class Popup { MrtdExitPopup }

internal class AnalyticsEventBuilder {
    /**
     * Stays empty until event is called, and the last call wins: clicked after opened reports
     * controlClicked.
     */
    private var name = ""
    /**
     * Keeps insertion order, and a later put under the same key overwrites the earlier value.
     */
    private val payload = linkedMapOf<String, Any?>()

    fun event(name: String) = apply { this.name = name }

    /**
     * A null idDocSetType leaves that key out instead of storing null.
     */
    fun forScreen(screen: Screen, idDocSetType: String? = null) = apply {
        payload["screen"] = screen.name
        idDocSetType?.let { payload["idDocSetType"] = it }
    }

    fun opened() = event("screenOpened")

    fun clicked(control: Control) = event("controlClicked").payload(mapOf("control" to control.name))

    fun popup(popup: Popup, shown: Boolean) =
        event(if (shown) "popupShown" else "popupDismissed").payload(mapOf("popup" to popup.name))

    /**
     * putAll means later payload calls override keys set earlier.
     */
    fun payload(values: Map<String, Any?> = emptyMap()) = apply { payload.putAll(values) }

    /**
     * toMap copies the payload, so later use of the builder cannot change an event that was
     * already built.
     */
    fun build() = AnalyticsEvent(name, payload.toMap())

    fun send() = build().send()

    companion object {
        fun create() = AnalyticsEventBuilder()
    }
}

/**
 * A new builder on every call, so no name or payload carries over between events.
 */
internal fun analytics() = AnalyticsEventBuilder()

internal fun Screen.trackClick(control: Control, idDocSetType: String? = null) =
    analytics().forScreen(this, idDocSetType).clicked(control).send()

/** A fragment's analytics: controls and popups of its screen. */
class AnalyticsDelegate {
    // The popup key is always written, with a null value when no popup is given.
    fun trackControlClicked(screen: Screen, idDocSetType: String?, control: Control, params: Map<String, Any?>, popup: Popup?) =
        analytics().forScreen(screen, idDocSetType).clicked(control).payload(params)
            .payload(mapOf("popup" to popup?.name)).send()

    fun trackPopupShown(screen: Screen, idDocSetType: String?, params: Map<String, Any?>, popup: Popup) =
        analytics().forScreen(screen, idDocSetType).popup(popup, true).payload(params).send()

    fun trackPopupDismissed(screen: Screen, idDocSetType: String?, params: Map<String, Any?>, popup: Popup) =
        analytics().forScreen(screen, idDocSetType).popup(popup, false).payload(params).send()
}
