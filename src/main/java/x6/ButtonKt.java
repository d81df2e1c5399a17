package x6;

/** Holds Kotlin's Result.throwOnFailure as the playback store jobs call it. */
public final class ButtonKt {
    private ButtonKt() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
