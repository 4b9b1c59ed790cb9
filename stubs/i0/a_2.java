// Stand-in for a shortened video capturer: its lock (a), image writer (b), closed flag (d) and timestamp override (g_4, h).
package i0;

import android.media.ImageWriter;

public class a_2 {
    public final Object a = new Object();
    public ImageWriter b;
    public boolean d;
    public boolean g_4;
    public long h = -1L;
}
