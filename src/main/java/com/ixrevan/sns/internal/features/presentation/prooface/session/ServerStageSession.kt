/*
 * Runs the server's init phase as a stage of its own. StageStartHandler starts
 * InitPhaseProcessor.processInit eagerly. ServerStageSession forwards server results into that
 * same processor, and awaitParams turns the finished InitResult into InitParams through
 * StageResultHandler. CompletedSession is a stage whose state stays fixed at Completed.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult
import com.ixrevan.sns.internal.features.presentation.prooface.session.InitPhaseProcessor.InitResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Starts the init phase at once, so the processor listens before the first result arrives. */
internal class StageStartHandler {
    /**
     * UNDISPATCHED runs processInit inline until its first suspension, which here happens during
     * ServerStageSession's construction.
     */
    fun start(scope: CoroutineScope, processor: InitPhaseProcessor): Deferred<InitResult> =
        scope.async(start = CoroutineStart.UNDISPATCHED) { processor.processInit() }
}

internal class StageResultHandler {
    /**
     * Any result other than Success, whatever its kind, maps to null.
     */
    fun paramsOf(result: InitResult): InitParams? = (result as? InitResult.Success)?.params
}

/** The stage that waits for the server's init results; frames are not taken yet. */
internal class ServerStageSession(
    scope: CoroutineScope,
    val serverSession: ServerSession,
    private val state: Flow<LivenessState>,
    startHandler: StageStartHandler,
    private val resultHandler: StageResultHandler,
) : LivenessSession {
    private val processor = InitPhaseProcessor()
    /**
     * Declared after processor because property initializers run in order; swapping them would
     * pass a null processor to start.
     */
    private val init = startHandler.start(scope, processor)

    override fun getState(): Flow<LivenessState> = state

    override suspend fun handleResult(result: LivenessRepositoryResult) = processor.handleResult(result)

    /** The init phase's params, or null when it failed. */
    suspend fun awaitParams(): InitParams? = resultHandler.paramsOf(init.await())
}

/** The last stage: the server has all it needs. */
internal class CompletedSession : LivenessSession {
    private val completed = MutableStateFlow<LivenessState>(LivenessState.Completed)

    override fun getState(): StateFlow<LivenessState> = completed
}
