/*
 * Subtracting one turns 1 into 0 and 3 into 2; 0 yields -1.
 */
package app.enums;

/**
 * Maps a 1-based value (a walk direction, an install stage) to its 0-based ordinal.
 */
public final class Ordinals {
    public static int ordinal(int value) {
        return value - 1;
    }
}
