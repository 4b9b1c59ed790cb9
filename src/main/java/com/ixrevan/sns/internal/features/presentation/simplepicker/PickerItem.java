/*
 * A value type for a picker row whose equality and hash cover both id and name, so two items are
 * equal only when both fields match.
 */
package com.ixrevan.sns.internal.features.presentation.simplepicker;

import java.util.Objects;

/**
 * One row of the simple picker: the id identifies it, the name is shown and filtered on.
 */
public final class PickerItem {
    private final String id;
    private final String name;

    public PickerItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        // Objects.equals lets null fields compare without throwing, and the class is final, so the
        // instanceof check keeps equals symmetric.
        return other instanceof PickerItem && Objects.equals(this.id, ((PickerItem) other).id) && Objects.equals(this.name, ((PickerItem) other).name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.name);
    }
}
