/*
 * Sends restriction-screen analytics carrying the restriction code as the only parameter, either
 * as a screen event or as a control event.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions;

import com.ixrevan.sns.internal.core.analytics.AnalyticsTracker;
import com.ixrevan.sns.internal.core.analytics.Control;
import com.ixrevan.sns.internal.core.analytics.Screen;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class RestrictionsAnalytics {
    public final String source;

    public RestrictionsAnalytics(String source) {
        this.source = source;
    }

    /**
     * Creates a new tracker on every call from the screen and source; no tracker is kept between
     * events.
     */
    public final AnalyticsTracker newTracker() {
        return new AnalyticsTracker(Screen.RestrictionsScreen, this.source, null);
    }

    /**
     * Yields a one-entry read-only map; for example, a code X gives {restrictionCode=X}.
     */
    public final Map<String, Object> buildParams(String restrictionCode) {
        return MapsKt.mapOf(TuplesKt.to("restrictionCode", restrictionCode));
    }

    public final void trackEvent(String restrictionCode) {
        newTracker().trackScreen(Screen.RestrictionsScreen, this.source, buildParams(restrictionCode), null);
    }

    public final void trackEventWithControl(String restrictionCode, Control control) {
        newTracker().trackControl(Screen.RestrictionsScreen, this.source, control, buildParams(restrictionCode), null);
    }
}
