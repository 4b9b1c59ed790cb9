package com.ixrevan.sns.internal.core.common

/** Why the SDK's flow ended. */
sealed class SNSFinishReason {
    /** The user left the flow. */
    class Cancelled : SNSFinishReason()
}
