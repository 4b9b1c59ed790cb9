package com.ixrevan.sns.core.data.model

/** A state of the SDK, handed to the host when it changes. */
open class SNSSDKState
