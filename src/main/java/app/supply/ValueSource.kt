/*
 * Gives one non-null value for each call to zza.
 */
package app.supply

/** Supplies one value. */
interface ValueSource {
    fun zza(): Any
}
