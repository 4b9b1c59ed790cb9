/*
 * Backs a read-only property with one SavedStateHandle key and a default.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A value kept in [handle] under [key]; the first read stores [default] there. */
class SavedStateProperty<T>(private val handle: SavedStateHandle, private val key: String, private val default: T) :
    ReadOnlyProperty<Any?, T> {
    /**
     * A stored null reads as missing, so default is returned and written back.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        handle.get<T>(key) ?: default.also { handle.set(key, it) }
}
