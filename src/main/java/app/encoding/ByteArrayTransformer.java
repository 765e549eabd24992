/*
 * Adapts raw byte arrays to the Transformer interface without altering them.
 */
package app.encoding;

import com.google.android.datatransport.Transformer;

public final class ByteArrayTransformer implements Transformer {
    public static final ByteArrayTransformer INSTANCE = new ByteArrayTransformer();

    @Override
    public final Object apply(Object arg0) {
        // A non-byte[] argument throws ClassCastException; null passes through unchanged.
        return (byte[]) arg0;
    }
}
