/*
 * Creates the applicant-data preview view model for the saved-state factory. On every call it
 * passes the document, the framework's handle and the shared repositories and config, plus a newly
 * built validator and DocumentRules.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.common.DocumentRules;
import com.ixrevan.sns.internal.core.domain.SnsDataSource;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.domain.DocumentValidator;

public final class ApplicantDataViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final Document document;

    public final SnsDataSource dependencies;

    public ApplicantDataViewModelFactory(Document document, SavedStateRegistryOwner owner, SnsDataSource dependencies, Bundle bundle) {
        super(owner, bundle);
        this.document = document;
        this.dependencies = dependencies;
    }

    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle savedStateHandle) {
        // Key and modelClass are ignored. The constructor's bundle reaches only the superclass, as
        // default state for the handle that arrives here.
        return new ApplicantDataViewModel(this.document, savedStateHandle, this.dependencies.getCommonRepository(), this.dependencies.getDynamicConfig(), new DocumentValidator(this.dependencies.getCommonRepository(), this.dependencies.getDynamicConfig()), new DocumentRules(), this.dependencies.getApplicantRepository());
    }

}
