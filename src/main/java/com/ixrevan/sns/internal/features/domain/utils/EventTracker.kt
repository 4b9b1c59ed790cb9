package com.ixrevan.sns.internal.features.domain.utils

/** Reports a screen's events under [name]. */
internal class EventTracker(val name: String)
