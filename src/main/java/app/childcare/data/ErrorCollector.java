/*
 * Base class for data objects that validate themselves by collecting text messages. validate
 * clears the list and calls the prepare hook; it succeeds only if prepare added nothing.
 * joinMessages then renders what was collected. bind is an empty hook that subclasses override to
 * copy fields from a response object.
 */
package app.childcare.data;

import android.content.Context;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class ErrorCollector {

    /**
     * transient keeps the messages out of serialization; each validate call rebuilds them.
     */
    private transient ArrayList messages = new ArrayList();

    // Subclasses report problems here through addMessage.
    public void prepare(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void addMessage(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        messages.add(msg);
    }

    public void bind(Object response) {
    }

    public final String joinMessages() {
        ArrayList messageList = this.messages;
        String separator = System.lineSeparator();
        Intrinsics.checkNotNullExpressionValue(separator, "lineSeparator(...)");
        // Joins the messages with the platform line separator, with no prefix, no suffix and no
        // limit. On a system whose separator is a newline, messages A and B become A, a newline,
        // then B.
        return CollectionsKt.joinToString(messageList, separator, "", "", -1, "...", null);
    }

    // Clears earlier messages, collects new ones and reports whether there were none.
    public final boolean validate(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        messages.clear();
        prepare(context);
        return messages.isEmpty();
    }
}
