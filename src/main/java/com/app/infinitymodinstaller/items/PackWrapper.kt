/*
 * Holds a mod's download files, read from the JSON download_files array.
 */
package com.app.infinitymodinstaller.items

import com.google.gson.annotations.SerializedName

data class PackWrapper(
    @field:SerializedName("download_files")
    val files: List<PackFile>,
)
