/*
 * Before MyApp.onCreate runs, clears the singletons left over from a previous test. It then reads
 * the manifest's providers through PackageManager and creates each one by class name under its
 * authority, so their initialisation is done by the time super.onCreate runs.
 */
package com.app.infinitymodinstaller

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Robolectric

/**
 * MyApp as the system starts it: Robolectric installs no manifest providers, so the host creates
 * them first (androidx.startup, Picasso, Firebase, AppMetrica), then MyApp.onCreate runs.
 * robolectric.properties names this class for every test and the start.
 */
class HostApp : MyApp() {
    override fun onCreate() {
        // A new process: androidx.startup and WorkManager keep JVM-wide singletons across tests.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        val info = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS)
        // providers is null for a package that declares none; orEmpty turns that into no
        // iterations.
        for (provider in info.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(provider.name) as Class<ContentProvider>, provider.authority)
        }
        super.onCreate()
    }
}
