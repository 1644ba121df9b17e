/*
 * Gson model for one app entry. The JSON id maps to appPackage, and fields absent from the JSON
 * keep their defaults, so rating starts at 4.2.
 */
package com.app.infinitymodinstaller.items

import com.google.gson.annotations.SerializedName

class AppInfo {
    @field:SerializedName("name")
    var name: String = ""
    @field:SerializedName("id")
    var appPackage: String = ""
    @field:SerializedName("img")
    var image: String = ""
    @field:SerializedName("rating")
    var rating: String = "4.2"
}
