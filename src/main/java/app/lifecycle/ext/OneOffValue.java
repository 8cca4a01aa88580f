/*
 * Holds a value that can be taken out once: the first consume returns the content and every later
 * call returns null. Equality and hash code use only the content, not whether it was consumed.
 */
package app.lifecycle.ext;

import kotlin.jvm.internal.Intrinsics;

public final class OneOffValue {
    private boolean consumed;
    private final Object content;
    
    public OneOffValue(Object content) {
        super();
        this.content = content;
    }
    
    public final Object consume() {
        // The result is also null when the content itself is null, so a null result cannot tell
        // the two cases apart.
        if (this.consumed) {
            return null;
        }
        this.consumed = true;
        return this.content;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OneOffValue)) {
            return false;
        }
        OneOffValue other2 = (OneOffValue) other;
        return Intrinsics.areEqual(this.content, other2.content);
    }
    
    @Override
    public int hashCode() {
        return this.content == null ? 0 : this.content.hashCode();
    }
    
    @Override
    public String toString() {
        return "OneOffValue(consumed=" + this.consumed + ", content=" + this.content + ')';
    }
}
