/*
 * Final class with no members, constants or methods.
 */
package com.alveno.wortkessel.data;

public final class ProgressRepositoryKt {
}
