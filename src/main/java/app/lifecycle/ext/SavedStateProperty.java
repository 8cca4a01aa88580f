/*
 * A property delegate that exposes a SavedStateHandle entry as MutableLiveData. Reading returns
 * the handle's live data for the key; writing stores the given live data's current value under
 * that same key. The key is the one supplied, or the property's name when none was given, and it
 * is worked out again on every call.
 */
package app.lifecycle.ext;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

final class SavedStateProperty implements ReadWriteProperty {
    private final String key;
    private final Object defaultValue;
    private final SavedStateHandle savedStateHandle;
    
    public SavedStateProperty(SavedStateHandle savedStateHandle, String key, Object defaultValue) {
        super();
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        this.savedStateHandle = savedStateHandle;
        this.key = key;
        this.defaultValue = defaultValue;
    }
    
    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        // A value that is not a MutableLiveData fails here with ClassCastException.
        store(thisRef, property, (MutableLiveData) value);
    }
    
    @Override
    public MutableLiveData getValue(Object thisRef, KProperty property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        String key = this.key;
        if (key == null) {
            key = property.getName();
        }
        // Without a default, the live data starts with whatever is stored, possibly nothing. With
        // one, the default is used only when the key holds no stored value yet.
        if (this.defaultValue == null) {
            return this.savedStateHandle.getLiveData(key);
        }
        return this.savedStateHandle.getLiveData(key, this.defaultValue);
    }
    
    public void store(Object thisRef, KProperty property, MutableLiveData value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(value, "value");
        String key = this.key;
        if (key == null) {
            key = property.getName();
        }
        // Only the snapshot value is saved. Later changes to the passed live data are not tracked.
        this.savedStateHandle.set(key, value.getValue());
    }
}
