/*
 * Wraps a delegate adapter together with the declared type of the values it handles; reading
 * always goes to the delegate, while writing may switch to the adapter gson gives for the value's
 * runtime class.
 */
package com.google.gson.internal.bind;

import com.google.gson.u_2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class n_2 extends u_2 {
    private final com.google.gson.f_2 a;
    private final Type c;
    private final u_2 b;

    n_2(com.google.gson.f_2 gson, u_2 delegate, Type type) {
        this.a = gson;
        this.b = delegate;
        this.c = type;
    }

    // Uses the value's runtime class when the declared type is a class or type variable.
    private static Type e(Type type, Object value) {
        if (value != null) {
            // Example: declared Object.class and value "x" give String.class; a parameterized
            // declared type is kept as is, and a null value keeps the declared type.
            return ((type instanceof Class) || (type instanceof TypeVariable)) ? value.getClass() : type;
        }
        return type;
    }

    private static boolean f(u_2 adapter) {
        // Follows the e() chain of l_2 wrappers to the innermost adapter; stopping when e()
        // returns the same adapter keeps the loop from spinning.
        while (adapter instanceof l_2) {
            u_2 delegate = ((l_2) adapter).e();
            if (delegate == adapter) {
                break;
            }
            adapter = delegate;
        }
        return adapter instanceof k_2.c_2;
    }

    @Override // com.google.gson.u_2
    public Object b(o7.a_2 in) throws IOException {
        return this.b.b(in);
    }

    @Override // com.google.gson.u_2
    public void d(o7.c_2 out, Object value) throws IOException {
        u_2 chosen;
        u_2 delegate = this.b;
        Type runtimeType = e(this.c, value);
        // Same reference means no more specific type was found, so the declared delegate is used.
        if (runtimeType != this.c) {
            chosen = this.a.l(com.google.gson.reflect.a_2.b(runtimeType));
            // A k_2.c_2 runtime adapter loses to the declared delegate unless that delegate, once
            // unwrapped, is also a k_2.c_2.
            if ((chosen instanceof k_2.c_2) && !f(this.b)) {
                chosen = this.b;
            }
        } else {
            chosen = delegate;
        }
        chosen.d(out, value);
    }
}
