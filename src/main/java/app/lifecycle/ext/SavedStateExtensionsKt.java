/*
 * Builds property delegates backed by a SavedStateHandle. The $default form nulls out the
 * arguments whose bits are set in the mask before delegating.
 */
package app.lifecycle.ext;

import androidx.lifecycle.SavedStateHandle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;

public abstract class SavedStateExtensionsKt {
    public static ReadWriteProperty savedStateProperty$default(SavedStateHandle handle, String str, Object obj, int i, Object obj2) {
        // Bit 1 drops the key, so the property name is used; bit 2 drops the initial value. For
        // example, mask 3 clears both.
        if (0 != (i & 1)) {
            str = null;
        }
        if (0 != (i & 2)) {
            obj = null;
        }
        return savedStateProperty(handle, str, obj);
    }
    
    public static final ReadWriteProperty savedStateProperty(SavedStateHandle handle, String key, Object initialValue) {
        Intrinsics.checkNotNullParameter(handle, "<this>");
        return new SavedStateProperty(handle, key, initialValue);
    }
}
