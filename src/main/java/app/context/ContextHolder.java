/*
 * Holds one Context that may arrive late and hands it to registered listeners, both when it is set
 * and when a listener registers after it is already present.
 */
package app.context;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextHolder {
    private volatile Context context;

    private final Set<ContextListener> listeners;

    public ContextHolder() {
        this.listeners = new CopyOnWriteArraySet<>();
    }

    public final void clearContext() {
        this.context = null;
    }

    public final synchronized void setContext(Context context) {
        this.context = context;
        for (ContextListener contextListener : this.listeners) {
            contextListener.onContextAvailable(context);
        }
    }

    /**
     * Delivers an existing context before registering; a listener already in the set is notified
     * again but not stored twice.
     */
    public final synchronized void addListener(ContextListener contextListener) {
        Context context = this.context;
        if (context != null) {
            contextListener.onContextAvailable(context);
        }
        this.listeners.add(contextListener);
    }
}
