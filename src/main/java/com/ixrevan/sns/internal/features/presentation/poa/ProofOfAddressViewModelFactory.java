/*
 * Builds the proof-of-address view model from the document fixed at construction and services
 * taken from the shared data source. Each create call assembles a fresh DocumentPreviewLogic, with
 * its own bad-photo detector, validator and processor. That logic is passed together with an event
 * tracker that the view model also receives directly, and with the extensions repository.
 */
package com.ixrevan.sns.internal.features.presentation.poa;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.common.UniqueIds;
import com.ixrevan.sns.internal.core.domain.SnsDataSource;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.domain.BadPhotoDetector;
import com.ixrevan.sns.internal.features.domain.DocumentProcessor;
import com.ixrevan.sns.internal.features.domain.DocumentValidator;
import com.ixrevan.sns.internal.features.domain.ResultMapper;
import com.ixrevan.sns.internal.features.domain.SavedStateHandler;
import com.ixrevan.sns.internal.features.domain.UseCases;
import com.ixrevan.sns.internal.features.domain.documents.DocumentsUseCase;
import com.ixrevan.sns.internal.features.domain.utils.EventTracker;
import com.ixrevan.sns.internal.features.presentation.utils.DocumentPreviewLogic;
import com.ixrevan.sns.internal.ff.FeatureFlags;
import com.ixrevan.sns.internal.ml.badphotos.BadPhotoChecks;

public final class ProofOfAddressViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final Document document;

    public final SnsDataSource dependencies;

    /**
     * Only the superclass uses the bundle, as default state for the saved-state handle; create
     * does not read this copy.
     */
    public final Bundle args;

    public ProofOfAddressViewModelFactory(Document document, SavedStateRegistryOwner owner, SnsDataSource dependencies, Bundle bundle) {
        super(owner, bundle);
        this.document = document;
        this.dependencies = dependencies;
        this.args = bundle;
    }

    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle savedStateHandle) {
        // The same tracker instance goes to the preview logic and to the view model, so both
        // report under the one "SNSProofOfAddress" name.
        EventTracker eventTracker = new EventTracker("SNSProofOfAddress");
        // A fresh id is fetched on every create call and handed only to the bad-photo checks.
        String uniqueId = UniqueIds.INSTANCE.getId();
        // This is the same reference as this.document; the preview logic and the view model see
        // one document object.
        Document currentDocument = this.document;
        // The bad-photo flag is read at this moment, so a later flag change affects only view
        // models built afterwards. The handle reaches the preview logic twice: directly, and
        // wrapped in a SavedStateHandler inside the detector. The document reaches the processor,
        // the preview logic, the checks (as its type) and the view model.
        return new SNSProofOfAddressViewModelV2(this.document, this.dependencies.getCommonRepository(), new DocumentProcessor(this.document, this.dependencies.getApplicantRepository(), this.dependencies.getDynamicConfig()), this.dependencies.getDynamicConfig(), new DocumentsUseCase(this.dependencies.getExtensionsRepository()), new DocumentPreviewLogic(currentDocument, savedStateHandle, this.dependencies.getDynamicConfig(), new BadPhotoDetector(BadPhotoChecks.Companion.create(this.dependencies.getMlContext(), this.dependencies.getMlModelLoader(), uniqueId, FeatureFlags.FeatureFlagsHolder.getBadPhotosFlag().getValue(), this.document.getType()), new SavedStateHandler(savedStateHandle)), this.dependencies.getNavigator(), new ResultMapper(), new UseCases(this.dependencies), this.dependencies.getClockProvider(), new DocumentValidator(this.dependencies.getCommonRepository(), this.dependencies.getDynamicConfig()), eventTracker, this.dependencies.getPreviewDependencies()), eventTracker, this.dependencies.getExtensionsRepository());
    }
}
