/*
 * Converts app-data form fields into form UI items: a plain text item for a single value, or a
 * select item whose options come from a group's entries.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;
import com.ixrevan.sns.internal.features.data.model.common.FormFieldModels.FormField;
import com.ixrevan.sns.internal.features.data.model.common.FormFieldModels.FormField.FormFieldGroup;
import com.ixrevan.sns.internal.features.data.model.common.FormFieldModels.FormField.FormFieldGroup.FormFieldGroupEntry;
import com.ixrevan.sns.internal.features.data.model.common.FormFieldModels.FormField.FormFieldValue;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormItemPayload;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormOption;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public abstract class FormItemMapper {
    /**
     * A value field becomes a text item holding its value's toString, and a group becomes a select
     * item; both are tagged "appdata". id reaches only the group payload. Any other FormField
     * subtype throws NoWhenBranchMatchedException.
     */
    public static final FormItem toFormItem(FormField formField, String id) {
        if (!(formField instanceof FormFieldGroup)) {
            if (formField instanceof FormFieldValue) {
                return new FormItem.Text(((FormFieldValue) formField).getValue().toString(), "appdata");
            }
            throw new NoWhenBranchMatchedException();
        }
        FormFieldGroup formFieldGroup = (FormFieldGroup) formField;
        Iterable<FormFieldGroupEntry> entries = formFieldGroup.getEntries();
        // Presized to the entry count when entries is a Collection, otherwise to 10.
        ArrayList<FormOption> options = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (FormFieldGroupEntry formFieldGroupEntry : entries) {
            // Each entry's value and title become the option's value and title. The third field is
            // left null.
            options.add(new FormOption(formFieldGroupEntry.getValue(), formFieldGroupEntry.getTitle(), null));
        }
        FormItemPayload payload = new FormItemPayload(id, formFieldGroup.getTitle(), null, null, null, null, null, null, options, null);
        // getOrNull turns an out-of-range index into no selection instead of an exception. For
        // example, with 3 entries, index 1 selects the second option's value, while -1 or 3 gives
        // null.
        FormOption selectedOption = CollectionsKt.getOrNull(options, formFieldGroup.getSelectedIndex());
        return new FormItem.Select(payload, "appdata", selectedOption != null ? selectedOption.getValue() : null, false, null);
    }

    /**
     * Bit 0 of the mask means id was omitted, so it defaults to null.
     */
    public static FormItem toFormItem$default(FormField formField, String id, int mask, Object handler) {
        // Kotlin default-argument bridge. Bits other than 0 are not checked, and handler is never
        // read.
        if ((mask & 1) != 0) {
            id = null;
        }
        return toFormItem(formField, id);
    }
}
