// Stand-in for com.google.mlkit.nl.translate.Translation (ML Kit translate, not served). No translation model is
// on this machine and none can be downloaded, so each client's model download fails and so does every
// translation, as ML Kit answers when a language pair's model is missing.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;

public final class Translation {
    private Translation() {
    }

    public static Translator getClient(TranslatorOptions options) {
        String pair = options.getSourceLanguage() + "->" + options.getTargetLanguage();
        return new Translator() {
            @Override
            public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
                return Tasks.forException(new IllegalStateException(
                        "No downloadable translation model for " + pair));
            }

            @Override
            public Task<String> translate(String text) {
                return Tasks.forException(new IllegalStateException(
                        "Translation model for " + pair + " is not downloaded"));
            }

            @Override
            public void close() {
                // Nothing is held.
            }
        };
    }
}
