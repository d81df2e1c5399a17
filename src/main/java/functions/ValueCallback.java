package functions;

import kotlin.jvm.functions.Function1;

/** A callback taking one value: Kotlin's Function1 under the name the decompiled player lambdas use. */
public interface ValueCallback extends Function1<Object, Object> {
}
