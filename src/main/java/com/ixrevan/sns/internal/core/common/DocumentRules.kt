package com.ixrevan.sns.internal.core.common

/** The rules an applicant's document data is checked against. */
internal class DocumentRules
