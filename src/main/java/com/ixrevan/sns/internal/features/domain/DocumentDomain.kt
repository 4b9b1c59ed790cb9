/*
 * Holds the objects that the document screens are built from, and most of them only keep the
 * repositories, config and models passed in. ResultMapper pairs a file with its score unchanged.
 * ExitSurveyConfig turns (id, text) pairs into a form section of boolean checkboxes that all carry
 * the same section id.
 */
package com.ixrevan.sns.internal.features.domain

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.internal.core.domain.SnsDataSource
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.form.model.FormSection
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormItemPayload
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.ml.core.PhotoQualityModel

// The document screens' use cases, each built by a view-model factory from the data source's parts.

internal class SavedStateHandler(val handle: SavedStateHandle)

/** Runs the photo-quality checks on a captured photo; results are kept in the saved state. */
internal class BadPhotoDetector(val model: PhotoQualityModel, val savedState: SavedStateHandler)

/** Uploads a document's photos through the applicant repository. */
internal class DocumentProcessor(val document: Document, val repository: ApplicantRepository, val dynamicConfig: DynamicConfig)

internal class DocumentValidator(val commonRepository: CommonRepository, val dynamicConfig: DynamicConfig)

/** Maps upload results to screen results. */
/** Pairs a picked file with the quality score its preview reported. */
internal class ResultMapper {
    /**
     * map(photo, 80) returns photo to 80, and the score is not checked or changed.
     */
    fun map(file: java.io.File, qualityScore: Int): Pair<java.io.File, Int> = file to qualityScore
}

/** The use cases every document screen shares, from the data source. */
internal class UseCases(val dependencies: SnsDataSource)

internal class DocumentCaptureRepository(val dynamicConfig: DynamicConfig)

/**
 * idDocSetType defaults to null, so callers without a set type can leave it out.
 */
internal class DocumentCaptureUseCase(
    val name: String,
    val captureRepository: DocumentCaptureRepository,
    val documentsRepository: ApplicantRepository,
    val captureSettings: SnsDataSource.CaptureSettings,
    val navigator: SnsDataSource.Navigator,
    val idDocSetType: String? = null,
)

internal class SelfieStateUseCase(val dependencies: SnsDataSource)

/** The exit survey's options (ids of its texts "sns_exit_survey_option_{id}"). */
internal class ExitSurveyConfig(private val options: List<String>) {
    /**
     * Returns the ids given at construction. createSection does not read them and builds only from
     * the pairs passed to it.
     */
    fun options(): List<String> = options

    /** One checkbox per (option id, text). */
    fun createSection(title: String?, options: List<Pair<String, String>>) = FormSection(
        SECTION, title, options.map { (id, text) -> FormItem.Checkbox(FormItemPayload(id = id, title = text, type = "bool"), SECTION) }
    )

    private companion object {
        // Tags the section and every checkbox, so items trace back to the exit survey. For
        // example, createSection("Why?", listOf("1" to "Too long")) yields one bool item with id
        // "1" under this section.
        const val SECTION = "exitSurvey"
    }
}
