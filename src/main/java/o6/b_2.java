package o6;

public final class b_2 {
    /**
     * One shared logger of the Play review library, created once at class load with "ReviewService".
     */
    public static final com.google.android.play.core.review.internal.zzi a = new com.google.android.play.core.review.internal.zzi("ReviewService");
}
