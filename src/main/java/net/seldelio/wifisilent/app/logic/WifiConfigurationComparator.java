/*
 * Orders configured networks with a CURRENT one first, then by ascending status value, then by
 * descending priority. For example, priorities 5 and 2 give 2 - 5 = -3, so 5 sorts first.
 */
package net.seldelio.wifisilent.app.logic;

import android.net.wifi.WifiConfiguration;

import java.util.Comparator;

/**
 * 設定済みWiFiリストをソートするクラス
 */
public class WifiConfigurationComparator implements Comparator<WifiConfiguration> {

	@Override
	public int compare(WifiConfiguration wc1, WifiConfiguration wc2) {
		if(wc1.status == WifiConfiguration.Status.CURRENT) {
        	return -1;
        }
        if(wc2.status == WifiConfiguration.Status.CURRENT) {
        	return 1;
        }
        if(wc1.status != wc2.status) {
        	return wc1.status - wc2.status;
        }
        return wc2.priority - wc1.priority;
	}
 }
