/*
 * Records Wi-Fi on, Wi-Fi off and new connections in the history table, then sends the app's
 * status-change broadcast. Every other action or state returns early and sends no broadcast. Each
 * record goes through a new WifiHistoryDaoWrapper.
 */
package net.seldelio.wifisilent.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import net.seldelio.wifisilent.app.util.WifiHistoryDaoWrapper;
import net.seldelio.wifisilent.app.util.WifiUtil;

public class WifiStatusChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		Log.v(this.getClass().getSimpleName(), "onReceive");
		final String action = intent.getAction();
		Log.v(this.getClass().getSimpleName(), "action : " + action);

		// WiFiの状態変更
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {

			// If the extra is missing, the default -1 matches neither branch, so the method
			// returns without recording.
			int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);

			if (state == WifiManager.WIFI_STATE_ENABLED) {

				registRecord(context, "Wifiを起動しました。");

			} else if (state == WifiManager.WIFI_STATE_DISABLED) {

				registRecord(context, "Wifiを停止しました。");

			} else {

				// これらの状態の取得にも使われる。
				// WIFI_STATE_DISABLING
				// WIFI_STATE_ENABLING
				// WIFI_STATE_UNKNOWN

				return;
			}

		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {

			// ネットワーク接続状態の取得
			NetworkInfo info = intent.getExtras().getParcelable(WifiManager.EXTRA_NETWORK_INFO);

			if (info == null) {
				return;
			}

			Log.v(this.getClass().getSimpleName(), "Status : " + info.getState());

			// Only the connected state is recorded. Connecting, disconnecting and other states end
			// here.
			if (!info.isConnected()) {
				return;
			}

			// 接続情報の取得
			WifiInfo wifiInfo = intent.getExtras().getParcelable(WifiManager.EXTRA_WIFI_INFO);

			if (wifiInfo == null) {
				return;
			}

			Log.v(this.getClass().getSimpleName(), "SSID : " + wifiInfo.getSSID());

			registRecord(context, wifiInfo.getSSID() + "に接続しました。");

		} else {
			// Any other action returns without sending a broadcast.
			return;
		}

		// 状況通知
		context.sendBroadcast(new Intent(WifiUtil.INTENT_FILTER_WIFI_SERVICE_CHANGED));
	}

	/**
	 * WiFiの履歴を登録する。
	 * 
	 * @param context
	 * @param message
	 */
	private void registRecord(Context context, String message) {

		// insert returns without writing when history is turned off in preferences. The status
		// broadcast in onReceive is still sent in that case.
		WifiHistoryDaoWrapper daoWrapper = new WifiHistoryDaoWrapper(context);
		daoWrapper.insert(message);
	}
}
