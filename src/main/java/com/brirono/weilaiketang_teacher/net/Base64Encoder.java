/*
 * Maps each group of one to three input bytes to four characters from PEM_ARRAY, writing '=' for
 * each position that a short final group leaves without data.
 */
package com.brirono.weilaiketang_teacher.net;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 encoder (standard alphabet, '=' padding), 57 bytes (76 characters) per line.
 */
public class Base64Encoder extends BlockEncoder {

	private static final char[] PEM_ARRAY = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	@Override
	protected int bytesPerAtom() {
		return 3;
	}

	@Override
	protected int bytesPerLine() {
		return 57;
	}

	/**
	 * Encode one atom of 1 to 3 bytes into 4 characters.
	 */
	@Override
	protected void encodeLine(OutputStream aStream, byte[] buf, int off, int len) throws IOException {
		// & 0xff turns the signed byte into 0..255, since a negative byte would index outside the
		// array. Example: "Man" (0x4D 0x61 0x6E) gives TWFu, and a lone 'M' gives TQ==.
		int a = buf[off] & 0xff;
		int b = len > 1 ? buf[off + 1] & 0xff : 0;
		int c = len > 2 ? buf[off + 2] & 0xff : 0;
		aStream.write(PEM_ARRAY[a >>> 2]);
		aStream.write(PEM_ARRAY[((a << 4) & 0x30) | (b >>> 4)]);
		aStream.write(len > 1 ? PEM_ARRAY[((b << 2) & 0x3c) | (c >>> 6)] : '=');
		aStream.write(len > 2 ? PEM_ARRAY[c & 0x3f] : '=');
	}
}
