// Stand-in for FIDO's shortened result callback: completes its task source (a).
package d8

import com.google.android.gms.tasks.TaskCompletionSource

class b_2(@JvmField val a: TaskCompletionSource<*>)
