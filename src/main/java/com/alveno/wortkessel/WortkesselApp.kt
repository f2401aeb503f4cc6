/*
 * Sets up the lazily built dependency container at launch, starting the network monitor and
 * analytics and handing the review worker a scheduler provider. It also offers a static string
 * lookup that applies the per-app language. The instance is stored in attachBaseContext, so
 * lookups work before onCreate; until then they return an empty string.
 */
package com.alveno.wortkessel

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import com.alveno.wortkessel.data.ReviewCheckWorker

class WortkesselApp : Application() {
    val container: AppContainer by lazy { AppContainer(this) }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Früh gesetzt, damit localizedString schon vor onCreate() einen Kontext hat.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        container.networkMonitor.start()
        // Ein Fehler beim Analytics-Start bleibt folgenlos.
        runCatching { container.analyticsManager.init() }
        container.authRepository
        // The worker gets a lambda, so the scheduler is fetched from the container only when the
        // worker calls it.
        ReviewCheckWorker.schedulerProvider = { container.notificationScheduler }
    }

    companion object {
        @Volatile
        private var instance: WortkesselApp? = null

        fun localizedString(
            resId: Int,
            vararg arguments: Any,
        ): String {
            val base = instance ?: return ""
            // Die per App gewählte Sprache auf den Kontext übertragen.
            val tag = AppCompatDelegate.getApplicationLocales().toLanguageTags()
            // A tag such as "de" gives a configuration context with those locales; an empty tag
            // means no app language is set, so the base context is used.
            val context =
                if (tag.isNotBlank()) {
                    base.createConfigurationContext(
                        Configuration(base.resources.configuration)
                            .apply { setLocales(LocaleList.forLanguageTags(tag)) },
                    )
                } else {
                    base
                }
            return if (arguments.isEmpty()) {
                context.getString(resId)
            } else {
                context.getString(resId, *arguments)
            }
        }
    }
}
