/*
 * Renders each WifiHistory entry as a row with its occurrence date and message, on alternating
 * white and light gray backgrounds like the Wi-Fi list.
 */
package net.seldelio.wifisilent.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import net.seldelio.wifisilent.app.R;
import net.seldelio.wifisilent.app.dao.WifiHistory;

/**
 * Wi-Fi設定変更履歴のAdapter
 */
public class WifiHistoryListAdapter extends ArrayAdapter<WifiHistory>{

	private LayoutInflater inflater;
	private SimpleDateFormat df;
	
	public WifiHistoryListAdapter(Context context, List<WifiHistory> objects) {
		super(context, 0, objects);
		inflater = LayoutInflater.from(context);
		// One formatter per adapter, reused for every row; a date prints as year-month-day and
		// 24-hour time with seconds.
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wifi_history_adapter, null);
		}
		
		LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.adapter_layout);
		// Odd positions get light gray and even ones white.
		if ((position % 2) != 0) {
			layout.setBackgroundColor(Color.parseColor("#f5f5f5"));
		} else {
			layout.setBackgroundColor(Color.WHITE);
		}
		
		WifiHistory wifiHistory = this.getItem(position);
		
		TextView occurDateText = (TextView) convertView.findViewById(R.id.occur_date);
		// Text is overwritten on each call because convertView may be a recycled row.
		occurDateText.setText(df.format(wifiHistory.getOccurDate()));
		TextView messageText = (TextView) convertView.findViewById(R.id.message);
		messageText.setText(wifiHistory.getMessage());

		return convertView;
	}
}
