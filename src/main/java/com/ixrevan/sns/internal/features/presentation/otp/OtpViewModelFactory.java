/*
 * Builds the one-time-code view model for the androidx saved-state machinery. It passes along the
 * bundle given at construction and the handle the framework supplies, and takes the common
 * repository and dynamic config from the shared data source.
 */
package com.ixrevan.sns.internal.features.presentation.otp;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.domain.SnsDataSource;

public final class OtpViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final Bundle args;

    public final SnsDataSource dependencies;

    public OtpViewModelFactory(SavedStateRegistryOwner owner, Bundle bundle, SnsDataSource dependencies) {
        super(owner, bundle);
        this.args = bundle;
        this.dependencies = dependencies;
    }

    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle savedStateHandle) {
        // Ignores key and modelClass, so every request gets a new OtpViewModel whatever class was
        // asked for; the bundle is also handed to the superclass as default state.
        return new OtpViewModel(this.args, savedStateHandle, this.dependencies.getCommonRepository(), this.dependencies.getDynamicConfig());
    }
}
