/*
 * Computes SHA-1 in plain Java. getDigestOfBytes resets the state, pads the input, and feeds each
 * 64-byte block through transformBlock, which updates hashState. The five state words are then
 * written big-endian as a 20-byte digest, and getDigestOfString renders that digest as 40
 * lowercase hex characters. hashState and messageSchedule are instance fields, so two threads must
 * not share one instance at the same time.
 */
package com.melvenia.control.util.encry;

public class SHA1 {
	private final int[] initialHash = { 0x67452301, 0xefcdab89, 0x98badcfe,
			0x10325476, 0xc3d2e1f0 };
	private int[] hashState = new int[5];
	/**
	 * processMessage fills words 0-15 from a block; transformBlock derives words 16-79 and then
	 * zeroes all of them.
	 */
	private int[] messageSchedule = new int[80];

	private int rotateLeft(int textToRotate, int numToRotateBy) {
		// The unsigned >>> brings the top bits back in at the bottom, so rotating 0x80000000 left
		// by 1 gives 0x00000001.
		return (textToRotate << numToRotateBy)
				| ((textToRotate) >>> ((8 * 4) - numToRotateBy));
	}

	private int choose(int x, int y, int z) {
		return ((x & y) ^ ((~x) & z));
	}

	private int processMessage(byte block[]) {
		// The state is reset first so that each call hashes its own message, independent of any
		// earlier call on this instance.
		System.arraycopy(initialHash, 0, hashState, 0, initialHash.length);
		byte[] paddedMessage = padMessage(block);
		for (int blockIndex = 0; blockIndex < paddedMessage.length / 64; blockIndex++) {
			for (int wordI = 0; wordI < 16; wordI++) {
				int fByteIndex = blockIndex * 64 + wordI * 4;
				messageSchedule[wordI] = readWordBigEndian(paddedMessage,
						fByteIndex);
			}
			transformBlock();
		}
		return 20;
	}

	private int readWordBigEndian(byte block[], int st) {
		// Each byte is masked after shifting because Java bytes are signed: byte 0x80 shifted left
		// 16 sign-extends to 0xff800000, and & 0xff0000 keeps 0x00800000.
		return block[st] << 24 & 0xff000000 | block[st + 1] << 16 & 0xff0000
				| block[st + 2] << 8 & 0xff00 | block[st + 3] << 0 & 0xff;
	}

	private void writeWordBigEndian(int x, byte block[], int i) {
		block[i] = (byte) (x >>> 24);
		block[i + 1] = (byte) (x >>> 16);
		block[i + 2] = (byte) (x >>> 8);
		block[i + 3] = (byte) x;
	}

	private int parity(int x, int y, int z) {
		return x ^ y ^ z;
	}

	private static String byteToHex(byte b) {
		final char[] fourBit = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		// The byte is promoted to a sign-extended int, so the high nibble needs & 0x0f after >>>
		// 4; byte 0xAB gives "ab".
		char[] result = { fourBit[(b >>> 4) & 0x0f], fourBit[b & 0x0f] };

		return new String(result);
	}

	private byte[] padMessage(byte[] ks) {
		int originalLength = ks.length;
		int paddingLength = -1;
		int lengthOffset = -1;

		// The padded length is a multiple of 64 with room for 0x80 and an 8-byte length. 3 bytes
		// pad to 64 with the length at 56. A remainder of 56 or 60 needs an extra block, so both
		// 56 and 60 bytes pad to 128 with the length at 120.
		int remainder = originalLength % 64;
		if (remainder < 56) {
			paddingLength = 64 - remainder;
			lengthOffset = 56 - remainder;
		} else if (remainder == 56) {
			paddingLength = 8 + 64;
			lengthOffset = 64;
		} else if (remainder > 56) {
			paddingLength = 64 - remainder + 64;
			lengthOffset = 64 - remainder + 56;
		}

		byte[] newMessage = new byte[originalLength + paddingLength];

		System.arraycopy(ks, 0, newMessage, 0, originalLength);

		int firstPaddingTerminatorByteIndex = originalLength;
		newMessage[firstPaddingTerminatorByteIndex] = (byte) 0x80;

		for (int k = firstPaddingTerminatorByteIndex + 1; k < firstPaddingTerminatorByteIndex
				+ lengthOffset; k++) {
			newMessage[k] = (byte) 0x00;
		}

		// The bit count goes big-endian into the last 8 bytes: 3 input bytes give 24 bits, so the
		// final byte is 0x18.
		long numBits = (long) originalLength * 8;
		byte b7 = (byte) (numBits & 0x00000000000000ff);
		byte b6 = (byte) ((numBits >> 8) & 0x00000000000000ff);
		int firstLengthByteIndex = firstPaddingTerminatorByteIndex + lengthOffset;
		newMessage[firstLengthByteIndex++] = (byte) (numBits >> 56);
		newMessage[firstLengthByteIndex++] = (byte) ((numBits >> 48) & 0x00000000000000ff);
		newMessage[firstLengthByteIndex++] = (byte) ((numBits >> 40) & 0x00000000000000ff);
		newMessage[firstLengthByteIndex++] = (byte) ((numBits >> 32) & 0x00000000000000ff);

		newMessage[firstLengthByteIndex++] = (byte) ((numBits >> 24) & 0x00000000000000ff);
		newMessage[firstLengthByteIndex++] = (byte) ((numBits >> 16) & 0x00000000000000ff);
		newMessage[firstLengthByteIndex++] = b6;
		newMessage[firstLengthByteIndex++] = b7;

		return newMessage;
	}

