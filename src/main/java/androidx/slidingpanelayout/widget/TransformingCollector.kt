/*
 * Routes each emitted value through one of several behaviours picked by kind, with delegate and
 * payload meaning different things in each. TransformingFlow wraps a downstream collector in kinds
 * 0 to 2, which filter or map before passing values on. Kinds 3 and 4 store the first value that
 * passes a predicate and end collection by throwing AbortFlowException with this collector as its
 * owner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.slidingpanelayout.widget

import events.Event
import events.EventHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import targets.EventTarget
import windowlayout.FoldFeature
import windowlayout.LayoutInfo

class TransformingCollector(
    @JvmField val kind: Int,
    @JvmField val delegate: Any?,
    @JvmField val payload: Any?
) : FlowCollector<Any?> {

    /**
     * Builds kind 3: predicate is tested on each value, and result receives the first match.
     */
    constructor(
        predicate: suspend (Any?) -> Boolean,
        result: Ref.ObjectRef<Any?>
    ) : this(3, predicate, result)

    override suspend fun emit(value: Any?) {
        // Names from the payload that equal, ignoring case, one of the received names
        fun Set<String>.matchingPayloadNames(): Set<String> = buildSet {
            // A payload name is added once even if several received names match it; e.g. payload
            // ["Dark"] with received {"dark", "DARK"} gives {"Dark"}.
            for (payloadName in payload as Array<String>) {
                for (receivedName in this@matchingPayloadNames) {
                    if (payloadName.equals(receivedName, ignoreCase = true)) add(payloadName)
                }
            }
        }

        // First fold feature among the layout's display features
        fun LayoutInfo.foldFeature(): FoldFeature? =
            displayFeatures.firstOrNull { it is FoldFeature } as? FoldFeature

        when (kind) {
            0 -> {
                val layoutInfo = value as LayoutInfo
                payload as WindowLayoutHolder
                // Layouts without a fold feature emit nothing downstream.
                layoutInfo.foldFeature()?.let {
                    (delegate as FlowCollector<Any?>).emit(it)
                }
            }

            // An empty match emits nothing; e.g. payload ["Alpha", "Beta"] with received {"beta"}
            // emits {"Beta"}, keeping the payload's spelling.
            1 -> (value as Set<String>).matchingPayloadNames().takeIf { it.isNotEmpty() }?.let {
                (delegate as FlowCollector<Any?>).emit(it)
            }

            // Maps each value before passing it on
            2 -> (delegate as FlowCollector<Any?>).emit((payload as suspend (Any?) -> Any?).invoke(value))

            // Stores the first value matching the predicate and stops the flow
            3 -> if ((delegate as suspend (Any?) -> Any?).invoke(value) as Boolean) {
                (payload as Ref.ObjectRef<Any?>).element = value
                // Throwing stops the upstream from producing more values, and the match is already
                // stored in the Ref when the exception propagates.
                throw AbortFlowException(this)
            }

            // Same as kind 3: the predicate must return a Boolean.
            4 -> if ((delegate as suspend (Any?) -> Any?).invoke(value) as Boolean) {
                (payload as Ref.ObjectRef<Any?>).element = value
                throw AbortFlowException(this)
            }

            else -> (delegate as EventHandler).handle(payload as EventTarget, value as Event)
        }
    }
}
