/*
 * Declares the stream of screen state that a view model exposes for its presenter to render.
 */
package com.ixrevan.sns.internal.core.presentation.common

import kotlinx.coroutines.flow.Flow

/** A view model whose screen state a [StateAwarePresenter] renders. */
interface StateViewModel {
    val state: Flow<State?>

    interface State
}
