package kotlinx.coroutines.flow.internal

import ld.f_2

/**
 * Block run in the new context: hands the given collector to the operator's [ChannelFlowOperator.k].
 */
internal suspend fun <S, T> ChannelFlowOperator<S, T>.collectWithContextUndispatched(collector: f_2<T>) {
    // The suspend call finishes when k returns with this collector.
    k(collector)
}
