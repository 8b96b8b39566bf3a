/*
 * Reads and writes the app's settings in a single private SharedPreferences file: the service
 * flag, the history-on flag and the history count. Each setter commits synchronously. Unset keys
 * fall back to service on, history on and a count of 100. getHistoryCount folds the history flag
 * into the count, so callers see -1 when history is off.
 */
package net.seldelio.wifisilent.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferenceUtil {

	/** Preference Name */
	private static final String PREF_NAME = "WIFI_SILENT_PREF";
	/** サービス動作フラグ */
	private static final String SERVICE_FLG = "SERVICE_FLG";
	/** 履歴記録有無フラグ */
	private static final String HISTORY_ENABLE = "HISTORY_ENABLE";
	/** 履歴の保存件数 */
	private static final String HISTORY_COUNT = "HISTORY_COUNT";

	private Context context;

	/**
	 * コンストラクタ。
	 * 
	 * @param context
	 */
	public PreferenceUtil(Context context) {
		this.context = context;
	}

	/**
	 * @return SharedPreferences 取得。
	 */
	private SharedPreferences getPreferences() {
		// The file is looked up on each call, so the object keeps only the context.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * サービス動作フラグの取得
	 * 
	 * @return
	 */
	public boolean getServiceFlg() {
		// The default is true, so the service runs until it is turned off.
		return getPreferences().getBoolean(SERVICE_FLG, true);
	}

	/**
	 * サービス動作フラグの設定
	 * 
	 * @param serviceFlg
	 */
	public void setServiceFlg(boolean serviceFlg) {

		SharedPreferences pref = getPreferences();
		Editor editor = pref.edit();
		editor.putBoolean(SERVICE_FLG, serviceFlg);
		// commit writes to storage before returning, so a read made right after sees the new
		// value.
		editor.commit();

	}

	/**
	 * 履歴記録有無フラグの設定
	 * 
	 * @param enable
	 */
	public void setHistoryEnable(boolean enable) {

		SharedPreferences pref = getPreferences();
		Editor editor = pref.edit();
		editor.putBoolean(HISTORY_ENABLE, enable);
		editor.commit();
	}

	/**
	 * 履歴保存件数の設定
	 * 
	 * @param historyCount
	 */
	public void setHistoryCount(int historyCount) {

		SharedPreferences pref = getPreferences();
		Editor editor = pref.edit();
		editor.putInt(HISTORY_COUNT, historyCount);
		editor.commit();
	}

	/**
	 * 履歴保存件数の取得
	 * @return
	 */
	public int getHistoryCount() {

		// With history off, the stored count is ignored. For example, off with a count of 50
		// returns -1.
		if (!getPreferences().getBoolean(HISTORY_ENABLE, true)) {
			return -1;
		}

		// When no count has been stored, the method returns 100.
		return getPreferences().getInt(HISTORY_COUNT, 100);
	}
}
