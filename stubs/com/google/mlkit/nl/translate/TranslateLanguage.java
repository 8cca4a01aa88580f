// Stand-in for com.google.mlkit.nl.translate.TranslateLanguage (ML Kit translate, not served): language codes.
package com.google.mlkit.nl.translate;

public final class TranslateLanguage {
    public static final String ENGLISH = "en";
    public static final String JAPANESE = "ja";

    private TranslateLanguage() {
    }
}
