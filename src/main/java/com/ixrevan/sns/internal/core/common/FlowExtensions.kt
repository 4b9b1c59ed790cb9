package com.ixrevan.sns.internal.core.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects in the owner's scope, so collection stops when the owner is destroyed. */
fun <T> Flow<T>.collectFlow(owner: LifecycleOwner, action: suspend (T) -> Unit) =
    owner.lifecycleScope.launch { collect { action(it) } }
