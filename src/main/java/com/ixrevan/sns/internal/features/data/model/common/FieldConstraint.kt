/*
 * Lists the rules that a form field's value can carry, from plain kinds such as text or digits to
 * ones bounded by a number, a length or a pattern.
 */
package com.ixrevan.sns.internal.features.data.model.common

/** The rule a form field's value must follow. */
sealed class FieldConstraint {
    object Text : FieldConstraint()
    object Name : FieldConstraint()
    object Letters : FieldConstraint()
    object Phone : FieldConstraint()
    object Digits : FieldConstraint()
    object None : FieldConstraint()
    /**
     * validator() builds a RangeValidator with the same bounds; either bound may be null to leave
     * that side open.
     */
    data class Numeric(val min: Double? = null, val max: Double? = null) : FieldConstraint() {
        fun validator() = RangeValidator(min, max)
    }
    data class Pattern(val pattern: String) : FieldConstraint()
    data class Max(val value: Double) : FieldConstraint()
    data class Min(val value: Double) : FieldConstraint()
    data class MaxLength(val length: Int) : FieldConstraint()
    data class MinLength(val length: Int) : FieldConstraint()

    /** A number within the optional bounds; no number is invalid. */
    class RangeValidator(private val min: Double?, private val max: Double?) {
        /**
         * Bounds are inclusive: with min 1 and max 10, the values 1 and 10 pass while 10.5 and
         * null fail; with both bounds null, any number passes.
         */
        fun isValid(value: Double?): Boolean =
            value != null && (min == null || value >= min) && (max == null || value <= max)
    }
}
