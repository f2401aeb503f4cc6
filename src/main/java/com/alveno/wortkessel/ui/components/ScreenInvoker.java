/*
 * Holds six captured arguments and, when invoked with a composer and an Integer, forwards them to
 * the recomposeLabeledAction function of StudioKt, OnboardingCommonKt or ProfileScreenKt. Each
 * constructor fixes branch to 0, 1 or 2, and invoke switches on that value. Whatever order a
 * constructor took the arguments in, invoke always passes them to the target in the same order.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.ui.screens.onboarding.OnboardingCommonKt;
import com.alveno.wortkessel.ui.screens.profile.ProfileScreenKt;

import ia.a_2;
import ia.e_2;

// Restart lambda shared by three composables; the constructor used picks the target
public final class ScreenInvoker implements e_2 {
	public final String label;
	public final r1.o_2 modifier;
	public final String hint;
	public final a_2 extra;
	public final int changed;
	public final int changedFlags;
	/**
	 * Set once per constructor: 0 selects StudioKt, 1 selects OnboardingCommonKt and 2 selects
	 * ProfileScreenKt.
	 */
	public final int branch;
	public ScreenInvoker(final String label, final r1.o_2 modifier, final String hint, final a_2 extra, final int changed, final int changedFlags) {
		this.branch = 0;
		this.label = label;
		this.modifier = modifier;
		this.hint = hint;
		this.extra = extra;
		this.changed = changed;
		this.changedFlags = changedFlags;
	}
	/**
	 * Only the order of the parameter types separates these overloads, so reordering arguments at
	 * a call site can select another constructor and therefore another target.
	 */
	public ScreenInvoker(final String label, final a_2 extra, final r1.o_2 modifier, final String hint, final int changed, final int changedFlags) {
		this.branch = 1;
		this.label = label;
		this.extra = extra;
		this.modifier = modifier;
		this.hint = hint;
		this.changed = changed;
		this.changedFlags = changedFlags;
	}
	public ScreenInvoker(final String label, final String hint, final a_2 extra, final r1.o_2 modifier, final int changed, final int changedFlags) {
		this.branch = 2;
		this.label = label;
		this.hint = hint;
		this.extra = extra;
		this.modifier = modifier;
		this.changed = changed;
		this.changedFlags = changedFlags;
	}
	@Override
	public final Object invoke(final Object p0, final Object p1) {
		switch (this.branch) {
		case 0:
			return StudioKt.recomposeLabeledAction(changed, label, hint, extra, modifier, (b1.o_2) p0, changedFlags, (Integer) p1);
		case 1:
			return OnboardingCommonKt.recomposeLabeledAction(changed, label, hint, extra, modifier, (b1.o_2) p0, changedFlags, (Integer) p1);
		default:
			return ProfileScreenKt.recomposeLabeledAction(changed, label, hint, extra, modifier, (b1.o_2) p0, changedFlags, (Integer) p1);
		}
	}
}
