/*
 * Shows the stored Wi-Fi history as a list, newest first, and offers a menu action that deletes
 * every entry. onCreate builds the DAO wrapper before the first showHistory call, because
 * showHistory reads through it. After a delete, the list gets a fresh adapter built from a new
 * query rather than being updated in place.
 */
package net.seldelio.wifisilent.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import net.seldelio.wifisilent.app.adapter.WifiHistoryListAdapter;
import net.seldelio.wifisilent.app.util.WifiHistoryDaoWrapper;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Wi-Fi履歴ListViewを表示するActivity
 */
@ContentView(R.layout.wifi_history)
public class WifiHistoryActivity extends RoboActivity {

	@InjectView (R.id.list_view)
	private ListView listView;

	private WifiHistoryDaoWrapper daoWrapper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		daoWrapper = new WifiHistoryDaoWrapper(this);
		showHistory();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.history, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the delete item is handled here; any other item falls through to the default
		// handling.
		if (item.getItemId() == R.id.action_delete) {
			daoWrapper.deleteAll();
			showHistory();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 履歴を新しい順に表示する。
	 */
	private void showHistory() {
		listView.setAdapter(new WifiHistoryListAdapter(this, daoWrapper.selectOrderByDateDesc()));
	}
}
