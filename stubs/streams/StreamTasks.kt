// Stand-in for a shortened library stream task: `process` drains the image stream.
package streams

import java.io.ByteArrayInputStream

object StreamTasks {
    @JvmStatic fun process(stream: ByteArrayInputStream) { stream.skip(stream.available().toLong()) }
}
