/*
 * Lists the device's saved Wi-Fi configurations, sorted once by WifiConfigurationComparator, and
 * lets the user edit a network's priority in a dialog. onCreate loads the list, starts a scan and
 * builds the adapter with no scan results. The receiver registered between onResume and onPause
 * then hands scan results to the adapter, which marks the networks in range. Confirming the dialog
 * writes the new priority to WifiManager and redraws the list.
 */
package net.seldelio.wifisilent.app;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.seldelio.wifisilent.app.adapter.WifiConfigurationListAdapter;
import net.seldelio.wifisilent.app.logic.WifiConfigurationComparator;
import net.seldelio.wifisilent.app.util.WifiUtil;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * WiFi設定ListViewを表示するActivity
 */
@ContentView(R.layout.wifi_list)
public class WifiListActivity extends RoboActivity {

	private WifiManager wifiManager;
	@InjectView (R.id.list_view)
	private ListView listView;
	
	private WifiConfigurationListAdapter adapter;
	
	private PrivateWifiScanResultReceiver wifiScanReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		
		// getConfiguredNetworks may return null, for example while Wi-Fi is off; an empty list
		// keeps the adapter usable.
		List <WifiConfiguration> confs = wifiManager.getConfiguredNetworks();
		if (confs == null) {
			confs = new ArrayList <WifiConfiguration> ();
		}

		// Results are not read here; they arrive through the receiver once it is registered in
		// onResume.
		wifiManager.startScan();
		wifiScanReceiver = new PrivateWifiScanResultReceiver ();
		
		// 並び替え
		Collections.sort(confs, new WifiConfigurationComparator ());

		// The adapter holds the same WifiConfiguration objects as confs, so edits made in the
		// dialog show up on redraw.
		adapter = new WifiConfigurationListAdapter (this, confs, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				WifiConfiguration conf = (WifiConfiguration) parent.getItemAtPosition(position);
				
				showPriorityDialog (conf);
			}
		});
	}
	
	@Override
	public void onResume () {
		super.onResume();
		registerReceiver(wifiScanReceiver, new IntentFilter(WifiUtil.INTENT_FILTER_WIFI_SERVICE_CHANGED));
	}
	
	@Override
	public void onPause () {
		super.onPause();
		unregisterReceiver(wifiScanReceiver);
	}


	/**
	 * PRIORITY設定ダイアログを表示する。
	 */
	private void showPriorityDialog (final WifiConfiguration conf) {
		LayoutInflater inflater = this.getLayoutInflater();
		final View view = inflater.inflate(R.layout.priority_dialog, null);
		EditText priorityText = (EditText) view.findViewById(R.id.priority);
		// The field starts with the network's current priority.
		priorityText.setText(Integer.toString(conf.priority));
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(conf.SSID.replaceAll("\"", ""))
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Empty input, non-numeric text or text outside the int range only shows a toast
					// and the dialog still closes.
					String strPriority = ((EditText)view.findViewById(R.id.priority)).getText().toString();
					if (! "".equals(strPriority)) {
						try {
							// conf is the adapter's own item, so assigning here changes the row
							// too.
							conf.priority = Integer.parseInt(strPriority);
						} catch (NumberFormatException e) {
							Toast.makeText(WifiListActivity.this, "priorityを入力してください。", Toast.LENGTH_LONG).show();
							return;
						}
						// updateNetwork sends the changed configuration and saveConfiguration
						// persists it; the list is only redrawn, not re-sorted.
						wifiManager.updateNetwork(conf);
						wifiManager.saveConfiguration();
						// TODO 選択したViewのみの更新にする。
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(WifiListActivity.this, "priorityを入力してください。", Toast.LENGTH_LONG).show();
					}
				}
			})
			.setNegativeButton("キャンセル", null)
			.setView(view)
			.show();
	}
	
	class PrivateWifiScanResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// スキャン結果を設定します。
			Log.v(getClass().getSimpleName(), "onReceive");
			// Hands the latest scan results to the adapter, which compares them with each row's
			// SSID on redraw.
			adapter.setScanResultList(wifiManager.getScanResults());
			adapter.notifyDataSetChanged();
		}
		
	}
}
