// Stand-in for play-services' shortened RemoteCall: runs a call on a client, completing a task source.
package com.google.android.gms.common.api.internal

interface v_2 {
    fun accept(o: Any?, o1: Any?)
}
