/*
 * Gson type token that keeps Set<Int>'s element type at runtime.
 */
package app.install

import com.google.gson.reflect.TypeToken

class IntegerSetTypeToken : TypeToken<Set<Int>>()
