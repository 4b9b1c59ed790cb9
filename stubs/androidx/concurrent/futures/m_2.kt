// Stand-in for a shortened concurrent-futures holder of a future (m_2); the completer j_2 is in j_2.kt.
package androidx.concurrent.futures

import java.util.concurrent.Future

class m_2(@JvmField val b: Future<*>)
