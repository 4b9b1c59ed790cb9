/*
 * Builds the support screen's view model from four repositories taken from one SnsDataSource.
 */
package com.ixrevan.sns.internal.features.presentation.support;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixrevan.sns.internal.core.domain.SnsDataSource;

public final class SupportViewModelFactory implements ViewModelProvider.Factory {
    public final SnsDataSource repository;

    public SupportViewModelFactory(SnsDataSource repository) {
        this.repository = repository;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored, and every request yields a SupportViewModel. Because of the
        // unchecked cast, asking for another class only fails with ClassCastException where the
        // caller uses the result as that type.
        return (T) new SupportViewModel(this.repository.getCommonRepository(), this.repository.getDataRepository(), this.repository.getSettingsRepository(), this.repository.getAnalyticsRepository());
    }
}
