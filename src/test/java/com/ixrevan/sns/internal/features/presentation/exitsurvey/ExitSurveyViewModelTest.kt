/*
 * Tests the exit survey view model under Robolectric, where its work runs on the main looper, so
 * the test idles the shadow looper after each action before it asserts. Every test builds the
 * model through survey(), which supplies fixed strings, a repository stub and the given option
 * ids, and then checks the view state and the finish reason. The first test follows the whole
 * path: tick an option, press Continue, reach the thank-you state, then finish after a delay. The
 * other two cover Skip and an empty option list.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.core.presentation.base.BaseStateViewModel
import com.ixrevan.sns.internal.core.common.SNSFinishReason
import com.ixrevan.sns.internal.core.presentation.form.FormEventHandler
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.features.domain.ExitSurveyConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ExitSurveyViewModelTest {
    /**
     * Only the option "slow" has a text key here, in the form "sns_exit_survey_option_" plus the
     * option id, so a survey over "slow" and "price" yields a single form item.
     */
    private val strings = mapOf(
        "sns_exit_survey_title" to "Why leave?",
        "sns_exit_survey_option_slow" to "Too slow",
        "sns_exit_survey_action_continue" to "Send",
        "sns_exit_survey_action_skip" to "Skip",
        "sns_exit_survey_thanks" to "Thanks",
    )
    private val common = object : CommonRepository { override suspend fun fileExists(path: String) = false }
    private val config = object : DynamicConfig { override suspend fun getStrings() = DynamicConfig.DynamicStrings(strings) }
    private val looper = shadowOf(Looper.getMainLooper())

    /**
     * Idling right after construction lets the model finish loading its strings, so the first
     * assertion sees Showing and not an earlier state.
     */
    private fun survey(vararg options: String) =
        ExitSurveyViewModel(SavedStateHandle(), common, config, ExitSurveyConfig(options.toList())).also { looper.idle() }

    @Test
    fun checkingAnOptionThenContinueThanksAndFinishesAfterTwoSeconds() {
        val vm = survey("slow", "price")
        // The third Showing value starts false, with nothing ticked, and turns true once an option
        // is checked.
        assertEquals(ExitSurveyViewModel.ExitSurveyState.Showing("Send", "Skip", false), vm.viewState.value)
        val section = (vm.getState().value as FormEventHandler.FormState).sections.single()
        assertEquals("Why leave?", section.title)
        val item = section.items.single() // "price" has no text
        vm.onFieldValueChanged(item, "true")
        looper.idle()
        assertEquals("true", vm.getFormDelegate().fieldValue(section.id, "slow"))
        assertEquals(ExitSurveyViewModel.ExitSurveyState.Showing("Send", "Skip", true), vm.viewState.value)

        vm.onEvent(ExitSurveyViewModel.ExitSurveyAction.Continue)
        looper.idle()
        assertEquals(ExitSurveyViewModel.ExitSurveyState.Success("Thanks", setOf("slow")), vm.viewState.value)
        // The two idles bracket the two-second delay: after 1900 ms no finish reason is set, and
        // the extra 100 ms brings the total to exactly 2000 ms, when Cancelled appears.
        looper.idleFor(Duration.ofMillis(1900))
        assertNull(vm.finishReason.value)
        looper.idleFor(Duration.ofMillis(100))
        assertTrue(vm.finishReason.value is SNSFinishReason.Cancelled)
    }

    @Test
    fun skipFinishesAtOnce() {
        val vm = survey("slow")
        // No looper idle follows Skip, so the finish reason is set within the onEvent call itself.
        vm.onEvent(ExitSurveyViewModel.ExitSurveyAction.Skip)
        assertTrue(vm.finishReason.value is SNSFinishReason.Cancelled)
    }

    @Test
    fun noOptionsIsAnError() {
        // With no options the model never reaches Showing, and it exposes an Error state that
        // carries an IllegalArgumentException and the type "TYPE_UNKNOWN".
        val state = survey().viewState.value as BaseStateViewModel.State.Error
        assertTrue(state.error is IllegalArgumentException)
        assertEquals("TYPE_UNKNOWN", state.type)
    }
}
