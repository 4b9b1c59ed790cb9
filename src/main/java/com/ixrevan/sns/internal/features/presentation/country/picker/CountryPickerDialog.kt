/*
 * Shows a filterable list of countries in a dialog and reports the user's pick to a listener
 * supplied through one of the two factory methods. The factories put the items, preselected items,
 * selection mode and sort flag into the arguments bundle, but keep the listener only in a field.
 * In onCreate a presenter is chosen from the mode. onViewCreated then builds the adapter, gives it
 * to the presenter and binds the confirm button to the presenter's label flow. The multi presenter
 * keeps the live selection and reports it on confirm, while the single presenter reports the first
 * selected item and closes straight away.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrevan.sns.internal.core.analytics.AnalyticsEventBuilder
import com.ixrevan.sns.internal.core.analytics.AnalyticsEventSender
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.analytics.ScreenEventFactory
import com.ixrevan.sns.internal.core.common.TypeResolver
import com.ixrevan.sns.internal.core.common.collectIn
import com.ixrevan.sns.internal.core.common.observe
import com.ixrevan.sns.internal.features.presentation.common.BaseDialogFragment
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

internal class CountryPickerDialog : BaseDialogFragment() {

    /**
     * Strategy for one selection mode: config controls whether checkboxes are drawn, and
     * setAdapter must run before any selection can reach the presenter.
     */
    private interface Presenter {

        data class Config(
            val showCheckboxes: Boolean
        )

        val config: Config

        fun setAdapter(adapter: CountryPickerAdapter)

        fun getLabelFlow(): Flow<String?>

        fun confirmSelection()
    }

    @Parcelize
    private enum class SelectionMode : Parcelable {
        SINGLE,
        MULTI
    }

    /**
     * Assigned in onCreate from the selection mode and read by onViewCreated.
     */
    private lateinit var presenter: Presenter

    /**
     * Listeners live only in fields, not in the arguments, so they are null when the fragment is
     * recreated from saved state.
     */
    private var multiListener: CountryPickerListeners.MultiListener? = null

    private var singleListener: CountryPickerListeners.SingleListener? = null

    private inner class MultiSelectPresenter(private val listener: CountryPickerListeners.MultiListener?) : Presenter {

        override val config: Presenter.Config = Presenter.Config(true)

        private val adapterFlow: MutableStateFlow<CountryPickerAdapter?> = MutableStateFlow(null)

        /**
         * Starts eagerly in the fragment's lifecycleScope with an empty set, then mirrors the
         * selectionFlow of the newest adapter; transformLatest stops collecting the old adapter
         * when a new one arrives.
         */
        private val itemsFlow: StateFlow<Set<CountryItem>> = adapterFlow.filterNotNull().transformLatest { adapter ->
            emitAll(adapter.selectionFlow)
        }.stateIn(lifecycleScope, SharingStarted.Eagerly, emptySet())

        override fun setAdapter(adapter: CountryPickerAdapter) {
            lifecycleScope.launch {
                adapterFlow.emit(adapter)
            }
        }

        /**
         * Sends a snapshot of the current selection, then dismisses, which also makes onDismiss
         * notify the listener.
         */
        override fun confirmSelection() {
            listener?.onItemsSelected(itemsFlow.value.toList())
            dismiss()
        }

        /**
         * Zero selected gives the "select nothing" text; otherwise "{count}" is replaced, so 3
         * selected puts "3" in the text. If awaitDynamicStrings returns null the label is null and
         * the confirm button is hidden.
         */
        override fun getLabelFlow(): Flow<String?> = itemsFlow.map { it.size }.transform {
            if (it <= 0) {
                emit(
                    awaitDynamicStrings()?.getString("sns_countries_action_selectNothing")
                )
            } else {
                emit(awaitDynamicStrings()?.getString("sns_countries_action_selectMultiple")?.replace("{count}", it.toString()))
            }
        }
    }

    private inner class SingleSelectPresenter(private val listener: CountryPickerListeners.SingleListener?) : Presenter {

        override val config: Presenter.Config = Presenter.Config(false)

        private val adapterFlow: MutableStateFlow<CountryPickerAdapter?> = MutableStateFlow(null)

        private val itemsFlow: StateFlow<Set<CountryItem>> = adapterFlow.filterNotNull().transformLatest { adapter ->
            emitAll(adapter.selectionFlow)
        }.stateIn(lifecycleScope, SharingStarted.Eagerly, emptySet())

        override fun setAdapter(adapter: CountryPickerAdapter) {
            // After the adapter is published, this waits for the first non-empty selection and
            // takes its first item; take(1) makes sure the listener is called at most once.
            lifecycleScope.launch {
                adapterFlow.emit(adapter)
                itemsFlow
                    .filter { it.isNotEmpty() }
                    .map { it.firstOrNull() }
                    .filterNotNull()
                    .take(1)
                    .collectIn(lifecycleScope) {
                        // also makes dismiss run even when no listener was given.
                        listener?.onItemSelected(it).also {
                            dismiss()
                        }
                    }
            }
        }

        /**
         * Single mode reports on tap, so the confirm button has nothing to do and stays hidden
         * because the label is always null.
         */
        override fun confirmSelection() {
            // Do nothing
        }

        override fun getLabelFlow(): Flow<String?> = flowOf(null)
    }

    /**
     * Read from the arguments on every access; entries that are not CountryItem are dropped, and a
     * missing key gives an empty list.
     */
    private val items
        get() = requireArguments().getParcelableArray(EXTRA_ITEMS)?.filterIsInstance<CountryItem>().orEmpty()

    private val preselectedItems
        get() = requireArguments().getParcelableArray(EXTRA_PRESELECTED_ITEMS)?.filterIsInstance<CountryItem>().orEmpty()

    /**
     * Both factory methods store a mode, so this cast holds for instances they create.
     */
    private val selectionMode
        get() = requireArguments().getParcelable<SelectionMode>(EXTRA_SELECTION_MODE) as SelectionMode

    /**
     * Defaults to true when absent; both factories pass true.
     */
    private val sort
        get() = requireArguments().getBoolean(EXTRA_SORT, true)

    private fun trackScreenView() {
        // Falls back to "TYPE_UNKNOWN" when TypeResolver gives no type.
        val screenType = TypeResolver.resolve(this@CountryPickerDialog) ?: "TYPE_UNKNOWN"
        with(AnalyticsEventBuilder.create()) {
            ScreenEventFactory.create(this, Screen.CountriesScreen, screenType)
        }.build().withDefaults().toEvent().also(AnalyticsEventSender::send)
    }

    /**
     * A cancel (back press or tap outside) tells whichever listener is set that the dialog closed.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        multiListener?.onDismiss()
        singleListener?.onDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored dialog has lost its listeners, so it closes itself instead of showing a
        // picker whose result could not be reported.
        if (savedInstanceState != null && singleListener == null && multiListener == null) {
            dismiss()
        } else {
            presenter = when (selectionMode) {
                SelectionMode.SINGLE -> SingleSelectPresenter(singleListener)
                SelectionMode.MULTI -> MultiSelectPresenter(multiListener)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding, all view setup and screen tracking are skipped.
        val binding = binding ?: return

        binding.apply {
            toolbar.run {
                applyToolbarStyle(this)
                setOnCloseButtonClickListener {
                    dismiss()
                }
            }

            inputLayout.run {
                applyInputStyle(this)
                // union keeps the preselected entries first and drops duplicates, so preselected
                // [B] and items [A, B] give [B, A].
                val items = preselectedItems.union(this@CountryPickerDialog.items)
                val adapter = CountryPickerAdapter(
                    items.toList(),
                    preselectedItems.toSet(),
                    sort,
                    presenter.config.showCheckboxes
                )
                presenter.setAdapter(adapter)
                // Typing in the field narrows the adapter's list through the filter watcher.
                editText?.addTextChangedListener(CountryFilterWatcher(adapter, this))

                recyclerView.run {
                    layoutManager = LinearLayoutManager(requireContext())
                    applyRecyclerStyle(this)
                    this.adapter = adapter
                }

                confirmButton.run {
                    setOnClickListener {
                        presenter.confirmSelection()
                    }
                    // Tied to the view lifecycle; a null label hides the button, and any text
                    // shows it.
                    presenter.getLabelFlow().observe(viewLifecycleOwner) {
                        visibility = if (it == null) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        text = it
                    }
                }
            }
        }

        // The screen view is tracked only after the view has been set up.
        trackScreenView()
    }

    /**
     * Runs after a confirm, the close button or a single pick, so the listener's onDismiss follows
     * any selection callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        multiListener?.onDismiss()
        singleListener?.onDismiss()
    }

    companion object {

        private const val EXTRA_ITEMS = "extra_items"
        private const val EXTRA_PRESELECTED_ITEMS = "extra_preselected_items"
        private const val EXTRA_SELECTION_MODE = "extra_selection_mode"
        private const val EXTRA_SORT = "extra_sort"

        /**
         * Multi mode always sorts, and preselected items start checked.
         */
        fun newMultiInstance(
            items: List<CountryItem>,
            preselectedItems: Set<CountryItem>,
            listener: CountryPickerListeners.MultiListener?
        ): CountryPickerDialog {
            return CountryPickerDialog().apply {
                multiListener = listener
                arguments = bundleOf(
                    EXTRA_SELECTION_MODE to SelectionMode.MULTI,
                    EXTRA_ITEMS to items.toTypedArray(),
                    EXTRA_PRESELECTED_ITEMS to preselectedItems.toTypedArray(),
                    EXTRA_SORT to true
                )
            }
        }

        /**
         * Preselected items default to none, so the list opens with nothing selected.
         */
        fun newSingleInstance(
            items: List<CountryItem>,
            preselectedItems: Set<CountryItem> = emptySet(),
            listener: CountryPickerListeners.SingleListener?
        ): CountryPickerDialog {
            return CountryPickerDialog().apply {
                singleListener = listener
                arguments = bundleOf(
                    EXTRA_SELECTION_MODE to SelectionMode.SINGLE,
                    EXTRA_ITEMS to items.toTypedArray(),
                    EXTRA_PRESELECTED_ITEMS to preselectedItems.toTypedArray(),
                    EXTRA_SORT to true
                )
            }
        }
    }
}
