/*
 * Checked casts that fail with a ClassCastException naming the actual class and the target type,
 * after the stack trace is passed through ParamChecks.sanitizeStackTrace with this class's name.
 * asCollection rejects Kotlin read-only collections, meaning KMappedMarker objects that lack
 * KMutableCollection, before its plain cast. asFunction2 accepts null or a Kotlin function of
 * arity exactly 2.
 */
package app.intrinsics;

import kotlin.jvm.internal.FunctionBase;

import java.util.Collection;

public final class TypeCasts {
    public static Collection asCollection(Object obj) {
        if ((obj instanceof kotlin.jvm.internal.markers.KMappedMarker) && !(obj instanceof kotlin.jvm.internal.markers.KMutableCollection)) {
            throwCastFailure(obj, "kotlin.collections.MutableCollection");
            // throwCastFailure always throws, so this throw null is never reached; it only ends
            // the branch for the compiler.
            throw null;
        }
        try {
            // null passes this cast and is returned as is.
            return (Collection) obj;
        } catch (ClassCastException e) {
            ParamChecks.sanitizeStackTrace(e, TypeCasts.class.getName());
            throw e;
        }
    }

    public static Object asFunction2(Object obj) {
        // Arity comes from FunctionBase.getArity when available, otherwise from the first of
        // Function0 to Function22 the object implements, or -1 if none. A non-function, or any
        // arity other than 2, fails.
        if (obj != null && (!(obj instanceof kotlin.Function) || ((obj instanceof FunctionBase) ? ((FunctionBase) obj).getArity() : obj instanceof kotlin.jvm.functions.Function0 ? 0 : obj instanceof kotlin.jvm.functions.Function1 ? 1 : obj instanceof kotlin.jvm.functions.Function2 ? 2 : obj instanceof kotlin.jvm.functions.Function3 ? 3 : obj instanceof kotlin.jvm.functions.Function4 ? 4 : obj instanceof kotlin.jvm.functions.Function5 ? 5 : obj instanceof kotlin.jvm.functions.Function6 ? 6 : obj instanceof kotlin.jvm.functions.Function7 ? 7 : obj instanceof kotlin.jvm.functions.Function8 ? 8 : obj instanceof kotlin.jvm.functions.Function9 ? 9 : obj instanceof kotlin.jvm.functions.Function10 ? 10 : obj instanceof kotlin.jvm.functions.Function11 ? 11 : obj instanceof kotlin.jvm.functions.Function12 ? 12 : obj instanceof kotlin.jvm.functions.Function13 ? 13 : obj instanceof kotlin.jvm.functions.Function14 ? 14 : obj instanceof kotlin.jvm.functions.Function15 ? 15 : obj instanceof kotlin.jvm.functions.Function16 ? 16 : obj instanceof kotlin.jvm.functions.Function17 ? 17 : obj instanceof kotlin.jvm.functions.Function18 ? 18 : obj instanceof kotlin.jvm.functions.Function19 ? 19 : obj instanceof kotlin.jvm.functions.Function20 ? 20 : obj instanceof kotlin.jvm.functions.Function21 ? 21 : obj instanceof kotlin.jvm.functions.Function22 ? 22 : -1) != 2)) {
            throwCastFailure(obj, "kotlin.jvm.functions.Function2");
            throw null;
        }
        return obj;
    }

    public static void throwCastFailure(Object obj, String targetType) {
        // A null object is named by the text "null" and is not dereferenced.
        String name = obj == null ? "null" : obj.getClass().getName();
        ClassCastException classCastException = new ClassCastException(name + " cannot be cast to " + targetType);
        ParamChecks.sanitizeStackTrace(classCastException, TypeCasts.class.getName());
        throw classCastException;
    }
}
