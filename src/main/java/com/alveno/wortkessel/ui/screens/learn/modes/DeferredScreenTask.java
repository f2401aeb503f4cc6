/*
 * Bundles an object, an int and a second object into a no-argument task whose meaning depends on
 * id: a category selection, a settings item click, building an array of entry descriptors, or
 * resetting a stream on a Connection. The general constructor takes the id as its second argument,
 * while the three-argument overload always fixes id 2 for the descriptor case.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.MutableState;
import app.dispatch.StateValue;

import com.google.android.gms.internal.play_billing.t1_2;
import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;

import descriptors.DescriptorKind;
import descriptors.SerialDescriptor;

import functions.Clock;
import functions.ThreeArgFunction;

import java.io.IOException;

import lang.Unit;

import models.CategoryModel;

import protocol.Connection;
import protocol.ErrorCode;

import serial.EnumDescriptor;
import serial.PluginGeneratedSerialDescriptor;

public final class DeferredScreenTask implements Clock {
    // Picks the branch of invoke() to run.
    public final int id;
    public final Object target;
    public final int count;
    public final Object argument;

    @Override // functions.Clock
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return ReportErrorSheetKt.onCategorySelected((CategoryModel) this.target, this.count, (MutableState) this.argument);
            case 1:
                return SettingsScreenKt.settingsItemClickHandler((ThreeArgFunction) this.target, this.count, (StateValue) this.argument);
            case 2:
                // One element is made per index, named by the prefix, a dot and that element name,
                // with DescriptorKind.ENTRY and an empty child array; for example prefix "Mode",
                // count 2 and names "A", "B" give "Mode.A" and "Mode.B". A count of 0 returns an
                // empty array, and a count above the length of elementNames throws
                // ArrayIndexOutOfBoundsException.
                String str = (String) this.target;
                PluginGeneratedSerialDescriptor descriptor = (EnumDescriptor) this.argument;
                int i = this.count;
                SerialDescriptor[] serialDescriptorArr = new SerialDescriptor[i];
                for (int i2 = 0; i2 < i; i2++) {
                    serialDescriptorArr[i2] = t1_2.k(str + '.' + descriptor.elementNames[i2], DescriptorKind.ENTRY, new SerialDescriptor[0]);
                }
                return serialDescriptorArr;
            default:
                Connection connection = (Connection) this.target;
                int i3 = this.count;
                ErrorCode errorCode = (ErrorCode) this.argument;
                ErrorCode protocolError = ErrorCode.PROTOCOL_ERROR;
                try {
                    // Keeps the checked IOException catch below legal.
                    if (false) {
                        throw (IOException) null;
                    }
                    // count is used as the stream id here; Unit is returned both when the reset
                    // succeeds and when it fails.
                    connection.writer.resetStream(i3, errorCode);
                    return Unit.INSTANCE;
                } catch (IOException e) {
                    // On an IOException the connection is closed with PROTOCOL_ERROR as both codes
                    // and the exception attached, whatever code was being sent.
                    connection.close(protocolError, protocolError, e);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Parameter order is count, id, target, argument, so swapping the first two ints silently
     * changes both the branch and the count.
     */
    public DeferredScreenTask(int i, int i2, Object obj, Object obj2) {
        this.id = i2;
        this.target = obj;
        this.count = i;
        this.argument = obj2;
    }

    public DeferredScreenTask(int i, String str, EnumDescriptor descriptor) {
        this.id = 2;
        this.count = i;
        this.target = str;
        this.argument = descriptor;
    }
}
