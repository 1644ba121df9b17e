/*
 * Gson model for one mod entry. The featured-media URL and meta_box map to media and packs. Title
 * and content hold their text in TextWrapper, and packs holds the download files.
 */
package com.app.infinitymodinstaller.items

import com.google.gson.annotations.SerializedName

data class ModInfo(
    val id: Int,
    var freeContent: Boolean,
    val title: TextWrapper,
    var content: TextWrapper,
    @field:SerializedName("jetpack_featured_media_url")
    val media: String?,
    @field:SerializedName("meta_box")
    val packs: PackWrapper,
    var like: Boolean = false,
)
