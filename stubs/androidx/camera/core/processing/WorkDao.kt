// Stand-in for WorkDatabase's shortened spec-DAO getter w(), as its callers here name it.
package androidx.camera.core.processing

import androidx.work.impl.SpecDao
import androidx.work.impl.WorkDatabase

internal fun WorkDatabase.w() = SpecDao(openHelper.writableDatabase)
