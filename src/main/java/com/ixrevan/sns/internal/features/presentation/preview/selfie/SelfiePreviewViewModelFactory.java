/*
 * Creates the selfie preview view model from the selfie document, the saved state handle and
 * repositories taken from the data source. It builds no photo-quality checks; its only per-call
 * helpers are a state use case and a validator.
 */
package com.ixrevan.sns.internal.features.presentation.preview.selfie;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.ixrevan.sns.internal.core.domain.SnsDataSource;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.domain.DocumentValidator;
import com.ixrevan.sns.internal.features.domain.SelfieStateUseCase;

import androidx.savedstate.SavedStateRegistryOwner;

public final class SelfiePreviewViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final Document document;
    public final SnsDataSource dependencies;

    public SelfiePreviewViewModelFactory(Document document, SavedStateRegistryOwner savedStateRegistryOwner, SnsDataSource dependencies, Bundle bundle) {
        super(savedStateRegistryOwner, bundle);
        this.document = document;
        this.dependencies = dependencies;
    }

    /**
     * Ignores key and modelClass; every call returns a SelfiePreviewViewModel bound to the same
     * document.
     */
    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle state) {
        // A new use case is made per create call. The view model receives its own
        // DocumentValidator built from the same two sources.
        SelfieStateUseCase selfieStateUseCase = new SelfieStateUseCase(this.dependencies);
        // The handle from create is passed straight to the view model, so keys it saves are
        // restored through this factory after recreation.
        return new SelfiePreviewViewModel(
                this.document,
                state,
                this.dependencies.getCommonRepository(),
                this.dependencies.getDynamicConfig(),
                selfieStateUseCase,
                new DocumentValidator(this.dependencies.getCommonRepository(), this.dependencies.getDynamicConfig())
        );
    }
}
