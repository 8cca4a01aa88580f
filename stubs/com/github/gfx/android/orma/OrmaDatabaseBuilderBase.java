// Stand-in for com.github.gfx.android.orma.OrmaDatabaseBuilderBase (Android-Orma, not served): the
// options of the generated database's Builder (file name, trace) that OrmaConnection opens with.
package com.github.gfx.android.orma;

import android.content.Context;

@SuppressWarnings("unchecked")
public abstract class OrmaDatabaseBuilderBase<T extends OrmaDatabaseBuilderBase<?>> {
    final Context context;

    String name;

    boolean trace;

    public OrmaDatabaseBuilderBase(Context context) {
        this.context = context;
    }

    /** The generated code's hash of all CREATE statements. */
    protected abstract String getSchemaHash();

    public T name(String name) {
        this.name = name;
        return (T) this;
    }

    /** Logs each statement when on. */
    public T trace(boolean trace) {
        this.trace = trace;
        return (T) this;
    }

    public T readOnMainThread(AccessThreadConstraint constraint) {
        return (T) this;
    }

    public T writeOnMainThread(AccessThreadConstraint constraint) {
        return (T) this;
    }

    /** Without a name the file is "<package>.orma.db". */
    protected T fillDefaults() {
        if (name == null) {
            name = context.getPackageName() + ".orma.db";
        }
        return (T) this;
    }
}
