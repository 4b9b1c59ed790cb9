/*
 * Random UUID strings: one fixed for the process, or a new one on each call.
 */
package com.ixrevan.sns.internal.core.common

import java.util.UUID

/** Random ids: [id] stays the same for the process, [generate] makes a new one each call. */
internal object UniqueIds {
    /**
     * The default lazy is synchronized, so concurrent first reads get the same id.
     */
    val id: String by lazy { generate() }

    fun generate(): String = UUID.randomUUID().toString()
}
