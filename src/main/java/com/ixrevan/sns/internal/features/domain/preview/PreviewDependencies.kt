package com.ixrevan.sns.internal.features.domain.preview

import android.content.Context

/** What the preview screens share: the SDK's context for decoding and caching photos. */
internal class PreviewDependencies(val context: Context)
