package com.ixrevan.sns.internal.features.data.model.prooface

/** How many frames a capture session uploads. */
data class CaptureParameters(val fragments: Int)
