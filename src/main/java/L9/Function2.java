package L9;

/** Kotlin's Function2 as the playback store jobs name it. */
public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
