/*
 * Runs an exit survey screen. onLoad turns the configured options into one checkbox form section
 * in formState, and publishes a Showing state with the button labels in surveyState, which it
 * returns as the load flow. Checkbox changes pass through onFieldValueChanged into
 * selectedOptions. That set also feeds the checkbox values the form delegate reports and decides
 * whether the button is enabled. Continue shows a Success state with thanks text and finishes
 * after a delay, while Skip finishes at once, both with a Cancelled reason. Field changes only
 * adjust the button once onLoad has produced a Showing state.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseStateViewModel
import com.ixrevan.sns.internal.core.common.SNSFinishReason
import com.ixrevan.sns.internal.core.presentation.form.FormDelegate
import com.ixrevan.sns.internal.core.presentation.form.FormEventHandler
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.screen.base.SavedStateProperty
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.features.domain.ExitSurveyConfig
import com.ixrevan.sns.internal.log.AppLog
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

internal class ExitSurveyViewModel(
    savedStateHandle: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicConfig: DynamicConfig,
    private val surveyConfig: ExitSurveyConfig
) : BaseStateViewModel(commonRepository, dynamicConfig), FormEventHandler {

    /**
     * Kept through SavedStateProperty under KEY_OPTIONS, with an empty insertion-ordered set as
     * the default; it holds option ids, which are the checkbox field ids.
     */
    private val selectedOptions: MutableSet<String> by SavedStateProperty(
        savedStateHandle,
        KEY_OPTIONS,
        LinkedHashSet<String>()
    )

    private val formDelegate = object : FormDelegate {

        // A checkbox is checked when its option id is among the selected options.
        override fun fieldValue(sectionId: String, fieldId: String): String? {
            return selectedOptions.contains(fieldId).toString()
        }
    }

    override fun getFormDelegate(): FormDelegate = formDelegate

    private val formState = MutableStateFlow(
        FormEventHandler.FormState(0, emptyList(), null, FormEventHandler.FormParams())
    )
    private val surveyState = MutableStateFlow<ExitSurveyState>(ExitSurveyState.Initial)

    /**
     * Observers get the form layout from here, while the survey state reaches them only through
     * the flow returned by onLoad.
     */
    override fun getState(): StateFlow<*> {
        return formState
    }

    internal sealed class ExitSurveyState : BaseStateViewModel.State.Content() {
        object Initial : ExitSurveyState()
        data class Success(val successText: String?, val selectedOptions: Set<String>) : ExitSurveyState()
        data class Showing(
            val continueText: String?,
            val skipText: String?,
            val buttonEnabled: Boolean
        ) : ExitSurveyState()
    }

    internal sealed interface ExitSurveyAction : BaseStateViewModel.Event {
        object Continue : ExitSurveyAction
        object Skip : ExitSurveyAction
    }

    override fun onEvent(event: BaseStateViewModel.Event) {
        // The cast expects every event to be an ExitSurveyAction, so the when covers exactly
        // Continue and Skip.
        when (event as ExitSurveyAction) {
            ExitSurveyAction.Continue -> onContinueClicked()
            ExitSurveyAction.Skip -> onSkipClicked()
        }
    }

    private var job: Job? = null

    private fun onContinueClicked() {
        AppLog.v(TAG, "Clicked continue, selected options: ${selectedOptions.joinToString()}")
        // Cancelling the earlier launch leaves only the latest tap's coroutine to post Success and
        // schedule the finish.
        job?.cancel()
        job = viewModelScope.launch {
            surveyState.update {
                ExitSurveyState.Success(
                    getString("sns_exit_survey_thanks"),
                    selectedOptions
                )
            }
            // The delay works out to 2000 ms, so the thanks text stays visible before the screen
            // closes.
            finish(SNSFinishReason.Cancelled(), delay = TimeUnit.SECONDS.toMillis(2L))
        }
    }

    private fun onSkipClicked() {
        AppLog.v(TAG, "Clicked skip…")
        // Unlike Continue, this closes with no delay and posts no Success state.
        finish(SNSFinishReason.Cancelled())
    }

    override fun onFieldValueChanged(item: FormItem, value: String?) {
        val feature = item.descriptor().id()
        // Items without an id, and null values, leave the selection unchanged.
        if (feature == null || value == null) return
        // Checkbox values arrive as "true"/"false".
        if (value.toBoolean()) {
            selectedOptions.add(feature)
        } else {
            selectedOptions.remove(feature)
        }
        (surveyState.value as? ExitSurveyState.Showing)
            ?.copy(buttonEnabled = selectedOptions.isNotEmpty())
            ?.let { updated ->
                AppLog.v(TAG, "Updated selected options: ${selectedOptions.joinToString()}")
                // Only a Showing state is replaced: in Initial or Success the set still changes
                // but the button flag does not. For example, unticking the last selected option
                // changes buttonEnabled from true to false.
                surveyState.update { updated }
            }
    }

    override fun onLoad(params: BaseStateViewModel.LoadParams): Flow<*> {
        val options = surveyConfig.options()
        // With no options, the error is reported through throwError and an empty flow is returned,
        // so neither a form section nor a Showing state is built.
        if (options.isEmpty()) {
            val e = IllegalArgumentException("Exit Survey is enabled but doesn't have any options.")
            AppLog.e(logTag(this), e.message ?: "", e)
            throwError(e, "TYPE_UNKNOWN")
            return emptyFlow<Any>()
        }
        AppLog.v(TAG, "Loaded options: ${options.joinToString()}")
        formState.update {
            val title = params.strings()?.getString("sns_exit_survey_title")
            // Options with no localized string are dropped. For example, options a and b with only
            // a translated yield [(a, text)]. If params.strings() is null, every option is
            // dropped.
            val optionsText = options.mapNotNull { option ->
                val text = params.strings()?.getString("sns_exit_survey_option_$option") ?: return@mapNotNull null
                option to text
            }
            FormEventHandler.FormState(
                0,
                listOf(surveyConfig.createSection(title, optionsText)),
                null,
                FormEventHandler.FormParams()
            )
        }
        surveyState.update {
            AppLog.v(TAG, "Initial state, selected options: ${selectedOptions.joinToString()}")
            // buttonEnabled follows the selections already held in selectedOptions, so a screen
            // created with a ticked option starts with the button enabled.
            ExitSurveyState.Showing(
                continueText = params.strings()?.getString("sns_exit_survey_action_continue"),
                skipText = params.strings()?.getString("sns_exit_survey_action_skip"),
                buttonEnabled = selectedOptions.isNotEmpty()
            )
        }
        // Returns the survey state flow, so later updates from field changes and Continue reach
        // the same observers.
        return surveyState
    }

    private companion object {
        const val TAG = "ExitSurvey"
        const val KEY_OPTIONS = "KEY_OPTIONS"
    }
}
