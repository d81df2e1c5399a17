package functions;

import kotlin.jvm.functions.Function0;

/** A callback with no argument: Kotlin's Function0 under the name the decompiled player lambdas use. */
public interface ActionCallback extends Function0<Object> {
}
