/*
 * Holds an organization's required name and a url that may be null as an immutable value compared
 * and hashed over both fields. A single serializer is exposed through the Companion. The nested
 * Serializer builds one descriptor in its static initializer, listing the elements name then url.
 * It reports one element serializer per field in that same order: name uses StringSerializer
 * directly, while url uses one obtained from BuiltinSerializersKt around it, in line with url
 * being the field hashCode treats as possibly null.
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

public final class Organization {
    /**
     * Created once when the class loads; serializer() on it always hands back the shared
     * Serializer.INSTANCE rather than a new object.
     */
    public static final Companion Companion = new Companion(null);
    private final String url;
    private final String name;

    public Organization(String name, String url) {
        Intrinsics.g(name, "name");
        this.name = name;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof Organization)) {
            return false;
        }
        Organization organization = (Organization) other;
        // Compares name first and then url, returning false at the first field that differs.
        if (!Intrinsics.areEqual(this.name, organization.name)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.url, organization.url)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the two fields as 31 * hash(name) + hash(url), with a null url counting as 0; e.g.
        // name "a" (hash 97) and no url give 97 * 31 = 3007. It uses the same fields as equals, so
        // equal objects get equal hashes.
        int result = this.name.hashCode();
        result = result * 31;
        String url = this.url;
        result = result + (url != null ? url.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Organization(name=" + this.name + ", url=" + this.url + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer<Organization> serializer() {
            return Serializer.INSTANCE;
        }
    }

    public static final class Serializer implements GeneratedSerializer<Organization> {
        private static final SerialDescriptor descriptor;
        public static final Serializer INSTANCE;

        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            // The element count passed here must equal the number of addElement calls below, and
            // their order (name, url) must match the order of serializers returned by b().
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.mikepenz.aboutlibraries.entity.Organization", serializer, 2);
            serialDescriptor.addElement("name", false);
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
            // Index 0 serves name and index 1 serves url, following the descriptor's element
            // order.
            return new KSerializer[]{stringSerializer, BuiltinSerializersKt.a(stringSerializer)};
        }

        @Override
        public final SerialDescriptor c() {
            return descriptor;
        }
    }
}
