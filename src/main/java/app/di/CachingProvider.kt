/*
 * Wraps another provider with double-checked locking, so the delegate runs at most once even when
 * calls are concurrent.
 */
package app.di

import za.a_2

/** Asks its delegate once and gives that value ever after. */
class CachingProvider private constructor(private var delegate: a_2?) : a_2 {
    @Volatile
    private var value: Any? = UNSET

    override fun get(): Any? {
        if (value === UNSET) {
            synchronized(this) {
                if (value === UNSET) {
                    value = delegate!!.get()
                    // Dropping the delegate lets it be collected, and later calls never reach it.
                    delegate = null
                }
            }
        }
        return value
    }

    companion object {
        private val UNSET = Any()

        /** A provider that already caches is returned as it is. */
        @JvmStatic
        fun wrap(delegate: a_2): a_2 = delegate as? CachingProvider ?: CachingProvider(delegate)
    }
}
