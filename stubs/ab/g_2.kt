// Stand-in for a shortened closeable resource.
package ab

import java.io.Closeable

fun interface g_2 : Closeable
