/*
 * Exception for billing-flow errors that carries only a message.
 */
package com.alveno.wortkessel.data

class BillingFlowException(
    message: String,
) : Exception(message)
