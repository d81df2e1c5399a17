package accounts

import com.facebook.drawee.backends.pipeline.Fresco

/** The image cache MainActivity holds: release() frees the images kept in memory. */
class AccountLoader {
    fun release() {
        // Before Fresco is initialised there is nothing cached to free.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches()
        }
    }
}
