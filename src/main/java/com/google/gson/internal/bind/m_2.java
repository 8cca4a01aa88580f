/*
 * Type adapter that reads through a tree-based deserializer when one is supplied and otherwise
 * forwards to a delegate adapter, which also does every write. The delegate is fetched lazily from
 * gson's n with the stored factory and type token, then cached in a volatile field and exposed
 * through e() so wrappers can be unwrapped. The nested factory c_2 decides which tokens get such
 * an adapter, by exact or raw match against one token or by assignability to a hierarchy class,
 * and passes itself in as the factory.
 */
package com.google.gson.internal.bind;

import com.google.gson.u_2;
import com.google.gson.v_2;

import java.io.IOException;
import java.util.Objects;

import l7.f0_2;

public final class m_2 extends l_2 {
    /**
     * Cached delegate; volatile so a value stored by one thread is seen by others, and two threads
     * that both find it null may each resolve one, the later store winning.
     */
    private volatile u_2 g;
    /**
     * Context object handed to the deserializer on each read.
     */
    private final m_2.b_2 e = new m_2.b_2();
    private final com.google.gson.j_2 a;
    final com.google.gson.f_2 b;
    private final com.google.gson.reflect.a_2 c;
    private final v_2 d;
    private final boolean f;

    private final class b_2 implements com.google.gson.i_2 {
        private b_2() {
        }
    }

    private static final class c_2 implements v_2 {
        private final com.google.gson.reflect.a_2 e;
        private final boolean f;
        private final Class g;
        private final com.google.gson.j_2 h;

        c_2(Object typeAdapter, com.google.gson.reflect.a_2 exactType, boolean matchRawType, Class hierarchyType) {
            com.google.gson.j_2 deserializer = typeAdapter instanceof com.google.gson.j_2 ? (com.google.gson.j_2) typeAdapter : null;
            this.h = deserializer;
            // Only deserializers are kept: any other object fails construction with
            // IllegalArgumentException, and a null typeAdapter makes requireNonNull throw
            // NullPointerException instead.
            if (deserializer == null) {
                Objects.requireNonNull(typeAdapter);
                throw new IllegalArgumentException("Type adapter " + typeAdapter.getClass().getName() + " must implement JsonSerializer or JsonDeserializer");
            }
            this.e = exactType;
            this.f = matchRawType;
            this.g = hierarchyType;
        }

        @Override // com.google.gson.v_2
        public u_2 a(com.google.gson.f_2 gson, com.google.gson.reflect.a_2 type) {
            boolean matches;
            com.google.gson.reflect.a_2 exactType = this.e;
            if (exactType != null) {
                // With matchRawType set, a token whose c() is the stored token's d() also matches,
                // not only an equal token.
                matches = exactType.equals(type) || (this.f && this.e.d() == type.c());
            } else {
                // Without an exact token, any type whose c() equals or extends the hierarchy class
                // matches.
                matches = this.g.isAssignableFrom(type.c());
            }
            if (matches) {
                // Passing itself as the factory makes the new adapter's delegate lookup go through
                // this factory.
                return new m_2(null, this.h, gson, type, this);
            }
            return null;
        }
    }

    public m_2(com.google.gson.o_2 serializer, com.google.gson.j_2 deserializer, com.google.gson.f_2 gson, com.google.gson.reflect.a_2 typeToken, v_2 factory, boolean nullSafe) {
        this.a = deserializer;
        this.b = gson;
        this.c = typeToken;
        this.d = factory;
        this.f = nullSafe;
    }

    // Resolves the delegate adapter lazily and caches it.
    private u_2 f() {
        u_2 delegate = this.g;
        if (delegate != null) {
            return delegate;
        }
        u_2 created = this.b.n(this.d, this.c);
        this.g = created;
        return created;
    }

    public static v_2 g(com.google.gson.reflect.a_2 typeToken, Object typeAdapter) {
        // matchRawType is true only when the token's d() and c() are the same object.
        return new c_2(typeAdapter, typeToken, typeToken.d() == typeToken.c(), null);
    }

    @Override // com.google.gson.u_2
    public Object b(o7.a_2 in) throws IOException {
        // Without a deserializer, reading falls through to the delegate.
        if (this.a == null) {
            return f().b(in);
        }
        com.google.gson.k_2 element = f0_2.a(in);
        // With nullSafe set, an element whose m() holds yields null without calling the
        // deserializer.
        if (this.f && element.m()) {
            return null;
        }
        return this.a.a(element, this.c.d(), this.e);
    }

    @Override // com.google.gson.u_2
    public void d(o7.c_2 out, Object value) throws IOException {
        f().d(out, value);
    }

    @Override // com.google.gson.internal.bind.l_2
    public u_2 e() {
        return f();
    }

    public m_2(com.google.gson.o_2 serializer, com.google.gson.j_2 deserializer, com.google.gson.f_2 gson, com.google.gson.reflect.a_2 typeToken, v_2 factory) {
        this(serializer, deserializer, gson, typeToken, factory, true);
    }
}
