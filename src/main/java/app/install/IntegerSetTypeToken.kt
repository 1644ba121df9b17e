package app.install

import u9.a_2

/**
 * Subclassing keeps Set<Int> as the generic superclass argument, so it is readable at runtime.
 */
class IntegerSetTypeToken : a_2<Set<Int>>()
