/*
 * Runtime exception that carries a message together with the encoded image it concerns.
 */
package app.imagecodec

import com.facebook.imagepipeline.image.EncodedImage

public class EncodedImageException(
  message: String?,
  public val encodedImage: EncodedImage
) : RuntimeException(message)
