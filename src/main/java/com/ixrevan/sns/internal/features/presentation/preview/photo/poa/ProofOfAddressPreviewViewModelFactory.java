/*
 * Builds the proof-of-address preview view model with all its collaborators inside the saved-state
 * factory hook. Each create call assembles a fresh photo-quality model and bad-photo detector, a
 * document processor, the preview logic and a documents-state use case. It then hands these,
 * together with the repositories, to the view model. The SavedStateHandle given to create is
 * shared: the detector reads it through a SavedStateHandler, and the preview logic and view model
 * receive it directly, so all three see the same saved keys.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.ixrevan.sns.internal.core.common.UniqueIds;
import com.ixrevan.sns.internal.core.domain.SnsDataSource;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig;
import com.ixrevan.sns.internal.features.data.repository.extensions.ExtensionsRepository;
import com.ixrevan.sns.internal.features.domain.BadPhotoDetector;
import com.ixrevan.sns.internal.features.domain.DocumentProcessor;
import com.ixrevan.sns.internal.features.domain.DocumentValidator;
import com.ixrevan.sns.internal.features.domain.ResultMapper;
import com.ixrevan.sns.internal.features.domain.SavedStateHandler;
import com.ixrevan.sns.internal.features.domain.UseCases;
import com.ixrevan.sns.internal.features.domain.documents.DocumentsStateUseCase;
import com.ixrevan.sns.internal.features.domain.preview.PreviewDependencies;
import com.ixrevan.sns.internal.features.domain.utils.EventTracker;
import com.ixrevan.sns.internal.features.presentation.utils.DocumentPreviewLogic;
import com.ixrevan.sns.internal.ff.FeatureFlags;
import com.ixrevan.sns.internal.ml.badphotos.BadPhotoChecks;
import com.ixrevan.sns.internal.ml.core.PhotoQualityModel;

import androidx.savedstate.SavedStateRegistryOwner;

public final class ProofOfAddressPreviewViewModelFactory extends AbstractSavedStateViewModelFactory {
    /**
     * The document being previewed. Its type selects the photo-quality checks, and the same
     * instance goes to the processor, the preview logic and the view model.
     */
    public final Document document;
    /**
     * Source of the repositories, navigator, clock and ML context; every collaborator built in
     * create is drawn from it.
     */
    public final SnsDataSource dependencies;

    public ProofOfAddressPreviewViewModelFactory(Document document, SavedStateRegistryOwner savedStateRegistryOwner, SnsDataSource dependencies, Bundle bundle) {
        super(savedStateRegistryOwner, bundle);
        this.document = document;
        this.dependencies = dependencies;
    }

    /**
     * Ignores key and modelClass and always returns a ProofOfAddressPreviewViewModel, so this
     * factory must only be asked for that class.
     */
    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle state) {
        // A new id is generated per create call, so each view model instance gets a quality model
        // with its own id.
        String uniqueId = UniqueIds.INSTANCE.generate();
        // The bad-photos flag value is read once here, when the model is built, and passed in as a
        // plain value.
        PhotoQualityModel photoQualityModel = BadPhotoChecks.Companion.create(
                this.dependencies.getMlContext(),
                this.dependencies.getMlModelLoader(),
                uniqueId,
                FeatureFlags.FeatureFlagsHolder.getBadPhotosFlag().getValue(),
                this.document.getType()
        );
        // Wrapping the model with this call's state handle ties the detector to this view model's
        // saved state and to no other instance.
        BadPhotoDetector badPhotoDetector = new BadPhotoDetector(photoQualityModel, new SavedStateHandler(state));
        // This one DocumentValidator instance is shared by the preview logic and the view
        // model.
        DocumentValidator documentValidator = new DocumentValidator(this.dependencies.getCommonRepository(), this.dependencies.getDynamicConfig());
        Document document = this.document;
        CommonRepository commonRepository = this.dependencies.getCommonRepository();
        DynamicConfig dynamicRepository = this.dependencies.getDynamicConfig();
        ExtensionsRepository extensionsRepository = this.dependencies.getExtensionsRepository();
        PreviewDependencies previewDependencies = this.dependencies.getPreviewDependencies();
        // The processor is built before the preview logic but is not passed to it; only the view
        // model holds it.
        DocumentProcessor documentProcessor = new DocumentProcessor(
                this.document,
                this.dependencies.getApplicantRepository(),
                this.dependencies.getDynamicConfig()
        );
        // Gets its own ResultMapper and UseCases instances, plus the same state handle, detector
        // and validator that the view model uses.
        DocumentPreviewLogic documentPreviewLogic = new DocumentPreviewLogic(
                this.document,
                state,
                this.dependencies.getDynamicConfig(),
                badPhotoDetector,
                this.dependencies.getNavigator(),
                new ResultMapper(),
                new UseCases(this.dependencies),
                this.dependencies.getClockProvider(),
                documentValidator,
                new EventTracker("SNSProofOfAddressOld"),
                this.dependencies.getPreviewDependencies()
        );
        // This use case depends only on the extensions repository, which the view model also
        // receives directly.
        DocumentsStateUseCase documentsStateUseCase = new DocumentsStateUseCase(this.dependencies.getExtensionsRepository());
        return new ProofOfAddressPreviewViewModel(
                document,
                state,
                commonRepository,
                dynamicRepository,
                extensionsRepository,
                documentValidator,
                documentPreviewLogic,
                previewDependencies,
                documentProcessor,
                documentsStateUseCase
        );
    }
}
