/*
 * Renders the profile tab: a header with an optional back button and a logout action, an avatar
 * with a title that depends on how many words were introduced, a subscription chip, three stat
 * tiles, navigation rows and an account-deletion link. All data comes from repositories in the app
 * container and is collected as Compose state. Progress stats reload whenever progressVersion
 * changes, and the avatar bitmap is decoded on the IO dispatcher whenever the stored avatar URI
 * changes. Picking a photo copies it into app storage and saves that path in settings, which then
 * triggers the decode. Local boolean flags drive the logout, two-step deletion and photo-option
 * dialogs, and every error goes into the single alertInfo that SimpleAlert shows.
 */
package com.alveno.wortkessel.ui.screens.profile

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.Entitlement
import com.alveno.wortkessel.core.model.EntitlementSource
import com.alveno.wortkessel.core.model.EntitlementTier
import com.alveno.wortkessel.core.model.ProgressSummaryStats
import com.alveno.wortkessel.ui.components.StudioRoundButton
import com.alveno.wortkessel.ui.components.WkAlertDialog
import com.alveno.wortkessel.ui.components.WkButton
import com.alveno.wortkessel.ui.components.WkButtonVariant
import com.alveno.wortkessel.ui.components.WkDialog
import com.alveno.wortkessel.ui.components.WkDialogHeader
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.pressedTint
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.screens.home.HomeIcons
import com.alveno.wortkessel.ui.screens.sets.AlertInfo
import com.alveno.wortkessel.ui.screens.sets.MainIcons
import com.alveno.wortkessel.ui.screens.sets.SimpleAlert
import com.alveno.wortkessel.ui.screens.sets.rememberAppContainer
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import java.io.File
import java.io.InputStream
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Log tag, used only when launching the image picker throws.
 */
private const val TAG = "ProfileScreen"

// Tippen wählt ein neues Bild, langes Drücken öffnet die Bildoptionen.
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun AvatarCircle(
    avatar: ImageBitmap?,
    initials: String?,
    onPress: () -> Unit,
    onLongPress: () -> Unit
) {
    // The outer Box sizes to its largest child, the 88 dp circle, so the 30 dp camera badge
    // aligned BottomEnd sits on the circle's lower-right edge.
    val colors = WortkesselTheme.colors
    Box {
        Box(
            Modifier
                .size(88.dp)
                .clip(CircleShape)
                .background(colors.lilac)
                .combinedClickable(onLongClick = onLongPress, onClick = onPress),
            contentAlignment = Alignment.Center
        ) {
            // The first match wins: a decoded avatar beats initials, and initials beat the generic
            // user icon. With no avatar and an email starting with "a", this shows "A"; with an
            // email starting with "_", the icon shows.
            when {
                avatar != null -> androidx.compose.foundation.Image(
                    bitmap = avatar,
                    contentDescription = tr(R.string.ui_auto_ac2bc7996b5d),
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                initials != null -> Text(initials, color = colors.onLilac, style = appFont(36, FontWeight.Bold))
                else -> Icon(HomeIcons.circleUser, contentDescription = null, tint = colors.onLilac, modifier = Modifier.size(40.dp))
            }
        }
        // The badge handles only taps and calls onPress, so the photo options reachable by long
        // press open only from the circle itself.
        Box(
            Modifier
                .align(Alignment.BottomEnd)
                .size(30.dp)
                .clip(CircleShape)
                .background(colors.surfaceRaised)
                .border(2.dp, colors.background, CircleShape)
                .clickable { onPress() },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                MainIcons.camera,
                contentDescription = tr(R.string.ui_auto_de5084ae060a),
                tint = colors.foreground,
                modifier = Modifier.size(14.dp)
            )
        }
    }
}

/**
 * One full-width navigation row: an icon tile, a one-line label that takes the remaining width
 * through weight(1f), and a chevron. A single interactionSource feeds both studioPress and
 * clickable, so the press tint follows the same touches. indication is null, so no ripple is drawn
 * and the pressed look comes only from pressedTint. The test tag is added only when one is passed.
 */
