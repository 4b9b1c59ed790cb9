/*
 * Lets one listener class serve two fragment-result callbacks of IdentityPreviewFragment, choosing
 * between them by the index fixed at construction.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.identity;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

public final class IdentityResultListener implements FragmentResultListener {

    public final int index;

    public final IdentityPreviewFragment owner;

    public IdentityResultListener(IdentityPreviewFragment fragment, int index) {
        super();
        this.index = index;
        this.owner = fragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        // Index 0 routes to the first handler. Any other value, not only 1, routes to the second,
        // so an unexpected index never throws.
        switch (this.index) {
            case 0:
                IdentityPreviewFragment.onFirstFragmentResult(this.owner, requestKey, bundle);
                return;
            default:
                IdentityPreviewFragment.onSecondFragmentResult(this.owner, requestKey, bundle);
                return;
        }
    }
}
