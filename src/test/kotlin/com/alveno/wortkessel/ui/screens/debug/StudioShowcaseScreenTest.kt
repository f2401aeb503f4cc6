/*
 * Signs in, opens the app on the settings route and then opens the showcase. For each of the two
 * theme choices it waits for all five section titles, and closing the header then has to bring
 * back settings.
 */
package com.alveno.wortkessel.ui.screens.debug

import com.alveno.wortkessel.server.StandInServer
import com.alveno.wortkessel.testing.AppHarness
import com.alveno.wortkessel.ui.testing.TestIds
import org.junit.AfterClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// job 73: settings open the design-system showcase over the app, with its sections in light and dark; its close returns
@RunWith(RobolectricTestRunner::class)
class StudioShowcaseScreenTest {
    /**
     * The harness is bound to one server shared by every test in the class.
     */
    @get:Rule val app = AppHarness(server)

    @Test
    fun settingsOpenTheShowcaseWithItsSectionsInLightAndDarkAndItsCloseReturns() {
        app.seedSignedIn("showcase@example.org")
        app.launch(app.mainIntent().putExtra("WORTKESSEL_E2E_ROUTE", "/settings"))
        app.clickText("Витрина Studio")
        for (theme in listOf("Светлая", "Тёмная")) {
            app.clickText(theme)
            for (section in listOf("Тема", "Кнопки", "Цвета", "Маскот", "Шрифт")) app.waitForText(section)
        }
        app.click("header.close")
        // Both conditions must hold at once: the showcase's section text is gone and the settings
        // close control is back.
        app.waitUntil { !app.hasText("Кнопки") && app.hasTag(TestIds.SETTINGS_CLOSE) }
    }

    companion object {
        /**
         * Started once when the companion is loaded, and stopped by the class-level teardown
         * below.
         */
        val server: StandInServer = StandInServer().start()

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