@Composable
private fun ProfileRowButton(
    icon: ImageVector,
    text: String,
    onClick: () -> Unit,
    testTag: String? = null
) {
    val colors = WortkesselTheme.colors
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    Row(
        Modifier
            .studioPress(interactionSource, 0.985f)
            .fillMaxWidth()
            .then(if (testTag != null) Modifier.testTag(testTag) else Modifier)
            .clip(RoundedCornerShape(WkRadius.button))
            .background(pressedTint(colors.card, pressed))
            .clickable(interactionSource = interactionSource, indication = null, role = Role.Button, onClick = onClick)
            .padding(start = 12.dp, top = 11.dp, end = 16.dp, bottom = 11.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            Modifier
                .size(46.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(colors.surfaceRaised),
            contentAlignment = Alignment.Center
        ) {
            Icon(icon, contentDescription = null, tint = colors.primary, modifier = Modifier.size(21.dp))
        }
        Text(
            text,
            modifier = Modifier.weight(1f),
            color = colors.foreground,
            style = appFont(17, FontWeight.SemiBold),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Icon(WkIcons.ChevronRight, contentDescription = null, tint = colors.mutedForeground, modifier = Modifier.size(17.dp))
    }
}

/**
 * onOpenPaywall and onOpenWordsList take a string argument, which this screen passes as "manual",
 * "learned" or "errors". When onBack is null, no back button is shown and the title uses size 30
 * instead of 22.
 */
@Composable
fun ProfileScreen(
    onOpenTests: () -> Unit,
    onOpenPaywall: (String?) -> Unit,
    onOpenWordsList: (String?) -> Unit,
    onOpenStatistics: () -> Unit,
    onOpenSettings: () -> Unit,
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null
) {
    val container = rememberAppContainer()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val colors = WortkesselTheme.colors

    val words by container.wordRepository.words.collectAsState()
    val progressVersion by container.progressRepository.progressVersion.collectAsState()
    val settings by container.settingsRepository.settings.collectAsState()
    val capabilities by container.accessRepository.capabilities.collectAsState()
    val authSnapshot by container.authRepository.snapshot.collectAsState()

    // Each change of progressVersion restarts the producer and reloads the summary. Until the
    // first load finishes, the default ProgressSummaryStats() is shown.
    val stats by produceState(ProgressSummaryStats(), progressVersion) {
        value = container.progressRepository.getProgressSummaryStats()
    }

    var alertInfo by remember { mutableStateOf<AlertInfo?>(null) }
    var confirmingLogout by remember { mutableStateOf(false) }
    // Deletion moves through three flags in order: deleteSheetOpen for the first question, then
    // deleteFinalOpen for the final confirmation, then deleteLoading while the repository call
    // runs.
    var deleteSheetOpen by remember { mutableStateOf(false) }
    var deleteFinalOpen by remember { mutableStateOf(false) }
    var deleteLoading by remember { mutableStateOf(false) }
    var photoSheetOpen by remember { mutableStateOf(false) }

    val avatarUri = settings.avatarUri
    // Keyed on avatarUri. The produced state is created once and is not reset when the key
    // changes, so the previous bitmap stays on screen until the new decode assigns a value. A null
    // URI or a failed decode gives null, and AvatarCircle then falls back to initials or the icon.
    val avatarBitmap by produceState<ImageBitmap?>(null, avatarUri) {
        value = avatarUri?.let { uri -> withContext(Dispatchers.IO) { decodeAvatar(context, uri) } }
    }

    // The picker calls back with null when the user cancels, and nothing happens then. Otherwise
    // the image is copied on IO and the returned path is saved. The new path triggers the decode
    // above, and a null path shows the error alert.
    val pickMedia = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            scope.launch {
                val path = withContext(Dispatchers.IO) { copyAvatarToFiles(context, uri) }
                if (path != null) {
                    container.settingsRepository.setAvatarUri(path)
                } else {
                    alertInfo = AlertInfo(tr(R.string.ui_auto_bf22dfeeba8b), tr(R.string.ui_auto_7ca628e8c43a))
                }
            }
        }
    }

    // Shared by a tap on the avatar and the "change" button in the photo dialog, so both get the
    // same image-only request and the same handling: if launching throws, the exception is logged
    // and the error alert is shown.
    fun launchAvatarPicker() {
        try {
            pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } catch (e: Exception) {
            Log.w(TAG, "image picker failed", e)
            alertInfo = AlertInfo(tr(R.string.ui_auto_bf22dfeeba8b), tr(R.string.ui_auto_7ca628e8c43a))
        }
    }

    val introduced = stats.introduced
    // The thresholds are checked from the highest down: 500 or more, 100 to 499, 20 to 99, below
    // 20. For example, 150 introduced words fail the first test and match the second.
    val title = when {
        introduced >= 500 -> tr(R.string.ui_auto_16be77660c5b)
        introduced >= 100 -> tr(R.string.ui_auto_7bafe96e6ea9)
        introduced >= 20 -> tr(R.string.ui_auto_402d96c3ba64)
        else -> tr(R.string.ui_auto_00822e4b5af1)
    }

    Column(modifier.fillMaxSize().background(colors.background)) {
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .padding(start = 16.dp, end = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (onBack != null) {
                StudioRoundButton(
                    WkIcons.ChevronLeft,
                    tr(R.string.ui_auto_1a9fb1f3cf8e),
                    onBack,
                    Modifier.testTag("header.back")
                )
            }
            Text(
                tr(R.string.tab_profile),
                modifier = Modifier.weight(1f).semantics { heading() },
                color = colors.foreground,
                style = appFont(if (onBack != null) 22 else 30, FontWeight.ExtraBold)
            )
            // Tapping only opens the confirmation dialog. signOut runs from that dialog's confirm
            // action.
            val logoutInteraction = remember { MutableInteractionSource() }
            Row(
                Modifier
                    .heightIn(min = 44.dp)
                    .testTag("profile.logout")
                    .clickable(interactionSource = logoutInteraction, indication = null, role = Role.Button) {
                        confirmingLogout = true
                    }
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(MainIcons.logOut, contentDescription = null, tint = colors.destructive, modifier = Modifier.size(15.dp))
                Text(tr(R.string.ui_auto_5690c2e63b9d), color = colors.destructive, style = appFont(14, FontWeight.SemiBold))
            }
        }

        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                Modifier.padding(top = 12.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Initiale aus dem ersten Zeichen der E-Mail, nur wenn Buchstabe oder Ziffer.
                val initials = authSnapshot.email
                    ?.firstOrNull()
                    ?.takeIf { it.isLetterOrDigit() }
                    ?.toString()
                    ?.uppercase()
                AvatarCircle(
                    avatarBitmap,
                    initials,
                    onPress = { launchAvatarPicker() },
                    onLongPress = { if (avatarUri != null) photoSheetOpen = true }
                )
                Column(Modifier.weight(1f)) {
                    Text(
                        title,
                        color = colors.foreground,
                        style = appFont(28, FontWeight.ExtraBold),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The format gets the introduced count and words.size, the number of words the
                    // repository currently holds.
                    Text(
                        tr(R.string.ui_format_bd270833211e, introduced, words.size),
                        modifier = Modifier.padding(top = 2.dp),
                        color = colors.mutedForeground,
                        style = appFont(14)
                    )
                    // The email line appears only for a non-null, non-empty address.
                    // MiddleEllipsis keeps both the start and the end of a long address visible.
                    authSnapshot.email?.takeIf { it.isNotEmpty() }?.let { email ->
                        Text(
                            email,
                            modifier = Modifier.padding(top = 1.dp),
                            color = colors.mutedForeground,
                            style = appFont(13),
                            maxLines = 1,
                            overflow = TextOverflow.MiddleEllipsis
                        )
                    }
                    val planInteraction = remember { MutableInteractionSource() }
                    // Opens the paywall with "manual", the same as the card-icon row further down.
                    Row(
                        Modifier
                            .padding(top = 8.dp)
                            .studioPress(planInteraction, 0.96f)
                            .height(30.dp)
                            .clip(CircleShape)
                            .background(colors.lilac)
                            .clickable(interactionSource = planInteraction, indication = null, role = Role.Button) {
                                onOpenPaywall("manual")
                            }
                            .padding(horizontal = 11.dp),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            subscriptionSummary(capabilities.entitlement),
                            modifier = Modifier.weight(1f, fill = false),
                            color = colors.onLilac,
                            style = appFont(13, FontWeight.SemiBold),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        Icon(WkIcons.ChevronRight, contentDescription = null, tint = colors.onLilac, modifier = Modifier.size(12.dp))
                    }
                }
            }

            Row(
                Modifier.padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The first and third tiles open the words list filtered by "learned" or "errors".
                // The middle tile gets null, so it shows no arrow, no press tint and takes no
                // clicks.
                StatTile(
                    introduced.toString(),
                    tr(R.string.ui_auto_3a34955d7476),
                    { onOpenWordsList("learned") },
                    Modifier.weight(1f)
                )
                StatTile(
                    stats.totalAttempts.toString(),
                    tr(R.string.ui_auto_d1095c7d7e71),
                    null,
                    Modifier.weight(1f)
                )
                StatTile(
                    if (stats.totalAttempts == 0) "\u2014" else "${stats.accuracy}%",
                    tr(R.string.ui_auto_2f73b5866186),
                    { onOpenWordsList("errors") },
                    Modifier.weight(1f)
                )
            }

            ProfileRowButton(MainIcons.target, tr(R.string.ui_auto_c628862ad65b), onOpenStatistics, "profile.statistics")
            ProfileRowButton(MainIcons.creditCard, tr(R.string.ui_auto_83130eb296a1), { onOpenPaywall("manual") }, "profile.paywall")
            ProfileRowButton(MainIcons.settings, tr(R.string.ui_auto_985b5e0f2ccf), onOpenSettings, "profile.settings")

            val deleteInteraction = remember { MutableInteractionSource() }
            Row(
                Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .clickable(interactionSource = deleteInteraction, indication = null, role = Role.Button) {
                        // While a deletion is running, tapping does not restart the flow, and the
                        // label below switches to its busy text.
                        if (!deleteLoading) deleteSheetOpen = true
                    },
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(MainIcons.trash2, contentDescription = null, tint = colors.destructive, modifier = Modifier.size(16.dp))
                Text(
                    if (deleteLoading) tr(R.string.ui_auto_723b00a82ceb) else tr(R.string.ui_auto_28720b0fab53),
                    color = colors.destructive,
                    style = appFont(15, FontWeight.SemiBold)
                )
            }
        }
    }

    // Konto löschen: erste Rückfrage.
    if (deleteSheetOpen) {
        // Confirming closes this dialog and opens the final one in the same handler, so only one
        // deletion dialog shows at a time.
        WkAlertDialog(
            { deleteSheetOpen = false },
            tr(R.string.ui_auto_238ad8750c3f),
            tr(R.string.ui_auto_a42aee58d60a),
            {
                deleteSheetOpen = false
                deleteFinalOpen = true
            },
            message = tr(R.string.ui_auto_4fcb113f6b77),
            cancelLabel = tr(R.string.common_cancel),
            confirmVariant = WkButtonVariant.Destructive
        )
    }

    // Konto löschen: endgültige Bestätigung.
    if (deleteFinalOpen) {
        WkAlertDialog(
            { deleteFinalOpen = false },
            tr(R.string.ui_auto_fb921ce49a40),
            tr(R.string.ui_auto_28720b0fab53),
            {
                deleteFinalOpen = false
                // The deleteLoading check keeps a second deleteAccount call from starting while
                // one is running. The finally block clears it after both success and failure, so
                // the link works again. A failure shows the exception message, or an empty string
                // when it has none.
                if (!deleteLoading) {
                    deleteLoading = true
                    scope.launch {
                        try {
                            container.authRepository.deleteAccount()
                        } catch (e: Exception) {
                            alertInfo = AlertInfo(tr(R.string.ui_auto_28720b0fab53), e.message.orEmpty())
                        } finally {
                            deleteLoading = false
                        }
                    }
                }
            },
            message = tr(R.string.ui_auto_034e1bd23f97),
            cancelLabel = tr(R.string.common_cancel),
            confirmVariant = WkButtonVariant.Destructive
        )
    }

    if (confirmingLogout) {
        // The same string is used for the title and the confirm label. A signOut failure is
        // reported through alertInfo with the exception message.
        WkAlertDialog(
            { confirmingLogout = false },
            tr(R.string.ui_auto_5690c2e63b9d),
            tr(R.string.ui_auto_5690c2e63b9d),
            {
                confirmingLogout = false
                scope.launch {
                    try {
                        container.authRepository.signOut()
                    } catch (e: Exception) {
                        alertInfo = AlertInfo(tr(R.string.ui_auto_5690c2e63b9d), e.message.orEmpty())
                    }
                }
            },
            message = tr(R.string.ui_auto_91dd55b85c69),
            cancelLabel = tr(R.string.common_cancel),
            confirmVariant = WkButtonVariant.Destructive
        )
    }

    if (photoSheetOpen) {
        // Reachable only through a long press with a stored avatar. Each button closes the dialog
        // before it acts.
        WkDialog({ photoSheetOpen = false }, dismissOnClickOutside = false) {
            WkDialogHeader {
                Text(tr(R.string.ui_auto_de5084ae060a))
            }
            WkButton(
                {
                    photoSheetOpen = false
                    launchAvatarPicker()
                },
                Modifier.fillMaxWidth()
            ) {
                Text(tr(R.string.ui_auto_de5084ae060a))
            }
            WkButton(
                {
                    photoSheetOpen = false
                    // A null URI makes the avatar state produce null, so the circle falls back to
                    // initials or the icon. The copied file stays in the avatars folder until the
                    // next successful pick deletes it.
                    scope.launch { container.settingsRepository.setAvatarUri(null) }
                },
                Modifier.fillMaxWidth(),
                WkButtonVariant.Destructive
            ) {
                Icon(MainIcons.trash2, contentDescription = null)
            }
            WkButton(
                { photoSheetOpen = false },
                Modifier.fillMaxWidth(),
                WkButtonVariant.Outline
            ) {
                Text(tr(R.string.common_cancel))
            }
        }
    }

    // Only one pending alert is held, so a newer error replaces one not yet shown. Dismissing
    // clears it.
    SimpleAlert(alertInfo, { alertInfo = null })
}

