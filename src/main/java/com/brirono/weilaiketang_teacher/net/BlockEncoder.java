package com.brirono.weilaiketang_teacher.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Encoder class for a block-oriented character encoding algorithms.
 */
public abstract class BlockEncoder {

	protected abstract int bytesPerAtom();
	protected abstract int bytesPerLine();

	protected PrintStream out;

	/**
	 * Initialize to encode a stream.
	 */
	protected void encodeStart(OutputStream aStream) {
		out = new PrintStream(aStream);
	}

	/**
	 * Encode one buffer of bytes.
	 */
	protected abstract void encodeLine(OutputStream aStream, byte buf[], int off, int len) throws IOException;

	/**
	 * Read the next block of data from the stream. Return the number of bytes actually read, which may be different
	 * from bytesPerLine when encoding the last line.
	 */
	protected int readInto(InputStream input, byte[] bs) throws IOException {
		for (int i = 0; i < bs.length; i++) {
			int read = input.read();
			if (read == -1) {
				return i;
			}
			bs[i] = (byte) read;
		}
		return bs.length;
	}

	/**
	 * Encode bytes into a String.
	 */
	public String encode(byte[] bytes) {
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		ByteArrayInputStream bIn = new ByteArrayInputStream(bytes);
		try {
			encodeStream(bIn, bOut);
			return bOut.toString("8859_1");
		} catch (Exception e) {
			throw new Error("CharacterEncoder.encode internal error");
		}
	}

	/**
	 * Encode the stream on input to output.
	 */
	public void encodeStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[bytesPerLine()];
		encodeStart(output);
		while (true) {
			int read = readInto(input, buffer);
			if (read == 0) {
				break;
			}
			encodeLinePrefix(output, read);
			for (int i = 0; i < read; i += bytesPerAtom()) {
				encodeLine(output, buffer, i, ((i + bytesPerAtom()) <= read ? bytesPerAtom() : (read - i)));
			}
			if (read < bytesPerLine()) {
				break;
			} else {
				encodeLineEnd(output);
			}
		}
		encodeEnd(output);
	}

	protected void encodeLinePrefix(OutputStream aStream, int lineLen) {
	}

	protected void encodeLineEnd(OutputStream aStream) {
		out.println();
	}

	/**
	 * anything one needs to clean up, like sending out trailer prints.
	 */
	protected void encodeEnd(OutputStream aStream) {
	}
}
