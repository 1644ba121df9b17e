/*
 * Throws NullPointerException for a null argument or expression, with a message that names it.
 * Each check builds the exception inside ParamChecks, so sanitizeStackTrace removes those frames
 * and the top of the trace becomes the caller that passed the null.
 */
package app.intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Null checks for values the callers require, failing with the name of what was null.
 */
public final class ParamChecks {
    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw sanitizeStackTrace(new NullPointerException(), ParamChecks.class.getName());
        }
    }

    /**
     * For paramName "url" the message reads "Parameter specified as non-null is null: parameter
     * url".
     */
    public static void checkNotNullParameter(Object obj, String paramName) {
        if (obj == null) {
            throw sanitizeStackTrace(new NullPointerException("Parameter specified as non-null is null: parameter " + paramName), ParamChecks.class.getName());
        }
    }

    public static void checkNotNullExpressionValue(Object obj, String expression) {
        if (obj == null) {
            throw sanitizeStackTrace(new NullPointerException(expression + " must not be null"), ParamChecks.class.getName());
        }
    }

    /**
     * Drops the frames of the named class, so a failure points at the caller of the check.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String classNameToDrop) {
        // Every frame whose class name matches is dropped, wherever it sits in the trace; if none
        // match, the same frames are set back.
        List<StackTraceElement> kept = new ArrayList<>();
        for (StackTraceElement element : throwable.getStackTrace()) {
            if (!classNameToDrop.equals(element.getClassName())) {
                kept.add(element);
            }
        }
        throwable.setStackTrace(kept.toArray(new StackTraceElement[0]));
        // Returning the same throwable lets a caller write throw sanitizeStackTrace(...) as one
        // expression.
        return throwable;
    }
}
