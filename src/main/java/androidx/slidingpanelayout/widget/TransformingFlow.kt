/*
 * Applies one of several operators, chosen by kind, to an upstream flow, or for the default kind
 * to an array of flows, and does the work only when collect is called. Kinds 0, 1 and 3 collect
 * the upstream through a TransformingCollector of kind 0, 1 and 2, so filtering or mapping happens
 * in that collector's emit. The remaining kinds use retryWhen, a running fold, or combine.
 */
@file:Suppress("UNCHECKED_CAST")

package androidx.slidingpanelayout.widget

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.retryWhen

class TransformingFlow(
    @JvmField val kind: Int,
    @JvmField val upstream: Any?,
    @JvmField val payload: Any?
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (upstream as Flow<Any?>).collect(
                TransformingCollector(
                    0,
                    collector,
                    payload as WindowLayoutHolder
                )
            )

            1 -> (upstream as Flow<Any?>).collect(
                TransformingCollector(
                    1,
                    collector,
                    payload as Array<String>
                )
            )

            // Recollects the upstream while the predicate allows another attempt
            2 -> (upstream as Flow<Any?>)
                .retryWhen(payload as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean)
                .collect(collector)

            // Flow kind 3 maps to collector kind 2, the mapping branch.
            3 -> (upstream as Flow<Any?>).collect(
                TransformingCollector(
                    2,
                    collector,
                    payload as suspend (Any?) -> Any?
                )
            )

            // Emits the running fold of the upstream, starting from 0
            4 -> {
                // The seed is the Int 0 and is emitted before any upstream value; e.g. with
                // addition over 1, 2, 3 the downstream receives 0, 1, 3, 6.
                var accumulator: Any? = 0
                collector.emit(accumulator)
                val operation = payload as suspend (Any?, Any?) -> Any?
                (upstream as Flow<Any?>).collect { value ->
                    accumulator = operation(accumulator, value)
                    // Every intermediate result is emitted, not only the final one.
                    collector.emit(accumulator)
                }
            }

            else -> combine(*(upstream as Array<Flow<Any?>>)) { values ->
                (payload as suspend (Array<Any?>) -> Any?).invoke(values)
            }.collect(
                collector
            )
        }
    }
}
