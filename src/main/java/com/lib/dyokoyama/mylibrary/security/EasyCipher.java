package com.lib.dyokoyama.mylibrary.security;

/**
 * 文字列のデータを暗号化/復号できるJNIクラス
 */
public final class EasyCipher {

	static {
		// The C++ runtime is loaded first because nativelibrary depends on it.
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("nativelibrary");
	}

	private EasyCipher() {
	}

	/**
	 * 暗号化されたデータをC++から文字列にデコードします
	 * @param bytes     暗号化されたデータ
	 * @return デコードした文字列
	 */
	public static native String bytesToString(byte[] bytes);

	/**
	 * 文字列データをC++からバイナリデータにエンコードします
	 * @param str       文字列
	 * @return エンコードしたデータ
	 */
	public static native byte[] stringToBytes(String str);

}
