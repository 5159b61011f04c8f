/*
 * Packs ASCII hex digits two to a byte and unpacks bytes back into uppercase hex text.
 */
package com.melvenia.control.util.encry;

public class BCDCode {

	private byte nibbleFromAscii(byte c) {
		// Any character outside the hex ranges also goes through c - '0', so input should contain
		// hex digits only.
		if (c >= '0' && c <= '9')
			return (byte) (c - '0');
		else if (c >= 'A' && c <= 'F')
			return (byte) (c - 'A' + 0x0A);
		else if (c >= 'a' && c <= 'f')
			return (byte) (c - 'a' + 0x0a);
		else
			return (byte) (c - '0');
	}

	public byte[] ASCII_To_BCD(byte[] ascii, int asc_len) {
		// asc_len must not exceed ascii.length; for example, "123" with length 3 yields 0x12 and
		// 0x30.
		byte[] bcd = new byte[(asc_len + 1) / 2];
		int j = 0;

		for (int i = 0; i < (asc_len + 1) / 2; i++) {
			bcd[i] = nibbleFromAscii(ascii[j++]);
			// an odd trailing digit goes to the high nibble, the low one is padded with 0
			bcd[i] = (byte) ((j >= asc_len) ? bcd[i] * 16 + 0x00
					: bcd[i] * 16 + nibbleFromAscii(ascii[j++]));
		}
		return bcd;
	}

	public String bcd2Str(byte[] bytes) {
		char temp[] = new char[bytes.length * 2], val;

		for (int i = 0; i < bytes.length; i++) {
			// Each byte becomes two characters, high nibble first, so {0x12, 0x30} gives "1230",
			// and a padded odd digit count comes back with a trailing '0'.
			val = (char) (((bytes[i] & 0xf0) >> 4) & 0x0f);
			temp[i * 2] = (char) (val > 9 ? val + 'A' - 10 : val + '0');

			val = (char) (bytes[i] & 0x0f);
			temp[i * 2 + 1] = (char) (val > 9 ? val + 'A' - 10 : val + '0');
		}
		return new String(temp);
	}

}
