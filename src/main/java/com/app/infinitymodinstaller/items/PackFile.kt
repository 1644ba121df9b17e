/*
 * One downloadable file of a mod's pack, with its name, title and URL.
 */
package com.app.infinitymodinstaller.items

data class PackFile(
    val name: String,
    val title: String,
    val url: String,
)
