/*
 * Derives each AES key from a seed string, turns text into that key's Base64 ciphertext and back,
 * and adds an MD5 hex helper.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Enciphers text with AES (CBC, a random IV in front, Base64 for transport). The fixed cipher is
 * shared by the program and the relay server: requests, answers and online files. The home cipher
 * is keyed by the user's home folder, so a licence file only reads back for the user it was
 * written for.
 */
public final class StringEncryptor {
	private static final StringEncryptor fixed = new StringEncryptor("relay-protocol");
	private final SecretKeySpec key;

	private StringEncryptor(String seed) {
		// The first 16 of SHA-256's 32 bytes make an AES-128 key, so one seed always gives one
		// key.
		key = new SecretKeySpec(Arrays.copyOf(digest("SHA-256", seed), 16), "AES");
	}

	public static StringEncryptor getFixedCipher() {
		return fixed;
	}

	/**
	 * Returns a new instance on each call, but the same user.home gives the same key, so text
	 * enciphered in one run deciphers in the next.
	 */
	public static StringEncryptor getHomeCipher() {
		return new StringEncryptor(System.getProperty("user.home"));
	}

	public final String encrypt(String text) {
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			// Layout is the IV in bytes 0 to 15, then the ciphertext. For example, 5 bytes of text
			// pad to 16, giving 32 bytes in all and 44 Base64 characters.
			byte[] out = Arrays.copyOf(iv, 16 + body.length);
			System.arraycopy(body, 0, out, 16, body.length);
			return Base64.getEncoder().encodeToString(out);
		} catch (Exception e) {
			// Every failure surfaces as an unchecked IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Null when the text was not enciphered with this cipher.
	 */
	public final String decrypt(String text) {
		try {
			// The MIME decoder skips line breaks and other characters outside the Base64 alphabet,
			// so wrapped text still decodes.
			byte[] in = Base64.getMimeDecoder().decode(text.trim());
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
			return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Bad padding, malformed Base64, fewer than 16 bytes or a null text all end here as
			// null.
			return null;
		}
	}

	public static String md5Hex(String text) {
		StringBuilder hex = new StringBuilder();
		// Two lowercase hex digits per byte give a 32-character string for MD5's 16 bytes.
		for (byte b : digest("MD5", text))
			hex.append(String.format("%02x", b));
		return hex.toString();
	}

	private static byte[] digest(String algorithm, String text) {
		try {
			return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
