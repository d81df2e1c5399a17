/*
 * String holder whose toString depends on the constructor used. The String constructor sets kind
 * 1, and toString then builds from "<", the value and '>'. The no-argument constructor keeps
 * Object's default toString, even if value is set later.
 */
package app.state;

import strings.StringBuilders;

public final class Wrapper {
    public final int kind;

    public String value;

    public Wrapper() {
        this.kind = 0;
    }

    public Wrapper(String str) {
        this.kind = 1;
        this.value = str;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1:
                return StringBuilders.appendAndBuild(new StringBuilder("<"), value, '>');
            default:
                return super.toString();
        }
    }
}
