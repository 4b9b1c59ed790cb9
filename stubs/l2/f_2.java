// Stand-in for a shortened insets-animation holder: the last combined insets (c, d) and its animating views (b).
package l2;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public final List<Object> b = new ArrayList<>();
    public z1.c_2 c;
    public z1.c_2 d;
}
