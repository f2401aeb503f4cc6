/*
 * Models queued write operations as a sealed hierarchy serialized with a "kind" field naming the
 * subclass. toBatchOpInput maps Add and AddCustom to op "add" and Remove and RemoveCustom to
 * "remove", filling wordId, customWord or customWordId accordingly.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/** Pending write operations queued in the outbox. */
@Serializable
@JsonClassDiscriminator("kind")
sealed class OutboxOp {
  /**
   * Copied unchanged into every BatchOpInput.
   */
  abstract val clientId: String
  /**
   * Stays on the op; toBatchOpInput does not pass it on.
   */
  abstract val queuedAt: Long

  /** Converts this op into its [BatchOpInput] form. */
  fun toBatchOpInput(): BatchOpInput = when (this) {
    is Add -> BatchOpInput(op = "add", clientId = clientId, wordId = wordId)
    is Remove ->
      BatchOpInput(op = "remove", clientId = clientId, wordId = wordId)
    is AddCustom ->
      BatchOpInput(op = "add", clientId = clientId, customWord = customWord)
    is RemoveCustom -> BatchOpInput(
      op = "remove",
      clientId = clientId,
      customWordId = customWordId,
    )
  }

  /**
   * Each subclass needs a distinct SerialName so stored ops decode to the right type.
   */
  @Serializable
  @SerialName("add")
  data class Add(
    override val clientId: String,
    val wordId: String,
    override val queuedAt: Long,
  ) : OutboxOp()

  @Serializable
  @SerialName("remove")
  data class Remove(
    override val clientId: String,
    val wordId: String,
    override val queuedAt: Long,
  ) : OutboxOp()

  /**
   * Stored as "add-custom" but sent as op "add", carrying the whole Word rather than an id.
   */
  @Serializable
  @SerialName("add-custom")
  data class AddCustom(
    override val clientId: String,
    val customWord: Word,
    override val queuedAt: Long,
  ) : OutboxOp()

  /**
   * Sent as customWordId with op "remove".
   */
  @Serializable
  @SerialName("remove-custom")
  data class RemoveCustom(
    override val clientId: String,
    val customWordId: String,
    override val queuedAt: Long,
  ) : OutboxOp()
}
