/*
 * Renders each saved Wi-Fi configuration as a row with its unquoted SSID, its priority and a
 * status icon. The scan result list, set at construction or later through setScanResultList,
 * decides whether a row gets an icon: only networks whose SSID appears in it are marked, and the
 * configuration's status picks the color.
 */
package net.seldelio.wifisilent.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.seldelio.wifisilent.app.R;

/**
 * WiFi設定のListViewのAdapter
 */
public class WifiConfigurationListAdapter extends ArrayAdapter<WifiConfiguration>{

	private LayoutInflater inflater;

	/**
	 * May be null; then no row shows a status icon.
	 */
	private List<ScanResult> scanResultList;

	public WifiConfigurationListAdapter(Context context, List<WifiConfiguration> objects,
			List<ScanResult> scanResultList) {
		super(context, 0, objects);
		inflater = LayoutInflater.from(context);
		this.scanResultList = scanResultList;
	}
	
	public void setScanResultList (List<ScanResult> list) {
		this.scanResultList = list;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.v(getClass().getSimpleName(), "getView");

		// Rows are recycled, so every field below is set on each call, including the icon
		// background.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wifi_list_adapter, null);
		}
		
		LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.adapter_layout);
		// Odd positions get a light gray background and even ones white: position 3 is gray,
		// position 4 is white.
		if ((position % 2) != 0) {
			layout.setBackgroundColor(Color.parseColor("#f5f5f5"));
		} else {
			layout.setBackgroundColor(Color.WHITE);
		}
		
		WifiConfiguration conf = this.getItem(position);
		
		TextView ssidText = (TextView) convertView.findViewById(R.id.ssid);
		TextView priorityText = (TextView) convertView.findViewById(R.id.priority);
		ImageView statusImageView = (ImageView) convertView.findViewById(R.id.status_img);

		ssidText.setText(conf.SSID.replaceAll("\"", ""));
		priorityText.setText(Integer.toString(conf.priority));
		
		boolean flg = false;
		if (scanResultList != null) {
			for (ScanResult result : scanResultList) {

				Log.v(getClass().getSimpleName(), "result.SSID : " + result.SSID);

				// Scan SSIDs carry no quotes, so the configured SSID is compared after stripping
				// them: "Home" matches Home.
				if (result.SSID.equals(conf.SSID.replaceAll("\"", ""))) {
					flg = true;
					break;
				}
			}
		}
		
		if (flg) {
			// For a network in range, CURRENT shows green, ENABLED red and DISABLED gray.
			if (conf.status == WifiConfiguration.Status.CURRENT) {
				statusImageView.setBackgroundResource(R.drawable.green_circle);
				Log.v(getClass().getSimpleName(), "green_circle");
			} else if (conf.status == WifiConfiguration.Status.ENABLED) {
				statusImageView.setBackgroundResource(R.drawable.red_circle);
				Log.v(getClass().getSimpleName(), "red_circle");
			} else if (conf.status == WifiConfiguration.Status.DISABLED) {
				statusImageView.setBackgroundResource(R.drawable.gray_circle);
				Log.v(getClass().getSimpleName(), "gray_circle");
			}
		}else{
			// A network out of range gets its icon cleared, so a recycled row does not keep an old
			// color.
			statusImageView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}
}
