/*
 * Base view model that turns one load into a stream of screen states and a finish signal. Both are
 * exposed as StateFlows, which cancel with viewModelScope when the model is cleared.
 */
package com.ixrevan.sns.core.presentation.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.internal.core.common.SNSFinishReason
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

/**
 * A screen's view model: once made it loads the strings, hands them to [onLoad] and shows each
 * state that flow emits in [viewState]; [finish] and [throwError] end the screen.
 */
abstract class BaseStateViewModel internal constructor(
    internal val commonRepository: CommonRepository,
    internal val dynamicConfig: DynamicConfig,
) : ViewModel() {

    /**
     * Loading is the starting value; subclasses define their own Content states; Error replaces
     * whatever is shown.
     */
    sealed class State {
        object Loading : State()
        abstract class Content : State()
        data class Error(val error: Throwable, val type: String) : State()
    }

    interface Event

    class LoadParams(private val strings: DynamicConfig.DynamicStrings?) {
        fun strings() = strings
    }

    /**
     * A StateFlow drops a value equal to the current one. Error is a data class, so throwing the
     * same error and type twice emits once.
     */
    private val _viewState = MutableStateFlow<Any?>(State.Loading)
    val viewState: StateFlow<Any?> = _viewState

    private val _finishReason = MutableStateFlow<SNSFinishReason?>(null)
    val finishReason: StateFlow<SNSFinishReason?> = _finishReason
    /**
     * Holds only the pending delayed finish, so a newer call can cancel it.
     */
    private var finishJob: Job? = null

    init {
        // Dispatched, not immediate: the subclass is fully made before its onLoad runs.
        viewModelScope.launch(Dispatchers.Main) {
            // Each value that onLoad's flow emits overwrites viewState. An onLoad that is not
            // overridden emits nothing, so the screen stays Loading.
            onLoad(LoadParams(getStrings())).collect { _viewState.value = it }
        }
    }

    /**
     * Asks dynamicConfig again on each call; nothing is cached here.
     */
    suspend fun getStrings(): DynamicConfig.DynamicStrings = dynamicConfig.getStrings()

    /**
     * Null when the key is absent from the strings.
     */
    suspend fun getString(key: String): String? = getStrings().getString(key)

    open fun onLoad(params: LoadParams): Flow<*> = emptyFlow<Any>()

    open fun onEvent(event: Event) {}

    fun throwError(error: Throwable, type: String) {
        _viewState.value = State.Error(error, type)
    }

    /** Ends the screen with [reason] after [delay] ms; a later call replaces a pending one. */
    fun finish(reason: SNSFinishReason, delay: Long = 0) {
        // Cancelling first means the last call decides. For example, finish(a, 500) followed by
        // finish(b) sets b at once, and a is never set.
        finishJob?.cancel()
        // Zero or a negative delay sets the reason synchronously.
        if (delay <= 0) {
            _finishReason.value = reason
        } else {
            finishJob = viewModelScope.launch {
                delay(delay)
                _finishReason.value = reason
            }
        }
    }
}
