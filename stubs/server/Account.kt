// Backend stand-in: per-account routes: capabilities, delete, sync, dictionary batch, submissions, reports, telemetry, billing.
package com.alveno.wortkessel.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.time.Instant

internal class UserData {
    val sync = HashMap<String, Pair<JsonElement, Long>>()
    val dictionary = LinkedHashMap<String, DictionaryEntry>()
    val batchResults = HashMap<String, JsonObject>()
    val submissions = mutableListOf<JsonObject>()
    val audioRequests = mutableListOf<JsonObject>()
}

internal class DictionaryEntry(val id: Long, val customWord: JsonObject?, val createdAt: Long)

/** One telemetry event as received, with the batch fields it came in. */
data class TelemetryEvent(
    val sessionId: String,
    val platform: String?,
    val appVersion: String?,
    val name: String,
    val properties: JsonObject?,
    val occurredAt: String,
)

/** One content report as received; [userEmail] is null when it came without a session. */
data class ReceivedReport(
    val wordId: String,
    val category: String,
    val message: String,
    val platform: String?,
    val appVersion: String?,
    val userEmail: String?,
)

private val SYNC_DOMAINS = mapOf("progress" to "progress", "settings" to "settings", "review" to "review", "test-scores" to "testScores")
private val REPORT_CATEGORIES = setOf("translation", "audio", "typo", "example", "other")
private val EVENT_NAME = Regex("^[a-z][a-z0-9_]{0,63}$")
private const val SUBMISSIONS_PER_HOUR = 20
private const val MAX_BATCH_OPS = 500
private const val MAX_TELEMETRY_EVENTS = 100

private val PLANS = listOf(
    obj("id" to "plus-month", "displayName" to "Plus", "tier" to "plus", "priceCents" to 499, "currency" to "EUR", "interval" to "month",
        "googleProductId" to "wortkessel_plus", "googleBasePlanId" to "monthly"),
    obj("id" to "plus-year", "displayName" to "Plus", "tier" to "plus", "priceCents" to 3999, "currency" to "EUR", "interval" to "year",
        "googleProductId" to "wortkessel_plus", "googleBasePlanId" to "yearly"),
    obj("id" to "pro-month", "displayName" to "Pro", "tier" to "pro", "priceCents" to 799, "currency" to "EUR", "interval" to "month",
        "googleProductId" to "wortkessel_pro", "googleBasePlanId" to "monthly"),
    obj("id" to "pro-year", "displayName" to "Pro", "tier" to "pro", "priceCents" to 5999, "currency" to "EUR", "interval" to "year",
        "googleProductId" to "wortkessel_pro", "googleBasePlanId" to "yearly"),
)

private val PROMOTIONS = listOf(
    obj("code" to "WILLKOMMEN20", "name" to "Willkommensrabatt", "active" to true, "startsAt" to "2024-01-01T00:00:00Z",
        "discountPercent" to 20, "durationMonths" to 3, "googleOfferTag" to "welcome20"),
    obj("code" to "SOMMER2023", "name" to "Sommeraktion 2023", "active" to false, "startsAt" to "2023-06-01T00:00:00Z",
        "endsAt" to "2023-08-31T23:59:59Z", "discountPercent" to 30, "durationMonths" to 1),
)

/** Free tier: sync and server audio; offline packs only in a trial. Overrides set by tests win. */
internal fun StandInServer.capability(user: User, feature: String): Boolean =
    user.overrides[feature] ?: when (feature) {
        "offlineAudioPacks" -> user.trialEndsAt?.let { it > now() } == true
        else -> true
    }

internal fun StandInServer.requireFeature(user: User, feature: String) {
    if (!capability(user, feature)) throw featureLocked(feature)
}

