// Stand-in for com.github.gfx.android.orma.exception.NoValueException (Android-Orma, not served):
// thrown where a value was expected and the database or model has none.
package com.github.gfx.android.orma.exception;

public class NoValueException extends RuntimeException {
    public NoValueException(String message) {
        super(message);
    }
}
