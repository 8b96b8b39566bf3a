/*
 * Robolectric tests of the history feature: the receiver that records Wi-Fi events, the history
 * screen that lists and clears them, and the count limit and enable preference applied by the
 * wrapper. Entries are read back ordered by their time, so each helper sleeps 5 ms after an insert
 * or broadcast. Without that gap, two entries could share a timestamp and the newest-first order
 * could come out differently.
 */
package net.seldelio.wifisilent.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.seldelio.wifisilent.app.dao.WifiHistory;
import net.seldelio.wifisilent.app.util.PreferenceUtil;
import net.seldelio.wifisilent.app.util.WifiHistoryDaoWrapper;
import net.seldelio.wifisilent.app.util.WifiUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiHistoryTest {

    /**
     * JUnit creates a new instance for each test, so the wrapper is built fresh for every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiHistoryDaoWrapper wrapper = new WifiHistoryDaoWrapper(app);

    /**
     * Returns only the message texts, in the wrapper's newest-first order.
     */
    private List<String> messages() {
        List<String> messages = new ArrayList<String>();
        for (WifiHistory history : wrapper.selectOrderByDateDesc()) {
            messages.add(history.getMessage());
        }
        return messages;
    }

    private void insert(String... messages) throws InterruptedException {
        for (String message : messages) {
            wrapper.insert(message);
            Thread.sleep(5);
        }
    }

    /**
     * Idling the main looper delivers the broadcast to its receivers before the sleep and the
     * return.
     */
    private void broadcast(Intent intent) throws InterruptedException {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(5);
    }

    private static Intent wifiState(int state) {
        return new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state);
    }

    @Test
    public void receiverRecordsWifiEventsAndNotifies() throws InterruptedException {
        broadcast(wifiState(WifiManager.WIFI_STATE_ENABLED));
        // ENABLING is expected to record nothing: four broadcasts lead to three entries.
        broadcast(wifiState(WifiManager.WIFI_STATE_ENABLING));
        broadcast(wifiState(WifiManager.WIFI_STATE_DISABLED));
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("Home");
        // A connected Wi-Fi network with SSID Home; the expected message below wraps the SSID in
        // quotes.
        broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, info).putExtra(WifiManager.EXTRA_WIFI_INFO, wifiInfo));

        // Newest first: the connect event, then the disable, then the enable.
        assertEquals(Arrays.asList("\"Home\"に接続しました。", "Wifiを停止しました。", "Wifiを起動しました。"),
                messages());
        // Three service-changed broadcasts, matching the three recorded events.
        assertEquals(3, WifiScanReceiverTest.countBroadcasts(app, WifiUtil.INTENT_FILTER_WIFI_SERVICE_CHANGED));
    }

    @Test
    public void historyScreenShowsNewestFirstAndDeletesAll() throws InterruptedException {
        insert("first", "second");
        // Read before the activity starts, so each row's shown date can be compared with the
        // stored date at the same index.
        List<WifiHistory> stored = wrapper.selectOrderByDateDesc();
        WifiHistoryActivity activity = Robolectric.buildActivity(WifiHistoryActivity.class).setup().get();
        ListView listView = (ListView) activity.findViewById(R.id.list_view);
        // Measure and layout make the ListView create its child rows; without them getChildCount
        // would be 0.
        listView.measure(0, 0);
        listView.layout(0, 0, 480, 800);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] expected = {"second", "first"};
        assertEquals(2, listView.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) listView.getChildAt(i).findViewById(R.id.message)).getText().toString());
            assertEquals(df.format(stored.get(i).getOccurDate()),
                    ((TextView) listView.getChildAt(i).findViewById(R.id.occur_date)).getText().toString());
        }

        Menu menu = new PopupMenu(activity, listView).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.action_delete));
        // The delete sets a new adapter read from the emptied table, so both the adapter and a
        // fresh query count zero.
        assertEquals(0, listView.getAdapter().getCount());
        assertEquals(0, messages().size());
    }

    @Test
    public void historyLimitTrimsOldestAndDisabledHistoryRecordsNothing() throws InterruptedException {
        PreferenceUtil preferenceUtil = new PreferenceUtil(app);
        // With a limit of 2, inserting a, b, c and d leaves only the two newest, d and c.
        preferenceUtil.setHistoryCount(2);
        insert("a", "b", "c", "d");
        assertEquals(Arrays.asList("d", "c"), messages());

        preferenceUtil.setHistoryCount(1);
        // deleteOverflowRecord trims the table to the new limit of 1, which keeps only d.
        wrapper.deleteOverflowRecord();
        assertEquals(Arrays.asList("d"), messages());

        // With history disabled, the insert of e is dropped and d is still the only entry.
        preferenceUtil.setHistoryEnable(false);
        insert("e");
        assertEquals(Arrays.asList("d"), messages());
    }
}
