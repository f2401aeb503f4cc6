/*
 * Exception for auth flow failures that carries only a message, with no cause.
 */
package com.alveno.wortkessel.data

class AuthFlowException(message: String) : Exception(message)
