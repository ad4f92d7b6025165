package c.a.a.b;

/**
 * Stand-in for the side menu library's menu entry interface (not served here): an icon and a name.
 */
public interface a_2 {
    int a();

    String b();
}
