package com.lib.dyokoyama.mylibrary.security;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES暗号の簡易暗号化/復号クラス
 */
public final class AES256CBC {

	private AES256CBC() {
	}

	/**
	 * AES暗号され、Base64されたデータの暗号を復号し、文字列で返します
	 * @param key    暗号キー
	 * @param iv     初期化ベクトル
	 * @param data   暗号化されたデータ
	 * @return 復号したデータ
	 */
	public static String decrypt(String key, String iv, String data) {
		try {
			// Key and IV are the strings' bytes in the platform default charset; AES needs a 16,
			// 24 or 32 byte key and a 16 byte IV, otherwise init throws.
			IvParameterSpec spec = new IvParameterSpec(iv.getBytes());
			//AESによる復号化
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE,
					new SecretKeySpec(key.getBytes(), "AES"), spec);
			//Base64デコード
			byte[] bytes = Base64.decode(data, Base64.DEFAULT);
			return new String(cipher.doFinal(bytes));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty string signals any failure, including bad Base64, wrong key or bad padding.
		return "";
	}

	/**
	 * AES暗号とBase64化したデータが得られます
	 * @param key    暗号キー
	 * @param iv     初期化ベクトル
	 * @param data   暗号化するデータ
	 * @return 暗号化されたデータ
	 */
	public static String encrypt(String key, String iv, String data) {
		try {
			IvParameterSpec spec = new IvParameterSpec(iv.getBytes());
			//AESによる暗号化
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE,
					new SecretKeySpec(key.getBytes(), "AES"), spec);
			//Base64エンコード
			return Base64.encodeToString(cipher.doFinal(data.getBytes()),
					Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

}
