// Stand-in for appcompat's shortened ActionMenuView item-click role, set on an ActionMenuView.
package androidx.appcompat.widget

interface p_2
