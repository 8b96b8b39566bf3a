/*
 * Robolectric tests for the screen that lists configured networks. setUp saves four networks with
 * different priorities and states, plus a scan result set in which three of them appear. openList
 * starts the activity, sends a scan-results broadcast and lays out the list so that rows exist.
 * One test checks row order, priority text and status circle; the other edits a priority through
 * the dialog and checks that empty or out-of-range input is refused with a toast.
 */
package net.seldelio.wifisilent.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
public class WifiListActivityTest {

    private Context context;
    private ShadowWifiManager wifi;

    /**
     * Quotes the SSID as WifiConfiguration stores it and returns the network id the manager
     * assigns; WifiScanReceiverTest also uses this helper.
     */
    static int addNetwork(WifiManager wifiManager, String ssid, int priority, int status) {
        WifiConfiguration conf = new WifiConfiguration();
        conf.SSID = "\"" + ssid + "\"";
        conf.priority = priority;
        conf.status = status;
        return wifiManager.addNetwork(conf);
    }

    /**
     * Scan results carry the bare SSID without quotes, unlike saved configurations.
     */
    static void setScanResults(WifiManager wifiManager, String... ssids) {
        List<ScanResult> results = new ArrayList<ScanResult>();
        for (String ssid : ssids) {
            ScanResult result = new ScanResult();
            result.SSID = ssid;
            results.add(result);
        }
        shadowOf(wifiManager).setScanResults(results);
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi = shadowOf(wifiManager);
        // Cafe is saved but missing from the scan results, Home is CURRENT and Old is DISABLED, so
        // each row gets a different status.
        addNetwork(wifiManager, "Cafe", 1, WifiConfiguration.Status.ENABLED);
        addNetwork(wifiManager, "Office", 5, WifiConfiguration.Status.ENABLED);
        addNetwork(wifiManager, "Home", 3, WifiConfiguration.Status.CURRENT);
        addNetwork(wifiManager, "Old", 9, WifiConfiguration.Status.DISABLED);
        setScanResults(wifiManager, "Home", "Office", "Old");
    }

    private ListView openList() {
        ListView listView = (ListView) Robolectric.buildActivity(WifiListActivity.class).setup().get()
                .findViewById(R.id.list_view);
        // The broadcast is sent after the activity exists, so its receiver is registered; idling
        // delivers it before the layout below.
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        listView.measure(0, 0);
        listView.layout(0, 0, 480, 800);
        return listView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsSortedNetworksWithStatusCircles() {
        ListView listView = openList();

        // The current network comes first, then the others by priority from high to low: Old 9,
        // Office 5, Cafe 1.
        String[][] expected = {{"Home", "3"}, {"Old", "9"}, {"Office", "5"}, {"Cafe", "1"}};
        // Expected circles: green for the current Home, gray for the disabled Old, red for Office
        // (enabled and seen in the scan). Cafe, absent from the scan, gets a ColorDrawable with
        // color 0.
        int[] circles = {R.drawable.green_circle, R.drawable.gray_circle, R.drawable.red_circle};
        assertEquals(expected.length, listView.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            View row = listView.getChildAt(i);
            assertEquals(expected[i][0], text(row, R.id.ssid));
            assertEquals(expected[i][1], text(row, R.id.priority));
            View status = row.findViewById(R.id.status_img);
            if (i < circles.length) {
                assertEquals(circles[i], shadowOf(status.getBackground()).getCreatedFromResId());
            } else {
                assertEquals(0, ((ColorDrawable) status.getBackground()).getColor());
            }
        }
    }

    @Test
    public void priorityDialogSavesNumberAndRejectsEmptyOrInvalidInput() {
        ListView listView = openList();
        // Row 2 is Office, per the order above; its id is kept to check the saved configuration.
        int officeId = ((WifiConfiguration) listView.getItemAtPosition(2)).networkId;

        listView.performItemClick(listView.getChildAt(2), 2, 2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText priority = (EditText) dialog.findViewById(R.id.priority);
        // The dialog is prefilled with the current priority, 5.
        assertEquals("5", priority.getText().toString());
        priority.setText("7");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The new priority reaches the manager's configuration, and the configuration is saved.
        assertEquals(7, wifi.getWifiConfiguration(officeId).priority);
        assertTrue(wifi.wasConfigurationSaved());
        // A second layout makes the row rebind, so it shows the new value 7.
        listView.layout(0, 0, 480, 800);
        assertEquals("7", text(listView.getChildAt(2), R.id.priority));

        // An empty string and 3000000000, which is above the int maximum of 2147483647, both
        // produce the same toast and leave the priority at 7.
        for (String input : new String[] {"", "3000000000"}) {
            ShadowToast.reset();
            listView.performItemClick(listView.getChildAt(2), 2, 2);
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.priority)).setText(input);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("priorityを入力してください。", ShadowToast.getTextOfLatestToast());
            assertEquals(7, wifi.getWifiConfiguration(officeId).priority);
        }
    }
}
