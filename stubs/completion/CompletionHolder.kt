// Stand-in for a shortened library holder of a completer.
package completion

import androidx.concurrent.futures.j_2

class CompletionHolder(@JvmField var completer: j_2?)
