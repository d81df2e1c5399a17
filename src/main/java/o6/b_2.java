package o6;

public final class b_2 {
    /**
     * One shared R6.a_2, created once at class load with "ReviewService".
     */
    public static final R6.a_2 a = new R6.a_2("ReviewService");
}
