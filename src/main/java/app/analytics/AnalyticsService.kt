/*
 * Bundles the analytics parts with a session-expiry handler, and offers static checks that fail at
 * once when a part was never created.
 */
package app.analytics

/** Told when a session has expired. */
fun interface SessionHandler {
    fun onSessionExpired()
}

/** The analytics host: session state, log, config, event logger; enabled decides whether sessions start. */
class AnalyticsService(
    @JvmField val state: SessionState,
    @JvmField val log: AnalyticsLog,
    @JvmField val config: AnalyticsConfig,
    @JvmField val eventLogger: AnalyticsComponent,
    private val sessionHandler: SessionHandler,
    @JvmField var enabled: Boolean = true
) {
    /**
     * enabled is a public var, so this returns whatever value was last assigned.
     */
    fun isEnabled(): Boolean = enabled

    fun getSessionHandler(): SessionHandler = sessionHandler

    companion object {
        /**
         * A null part throws IllegalStateException, and a non-null part passes without effect.
         */
        private fun check(part: Any?) {
            if (part == null) throw IllegalStateException("Component not created")
        }

        @JvmStatic fun checkLogger(log: AnalyticsLog?) = check(log)
        @JvmStatic fun checkStore(state: SessionState?) = check(state)
        @JvmStatic fun checkComponent(component: AnalyticsComponent?) = check(component)
    }
}
