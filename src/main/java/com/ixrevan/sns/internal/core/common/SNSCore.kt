/*
 * A single process-wide holder that the SDK reads for its init config, locale, icon handler and
 * string source. Fields are volatile, so values set on one thread are seen on others.
 */
package com.ixrevan.sns.internal.core.common

import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.data.model.SNSInitConfig
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import java.util.Locale

/** The SDK's running state. */
internal object SNSCore {

    /**
     * Returns the object itself, for callers that expect an instance.
     */
    val instance: SNSCore get() = this

    /** The config sent with the last init; null before the SDK starts. */
    @Volatile
    var conf: SNSInitConfig? = null

    /** The locale the SDK presents in. */
    @Volatile
    var locale: Locale = Locale.getDefault()

    /** Where the SDK's strings come from; null before the SDK starts. */
    /** The host's icons; the default supplies none. */
    @Volatile
    var iconHandler: SNSIconHandler = SNSIconHandler { _, _ -> null }

    @Volatile
    var dynamicConfig: DynamicConfig? = null
}
