/*
 * Checks a form field's text against an optional FieldConstraint and turns the result into a
 * localized message. isValid does the check, and getErrorMessage first tests whether a required
 * field is empty, then calls isValid and looks up the message in a caller-supplied string map
 * under fixed keys. applyConstraints and getInputType set up an EditText from the same constraint,
 * giving it either a length filter or a keyboard input type.
 */
package com.ixrevan.sns.internal.core.presentation.util

import android.telephony.PhoneNumberUtils
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.widget.EditText
import com.ixrevan.sns.internal.core.presentation.screen.base.BaseScreenValidators
import com.ixrevan.sns.internal.features.data.model.common.FieldConstraint

fun isValid(
    validationConstraint: FieldConstraint?,
    value: String?,
): Boolean = when {
    // A missing constraint or null or blank text always passes, so an empty field is reported only
    // by the required check in getErrorMessage.
    validationConstraint == null || value.isNullOrBlank() -> true
    else -> when (validationConstraint) {
        is FieldConstraint.Text -> BaseScreenValidators.validate(value)
        is FieldConstraint.Name -> BaseScreenValidators.validate(value)
        is FieldConstraint.Letters -> isLettersOnly(value)
        is FieldConstraint.Phone -> PhoneNumberUtils.isGlobalPhoneNumber(value)
        is FieldConstraint.Numeric -> validationConstraint.validator().isValid(value.toDoubleOrNull())
        is FieldConstraint.Digits -> TextUtils.isDigitsOnly(value)
        is FieldConstraint.Pattern -> Regex(validationConstraint.pattern).matches(value)
        is FieldConstraint.Max -> (value.toDoubleOrNull() ?: 0.0) <= validationConstraint.value
        is FieldConstraint.Min -> (value.toDoubleOrNull() ?: 0.0) >= validationConstraint.value
        is FieldConstraint.MaxLength -> value.length <= validationConstraint.length
        is FieldConstraint.MinLength -> value.length >= validationConstraint.length
        is FieldConstraint.None -> true
    }
}

fun isLettersOnly(value: String): Boolean {
    val chars = value.toCharArray()
    var letters = true
    for (char in chars) {
        // Space characters are allowed alongside letters, so "Anna Maria" passes while
        // "Anna-Maria" or "R2" fails.
        if (!char.isLetter() && !Character.isSpaceChar(char)) {
            letters = false
            break
        }
    }
    return letters
}

fun getErrorMessage(
    validationConstraint: FieldConstraint?,
    strings: Map<String, String>,
    value: String?,
    required: Boolean?,
): String {
    val prefix = "sns_quiestionnaire_field_"
    // A null value is not treated as blank here, so a required null field falls through to
    // isValid, which passes it, and the result is an empty message.
    return if ((required == true) && (value?.isBlank() == true)) {
        // A missing key gives an empty string, the same result as no error.
        strings["${prefix}isRequired"] ?: ""
    } else if (!isValid(validationConstraint, value)) {
        strings["${prefix}isNotValid"] ?: ""
    } else {
        ""
    }
}

fun applyConstraints(editText: EditText, validationConstraint: FieldConstraint?) {
    when (validationConstraint) {
        is FieldConstraint.MaxLength -> {
            // Replaces any existing filters and leaves the input type unchanged.
            editText.filters = arrayOf(InputFilter.LengthFilter(validationConstraint.length))
        }
        else -> {
            getInputType(validationConstraint)?.let { type -> editText.inputType = type }
        }
    }
}

/**
 * Returns null for Letters, Phone, Pattern, MinLength and a null constraint, so applyConstraints
 * leaves the field's current input type alone.
 */
fun getInputType(validationConstraint: FieldConstraint?): Int? = when (validationConstraint) {
    is FieldConstraint.Numeric,
    is FieldConstraint.Min,
    is FieldConstraint.Max,
    -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    is FieldConstraint.Digits -> InputType.TYPE_CLASS_NUMBER
    is FieldConstraint.Text -> InputType.TYPE_CLASS_TEXT
    is FieldConstraint.None -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
    is FieldConstraint.Name -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
    else -> null
}
