package com.lib.dyokoyama.mylibrary.common;

import android.os.Environment;

/**
 * 定数定義
 * <p>
 * 定数の定義
 * </p>
 */
public class Constant {

    /** 外部ストレージの絶対パス */
    @SuppressWarnings("deprecation")
    public static final String EE_STORAGE      = Environment.getExternalStorageDirectory().getPath();
    /** 外部ストレージ出力先ベースディレクトリのパス */
    public static final String OUTPUT_FOLDER   = EE_STORAGE + "/output";
    /** 外部ストレージ出力先データベースディレクトリのパス */
    public static final String OUTPUT_DATABASE = OUTPUT_FOLDER + "/databases";
    /** 外部ストレージ出力先ログディレクトリのパス */
    public static final String OUTPUT_LOG      = OUTPUT_FOLDER + "/logs";
    /** 外部ストレージ出力先プリファレンスディレクトリのパス */
    public static final String OUTPUT_PREF     = OUTPUT_FOLDER + "/prefs";
}
