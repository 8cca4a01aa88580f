package app.childcare.data;

import android.content.Context;

import java.util.ArrayList;

public abstract class ErrorCollector {

    /**
     * Transient, so serializing a subclass leaves the collected messages out.
     */
    private transient ArrayList messages = new ArrayList();

    // Subclasses report problems here through addMessage.
    public void prepare(Context context) {
        kb.m_2.g(context, "context");
    }

    public final void addMessage(String msg) {
        kb.m_2.g(msg, "msg");
        messages.add(msg);
    }

    public void bind(Object response) {
    }

    public final String joinMessages() {
        ArrayList messageList = this.messages;
        String separator = System.lineSeparator();
        kb.m_2.f(separator, "lineSeparator(...)");
        return xa.u_2.T(messageList, separator, null, null, 0, null, null, 62, null);
    }

    // Clears earlier messages, collects new ones and reports whether there were none.
    public final boolean validate(Context context) {
        kb.m_2.g(context, "context");
        // Cleared before prepare runs, so messages from an earlier call can never fail this one.
        messages.clear();
        prepare(context);
        return messages.isEmpty();
    }
}
