/*
 * Models the outcome of a download as one of three final nested subclasses: success carrying a
 * Uri, error carrying a Throwable, and an in-progress report carrying byte counts and a float
 * value. The private constructor means only these nested classes can extend DowloadStatus, so a
 * receiver can branch on exactly these three cases with instanceof checks.
 */
package com.module.imageeffect.service;

import android.net.Uri;

public abstract class DowloadStatus {
    /**
     * Private so no class outside this file can add a fourth status kind.
     */
    private DowloadStatus() {
    }

    public static final class DowloadSuccess extends DowloadStatus {
        private Uri uri;

        public DowloadSuccess(Uri uri) {
            super();
            this.uri = uri;
        }

        public final Uri getUri() {
            return this.uri;
        }

        public final void setUri(Uri uri) {
            this.uri = uri;
        }
    }

    public static final class DowloadError extends DowloadStatus {
        private Throwable t;

        public DowloadError(Throwable t) {
            super();
            this.t = t;
        }

        public final Throwable getT() {
            return this.t;
        }

        public final void setT(Throwable t) {
            this.t = t;
        }
    }

    /**
     * All three values are stored as given by the caller; nothing here derives the float from the
     * two lengths or checks that currentLength stays within length.
     */
    public static final class DowloadProcess extends DowloadStatus {
        private long currentLength;
        private long length;
        private float process;

        public DowloadProcess(long currentLength, long length, float process) {
            super();
            this.currentLength = currentLength;
            this.length = length;
            this.process = process;
        }

        public final long getCurrentLength() {
            return this.currentLength;
        }

        public final long getLength() {
            return this.length;
        }

        public final float getProcess() {
            return this.process;
        }

        public final void setCurrentLength(long currentLength) {
            this.currentLength = currentLength;
        }

        public final void setLength(long length) {
            this.length = length;
        }

        public final void setProcess(float process) {
            this.process = process;
        }
    }
}
