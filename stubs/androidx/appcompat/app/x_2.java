// Stand-in for shortened Kotlin stdlib helpers: mapOf(pair) (x_2.w) and string concatenation (x_2.n).
package androidx.appcompat.app;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class x_2 {
    public static <K, V> Map<K, V> w(K key, V value) {
        return MapsKt.mapOf(TuplesKt.to(key, value));
    }

    // Stand-in for the shortened String concatenation helper.
    public static String n(String a, String b) {
        return a + b;
    }
}
