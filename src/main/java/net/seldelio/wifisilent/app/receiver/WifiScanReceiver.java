/*
 * Tries to switch Wi-Fi to a better known network when a broadcast arrives, unless the service
 * flag in preferences is off. It matches scan results to configured networks by SSID, sorts the
 * matches by descending priority, and enables the first one whose priority is above that of the
 * network marked CURRENT. It then sends the app's status-change broadcast. The wifiManager field
 * is set again on every call.
 */
package net.seldelio.wifisilent.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.seldelio.wifisilent.app.util.PreferenceUtil;
import net.seldelio.wifisilent.app.util.WifiUtil;

public class WifiScanReceiver extends BroadcastReceiver {

	/** WiFiのマネージャー */
	private WifiManager wifiManager;

	@Override
	public void onReceive(Context context, Intent intent) {

		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		PreferenceUtil prefUtil = new PreferenceUtil(context);
		boolean flg = prefUtil.getServiceFlg();

		if (!flg) {

			Log.v(this.getClass().getSimpleName(), "サービスOFFのためスキップ");

		} else {

			// スキャン結果を取得する。
			List<ScanResult> scanResultList = wifiManager.getScanResults(); // ScanResultを取得する
			Log.v(this.getClass().getSimpleName(), "scanResultList size : " + scanResultList.size());

			// WiFi設定済みリストを取得する。
			List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
			// getConfiguredNetworks returns null while Wi-Fi is disabled, so nothing is matched.
			if (list == null) {
				list = new ArrayList<WifiConfiguration>();
			}

			// 設定済みリストとスキャン結果をマージする。
			List<WifiConfiguration> registeredScanResultList = new ArrayList<WifiConfiguration>();
			for (ScanResult r : scanResultList) {
				for (WifiConfiguration c : list) {
					// Configured SSIDs carry quotes and scan SSIDs do not, so a configured "Home"
					// in quotes matches a scan result Home. A network seen in several scan results
					// is added once per result.
					if (r.SSID.equals(c.SSID.replaceAll("\"", ""))) {
						registeredScanResultList.add(c);
					}
				}
			}

			// 優先度順にソートする。
			Collections.sort(registeredScanResultList, new Comparator<WifiConfiguration>() {
				@Override
				public int compare(WifiConfiguration wc1, WifiConfiguration wc2) {
					// Subtraction puts higher priorities first, so the loop below reaches the best
					// candidate first.
					return wc2.priority - wc1.priority;
				}
			});

			// 現在接続中の優先度を取得する。
			int nowPriority = -1;
			// If no network is CURRENT, nowPriority stays -1 and any match with priority 0 or more
			// is chosen.
			for (WifiConfiguration config : list) {
				if (config.status == WifiConfiguration.Status.CURRENT) {
					nowPriority = config.priority;
					break;
				}
			}

			// スキャンした結果にあり、接続中よりも優先度の高いものに接続先変更する。
			for (WifiConfiguration f : registeredScanResultList) {
				// The comparison is strict, so a network with the same priority as the current one
				// does not cause a switch.
				if (nowPriority < f.priority) {
					Log.v(this.getClass().getSimpleName(), "接続先を変更する : " + f.SSID.replaceAll("\"", ""));
					// Passing true for the second argument disables the other configured networks,
					// so the device connects to this one.
					wifiManager.enableNetwork(f.networkId, true);
					break;
				}
			}

			// 状況通知
			context.sendBroadcast(new Intent(WifiUtil.INTENT_FILTER_WIFI_SERVICE_CHANGED));
		}
	}
}
