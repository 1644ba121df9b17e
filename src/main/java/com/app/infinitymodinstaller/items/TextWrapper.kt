/*
 * Wraps a JSON text object and keeps only its rendered string.
 */
package com.app.infinitymodinstaller.items

data class TextWrapper(
    var rendered: String,
)
