// Stand-in for com.google.mlkit.common.model.DownloadConditions (ML Kit, not served): when a model may download.
package com.google.mlkit.common.model;

public class DownloadConditions {
    private final boolean requireWifi;

    private DownloadConditions(boolean requireWifi) {
        this.requireWifi = requireWifi;
    }

    public static class Builder {
        private boolean requireWifi;

        public Builder requireWifi() {
            requireWifi = true;
            return this;
        }

        public DownloadConditions build() {
            return new DownloadConditions(requireWifi);
        }
    }
}
