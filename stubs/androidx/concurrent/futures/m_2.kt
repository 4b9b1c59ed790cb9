// Stand-ins for shortened concurrent-futures helpers: a completer (j_2) and a holder of a future (m_2).
package androidx.concurrent.futures

import java.util.concurrent.Future

class j_2

class m_2(@JvmField val b: Future<*>)
