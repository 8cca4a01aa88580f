/*
 * Declares one callback, onInput, which receives the InputTextFragment it concerns.
 */
package app.ui;

public interface InputListener {
    void onInput(InputTextFragment inputTextFragment);
}
