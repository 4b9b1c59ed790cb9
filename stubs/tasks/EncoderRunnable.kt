// Stand-in for a shortened CameraX encoder runnable: runs its task's action by kind.
package tasks

import media.EncoderTask

class EncoderRunnable(@JvmField val task: EncoderTask, @JvmField val kind: Int) : Runnable {
    override fun run() = task.run(kind)
}
