/*
 * Creates the simple preview view model from a photo preview carrying its quality data, plus the
 * common repository and dynamic config.
 */
package com.ixrevan.sns.internal.features.presentation.preview.simplepreview;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.ixrevan.sns.internal.core.domain.SnsDataSource;
import com.ixrevan.sns.internal.features.domain.documents.PhotoPreviewWithQuality;

import androidx.savedstate.SavedStateRegistryOwner;

public final class SimplePreviewViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final SnsDataSource dependencies;
    public final Bundle savedState;
    public final PhotoPreviewWithQuality photoPreview;

    /**
     * The bundle goes to the saved-state base class as default arguments and is also kept in
     * savedState.
     */
    public SimplePreviewViewModelFactory(PhotoPreviewWithQuality photoPreviewWithQuality, SavedStateRegistryOwner savedStateRegistryOwner, Bundle bundle, SnsDataSource dependencies) {
        super(savedStateRegistryOwner, bundle);
        this.photoPreview = photoPreviewWithQuality;
        this.savedState = bundle;
        this.dependencies = dependencies;
    }

    /**
     * Ignores key, modelClass and the SavedStateHandle; each call returns a new
     * SimplePreviewViewModel over the same photoPreview instance.
     */
    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle state) {
        return new SimplePreviewViewModel(
                this.photoPreview,
                this.dependencies.getCommonRepository(),
                this.dependencies.getDynamicConfig()
        );
    }
}
