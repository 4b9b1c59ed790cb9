/*
 * Feeds state from a StateViewModel into onStateChanged for each view, skipping null states. The
 * view model comes from stateProvider, called lazily on first use. Collection is bound to the view
 * lifecycle owner, so each new view starts a new collection.
 */
package com.ixrevan.sns.internal.core.presentation.common

import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.internal.core.common.collectFlow

abstract class StateAwarePresenter : BaseFragmentPresenter {

    constructor(host: BaseFragment, stateProvider: () -> StateViewModel) : super(host) {
        this.stateProvider = stateProvider
    }

    constructor(parent: BaseFragmentPresenter, stateProvider: () -> StateViewModel) : super(parent) {
        this.stateProvider = stateProvider
    }

    private val stateProvider: () -> StateViewModel

    protected abstract fun onStateChanged(state: StateViewModel.State)

    protected val stateViewModel by lazy { stateProvider() }

    override fun onCreateViewed() {
        stateViewModel.state.collectFlow(viewLifecycleOwner) { state ->
            state?.let { onStateChanged(it) }
        }
    }

}
