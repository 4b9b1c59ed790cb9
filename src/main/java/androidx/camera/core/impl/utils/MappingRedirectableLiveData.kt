package androidx.camera.core.impl.utils

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * A [LiveData] which redirects to another [LiveData] provider, and has a mapping function
 *
 * Switching sources is done via [redirectTo]. It switches to another [LiveData] provider
 * and maps the value via the given [Function]
 *
 * If no source is specified, it returns the initial value.
 */
internal open class MappingRedirectableLiveData<I, O> (
    private val initialValue: O,
    private val mapFunction: Function<I?, O>
) : MediatorLiveData<O>() {
    private var liveDataSource: LiveData<I>? = null

    /**
     * Only redirectTo may attach a source, so outside callers always get
     * UnsupportedOperationException.
     */
    override fun <S : Any?> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        throw UnsupportedOperationException()
    }

    override fun getValue(): O {
        if (liveDataSource == null) {
            return initialValue
        }
        // Each read maps the source's current value, which may be null, so mapFunction must accept
        // null.
        return mapFunction.apply(liveDataSource!!.value)
    }

    fun redirectTo(liveDataSource : LiveData<I>) {
        if (this.liveDataSource != null) {
            super.removeSource(this.liveDataSource!!)
        }
        this.liveDataSource = liveDataSource
        // The field changes immediately, while the source is registered inside Threads.runOnMain.
        Threads.runOnMain {
            super.addSource(liveDataSource) {
                setValue(mapFunction.apply(it))
            }
        }
    }
}
