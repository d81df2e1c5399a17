/*
 * Continuation for ConfigResolver.resolve: holds the resumed result, values saved across a
 * suspension and the state label.
 */
package app.remoteconfig;

import internal.ContinuationBase;

public final class ResolveContinuation extends ContinuationBase {

    public Object result;

    public String savedText;

    public boolean savedFlag;
    public final ConfigResolver resolver;
    public int label;

    public ResolveContinuation(ConfigResolver configResolver, ContinuationBase continuationBase) {
        super(continuationBase);
        this.resolver = configResolver;
    }

    @Override // internal.ContinuationBase
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call for the resolver's state machine.
        this.label |= Integer.MIN_VALUE;
        // Re-enters resolve with null and false arguments plus this continuation, whose fields
        // carry the saved state.
        return this.resolver.resolve(null, null, null, null, false, null, null, null, this);
    }
}