internal fun StandInServer.accountRoutes() {
    route("GET", "/api/v1/account/capabilities") { call ->
        val user = call.requireUser()
        val trialEnds = user.trialEndsAt
        val inTrial = trialEnds != null && trialEnds > now()
        val entitlement = obj(
            "tier" to if (inTrial) "plus" else "free",
            "source" to if (inTrial) "trial" else "none",
            "expiresAt" to trialEnds?.takeIf { inTrial }?.let(::isoTime),
            "trialDaysLeft" to trialEnds?.takeIf { inTrial }?.let { ((it - now() + 86_399_999) / 86_400_000).toInt() },
            "trialStartedAt" to trialEnds?.let { isoTime(user.createdAt) },
            "trialEndsAt" to trialEnds?.let(::isoTime),
        )
        jsonReply(
            obj(
                "sync" to capability(user, "sync"),
                "neuralAudio" to capability(user, "neuralAudio"),
                "offlineAudioPacks" to capability(user, "offlineAudioPacks"),
                "billingAccountToken" to user.billingToken,
                "entitlement" to entitlement,
            ),
        )
    }

    route("DELETE", "/api/v1/account") { call ->
        // A repeated delete (e.g. a retry after a lost answer) still carries the deleted account's cookie.
        val token = call.cookies[StandInServer.SESSION_COOKIE]?.let(::unsign)
        if (call.session == null && token != null && token in state.deletedSessions) {
            return@route jsonReply(obj("ok" to true, "anonymized" to false, "alreadyDeleted" to true))
        }
        val user = call.requireUser()
        state.sessions.values.filter { it.userId == user.id }.forEach { state.deletedSessions[it.token] = user.id }
        state.sessions.values.removeIf { it.userId == user.id }
        state.userData.remove(user.id)
        state.users.remove(user.id)
        // Reports stay for the content team, without the address.
        val anonymized = state.reports.indices.filter { state.reports[it].userEmail == user.email }
        anonymized.forEach { state.reports[it] = state.reports[it].copy(userEmail = null) }
        jsonReply(obj("ok" to true, "anonymized" to anonymized.isNotEmpty(), "alreadyDeleted" to false))
    }

    route("GET", "/api/v1/sync/all") { call ->
        val user = call.requireUser()
        requireFeature(user, "sync")
        val domains = state.data(user.id).sync
        jsonReply(jsonOf(domains.mapValues { (_, stored) -> obj("data" to stored.first, "updatedAt" to stored.second) }))
    }

    route("PUT", "/api/v1/sync/{domain}") { call ->
        val user = call.requireUser()
        requireFeature(user, "sync")
        val key = SYNC_DOMAINS[call.params[0]] ?: throw ApiFailure(404, "unknown_sync_domain", "Unknown sync domain")
        val data = call.body["data"] as? JsonObject ?: throw ApiFailure(400, "invalid_sync_payload", "data must be a JSON object")
        val domains = state.data(user.id).sync
        // Last write wins; the stamp always moves forward so clients see every write as newer.
        val updatedAt = maxOf(now(), (domains[key]?.second ?: 0L) + 1)
        domains[key] = data to updatedAt
        jsonReply(obj("data" to data, "updatedAt" to updatedAt))
    }

    route("GET", "/api/v2/dictionary") { call ->
        val user = call.requireUser()
        requireFeature(user, "sync")
        val items = state.data(user.id).dictionary.map { (wordId, entry) ->
            obj(
                "id" to entry.id,
                "wordId" to wordId.takeIf { entry.customWord == null },
                "customWord" to entry.customWord,
                "createdAt" to entry.createdAt,
            )
        }
        jsonReply(obj("items" to items))
    }

    route("POST", "/api/v2/dictionary/batch") { call ->
        val user = call.requireUser()
        requireFeature(user, "sync")
        val ops = call.body["ops"] as? JsonArray ?: throw ApiFailure(400, "invalid_request", "ops must be an array")
        if (ops.size > MAX_BATCH_OPS) throw ApiFailure(400, "too_many_ops", "At most $MAX_BATCH_OPS ops per batch")
        val data = state.data(user.id)
        val results = ops.map { element ->
            val op = element as? JsonObject ?: obj()
            val clientId = op.str("clientId").orEmpty()
            when {
                clientId.isEmpty() -> obj("clientId" to clientId, "ok" to false, "error" to "missing_client_id")
                // An op seen before answers as it did then and changes nothing.
                else -> data.batchResults[clientId] ?: applyOp(data, op, clientId).also {
                    if (it.bool("ok") == true) data.batchResults[clientId] = it
                }
            }
        }
        jsonReply(obj("results" to results))
    }

    route("GET", "/api/v1/word-submissions") { call ->
        val user = call.requireUser()
        val limit = (call.query["limit"]?.toIntOrNull() ?: 50).coerceIn(1, 200)
        val status = call.query["status"]
        val items = state.data(user.id).submissions.asReversed().filter { status == null || it.str("status") == status }
        jsonReply(obj("items" to items.take(limit)))
    }

    route("GET", "/api/v1/word-submissions/{id}") { call ->
        val user = call.requireUser()
        jsonReply(
            state.data(user.id).submissions.firstOrNull { it.str("id") == call.params[0] }
                ?: throw ApiFailure(404, "submission_not_found", "No such submission"),
        )
    }

    route("POST", "/api/v1/word-submissions") { call ->
        val user = call.requireUser()
        val german = call.str("german")?.trim()?.takeIf { it.isNotEmpty() && it.length <= 200 }
            ?: throw ApiFailure(400, "invalid_submission", "german is required")
        val normalized = german.lowercase().replace(Regex("^(der|die|das)\\s+"), "")
        val submissions = state.data(user.id).submissions
        submissions.lastOrNull { it.str("normalizedGerman") == normalized && it.str("status") !in setOf("rejected", "failed") }
            ?.let { return@route jsonReply(obj("submission" to it, "duplicate" to true)) }
        val hourAgo = now() - 3600_000
        if (submissions.count { Instant.parse(it.str("createdAt")).toEpochMilli() > hourAgo } >= SUBMISSIONS_PER_HOUR) {
            throw ApiFailure(429, "rate_limited", "Too many submissions; try again later")
        }
        val existing = content.findByGerman(normalized)
        val submission = obj(
            "id" to "sub_${state.nextId++}",
            "inputGerman" to german,
            "inputRussian" to call.str("russian"),
            "inputContext" to call.str("context"),
            "source" to (call.str("source") ?: "app"),
            "normalizedGerman" to normalized,
            "status" to if (existing != null) "existing" else "queued",
            "existingWordId" to existing?.id,
            "createdAt" to isoTime(now()),
            "updatedAt" to isoTime(now()),
        )
        submissions += submission
        jsonReply(obj("submission" to submission, "existingWord" to existing?.let(content::wordJson), "duplicate" to false), status = 201)
    }

    route("POST", "/api/v1/reports") { call ->
        val wordId = call.str("wordId")?.takeIf { it.isNotBlank() }
        val category = call.str("category")?.takeIf { it in REPORT_CATEGORIES }
        val message = call.str("message")?.takeIf { it.length <= 2000 }
        if (wordId == null || category == null || message == null) {
            throw ApiFailure(400, "invalid_report", "wordId, a known category and a message are required")
        }
        val context = call.body["context"] as? JsonObject
        val email = call.session?.let { state.users[it.userId]?.email }
        state.reports += ReceivedReport(wordId, category, message, context?.str("platform"), context?.str("appVersion"), email)
        jsonReply(obj("ok" to true, "id" to "rep_${state.nextId++}"), status = 201)
    }

    route("POST", "/api/v1/telemetry/events") { call ->
        val sessionId = call.str("sessionId")?.takeIf { it.isNotBlank() }
        val events = call.body["events"] as? JsonArray
        if (sessionId == null || events == null || events.isEmpty() || events.size > MAX_TELEMETRY_EVENTS) {
            throw ApiFailure(400, "invalid_telemetry", "sessionId and 1..$MAX_TELEMETRY_EVENTS events are required")
        }
        val received = events.map { element ->
            val event = element as? JsonObject
            val name = event?.str("name")?.takeIf(EVENT_NAME::matches)
            val occurredAt = event?.str("occurredAt")?.takeIf { runCatching { Instant.parse(it) }.isSuccess }
            if (name == null || occurredAt == null) throw ApiFailure(400, "invalid_telemetry", "Each event needs a name and an ISO occurredAt")
            TelemetryEvent(sessionId, call.str("platform"), call.str("appVersion"), name, event["properties"] as? JsonObject, occurredAt)
        }
        state.telemetry += received
        jsonReply(obj("accepted" to received.size))
    }

    route("GET", "/api/v1/plans") { _ -> jsonReply(obj("items" to PLANS)) }

    route("POST", "/api/v1/billing/promo/validate") { call ->
        call.requireUser()
        val code = call.str("code")?.trim()?.uppercase().orEmpty()
        val promotion = PROMOTIONS.firstOrNull { it.str("code") == code }
            ?: throw ApiFailure(404, "promo_not_found", "Unknown promo code")
        jsonReply(obj("ok" to (promotion.bool("active") == true), "promotion" to promotion))
    }

    route("POST", "/api/v1/billing/google/link") { call ->
        val user = call.requireUser()
        val productId = call.str("productId")
        val plan = PLANS.firstOrNull { it.str("googleProductId") == productId }
            ?: throw ApiFailure(400, "unknown_product", "Unknown product")
        val purchaseToken = call.str("purchaseToken")?.takeIf { it.isNotBlank() }
            ?: throw ApiFailure(400, "invalid_purchase_token", "purchaseToken is required")
        call.str("obfuscatedAccountId")?.let {
            if (it != user.billingToken) throw ApiFailure(403, "account_mismatch", "The purchase belongs to another account")
        }
        // The token is kept, but no store can confirm it here, so the entitlement never changes.
        state.billingLinks += obj("userId" to user.id, "productId" to productId, "purchaseToken" to purchaseToken)
        jsonReply(obj("ok" to true, "planId" to plan.str("id"), "status" to "pending_verification"))
    }
}

