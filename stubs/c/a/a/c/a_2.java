package c.a.a.c;

/**
 * Stand-in for the side menu library's menu item (not served here): a name and its icon.
 */
public class a_2 implements c.a.a.b.a_2 {
    private final String name;
    private final int imageRes;

    public a_2(String name, int imageRes) {
        this.name = name;
        this.imageRes = imageRes;
    }

    @Override
    public int a() {
        return imageRes;
    }

    @Override
    public String b() {
        return name;
    }
}
