/*
 * Runs the grammar group and card screens on the real app container. Content from a StandInServer
 * is installed before each test, and report, review and account keys are cleared after it. One
 * setContent hosts a swappable composable held in state. This lets a test move from a group screen
 * to its card screen the way navigation would, by building the route and reading its query back.
 * Checks read review lists, deferred ids, paywall calls and report queues straight from the
 * repositories.
 */
package com.alveno.wortkessel.ui.screens.grammar

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.WortkesselApp
import com.alveno.wortkessel.core.model.AccountCapabilities
import com.alveno.wortkessel.core.model.Entitlement
import com.alveno.wortkessel.core.model.EntitlementSource
import com.alveno.wortkessel.core.model.EntitlementTier
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.net.HttpApiClient
import com.alveno.wortkessel.core.storage.Prefs
import com.alveno.wortkessel.core.storage.SecurePrefs
import com.alveno.wortkessel.data.ContentSyncRepository
import com.alveno.wortkessel.data.EnsureContentResult
import com.alveno.wortkessel.data.ReportCategory
import com.alveno.wortkessel.data.SyncManager
import com.alveno.wortkessel.data.WordCachePort
import com.alveno.wortkessel.data.startStandIn
import com.alveno.wortkessel.server.StandInServer
import com.alveno.wortkessel.ui.navigation.Routes
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The grammar trainers on the real container, with the stand-in's words and groups installed. */
@RunWith(RobolectricTestRunner::class)
class GrammarTrainersTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Started per test instance; each test stops it in the teardown.
     */
    private val server: StandInServer = startStandIn()
    private val container: AppContainer
        get() = ApplicationProvider.getApplicationContext<WortkesselApp>().container

    /** Installs the stand-in's content the way the app's content pipeline does. */
    @Before
    fun installContent() = runBlocking {
        // Builds its own ContentSyncRepository from the container's DAOs and installer, with an
        // HttpApiClient on two separate SharedPreferences files, and forwards the word cache calls
        // to the container's word repository.
        val c = container
        val prefs = { name: String -> c.appContext.getSharedPreferences(name, Context.MODE_PRIVATE) }
        val sync = ContentSyncRepository(
            HttpApiClient(SecurePrefs(prefs("grammar-secure"), prefs("grammar-mirror"))),
            c.contentDao, c.metaDao, c.seedInstaller,
            object : WordCachePort {
                override fun currentWordCount(): Int = c.wordRepository.words.value.size
                override suspend fun reloadFromContentCache() = c.wordRepository.reloadFromContentCache()
            },
            c.localeRepository,
        )
        // Both the install and the reload must succeed, or every test fails in setup.
        assertTrue(sync.ensureContent(forceNetwork = true) is EnsureContentResult.Ok)
        assertTrue(c.wordRepository.reloadFromContentCache())
    }

    /** The app's preferences outlive each test's application: drop what these tests stored. */
    @After
    fun stop() = runBlocking {
        server.stop()
        container.prefs.removeKeys(SyncManager.LOCAL_USER_KEYS + Prefs.StorageKeys.REPORTS + Prefs.StorageKeys.ACCOUNT_ACCESS)
    }

    /**
     * Compose test rules accept setContent only once per test, so screens are swapped by writing
     * this state instead.
     */
    private var screen by mutableStateOf<(@Composable () -> Unit)?>(null)

    /** Shows [content] inside the app's theme, in place of what was shown before. */
    private fun show(content: @Composable () -> Unit) {
        // Only the first call sets content; its body reads screen, so later writes recompose with
        // the new screen.
        if (screen == null) compose.setContent { WortkesselTheme(dark = false) { screen?.invoke() } }
        screen = content
        // Waits for the swap to compose before the test queries the tree.
        compose.waitForIdle()
    }

    /** A group screen that opens its first group's cards through the route, as the app's navigation does. */
    private fun groupsThenCards(
        base: String,
        groups: @Composable (onOpenCards: (String, String) -> Unit) -> Unit,
        cards: @Composable (setId: String?, levels: String?) -> Unit,
    ) {
        show {
            groups { setId, levels ->
                val uri = Uri.parse("wk://app/" + Routes.learnGrammarCards(base, setId, levels))
                // Replaces the groups screen with the cards screen for the group that was opened.
                screen = { cards(uri.getQueryParameter("setId"), uri.getQueryParameter("levels")) }
            }
        }
        // Opens the first group card; its cards screen receives setId and levels from the parsed
        // route.
        compose.onAllNodesWithTag("grammar.group.card").onFirst().performClick()
        compose.waitForIdle()
    }

    /** The header counter and the first card of the group [setId], in the group's order. */
    private fun assertOpensAtFirstWordOf(setId: String) {
        val set = container.wordRepository.wordSets.value.first { it.id == setId }
        val first = container.wordRepository.words.value.first { it.id == set.wordIds.first() }
        // The counter reads "1 / n", where n is the group's word count, and the first card shows
        // the German of the group's first word id.
        compose.onNodeWithText("1 / ${set.wordIds.size}").assertExists()
        compose.onNodeWithText(first.german).assertExists()
    }

    private fun waitForText(text: String): SemanticsNodeInteraction {
        // Polls for up to five seconds for any node with that text, then returns a single-node
        // interaction for it.
        compose.waitUntil(timeoutMillis = 5_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        return compose.onNodeWithText(text)
    }

    private fun listIds(list: ReviewListName) = runBlocking { container.reviewRepository.getListIds(list) }

    @Test
    fun strongVerbGroupsOpenTheirPresentCards() {
        // job 36
        groupsThenCards(
            "learn/starke",
            { open -> StarkeGroupsScreen(open, {}, {}, {}) },
            { setId, levels -> StarkeCardsScreen({}, {}, setId, levels) },
        )
        compose.onNodeWithTag("grammar.card.present").assertExists()
        // The first Starke group opened here is expected to be "presens-all".
        assertOpensAtFirstWordOf("presens-all")
    }

    @Test
    fun prateritumGroupsOpenTheirCardsSortedByLevelAndWord() {
        // job 37
        groupsThenCards(
            "learn/prateritum",
            { open -> PrateritumGroupsScreen(open, {}, {}, {}) },
            { setId, levels -> PrateritumCardsScreen({}, {}, setId, levels) },
        )
        compose.onNodeWithTag("grammar.card.prateritum").assertExists()
        // The first card of the first group shows essen together with its past form aß.
        compose.onNodeWithText("essen").assertExists()
        compose.onNodeWithText("aß").assertExists()
    }

    @Test
    fun partizipGroupsOpenTheirCards() {
        // job 38
        groupsThenCards(
            "learn/partizip",
            { open -> PartizipGroupsScreen(open, {}, {}, {}) },
            { setId, levels -> PartizipCardsScreen({}, {}, setId, levels) },
        )
        compose.onNodeWithTag("grammar.card.partizip").assertExists()
        assertOpensAtFirstWordOf("partizip-all")
    }

    @Test
    fun partizipReviewShowsTheListWithoutDeferredWordsUpToTheFreeLimit() {
        // job 38, from the review hub: source=review and the hub's free limit
        runBlocking {
            // Three words go on the Partizip list and gehen is deferred, leaving kommen and essen.
            // A free limit of "1" keeps only the first of them, so the counter shows "1 / 1" with
            // kommen.
            container.reviewRepository.addWordsToList(ReviewListName.PARTIZIP, listOf("gehen-a1", "kommen-a1", "essen-a1"))
            container.reviewRepository.setWordsDeferred(ReviewListName.PARTIZIP, listOf("gehen-a1"), true)
        }
        show { PartizipCardsScreen({}, {}, source = GRAMMAR_SOURCE_REVIEW, freeLimit = "1") }
        compose.waitUntil(timeoutMillis = 5_000) { compose.onAllNodesWithTag("grammar.card.partizip").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("kommen").assertExists()
        compose.onNodeWithText("1 / 1").assertExists()
    }

    @Test
    fun akkusativGroupsOpenRektionCardsAndTheDativListOpensItsOwn() {
        // job 39
        groupsThenCards(
            "learn/rektion-cards",
            { open -> VerbsAkkScreen(open, {}, {}, {}) },
            { setId, levels -> RektionCardsScreen({}, {}, case = "akkusativ", setId = setId, levels = levels) },
        )
        compose.onNodeWithTag("grammar.card.rektion").assertExists()
        // The groups stand by preposition: "an + Akk" first, with its one verb.
        compose.onNodeWithText("1 / 1").assertExists()
        compose.onNodeWithText("denken").assertExists()

        // The dativ review list opens its own cards, showing the word just put on it.
        runBlocking { container.reviewRepository.addWordsToList(ReviewListName.REKTION_DAT, listOf("fragen-a1")) }
        show { RektionCardsScreen({}, {}, source = GRAMMAR_SOURCE_REVIEW, case = "dativ") }
        waitForText("fragen")
    }

    @Test
    fun aWholeGroupGoesToTheReviewListWhereItIsEdited() {
        // job 40
        show { PartizipGroupsScreen({ _, _ -> }, {}, {}, {}) }
        // The group toggle adds the whole group, so 19 verbs land on the Partizip list.
        compose.onNodeWithText("ui_auto_5cba63749747").performClick()
        compose.waitUntil(timeoutMillis = 5_000) { listIds(ReviewListName.PARTIZIP).size == 19 }

        show { PartizipCardsScreen({}, {}, source = GRAMMAR_SOURCE_REVIEW) }
        compose.waitUntil(timeoutMillis = 5_000) { compose.onAllNodesWithTag("grammar.card.partizip").fetchSemanticsNodes().isNotEmpty() }
        // This label brings up the rows tagged grammar.edit.row.
        compose.onNodeWithText("ui_auto_7c50e466fc25").performClick()
        // The first row is the first word of the list; switching it off defers it.
        val first = listIds(ReviewListName.PARTIZIP).first()
        compose.onAllNodesWithTag("grammar.edit.row").onFirst().performClick()
        compose.waitUntil(timeoutMillis = 5_000) {
            // Exactly the first listed id ends up deferred.
            runBlocking { container.reviewRepository.getDeferredIds(ReviewListName.PARTIZIP) } == listOf(first)
        }
        // Removing the first row asks for confirmation; once it is confirmed, 19 − 1 = 18 words
        // remain.
        compose.onAllNodesWithTag("grammar.edit.remove").onFirst().performClick()
        compose.onNodeWithText("ui_auto_07cb65087477").performClick()
        compose.waitUntil(timeoutMillis = 5_000) { first !in listIds(ReviewListName.PARTIZIP) }
        assertEquals(18, listIds(ReviewListName.PARTIZIP).size)
    }

    @Test
    fun theGroupToggleStopsAtTheFreeCapAndTakesAMarkedGroupOut() {
        // On the free tier, 19 Partizip verbs on top of 2 listed words pass the cap of 20: nothing is added
        runBlocking {
            // A free entitlement brings the cap into play; the list starts with 2 words, so adding
            // the 19 verbs would give 21.
            val free = Entitlement(tier = EntitlementTier.FREE, source = EntitlementSource.NONE)
            container.accessRepository.setCapabilities(AccountCapabilities(entitlement = free))
            container.reviewRepository.addWordsToList(ReviewListName.PARTIZIP, listOf("tisch-a1", "haus-a1"))
        }
        val paywall = mutableListOf<String>()
        show { PartizipGroupsScreen({ _, _ -> }, {}, { paywall += it }, {}) }
        compose.onNodeWithText("ui_auto_5cba63749747").performClick()
        compose.waitUntil(timeoutMillis = 5_000) { paywall.isNotEmpty() }
        // The paywall callback gets "partizip", and the list keeps only its 2 words.
        assertEquals(listOf("partizip"), paywall)
        assertEquals(listOf("tisch-a1", "haus-a1"), listIds(ReviewListName.PARTIZIP))

        // With the list emptied, the 19 verbs fit under the cap. The toggle then adds them and
        // shows a second label. Tapping that label takes the marked group out again, which empties
        // the list and brings the first label back.
        runBlocking { container.reviewRepository.removeWords(ReviewListName.PARTIZIP, listOf("tisch-a1", "haus-a1")) }
        compose.onNodeWithText("ui_auto_5cba63749747").performClick()
        waitForText("ui_auto_74f5bd991097").performClick()
        compose.waitUntil(timeoutMillis = 5_000) { listIds(ReviewListName.PARTIZIP).isEmpty() }
        waitForText("ui_auto_5cba63749747")
    }

    @Test
    fun aContentErrorIsReportedFromAGrammarCard() {
        // job 31, from the grammar screens
        show { StarkeCardsScreen({}, {}, setId = "presens-all") }
        // The report should name the first word of the group the cards opened on.
        val first = container.wordRepository.wordSets.value.first { it.id == "presens-all" }.wordIds.first()
        // The report control may lie outside the visible area, so it is scrolled to before the
        // tap.
        compose.onNodeWithText("ui_auto_6c51f01caaf9").performScrollTo().performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Falsche Übersetzung")
        // Sends the report with the text just typed.
        compose.onNodeWithText("ui_auto_ceb68a9287da").performClick()
        // Queued and stored, or already sent when the app is online.
        compose.waitUntil(timeoutMillis = 5_000) {
            // && binds tighter than ||, so the check passes when the report is both queued in
            // memory and persisted, or when the server has already received it.
            container.reportsRepository.queue.value.any {
                it.wordId == first && it.category == ReportCategory.TRANSLATION && it.message == "Falsche Übersetzung"
            } && runBlocking { container.prefs.readReportsQueue() }.isNotEmpty() ||
                server.reports.any { it.wordId == first && it.message == "Falsche Übersetzung" }
        }
    }
}
