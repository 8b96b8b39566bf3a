/*
 * Holds the action name shared by the status-change broadcasts and a helper that returns the first
 * configured network marked CURRENT.
 */
package net.seldelio.wifisilent.app.util;

import android.net.wifi.WifiConfiguration;

import java.util.List;

public class WifiUtil {

	/** Wifiの状態変更 */
	public static final String INTENT_FILTER_WIFI_SERVICE_CHANGED = "INTENT_FILTER_WIFI_SERVICE_CHANGED";

	/**
	 * 現在のWifiを取得する。
	 * @param configList
	 * @return
	 */
	public static WifiConfiguration getCurrent(List<WifiConfiguration> configList) {

		if (configList != null) {
			for (WifiConfiguration config : configList) {
				if (config.status == WifiConfiguration.Status.CURRENT) {
					return config;
				}
			}
		}

		// Reached when the list is null or has no network with CURRENT status.
		return null;
	}
}
