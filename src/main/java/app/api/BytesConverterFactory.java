/*
 * Hands BytesConverter to Retrofit for response bodies. Both create() and Companion.create()
 * return a new factory on each call through the private constructor.
 */
package app.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import kotlin.jvm.internal.DefaultConstructorMarker;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class BytesConverterFactory extends Converter.Factory {
   public static final Companion Companion = new Companion(null);

   private BytesConverterFactory() {
   }

   public BytesConverterFactory(DefaultConstructorMarker marker) {
      this();
   }

   /**
    * The Kotlin callers' form of Companion.create().
    */
   public static BytesConverterFactory create() {
      return Companion.create();
   }

   @Override
   public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
      // Type and annotations are ignored, so this converter is offered for every response type.
      // Retrofit takes the first factory that returns non-null, so registration order decides
      // which bodies become byte arrays.
      return new BytesConverter();
   }

    public static final class Companion {
        private Companion() {
        }

        public final BytesConverterFactory create() {
            return new BytesConverterFactory(null);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
