package com.mivorio.dev660614.app800365;

/**
 * Told which grid cell was tapped.
 */
interface PhotoClickListener {

    void openPhoto(int index);
}
