/*
 * Waits for the server's session start and its first progress report, checks the start data and
 * turns it into InitParams for the rest of the liveness flow. Results come in through handleResult
 * into a shared flow that replays one item. processInit then reads Started and after it Progress
 * from that flow, and each wait is limited by the 120-second timeout. A timeout or a missing or
 * invalid field gives InitResult.Error, and getState always reports Idle.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sns.internal.features.data.model.common.AnswerType
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult
import com.ixrevan.sns.internal.features.presentation.prooface.utils.log
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first

internal class InitPhaseProcessor : LivenessSession {

    companion object {
        private val timeout = 120.toDuration(DurationUnit.SECONDS)
    }

    private val idleState: StateFlow<LivenessState> = MutableStateFlow(LivenessState.Idle)
    override fun getState() = idleState
    /**
     * Only the newest result is kept, so if two results arrive before a wait subscribes, the older
     * one is lost.
     */
    private val events = MutableSharedFlow<LivenessRepositoryResult>(replay = 1)

    /**
     * The latest result is replayed to a new wait, so a Progress that arrives while processInit
     * moves from waiting for Started to waiting for Progress is not dropped.
     */
    override suspend fun handleResult(result: LivenessRepositoryResult) = events.emit(result)

    suspend fun processInit(): InitResult {
        // A Started already in the replay cache ends this wait at once. Otherwise the first
        // Started emitted within the timeout is used, and other result types are skipped.
        val started = withTimeoutOrNull(timeout) { events.filterIsInstance<LivenessRepositoryResult.Started>().first() }
        if (started == null) {
            log("Init phase: OnStarted event timeout: $timeout")
            return InitResult.Error
        }
        val session = started.session
        if (session == null) {
            log("Init phase: session not received")
            return InitResult.Error
        }
        // takeIf turns zero or a negative count into null, so a value of 0 is rejected the same
        // way as a missing value.
        val requiredFragments = session.requiredFragments?.takeIf { it > 0 }
        if (requiredFragments == null) {
            log("Init phase: illegal requiredFragments: ${session.requiredFragments}")
            return InitResult.Error
        }
        val sessionKey = session.sessionKey
        if (sessionKey == null) {
            log("Init phase: sessionKey not received")
            return InitResult.Error
        }
        // Frames are captured unless the server reports the session as already completed
        val captureFrames = session.completed != true
        val progress = withTimeoutOrNull(timeout) { events.filterIsInstance<LivenessRepositoryResult.Progress>().first() }
        if (progress == null) {
            log("Init phase: OnProgress event timeout: $timeout")
            return InitResult.Error
        }

        // The answer is only decoded and logged here and does not change the returned params.
        val answer = progress.session?.answer?.let { AnswerType.fromValue(it) }
        log("Init phase: session.answer: $answer")
        val params = InitParams(sessionKey, captureFrames, requiredFragments)
        log("Init phase: finished: $params")
        return InitResult.Success(params)
    }

    internal sealed interface InitResult {
        data object Error : InitResult
        data class Success(val params: InitParams) : InitResult
    }

}
