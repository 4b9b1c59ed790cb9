// Stand-in for the shortened Kotlin stdlib helper mapOf(pair) that the shipped code names x_2.w.
package androidx.appcompat.app;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class x_2 {
    public static <K, V> Map<K, V> w(K key, V value) {
        return MapsKt.mapOf(TuplesKt.to(key, value));
    }
}
