package app.scheduling

/** Hands events from [eventStore] to the backends in [backends], on [executor], via [scheduler]. */
class DeliveryCoordinator(
    @JvmField val executor: Any?,
    @JvmField val backends: Any?,
    @JvmField val scheduler: Any?,
    @JvmField val eventStore: Any?,
    @JvmField val guard: Any?
)
