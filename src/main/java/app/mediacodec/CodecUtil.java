/*
 * Nests the scoring callback that ranks candidate codecs by an integer.
 */
package app.mediacodec;

/**
 * Codec helpers that ExoPlayer keeps private.
 */
public interface CodecUtil {
    /**
     * Scores a codec for a format: higher is better, negative means unusable.
     */
    interface ScoreProvider<T> {
        int getScore(T t);
    }
}
