// Stand-in for a shortened insets-animating view: its insets (c, d), re-applied by c().
package l2;

public abstract class c_2 {
    public z1.c_2 c;
    public z1.c_2 d;

    public abstract void c();
}
