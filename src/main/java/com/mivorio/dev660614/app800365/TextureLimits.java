package com.mivorio.dev660614.app800365;

/**
 * The largest bitmap a hardware canvas draws, as MaxTextureSizeLinearLayout records it; 0 until
 * then.
 */
final class TextureLimits {

    static int maxBitmapWidth;
    static int maxBitmapHeight;
}
