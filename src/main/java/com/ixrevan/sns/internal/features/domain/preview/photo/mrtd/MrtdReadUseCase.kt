/*
 * Defines a sealed base for chip-reading use cases that holds the applicant and common
 * repositories. The passport and ID-card variants forward both repositories unchanged and each
 * adds the chip data model for its document kind, so callers can branch on which one they hold.
 */
package com.ixrevan.sns.internal.features.domain.preview.photo.mrtd

import com.ixrevan.sns.internal.features.data.model.common.MrtdIdCardData
import com.ixrevan.sns.internal.features.data.model.common.MrtdPassportData
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository

/** Reads a document's chip and submits what it holds. */
internal sealed class MrtdReadUseCase(val applicantRepository: ApplicantRepository, val commonRepository: CommonRepository)

internal class MrtdPassportUseCase(applicantRepository: ApplicantRepository, commonRepository: CommonRepository, val document: MrtdPassportData) :
    MrtdReadUseCase(applicantRepository, commonRepository)

internal class MrtdIdCardUseCase(applicantRepository: ApplicantRepository, commonRepository: CommonRepository, val document: MrtdIdCardData) :
    MrtdReadUseCase(applicantRepository, commonRepository)
