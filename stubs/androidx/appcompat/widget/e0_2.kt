// Stand-in for appcompat's shortened ActionMenuView menu callback holder.
package androidx.appcompat.widget

class e0_2
