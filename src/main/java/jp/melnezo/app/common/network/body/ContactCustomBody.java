/*
 * Holds one custom item of a contact request: a type id with an optional selector number or text;
 * bind copies nothing, so callers set fields directly.
 */
package jp.melnezo.app.common.network.body;

import android.content.Context;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

import app.childcare.data.AttendanceModel2;

@Keep
public final class ContactCustomBody {
    public int typeId;

    public Integer selectorValue;

    public String textValue;

    public final void bind(@NotNull Context context, @NotNull AttendanceModel2 model) {
        // 値のバインドは行わない
    }
}
