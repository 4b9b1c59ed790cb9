package com.ixrevan.sns.internal.features.data.repository.extensions

/** The host's extensions to the SDK's flow. */
internal class ExtensionsRepository
