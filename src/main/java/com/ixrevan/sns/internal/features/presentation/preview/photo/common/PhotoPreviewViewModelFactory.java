/*
 * Builds the photo-preview view model. Each create call assembles a DocumentPreviewLogic, which
 * holds a bad-photo detector, a "SumSubDocCapture" event tracker and the shared validator, and
 * passes it to the view model with a DocumentsStateUseCase over the extensions repository. The
 * document and the saved-state handle are the same objects everywhere they are passed.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.common;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.common.UniqueIds;
import com.ixrevan.sns.internal.core.domain.SnsDataSource;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.domain.BadPhotoDetector;
import com.ixrevan.sns.internal.features.domain.DocumentValidator;
import com.ixrevan.sns.internal.features.domain.ResultMapper;
import com.ixrevan.sns.internal.features.domain.SavedStateHandler;
import com.ixrevan.sns.internal.features.domain.UseCases;
import com.ixrevan.sns.internal.features.domain.documents.DocumentsStateUseCase;
import com.ixrevan.sns.internal.features.domain.utils.EventTracker;
import com.ixrevan.sns.internal.features.presentation.utils.DocumentPreviewLogic;
import com.ixrevan.sns.internal.ff.FeatureFlags;
import com.ixrevan.sns.internal.ml.badphotos.BadPhotoChecks;

public final class PhotoPreviewViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final Document document;

    public final SnsDataSource dependencies;

    public PhotoPreviewViewModelFactory(Document document, SavedStateRegistryOwner owner, SnsDataSource dependencies, Bundle bundle) {
        super(owner, bundle);
        this.document = document;
        this.dependencies = dependencies;
    }

    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle savedStateHandle) {
        // A new id is fetched on every create call and used only by the bad-photo checks.
        String uniqueId = UniqueIds.INSTANCE.getId();
        // One validator instance is shared by the view model and the preview logic
        DocumentValidator documentValidator = new DocumentValidator(this.dependencies.getCommonRepository(), this.dependencies.getDynamicConfig());
        // The bad-photo flag is read at creation time. Preview dependencies and the dynamic config
        // go both to the view model and to the preview logic. The handle also reaches the detector
        // inside a SavedStateHandler, so all three hold the same handle instance.
        return new PhotoPreviewViewModel(this.document, savedStateHandle, this.dependencies.getCommonRepository(), this.dependencies.getDynamicConfig(), this.dependencies.getExtensionsRepository(), documentValidator, this.dependencies.getPreviewDependencies(), new DocumentPreviewLogic(this.document, savedStateHandle, this.dependencies.getDynamicConfig(), new BadPhotoDetector(BadPhotoChecks.Companion.create(this.dependencies.getMlContext(), this.dependencies.getMlModelLoader(), uniqueId, FeatureFlags.FeatureFlagsHolder.getBadPhotosFlag().getValue(), this.document.getType()), new SavedStateHandler(savedStateHandle)), this.dependencies.getNavigator(), new ResultMapper(), new UseCases(this.dependencies), this.dependencies.getClockProvider(), documentValidator, new EventTracker("SumSubDocCapture"), this.dependencies.getPreviewDependencies()), new DocumentsStateUseCase(this.dependencies.getExtensionsRepository()));
    }

}
