/*
 * Turns strings into reversible decimal-digit ciphertext under a short text key, and separately
 * makes a one-way 16-character password hash. encrypt and decrypt normalize the key to eight
 * characters and take a DES/CBC/PKCS5Padding cipher cached per normalized key in ENC_DES or
 * DEC_DES. They then convert between cipher bytes and a BigInteger decimal string led by a marker
 * byte. On a null or empty key, or on any exception, both return the input unchanged, and after an
 * exception they also evict that key's cached cipher.
 */
package jcx.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Hashtable;

import java.util.Base64;

public class crypt
{
	/**
	 * Holds initialized ciphers keyed by the eight-character normalized key. A Cipher returns to
	 * its initialized state after doFinal, so a cached one gives the same output for the same
	 * input on every call.
	 */
	static Hashtable ENC_DES = new Hashtable();
	static Hashtable DEC_DES = new Hashtable();
	static String alg = "DES";
	/**
	 * Read once at class load: true only when the system property crypt equals "false", and only
	 * encrypt checks it.
	 */
	static boolean disable = getCryptDisable();

	/**
	 * Writes each byte to stderr as a signed decimal, space separated, between two line breaks.
	 */
	static void printBytes(byte b[])
	{
		System.err.println();
		for (int i = 0; i < b.length; i++)
		{
			System.err.print(b[i]);
			System.err.print(" ");
		}
		System.err.println();
	}

	/**
	 * Pads keys of up to eight characters with 'a' and cuts longer ones to eight, so "hr" becomes
	 * "hraaaaaa". Those eight ASCII bytes serve as both DES key and CBC IV, and must match
	 * getEncCipher's so decryption inverts encryption.
	 */
	static javax.crypto.Cipher getDecCipher(String key) throws Exception
	{

		if (key.length() != 0)
		{
			if (key.length() <= 8)
			{
				while (key.length() < 8)
				{
					key = key + "a";
				}
			}
			else
			{
				key = key.substring(0, 8);
			}
		}
		javax.crypto.Cipher decDes = (javax.crypto.Cipher) DEC_DES.get(key);
		if (decDes == null)
		{
			String algorithm = "DES/CBC/PKCS5Padding";
			decDes = javax.crypto.Cipher.getInstance(algorithm);
			javax.crypto.SecretKey dk = new javax.crypto.spec.SecretKeySpec(key.getBytes(), alg);
			byte ivBytes[] = key.getBytes();
			decDes.init(javax.crypto.Cipher.DECRYPT_MODE, dk, new javax.crypto.spec.IvParameterSpec(ivBytes));
			DEC_DES.put(key, decDes);
		}
		else {
			return decDes;
		}
		return decDes;

	}

	public static void main(String args[])
	{
		new java.util.Date().getTime();
		int i = -1098872;
		System.err.println(encrypt("hr",i+""));
	}

