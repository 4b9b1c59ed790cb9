/*
 * Builds the MRTD read view model. It reads the document from the args bundle and picks a passport
 * or ID-card read use case by the document's runtime type, then passes both the document and the
 * use case to the view model. Any other document type makes create throw.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.common.BundleParser;
import com.ixrevan.sns.internal.core.domain.SnsDataSource;
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument;
import com.ixrevan.sns.internal.features.data.model.common.MrtdIdCardData;
import com.ixrevan.sns.internal.features.data.model.common.MrtdPassportData;
import com.ixrevan.sns.internal.features.domain.preview.photo.mrtd.MrtdIdCardUseCase;
import com.ixrevan.sns.internal.features.domain.preview.photo.mrtd.MrtdPassportUseCase;
import com.ixrevan.sns.internal.features.domain.preview.photo.mrtd.MrtdReadUseCase;
import com.ixrevan.sns.internal.features.domain.utils.EventTracker;

import kotlin.NoWhenBranchMatchedException;

public final class MrtdReadViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final SnsDataSource dependencies;

    public final Bundle args;

    public MrtdReadViewModelFactory(SavedStateRegistryOwner owner, SnsDataSource dependencies, Bundle bundle) {
        super(owner, bundle);
        this.dependencies = dependencies;
        this.args = bundle;
    }

    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle savedStateHandle) {
        // This tracker is given only to the view model, not to the read use case.
        EventTracker eventTracker = new EventTracker("SumSubMRTD");
        Bundle bundle = this.args;
        // With no bundle the document is null, and it then takes the failure branch below.
        MrtdDocument mrtdDocument = bundle != null ? (MrtdDocument) BundleParser.getParcelable(bundle, "ARGS_MRTD_DOCUMENT", MrtdDocument.class, null) : null;
        Object companion = SNSMRTDReadViewModel.Companion;
        MrtdReadUseCase readUseCase;
        // Passport data gets the passport use case; the cast is safe because of the instanceof
        // check.
        if (mrtdDocument instanceof MrtdPassportData) {
            readUseCase = new MrtdPassportUseCase(this.dependencies.getApplicantRepository(), this.dependencies.getCommonRepository(), (MrtdPassportData) mrtdDocument);
        } else {
            // A missing or unsupported document cannot be read
            if (!(mrtdDocument instanceof MrtdIdCardData)) {
                // instanceof is false for null, so an absent document ends here as well, and the
                // exception leaves create uncaught.
                throw new NoWhenBranchMatchedException();
            }
            readUseCase = new MrtdIdCardUseCase(this.dependencies.getApplicantRepository(), this.dependencies.getCommonRepository(), (MrtdIdCardData) mrtdDocument);
        }
        // The same document object goes to the view model and to the chosen use case.
        return new SNSMRTDReadViewModel(savedStateHandle, eventTracker, mrtdDocument, readUseCase, this.dependencies.getPreviewDependencies(), this.dependencies.getCommonRepository(), this.dependencies.getDynamicConfig());
    }

}
