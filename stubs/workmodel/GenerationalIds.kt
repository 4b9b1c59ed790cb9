// Stand-in for WorkManager's shortened generationalId(WorkSpec): a spec's id and generation.
package workmodel

import androidx.work.impl.d_2

object GenerationalIds {
    data class Id(@JvmField val id: String, @JvmField val generation: Int)

    @JvmStatic fun idOf(spec: d_2.Spec): Id = Id(spec.id, spec.generation)
}
