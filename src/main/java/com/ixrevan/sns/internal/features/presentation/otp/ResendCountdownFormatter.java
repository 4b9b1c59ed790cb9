/*
 * Turns a remaining time into the resend-countdown label by formatting the time and putting it
 * into a template from the dynamic strings.
 */
package com.ixrevan.sns.internal.features.presentation.otp;

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig;
import com.ixrevan.sns.internal.features.presentation.utils.TimeFormatter;

import kotlin.text.StringsKt;

public final class ResendCountdownFormatter {

    public static final ResendCountdownFormatter INSTANCE = new ResendCountdownFormatter();

    public final String formatResendCountdown(DynamicConfig.DynamicStrings dynamicStrings, long remainingTime) {
        // The time is formatted before the null checks, so this work is done even when the method
        // goes on to return null.
        String formattedTime = TimeFormatter.INSTANCE.format(remainingTime);
        // Null comes back when no strings are loaded or when the template key has no value.
        if (dynamicStrings != null) {
            String template = dynamicStrings.getString("sns_confirmation_code_resendCountdown");
            if (template != null) {
                // The false flag makes the match case-sensitive, and every "{time}" in the
                // template is replaced, not just the first.
                return StringsKt.replace(template, "{time}", formattedTime, false);
            }
        }
        return null;
    }

}