private fun StandInServer.applyOp(data: UserData, op: JsonObject, clientId: String): JsonObject {
    fun result(ok: Boolean, vararg extra: Pair<String, Any?>) =
        obj("clientId" to clientId, "ok" to ok, "op" to op.str("op"), *extra)
    val wordId = op.str("wordId")
    val custom = op["customWord"] as? JsonObject
    val customId = op.str("customWordId")
    val kind = op.str("op")
    return when {
        kind == "add" && custom != null -> {
            val id = custom.str("id")?.takeIf { it.isNotBlank() }
            if (id == null || custom.str("german").isNullOrBlank()) return result(false, "error" to "invalid_custom_word")
            val existing = data.dictionary[id]
            val entry = DictionaryEntry(existing?.id ?: state.nextId++, custom, existing?.createdAt ?: now())
            data.dictionary[id] = entry
            result(true, "serverId" to entry.id, "alreadyExists" to (existing != null))
        }
        kind == "add" && wordId != null -> {
            data.dictionary[wordId]?.let { return result(true, "serverId" to it.id, "alreadyExists" to true) }
            if (content.wordById(wordId) == null) return result(false, "error" to "word_not_found")
            val entry = DictionaryEntry(state.nextId++, null, now())
            data.dictionary[wordId] = entry
            result(true, "serverId" to entry.id, "alreadyExists" to false)
        }
        kind == "remove" && (wordId ?: customId) != null -> {
            val removed = data.dictionary.remove(wordId ?: customId)
            result(true, "serverId" to removed?.id, "alreadyDeleted" to (removed == null))
        }
        else -> result(false, "error" to "invalid_op")
    }
}
