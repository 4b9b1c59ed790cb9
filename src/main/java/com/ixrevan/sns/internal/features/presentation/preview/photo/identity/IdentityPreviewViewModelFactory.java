/*
 * Builds the identity preview view model around a DocumentCaptureViewModel that is constructed
 * directly in create. The detector, validator and capture use case are built first and fed into
 * the capture view model. That view model then goes to the outer view model twice: on its own, and
 * wrapped in a DocumentsViewModelUseCase. So these must be created in this order.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.identity;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.common.UniqueIds;
import com.ixrevan.sns.internal.core.domain.SnsDataSource;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.domain.BadPhotoDetector;
import com.ixrevan.sns.internal.features.domain.DocumentCaptureRepository;
import com.ixrevan.sns.internal.features.domain.DocumentCaptureUseCase;
import com.ixrevan.sns.internal.features.domain.DocumentValidator;
import com.ixrevan.sns.internal.features.domain.ResultMapper;
import com.ixrevan.sns.internal.features.domain.SavedStateHandler;
import com.ixrevan.sns.internal.features.domain.UseCases;
import com.ixrevan.sns.internal.features.domain.documents.DocumentsViewModelUseCase;
import com.ixrevan.sns.internal.features.domain.utils.EventTracker;
import com.ixrevan.sns.internal.ff.FeatureFlags;
import com.ixrevan.sns.internal.ml.badphotos.BadPhotoChecks;

public final class IdentityPreviewViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final Document document;

    public final SnsDataSource dependencies;

    public IdentityPreviewViewModelFactory(Document document, SavedStateRegistryOwner owner, SnsDataSource dependencies, Bundle bundle) {
        super(owner, bundle);
        this.document = document;
        this.dependencies = dependencies;
    }

    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle savedStateHandle) {
        // This tracker goes only into the capture view model; the outer view model gets no tracker
        // of its own.
        EventTracker eventTracker = new EventTracker("SumSubDocCapture");
        // The bad-photo flag and a new unique id are taken at creation time, and the detector
        // keeps the handle wrapped in a SavedStateHandler.
        BadPhotoDetector badPhotoDetector = new BadPhotoDetector(BadPhotoChecks.Companion.create(this.dependencies.getMlContext(), this.dependencies.getMlModelLoader(), UniqueIds.INSTANCE.getId(), FeatureFlags.FeatureFlagsHolder.getBadPhotosFlag().getValue(), this.document.getType()), new SavedStateHandler(savedStateHandle));
        // One validator instance is shared by the capture view model and the identity view model.
        DocumentValidator documentValidator = new DocumentValidator(this.dependencies.getCommonRepository(), this.dependencies.getDynamicConfig());
        // The applicant repository and navigator passed here are the same instances the capture
        // view model receives on the next line.
        DocumentCaptureUseCase documentCaptureUseCase = new DocumentCaptureUseCase("DocCapture", new DocumentCaptureRepository(this.dependencies.getDynamicConfig()), this.dependencies.getApplicantRepository(), this.dependencies.getCaptureSettings(), this.dependencies.getNavigator(), null);
        // Built with a plain constructor call, this capture view model gets the same
        // SavedStateHandle instance as the outer view model.
        DocumentCaptureViewModel documentCaptureViewModel = new DocumentCaptureViewModel(this.document, savedStateHandle, this.dependencies.getDynamicConfig(), badPhotoDetector, this.dependencies.getNavigator(), new ResultMapper(), new UseCases(this.dependencies), this.dependencies.getClockProvider(), documentValidator, this.dependencies.getPreviewDependencies(), this.dependencies.getApplicantRepository(), documentCaptureUseCase, eventTracker);
        // The capture view model is passed directly and also inside the use case, so both paths
        // act on one object.
        return new IdentityPreviewViewModel(this.document, savedStateHandle, this.dependencies.getCommonRepository(), this.dependencies.getDynamicConfig(), this.dependencies.getExtensionsRepository(), documentValidator, this.dependencies.getPreviewDependencies(), documentCaptureViewModel, new DocumentsViewModelUseCase(documentCaptureViewModel, this.dependencies.getExtensionsRepository()));
    }

}