	static boolean getCryptDisable()
	{
		if (System.getProperty("crypt", "").equals("false"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static String encrypt(String key, String val)
	{
		if (disable)
		{
			return val;
		}
		if (key == null)
		{
			return val;
		}
		if (key.length() == 0)
		{
			return val;
		}
		byte ecryptBytes[] = null;
		try
		{
			javax.crypto.Cipher encDes = getEncCipher(key);
			ecryptBytes = encDes.doFinal(val.getBytes());
			byte includeLengthBytes[] = new byte[ecryptBytes.length + 1];
			// The marker byte 5 is positive and nonzero, so the BigInteger stays positive and
			// keeps any leading zero bytes of the ciphertext. Eight cipher bytes become nine and
			// print as 20 or 21 digits.
			includeLengthBytes[0] = (byte) (5);
			System.arraycopy(ecryptBytes, 0, includeLengthBytes, 1, ecryptBytes.length);
			String s = new BigInteger(includeLengthBytes).toString();
			return s;
		}
		catch (Exception e)
		{
			System.out.println("Encrypt :" + e);
			// Repeats getEncCipher's normalization so the removal hits the same cache entry.
			if (key.length() != 0)
			{
				if (key.length() <= 8)
				{
					while (key.length() < 8)
					{
						key = key + "a";
					}
				}
				else
				{
					key = key.substring(0, 8);
				}
			}
			ENC_DES.remove(key);
			//移除快取的Cipher，下次使用該key時重新建立
			return val;
		}
	}

	static javax.crypto.Cipher getEncCipher(String key) throws Exception
	{

		if (key.length() != 0)
		{
			if (key.length() <= 8)
			{
				while (key.length() < 8)
				{
					key = key + "a";
				}
			}
			else
			{
				key = key.substring(0, 8);
			}
		}
		javax.crypto.Cipher encDes = (javax.crypto.Cipher) ENC_DES.get(key);
		if (encDes == null)
		{
			String algorithm = "DES/CBC/PKCS5Padding";
			encDes = javax.crypto.Cipher.getInstance(algorithm);
			javax.crypto.SecretKey dk = new javax.crypto.spec.SecretKeySpec(key.getBytes(), alg);
			byte ivBytes[] = key.getBytes();
			encDes.init(javax.crypto.Cipher.ENCRYPT_MODE, dk, new javax.crypto.spec.IvParameterSpec(ivBytes));
			ENC_DES.put(key, encDes);
		}
		else {
			return encDes;
		}

		return encDes;
	}

	//以SHA摘要產生密碼雜湊，取摘要中12個位元組做BASE64編碼
	public static String encrypt_pass(String password)
	{
		String retuString = "";
		try
		{
			// The standard "SHA" name gives SHA-1, a 20-byte digest. Each password byte is fed
			// twice, XORed with 0x12 and then 0x11, followed by a fixed suffix string.
			MessageDigest hashKey = MessageDigest.getInstance("SHA");
			byte[] data = password.getBytes();
			byte[] newdata = new byte[data.length * 2];
			for (int i = 0; i < data.length; i++)
			{
				newdata[i * 2] = (byte) (data[i] ^ 0x12);
				newdata[i * 2 + 1] = (byte) (data[i] ^ 0x11);
			}
			hashKey.update(newdata);
			hashKey.update("Acmesoft".getBytes());
			byte[] digByte = hashKey.digest(); //计算摘要
			byte[] myNewByte = new byte[12];
			// Keeps bytes 4 through 15 of the digest; twelve bytes Base64-encode to exactly 16
			// characters.
			System.arraycopy(digByte, 4, myNewByte, 0, 12);
			retuString = Base64.getMimeEncoder(76, "\n".getBytes()).encodeToString(myNewByte);
			retuString = new String(retuString).replace('=', '.');
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return password;
		}
		return retuString;
	}

	public static String decrypt(String key, String val)
	{
		if (key == null)
		{
			return val;
		}
		if (key.length() == 0)
		{
			return val;
		}
		byte ecryptBytes[] = null;
		try
		{
			int strLength =val.length();
			// Decimal strings under eight digits are returned as they are, since encrypt's output
			// always has at least 20 digits.
			if (strLength<8) return val;
			ecryptBytes = (new BigInteger(val)).toByteArray();
			javax.crypto.Cipher decDes = getDecCipher(key);
			// toByteArray returns the minimal two's-complement bytes, which for encrypt's output
			// are the marker plus the ciphertext, one more than a multiple of eight. For example,
			// 17 bytes give addByteNum 7 and the marker is stripped, leaving 16; other remainders
			// are left-padded with zero bytes up to the next multiple of eight.
			int addByteNum = 8 - ecryptBytes.length % 8;
			if (addByteNum == 8)
			{
				addByteNum = 0;
			}
			if (addByteNum == 7)
			{
				byte addiEncryptBytes[] = new byte[ecryptBytes.length - 1];
				System.arraycopy(ecryptBytes, 1, addiEncryptBytes, 0, addiEncryptBytes.length);
				ecryptBytes = addiEncryptBytes;
			}
			else if (addByteNum != 0)
			{
				byte addiEncryptBytes[] = new byte[ecryptBytes.length + addByteNum];
				for (int k = 0; k < ecryptBytes.length; k++)
				{
					addiEncryptBytes[k + addByteNum] = ecryptBytes[k];
				}
				ecryptBytes = addiEncryptBytes;
			}
			byte decryptBytes[] = decDes.doFinal(ecryptBytes);
			String strString = new String(decryptBytes);
			return strString;
		}
		catch (Exception e)
		{
			System.out.println("Decrypt " + val + " :" + e);
			if (key.length() != 0)
			{
				if (key.length() <= 8)
				{
					while (key.length() < 8)
					{
						key = key + "a";
					}
				}
				else
				{
					key = key.substring(0, 8);
				}
			}
			DEC_DES.remove(key);
			return val;
		}

	}
}