	private int majority(int x, int y, int z) {
		return ((x & y) | (x & z) | (y & z));
	}

	private static String bytesToHex(byte bytes[]) {
		String hex = "";
		for (int i = 0; i < bytes.length; i++)
			hex += byteToHex(bytes[i]);
		return hex;
	}

	public static void main(String[] args) {
		System.out.println("1");
		SHA1 mSHA1 = new SHA1();
		String bytes = mSHA1.getDigestOfString("1".getBytes());
		System.out.println(bytes);
	}

	private void transformBlock() {

		// The 16 block words are expanded to 80, each new word being the XOR of four earlier words
		// rotated left by 1.
		for (int t = 16; t <= 79; t++) {
			messageSchedule[t] = rotateLeft(messageSchedule[t - 3]
					^ messageSchedule[t - 8] ^ messageSchedule[t - 14]
					^ messageSchedule[t - 16], 1);
		}

		int[] working = new int[5];
		for (int m = 0; m < working.length; m++) {
			working[m] = hashState[m];
		}

		// Rounds 0-19 use choose, 20-39 parity, 40-59 majority and 60-79 parity again, each stage
		// with its own constant. Int addition wraps modulo 2^32.
		for (int t = 0; t <= 19; t++) {
			int T = rotateLeft(working[0], 5)
					+ choose(working[1], working[2], working[3]) + working[4]
					+ messageSchedule[t] + 0x5a827999;

			working[4] = working[3];
			working[3] = working[2];
			working[2] = rotateLeft(working[1], 30);
			working[1] = working[0];
			working[0] = T;
		}

		for (int t = 20; t <= 39; t++) {
			int T = rotateLeft(working[0], 5)
					+ parity(working[1], working[2], working[3]) + working[4]
					+ messageSchedule[t] + 0x6ed9eba1;

			working[4] = working[3];
			working[3] = working[2];
			working[2] = rotateLeft(working[1], 30);
			working[1] = working[0];
			working[0] = T;
		}

		for (int t = 40; t <= 59; t++) {
			int T = rotateLeft(working[0], 5)
					+ majority(working[1], working[2], working[3]) + working[4]
					+ messageSchedule[t] + 0x8f1bbcdc;

			working[4] = working[3];
			working[3] = working[2];
			working[2] = rotateLeft(working[1], 30);
			working[1] = working[0];
			working[0] = T;
		}

		for (int t = 60; t <= 79; t++) {
			int T = rotateLeft(working[0], 5)
					+ parity(working[1], working[2], working[3]) + working[4]
					+ messageSchedule[t] + 0xca62c1d6;

			working[4] = working[3];
			working[3] = working[2];
			working[2] = rotateLeft(working[1], 30);
			working[1] = working[0];
			working[0] = T;
		}

		// hashState is updated only here, after all 80 rounds have run on the working copy.
		for (int t = 0; t < working.length; t++) {
			hashState[t] += working[t];
		}

		for (int t = 0; t < messageSchedule.length; t++)
			messageSchedule[t] = 0;
	}

	public byte[] getDigestOfBytes(byte block[]) {
		processMessage(block);
		byte digest[] = new byte[20];

		for (int i = 0; i < hashState.length; i++)
			writeWordBigEndian(hashState[i], digest, i * 4);
		return digest;
	}

	public String getDigestOfString(byte[] str) {
		return bytesToHex(getDigestOfBytes(str));
	}

}
