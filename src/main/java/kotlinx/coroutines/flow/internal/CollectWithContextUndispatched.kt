@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

/**
 * Block run in the new context: hands the given collector to the operator's [ChannelFlowOperator.flowCollect].
 */
internal suspend fun <S, T> ChannelFlowOperator<S, T>.collectWithContextUndispatched(collector: FlowCollector<T>) {
    // The suspend call finishes when flowCollect returns with this collector.
    flowCollect(collector)
}
