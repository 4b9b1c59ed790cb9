/*
 * Carries a call's outcome: a success with its value or an error with its throwable.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote.response

/** A call's outcome: its value, or the error it failed with. */
internal sealed class ResultWrapper<out T> {
    data class Success<out T>(val value: T) : ResultWrapper<T>()
    /**
     * Error is typed with Nothing, so it fits any ResultWrapper<T>.
     */
    data class Error(val error: Throwable) : ResultWrapper<Nothing>()

    companion object {
        fun <T> wrap(value: T): ResultWrapper<T> = Success(value)
    }
}
