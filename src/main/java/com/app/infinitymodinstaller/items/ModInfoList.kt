/*
 * Concrete list subclass that gives Gson and ModListRequest a class for the top-level JSON array
 * of mods.
 */
package com.app.infinitymodinstaller.items

class ModInfoList : ArrayList<ModInfo>()
