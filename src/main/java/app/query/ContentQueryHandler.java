/*
 * AsyncQueryHandler on the given resolver that overrides no completion callbacks.
 */
package app.query;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

public final class ContentQueryHandler extends AsyncQueryHandler {

    public ContentQueryHandler(ContentResolver cr) {
        super(cr);
    }

}
