/*
 * Holds one S_2 instance, built with 4 and false, for each holder.
 */
package app.state;

import com.facebook.imagepipeline.producers.S_2;

public final class ConfigHolder {
    public final S_2 config = new S_2(4, false);
}
