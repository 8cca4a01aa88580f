/*
 * Extension checks that classify a file name as an image or a PDF by the text after its last dot.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

public abstract class FileNameUtilsKt {
    public static final boolean isImageFileName(String paramString) {
        Intrinsics.checkNotNullParameter(paramString, "<this>");
        // There are seven image extensions. "photo.JPG" splits to ["photo", "JPG"], and its last
        // part matches "jpg" ignoring case, so the result is true.
        String[] arrayOfString = new String[7];
        arrayOfString[0] = "jpg";
        arrayOfString[1] = "jpeg";
        arrayOfString[2] = "png";
        arrayOfString[3] = "gif";
        arrayOfString[4] = "webp";
        arrayOfString[5] = "avif";
        arrayOfString[6] = "svg";
        // Text after the last dot, compared ignoring case
        String extension = (String) CollectionsKt.last(StringsKt.split(paramString, new String[] { "." }, false, 0));
        for (String candidate : arrayOfString) {
            if (StringsKt.equals(candidate, extension, true))
                return true;
        }
        return false;
    }

    public static final boolean isPdfFileName(String paramString) {
        Intrinsics.checkNotNullParameter(paramString, "<this>");
        String[] arrayOfString = new String[2];
        arrayOfString[0] = "pdf";
        arrayOfString[1] = "PDF";
        // A name with no dot splits to itself, so "pdf" alone returns true, while "a.pdf.zip" ends
        // in "zip" and returns false.
        String extension = (String) CollectionsKt.last(StringsKt.split(paramString, new String[] { "." }, false, 0));
        for (String candidate : arrayOfString) {
            if (StringsKt.equals(candidate, extension, true))
                return true;
        }
        return false;
    }
}
