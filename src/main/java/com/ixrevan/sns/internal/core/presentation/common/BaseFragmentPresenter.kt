/*
 * Gives fragment presenters a shared base that forwards the host fragment's lifecycle and its view
 * lifecycle into overridable hooks. A root presenter, built with a fragment, registers observers
 * on both lifecycles. A child presenter, built with a parent, only joins the parent's children
 * list and gets events when the parent's recursive methods walk that list, children first and then
 * the presenter itself. The base also provides logging tagged with screenTag, argument-backed
 * property delegates, a view lookup delegate whose cache is cleared when the view is destroyed,
 * and launchWithStrings for running code once dynamic strings load.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.os.Parcelable
import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.internal.core.common.BundleParser
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicConfig
import com.ixrevan.sns.internal.log.AppLog
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class BaseFragmentPresenter {

    abstract val screenTag: String

    /**
     * Property initializers run before this body, so lifecycleObserver already exists when it is
     * registered. Each new view lifecycle published by the fragment gets the view observer, and
     * the null published when a view goes away is ignored.
     */
    constructor(host: BaseFragment) {
        this.host = host
        host.lifecycle.addObserver(lifecycleObserver)
        host.viewLifecycleOwnerLiveData.observe(host) {
            it?.lifecycle?.addObserver(viewLifecycleObserver)
        }
    }

    /**
     * A child registers no observers of its own and sees events only through the parent's children
     * list, so a child added after an event has fired does not get that event.
     */
    constructor(parent: BaseFragmentPresenter) {
        this.host = parent.host
        parent.children.add(this)
    }

    val host: BaseFragment
    private val children: MutableList<BaseFragmentPresenter> = mutableListOf()
    private val viewDelegates = mutableListOf<LazyViewDelegate>()

    val activity get() = host.requireActivity()
    val context get() = host.requireContext()
    val activityResultRegistry get() = activity.activityResultRegistry
    val analyticsDelegate get() = host.analyticsDelegate
    val supportFragmentManager get() = host.requireActivity().supportFragmentManager
    val viewLifecycleOwner get() = host.viewLifecycleOwner
    /**
     * Tied to the view lifecycle, so coroutines launched here are cancelled when the view is
     * destroyed; reading it while the fragment has no view throws.
     */
    val lifecycleScope get() = viewLifecycleOwner.lifecycleScope
    val logTag get() = host.logTag
    val screen get() = host.screen
    val view get() = host.view
    val viewModel get() = host.viewModel

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            onCreateRecursive()
        }

        override fun onResume(owner: LifecycleOwner) {
            onResumeRecursive()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            onDestroyRecursive()
            owner.lifecycle.removeObserver(this)
        }
    }

    private val viewLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            onCreateViewRecursive()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            onDestroyViewRecursive()
            owner.lifecycle.removeObserver(this)
        }
    }

    protected open fun onCreated() = Unit
    protected open fun onResumed() = Unit
    protected open fun onCreateViewed() = Unit
    protected open fun onDestroyViewed() = Unit

    private fun onCreateRecursive() {
        children.forEach { it.onCreateRecursive() }
        logDebug("onCreate")
        onCreated()
    }

    private fun onDestroyRecursive() {
        children.forEach { it.onDestroyRecursive() }
        logDebug("onDestroy")
    }

    private fun onResumeRecursive() {
        children.forEach { it.onResumeRecursive() }
        logDebug("onResume")
        onResumed()
    }

    private fun onCreateViewRecursive() {
        children.forEach { it.onCreateViewRecursive() }
        logDebug("onCreateView")
        onCreateViewed()
    }

    /**
     * Cached views are dropped only after the hooks run, so onDestroyViewed can still reach bound
     * views, while the next view gets fresh lookups.
     */
    private fun onDestroyViewRecursive() {
        children.forEach { it.onDestroyViewRecursive() }
        logDebug("onDestroyView")
        onDestroyViewed()
        viewDelegates.forEach { it.clearCache() }
    }

    protected fun logDebug(msg: String) {
        AppLog.d(logTag, "$screenTag $msg")
    }

    protected fun logError(msg: String, error: Throwable) {
        AppLog.logger.e(logTag, "$screenTag $msg", error)
    }

    /**
     * For example, "key" on a host of class ExampleFragment gives "key_ExampleFragment".
     */
    fun withClassSuffix(value: String): String {
        return "${value}_${host::class.java.simpleName}"
    }

    fun booleanArgument(key: String, default: Boolean): BooleanArgumentDelegate =
        BooleanArgumentDelegate(key, default)

    fun bindView(@IdRes id: Int): ReadOnlyProperty<BaseFragmentPresenter, View?> {
        return LazyViewDelegate(id = id).also { viewDelegates += it }
    }

    /**
     * The isActive check skips the action when the view was destroyed while the strings were being
     * fetched.
     */
    fun launchWithStrings(action: (DynamicConfig.DynamicStrings) -> Unit) = lifecycleScope.launch {
        val strings = viewModel.getStrings()
        if (!isActive) return@launch
        action(strings)
    }

    class BooleanArgumentDelegate(
        private val key: String,
        private val default: Boolean,
    ) {
        /**
         * Read from the fragment arguments on every access; with no arguments bundle or no stored
         * entry, the default is returned.
         */
        operator fun getValue(thisRef: BaseFragmentPresenter, property: KProperty<*>): Boolean {
            return thisRef.host.arguments?.getBoolean(key, default) ?: default
        }

        /**
         * Writes nothing when the fragment has no arguments bundle.
         */
        operator fun setValue(thisRef: BaseFragmentPresenter, property: KProperty<*>, value: Boolean) {
            thisRef.host.arguments?.putBoolean(key, value)
        }
    }

    class ParcelableArgumentDelegate<T : Parcelable>(
        private val key: String,
        private val clazz: Class<T>,
    ) {
        operator fun getValue(thisRef: BaseFragmentPresenter, property: KProperty<*>): T? {
            val args = thisRef.host.arguments ?: return null
            return BundleParser.getParcelable(args, key, clazz, thisRef.host.requireContext())
        }

        operator fun setValue(
            thisRef: BaseFragmentPresenter,
            property: KProperty<*>,
            value: T?,
        ) {
            val args = thisRef.host.arguments
            // A null value removes the key rather than storing null.
            if (value == null) {
                args?.remove(key)
            } else {
                args?.putParcelable(key, value)
            }
        }
    }

    class LazyViewDelegate(
        @IdRes private val id: Int,
    ) : ReadOnlyProperty<BaseFragmentPresenter, View?> {
        private var cachedView: View? = null

        override fun getValue(thisRef: BaseFragmentPresenter, property: KProperty<*>): View? {
            val cached = cachedView
            // A failed lookup is not cached, so a view that is missing now is looked up again on
            // the next access.
            if (cached != null) return cached

            val root = thisRef.view ?: return null
            val found = root.findViewById<View>(id) ?: return null
            cachedView = found
            return found
        }

        fun clearCache() {
            cachedView = null
        }
    }
}