/**
 * First parses the string as a full ISO instant and converts it to the device's time zone before
 * taking the day, so the shown day can differ from the UTC day near midnight. If that fails, the
 * first ten characters are parsed as a plain date. If both fail, it returns null.
 */
fun formatDayMonth(iso: String): String? {
    val fmt = DateTimeFormatter.ofPattern("dd.MM")
    return runCatching { Instant.parse(iso).atZone(ZoneId.systemDefault()).toLocalDate().format(fmt) }
        .getOrElse { runCatching { LocalDate.parse(iso.take(10)).format(fmt) }.getOrNull() }
}

/**
 * Subscriptions show "Pro" for the PRO tier and "Plus" for any other tier, with the formatted
 * expiry added when expiresAt parses, or the bare name otherwise. Trials show the days-left text
 * when that count is known and a generic trial text otherwise. Any source not listed falls into
 * the else text.
 */
fun subscriptionSummary(entitlement: Entitlement): String = when (entitlement.source) {
    EntitlementSource.SUBSCRIPTION -> {
        val base = if (entitlement.tier == EntitlementTier.PRO) "Pro" else "Plus"
        val end = entitlement.expiresAt?.let(::formatDayMonth)
        if (end != null) tr(R.string.ui_format_e69634bf4efa, base, end) else base
    }
    EntitlementSource.TRIAL -> entitlement.trialDaysLeft?.let { tr(R.string.ui_format_c091edf1cd2e, it) } ?: tr(R.string.ui_auto_d5510aaec080)
    EntitlementSource.BETA_TESTER -> tr(R.string.ui_auto_a9b11d295ec2)
    EntitlementSource.GIFT -> tr(R.string.ui_auto_112b404ce48f)
    else -> tr(R.string.ui_auto_514ef7e4fa0d)
}

