/*
 * Equality and hashing both throw NullPointerException, so hash-based collections cannot store
 * instances.
 */
package app.encoding;

public final class UnsupportedKey {
    @Override
    public final boolean equals(Object arg0) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
