package com.ixrevan.sns.internal.core.common

import com.ixrevan.sns.core.data.model.SNSInitConfig

/** The SDK's running state. */
internal object SNSCore {
    /** The config sent with the last init; null before the SDK starts. */
    @Volatile
    var conf: SNSInitConfig? = null
}