/**
 * Taps and the press tint apply only when onClick is given, and the arrow icon next to the value
 * marks the tiles that can be tapped.
 */
@Composable
private fun StatTile(value: String, label: String, onClick: (() -> Unit)?, modifier: Modifier = Modifier) {
    val colors = WortkesselTheme.colors
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    Column(
        modifier.studioPress(interactionSource)
            .heightIn(min = 76.dp)
            .clip(RoundedCornerShape(WkRadius.button))
            .background(pressedTint(colors.card, pressed && onClick != null))
            .then(
                if (onClick != null) {
                    Modifier.clickable(interactionSource = interactionSource, indication = null, role = Role.Button, onClick = onClick)
                } else {
                    Modifier
                }
            )
            .padding(horizontal = 14.dp, vertical = 12.dp)
    ) {
        Row(verticalAlignment = Alignment.Top) {
            Text(
                value,
                modifier = Modifier.weight(1f),
                color = colors.foreground,
                style = appFont(28, FontWeight.Bold),
                maxLines = 1
            )
            if (onClick != null) {
                Icon(
                    HomeIcons.arrowUpRight,
                    contentDescription = null,
                    tint = colors.primary,
                    modifier = Modifier.padding(top = 5.dp).size(13.dp)
                )
            }
        }
        Text(
            label,
            modifier = Modifier.padding(top = 2.dp),
            color = colors.mutedForeground,
            style = appFont(13, FontWeight.Medium),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Each copy gets a new timestamped name, so the saved path always differs from the old one. That
 * changes the avatarUri key and forces a new decode. Any exception during the copy becomes null
 * through getOrNull.
 */
internal fun copyAvatarToFiles(context: Context, uri: Uri): String? = runCatching {
    val dir = File(context.filesDir, "avatars").apply { mkdirs() }
    val out = File(dir, "avatar-${System.currentTimeMillis()}.jpg")
    // The old files are still present at this point. A null stream ends with null, and the caller
    // turns that into the error alert.
    val input = context.contentResolver.openInputStream(uri) ?: return@runCatching null
    // use closes both streams even when copyTo throws.
    input.use { source ->
        out.outputStream().use { output -> source.copyTo(output) }
    }
    // Nur EIN Avatar behalten: alte Dateien weg.
    dir.listFiles()?.forEach { if (it != out) it.delete() }
    out.absolutePath
}.getOrNull()

internal fun decodeAvatar(context: Context, uri: String): ImageBitmap? = runCatching {
    // Erst nur die Maße lesen, dann mit Zweierpotenz-Subsampling dekodieren,
    // bis die längste Seite höchstens 512 px misst.
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    val boundsStream = openAvatarStream(context, uri) ?: return@runCatching null
    // Mit inJustDecodeBounds liefert decodeStream kein Bitmap, nur die Maße.
    boundsStream.use { BitmapFactory.decodeStream(it, null, bounds) }
    // Example: a 4000×3000 image has biggest = 4000. Sample goes 1, 2, 4, 8 while 4000, 2000 and
    // 1000 are above 512, and stops at 8 because 4000 / 8 = 500. That decodes to about 500×375.
    val target = 512
    var sample = 1
    val biggest = maxOf(bounds.outWidth, bounds.outHeight)
    while (biggest / sample > target) sample *= 2
    val opts = BitmapFactory.Options().apply { inSampleSize = sample }
    // The stream is opened a second time because the bounds pass already used up and closed the
    // first one. A missing stream or a failed decodeStream gives null, so no ImageBitmap is built.
    openAvatarStream(context, uri)?.use {
        BitmapFactory.decodeStream(it, null, opts)
    }?.asImageBitmap()
}.getOrNull()

private fun openAvatarStream(context: Context, uri: String): InputStream? {
    return if (uri.startsWith("content://")) context.contentResolver.openInputStream(Uri.parse(uri))
    else File(uri).takeIf { it.exists() }?.inputStream()
}
