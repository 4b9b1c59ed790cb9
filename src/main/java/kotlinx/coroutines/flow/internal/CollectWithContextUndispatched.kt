@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.flow.internal

import ld.f_2

/**
 * Block run in the new context: hands the given collector to the operator's [ChannelFlowOperator.flowCollect].
 */
internal suspend fun <S, T> ChannelFlowOperator<S, T>.collectWithContextUndispatched(collector: f_2<T>) {
    // The suspend call finishes when flowCollect returns with this collector.
    flowCollect(collector)
}
