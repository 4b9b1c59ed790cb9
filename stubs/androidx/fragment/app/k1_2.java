// Stand-in for fragment's shortened result listener: a FragmentResultListener whose callback is b.
package androidx.fragment.app;

import android.os.Bundle;

public interface k1_2 extends FragmentResultListener {

    void b(Bundle bundle, String requestKey);

    @Override
    default void onFragmentResult(String requestKey, Bundle result) {
        b(result, requestKey);
    }
}
