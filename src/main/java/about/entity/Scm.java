/*
 * Holds a source-control entry made of connection, developer connection and url, any of which may
 * be null, as an immutable value compared and hashed over all three fields. Only url has a getter.
 * The nested Serializer builds a three-element descriptor once at class load. The serializer list
 * it returns follows the same connection, developerConnection, url order, with each element using
 * the serializer obtained from BuiltinSerializersKt around StringSerializer.
 */
package about.entity;

import kb.DefaultConstructorMarker;
import kb.Intrinsics;

import kc.KSerializer;

import lc.BuiltinSerializersKt;

import mc.SerialDescriptor;

import nc.GeneratedSerializer;
import nc.PluginGeneratedSerialDescriptor;
import nc.StringSerializer;
import nc.c_2;

public final class Scm {
    public static final Companion Companion = new Companion(null);
    private final String url;
    private final String connection;
    private final String developerConnection;

    /**
     * No argument is checked, so any field may be null. Note that the parameter order (connection,
     * developerConnection, url) differs from the field declaration order, so callers must pass url
     * last.
     */
    public Scm(String connection, String developerConnection, String url) {
        this.connection = connection;
        this.developerConnection = developerConnection;
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof Scm)) {
            return false;
        }
        Scm scm = (Scm) other;
        // Fields are compared in the order connection, developer connection, url; the first
        // mismatch ends the check with false.
        if (!Intrinsics.areEqual(this.connection, scm.connection)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.developerConnection, scm.developerConnection)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.url, scm.url)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the three fields in equals order, with each null field
        // counting as 0; e.g. all three null give 0, and only url "a" gives 97.
        String connection = this.connection;
        int result = (connection != null ? connection.hashCode() : 0);
        result = result * 31;
        String developerConnection = this.developerConnection;
        result = result + (developerConnection != null ? developerConnection.hashCode() : 0);
        result = result * 31;
        String url = this.url;
        result = result + (url != null ? url.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Scm(connection=" + this.connection + ", developerConnection=" + this.developerConnection + ", url=" + this.url + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer<Scm> serializer() {
            return Serializer.INSTANCE;
        }
    }

    public static final class Serializer implements GeneratedSerializer<Scm> {
        private static final SerialDescriptor descriptor;
        public static final Serializer INSTANCE;

        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            // The count 3 must match the three addElement calls, and their order must match the
            // serializers returned by b().
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.mikepenz.aboutlibraries.entity.Scm", serializer, 3);
            serialDescriptor.addElement("connection", false);
            serialDescriptor.addElement("developerConnection", false);
            serialDescriptor.addElement("url", false);
            descriptor = serialDescriptor;
        }

        private Serializer() {
        }

        @Override
        public KSerializer[] a() {
            return c_2.a(this);
        }

        @Override
        public final KSerializer[] b() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // One entry per descriptor element, all built the same way to match the three fields
            // that may hold null.
            return new KSerializer[]{BuiltinSerializersKt.a(stringSerializer), BuiltinSerializersKt.a(stringSerializer), BuiltinSerializersKt.a(stringSerializer)};
        }

        @Override
        public final SerialDescriptor c() {
            return descriptor;
        }
    }
}
