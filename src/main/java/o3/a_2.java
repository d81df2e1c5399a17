package o3;

import s3.b_2;

/**
 * Base holding two final ints, set once in the constructor.
 */
public abstract class a_2 {
    public final int a;
    public final int b;

    public a_2(int a, int b) {
        this.a = a;
        this.b = b;
    }

    public abstract void a(b_2 p0);
}
