package com.mivorio.dev660614.app800365;

/**
 * Holds the audio states that InterstitialHelperBase's receiver reads.
 */
final class AudioPlaybackService {

    enum AudioState {
        Paused
    }
}
