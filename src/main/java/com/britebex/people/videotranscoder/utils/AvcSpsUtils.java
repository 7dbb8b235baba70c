/*
 * Static helper that reads the first byte of a buffer as the profile idc.
 */
package com.britebex.people.videotranscoder.utils;

import java.nio.ByteBuffer;

public class AvcSpsUtils {

    public static byte getProfileIdc(ByteBuffer byteBuffer) {
        // Absolute read at index 0, so the buffer position is unchanged; an empty buffer throws
        // IndexOutOfBoundsException.
        return byteBuffer.get(0);
    }
}
