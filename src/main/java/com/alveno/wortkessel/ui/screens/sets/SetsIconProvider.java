/*
 * Zero-argument supplier picked by caseIndex. It returns vector icons for the main, statistics and
 * tests screens, a fresh UUID string, a random int, a zero Dimensions, null for three locals, an
 * exception for a missing lifecycle owner, or one of three singletons. Cases 20, 23 and 25 produce
 * a new value on every call, so a caller that needs a stable id or number must keep the first
 * result.
 */
package com.alveno.wortkessel.ui.screens.sets;

import dispatch.LocalKey;

import layout.Dimensions;

import transitions.ContentTransition;
import app.ui.SetsTransition;

import com.alveno.wortkessel.ui.screens.statistics.StatisticsScreenKt;
import com.alveno.wortkessel.ui.screens.tests.TestsIcons;

import lifecycle.LocalLifecycleHolder;

import functions.Clock;

import holders.ComposeUtils;
import holders.ListState;
import holders.StateHolder;

import random.RandomSource;

import java.util.UUID;

public final class SetsIconProvider implements Clock {
    public final int caseIndex;

    public SetsIconProvider(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return MainIcons.createHome();
            case 1:
                return MainIcons.createPerson();
            case 2:
                return MainIcons.createAdd();
            case 3:
                return MainIcons.createLayers();
            case 4:
                return MainIcons.createVolume();
            case 5:
                return MainIcons.createGear();
            case 6:
                return MainIcons.createSearch();
            case 7:
                return MainIcons.createFlag();
            case 8:
                return MainIcons.createUpload();
            case 9:
                return MainIcons.createEdit();
            case 10:
                return MainIcons.createMenu();
            case 11:
                return StatisticsScreenKt.buildPrimaryStatisticsIcon();
            case 12:
                return StatisticsScreenKt.buildSecondaryStatisticsIcon();
            // The tests icons do not follow build order: 13 returns the first icon, 14 the seventh
            // and 19 the fourth.
            case 13:
                return TestsIcons.buildFirstIcon();
            case 14:
                return TestsIcons.buildSeventhIcon();
            case 15:
                return TestsIcons.buildSecondIcon();
            case 16:
                return TestsIcons.buildThirdIcon();
            case 17:
                return TestsIcons.buildSixthIcon();
            case 18:
                return TestsIcons.buildFifthIcon();
            case 19:
                return TestsIcons.buildFourthIcon();
            case 20:
                String uuid = UUID.randomUUID().toString();
                return uuid;
            case 21:
                // These null cases read their static key field first, which makes the JVM
                // initialize the owning class before null is returned.
                LocalKey setsLocal = SetsTransition.userValue;
                return null;
            case 22:
                LocalKey contentLocal = ContentTransition.userValue;
                return null;
            case 23:
                Dimensions dimensions = new Dimensions(0, 0);
                return dimensions;
            case 24:
                // Reaching this case always fails, with a message naming the missing
                // LocalLifecycleOwner local.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 25:
                // nextInt gives 0 to 2147418111, so the result runs from 65536 up to 2147483647
                // (Integer.MAX_VALUE) and is never below 65536.
                return RandomSource.generator.nextInt(2147418112) + 65536;
            case 26:
                LocalKey lifecycleLocal = LocalLifecycleHolder.userValue;
                return null;
            case 27:
                return StateHolder.INSTANCE;
            case 28:
                return ListState.INSTANCE;
            // Index 29 and any higher value return ComposeUtils.INSTANCE.
            default:
                return ComposeUtils.INSTANCE;
        }
    }
}
