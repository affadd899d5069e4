/*
 * Wraps a mutable HashSet of URIs with value equality: two UriSet objects are equal when their
 * sets hold equal elements, and the hash follows the set. UriWithFlag pairs a Uri with a boolean
 * and compares both.
 */
package app.core;

import android.net.Uri;

import java.util.HashSet;

public final class UriSet {
    /**
     * Mutable, so the hash changes as entries are added; avoid mutating a UriSet used as a hash
     * key.
     */
    public final HashSet uris = new HashSet();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null) {
            Class thisClass = this.getClass();
            Class otherClass = other.getClass();
            if (thisClass == otherClass) {
                UriSet otherSet = (UriSet) other;
                return this.uris.equals(otherSet.uris);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.uris.hashCode();
    }

    public static final class UriWithFlag {
        public final Uri uri;
        public final boolean flag;

        /**
         * Arguments come flag first, then uri, the reverse of field order.
         */
        public UriWithFlag(boolean flag, Uri uri) {
            super();
            this.uri = uri;
            this.flag = flag;
        }

        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (other != null) {
                    Class thisClass = this.getClass();
                    if (thisClass == other.getClass()) {
                        UriWithFlag that = (UriWithFlag) other;
                        return this.flag == that.flag && this.uri.equals(that.uri);
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int uriHash = uri.hashCode();
            // Example: a uri hash of 10 with flag true gives 311.
            return uriHash * 31 + (flag ? 1 : 0);
        }
    }
}
