/*
 * Static helpers for hashing and XOR mixing of bytes and strings. SHA-1 and MD5 digests are
 * rendered as lowercase hex, and a byte-array concatenation appends a key before MD5 hashing.
 * Several XOR routines work over bytes, chars and hex numbers. String-to-byte conversions without
 * a named charset use the platform default.
 */
package com.zenratra.t;

import android.text.TextUtils;

import com.zenratra.utils.DLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class SignTools {

	public static String getUUID(){
		return UUID.randomUUID().toString();
	}
	
	public static String getSHA1(String input){
		try {
			MessageDigest crypt = MessageDigest.getInstance("SHA1");
			crypt.update(input.getBytes());
			byte[] mac = crypt.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < mac.length; i++) {
				// Adding 0x100 forces three hex digits, and substring(1) drops the leading 1 to
				// keep a zero-padded two-digit byte: 0x0a becomes 0x10a, then "10a", then "0a". A
				// SHA-1 digest thus gives 40 characters.
				sb.append(Integer.toString((mac[i] & 0xff) + 0x100, 16).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			DLog.e(e);
		}
		// Reached only when the SHA1 algorithm is unavailable, so the caller gets null.
		return null;
	}
	
	public static byte[] mergeBytes(byte[] data1, byte[] data2) {
		byte[] data3 = new byte[data1.length + data2.length];
		System.arraycopy(data1, 0, data3, 0, data1.length);
		System.arraycopy(data2, 0, data3, data1.length, data2.length);
		return data3;
	}
	
	public static String getMD5Byte(byte[] bytes, String ek) {
		// Hashes the bytes followed by ek's bytes. An empty bytes array returns "" even when ek is
		// not empty.
		byte[] hashBytes = mergeBytes(bytes, ek.getBytes());
		if (bytes.length == 0)
			return "";

		try {
			byte[] b = MessageDigest.getInstance("MD5").digest(hashBytes);
			StringBuilder buf = new StringBuilder();
			for (int i = 0; i < b.length; i++) {
				int v = b[i] & 0xFF;
				String str = Integer.toHexString(v);
				// Pads single digits, so 0x5 gives "05" and the 16-byte digest always yields 32
				// hex characters.
				if (str.length() == 1)
					str = "0" + str;
				buf.append(str);
			}

			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	public static String getMD5(String string) {
		// A null or empty string returns "" without hashing.
		if (TextUtils.isEmpty(string)) {
			return "";
		}

		try {
			byte[] b = MessageDigest.getInstance("MD5").digest(string.getBytes());
			StringBuilder buf = new StringBuilder();
			for (int i = 0; i < b.length; i++) {
				int v = b[i] & 0xFF;
				String str = Integer.toHexString(v);
				if (str.length() == 1)
					str = "0" + str;
				buf.append(str);
			}

			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static byte[] simple_xor(byte[] data, String key) {

		byte[] keyBytes = key.getBytes();
		for (int i = 0, j = 0; i < data.length; i++) {
			// Changes data in place and returns the same array. The key repeats cyclically: key
			// "ab" XORs positions 0, 1, 2, 3 with a, b, a, b. Applying it twice with the same key
			// restores the data, and an empty key throws ArrayIndexOutOfBoundsException for
			// non-empty data.
			data[i] ^= keyBytes[j++];
			if (j == keyBytes.length) {
				j = 0;
			}
		}
		return data;
	}
	
	/**
	 * xor算法
	 * @param s  原文或密文
	 * @param key 密钥
	 * @return 异或后的字符串
	 * @throws UnsupportedEncodingException
	 */
	public static String simple_xora(String s, String key) throws UnsupportedEncodingException {
		StringBuffer res = new StringBuffer("");
		int len = s.length();
		int klen = key.length();
		for (int i = 0, j = 0; i < len; i++) {
				int result = s.charAt(i) ^ key.charAt(j++);
				res.append((char)result);
				// Wrapping j with the modulo repeats the key for each char. Result chars may be
				// non-printable, and a second call with the same key gives back s.
				j=j%klen;
		}
		return res.toString();
	}

	/**	
	 * 	按位进行异或运算
	 */
	public static String  XOR_operation(String hexString1,String hexString2){

		// Each hex string is parsed as an int, written in binary, left-padded to 8 digits and
		// compared digit by digit. For example, "0f" and "f0" give 00001111 and 11110000, hence
		// 11111111, returned as "ff".
		String s = Integer.toBinaryString(Integer.valueOf(hexString1,16));
		String t = Integer.toBinaryString(Integer.valueOf(hexString2,16));
		if (s.length() != 8) {
			for (int i = s.length(); i < 8; i++) {
				s = "0" + s;
			}
		}
		if (t.length() != 8) {
			for (int i = t.length(); i < 8; i++) {
				t = "0" + t;
			}
		}

		String result = "";
		for (int i = 0; i < s.length(); i++)
		{
		    if (t.charAt(i) != s.charAt(i))
		    {
		        result += "1";
		    }
		    else
		    {
		        result += "0";
		    }
		}
		// toHexString drops leading zeros, so "0f" with "0e" returns "1", not "01".
		return Integer.toHexString(Integer.parseInt(result,2));//将二进制转换为十六进制  
	}    
	
	public static String twoStringXor(String hexString1,String hexString2) {
		byte[] b1=hexString1.getBytes();
		byte[] b2=hexString2.getBytes();
		// Swaps so b1 is the longer array. The overlapping prefix is XORed and the rest of the
		// longer input is copied unchanged: "abc" and "a" give a zero byte followed by "bc".
		if (b1.length >= b2.length) {

		} else {
			byte[] b3 = b1;
			b1 = b2;
			b2 = b3;
		}
		byte[] v = new byte[b1.length];
		int i = 0;
		for (; i < b2.length; i++) {
			v[i] = (byte) (b1[i] ^ b2[i]);
		}
		for (; i < b1.length; v[i] = b1[i], i++);
		// Decodes the mixed bytes with the platform default charset.
		return new String(v);
	}

}
