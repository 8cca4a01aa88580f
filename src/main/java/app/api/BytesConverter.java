/*
 * Reads a whole Retrofit response body into memory as a byte array; convert casts its argument, so
 * anything other than a ResponseBody throws ClassCastException.
 */
package app.api;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class BytesConverter implements Converter {
   public byte[] toBytes(ResponseBody responseBody) throws IOException {
      Intrinsics.checkNotNullParameter(responseBody, "responseBody");
      return responseBody.bytes();
   }

   @Override
   public Object convert(Object o) throws IOException {
      return toBytes((ResponseBody) o);
   }
}
