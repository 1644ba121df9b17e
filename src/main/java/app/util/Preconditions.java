/*
 * Throws IllegalArgumentException with the given message when the condition is false.
 */
package app.util;

public final class Preconditions {
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
