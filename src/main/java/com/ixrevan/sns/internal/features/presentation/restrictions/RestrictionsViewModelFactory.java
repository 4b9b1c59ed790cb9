/*
 * Creates the restrictions view model. It seeds the model with a restriction response stored in
 * the arguments bundle and wires in repositories, a restrictions use case, default settings and
 * analytics.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.ixrevan.sns.internal.core.common.AgreementListener;
import com.ixrevan.sns.internal.core.common.BundleParser;
import com.ixrevan.sns.internal.core.domain.SnsDataSource;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.RestrictionResponse;

import androidx.savedstate.SavedStateRegistryOwner;

public final class RestrictionsViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final SnsDataSource dependencies;
    /**
     * The same bundle handed to the base class as default arguments; create reads the initial
     * restriction response from it.
     */
    public final Bundle savedState;
    public final AgreementListener settings;
    public final String restrictionCode;

    public RestrictionsViewModelFactory(SavedStateRegistryOwner savedStateRegistryOwner, SnsDataSource dependencies, Bundle bundle, AgreementListener settings, String restrictionCode) {
        super(savedStateRegistryOwner, bundle);
        this.dependencies = dependencies;
        this.savedState = bundle;
        this.settings = settings;
        this.restrictionCode = restrictionCode;
    }

    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle state) {
        Bundle bundle = this.savedState;
        // With a null bundle the initial state is null; otherwise it is the parcelable under
        // arg_initial_state, with null passed to BundleParser as the fallback. The restriction
        // code becomes the analytics source.
        return new RestrictionsViewModel(
                bundle != null ? (RestrictionResponse) BundleParser.getParcelable(bundle, "arg_initial_state", RestrictionResponse.class, null) : null,
                this.dependencies.getExtensionsRepository(),
                this.dependencies.getCommonRepository(),
                this.dependencies.getDynamicConfig(),
                new RestrictionsUseCase(this.dependencies.getCommonRepository()),
                this.settings.getDefaults(),
                new RestrictionsAnalytics(this.restrictionCode)
        );
    }
}
