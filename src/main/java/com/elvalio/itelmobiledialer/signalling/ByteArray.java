/*
 * Wraps a string as its UTF-8 bytes; getLength counts bytes, not characters, so a two-byte
 * character adds 2, and toString decodes them back.
 */
package com.elvalio.itelmobiledialer.signalling;

import java.nio.charset.StandardCharsets;

/** A value received from the switch, kept as its bytes. */
public final class ByteArray {
    private final byte[] bytes;

    public ByteArray(String value) {
        bytes = value.getBytes(StandardCharsets.UTF_8);
    }

    public int getLength() {
        return bytes.length;
    }

    @Override
    public String toString() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
