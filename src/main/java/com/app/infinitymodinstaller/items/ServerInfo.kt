/*
 * Plain holder for a server entry's name, description, ip, promo text and image.
 */
package com.app.infinitymodinstaller.items

class ServerInfo(
    val name: String,
    val description: String,
    val ip: String,
    val promo: String,
    val image: String
)
