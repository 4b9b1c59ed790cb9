/*
 * Defines use-case holders that keep the extensions repository. The view-model variant also keeps
 * a reference to the capture view model it was built with.
 */
package com.ixrevan.sns.internal.features.domain.documents

import com.ixrevan.sns.internal.features.data.repository.extensions.ExtensionsRepository
import com.ixrevan.sns.internal.features.presentation.preview.photo.identity.DocumentCaptureViewModel

internal class DocumentsUseCase(val extensionsRepository: ExtensionsRepository)

internal class DocumentsStateUseCase(val extensionsRepository: ExtensionsRepository)

/** Documents of the capture the view model runs. */
internal class DocumentsViewModelUseCase(val capture: DocumentCaptureViewModel, val extensionsRepository: ExtensionsRepository)

