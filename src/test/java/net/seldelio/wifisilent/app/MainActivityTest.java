/*
 * Robolectric tests for the main screen, started through the manifest's launcher intent. One test
 * drives the Wi-Fi and service switches, then checks that a service-changed broadcast makes the
 * screen reread the Wi-Fi state and the current SSID. The other selects each options menu item and
 * clicks two views of the layout, checking which activity each one starts.
 */
package net.seldelio.wifisilent.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;

import net.seldelio.wifisilent.app.util.PreferenceUtil;
import net.seldelio.wifisilent.app.util.WifiUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the manifest's launcher activity, as the README's start command does. */
    static ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails early if the launcher activity in the manifest is not MainActivity, so neither
        // test runs against a different screen.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so views and receivers exist before the test
        // touches them.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void mainScreenShowsAndChangesWifiServiceAndSsid() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is turned off before launch so the Wi-Fi switch starts unchecked; the service
        // switch is expected to be on by default.
        wifiManager.setWifiEnabled(false);
        MainActivity activity = launch().get();
        Switch wifiSwitch = (Switch) activity.findViewById(R.id.wifi_status_switch);
        Switch serviceSwitch = (Switch) activity.findViewById(R.id.service_status_switch);
        TextView ssid = (TextView) activity.findViewById(R.id.ssid);

        assertFalse(wifiSwitch.isChecked());
        assertTrue(serviceSwitch.isChecked());
        // With Wi-Fi off and no network configured, the SSID label is expected to show the
        // placeholder "-----".
        assertEquals("-----", ssid.getText().toString());

        // Each switch writes through: checking the Wi-Fi switch enables the manager, and
        // unchecking the service switch clears the stored service flag.
        wifiSwitch.setChecked(true);
        assertTrue(wifiManager.isWifiEnabled());
        serviceSwitch.setChecked(false);
        assertFalse(new PreferenceUtil(context).getServiceFlg());

        WifiConfiguration conf = new WifiConfiguration();
        // The configured SSID is quoted as the platform stores it; the label is expected to show
        // it without quotes.
        conf.SSID = "\"Home\"";
        conf.status = WifiConfiguration.Status.CURRENT;
        // The current network and the Wi-Fi-off state change without the activity being told; only
        // the broadcast below should make it refresh both.
        wifiManager.addNetwork(conf);
        wifiManager.setWifiEnabled(false);
        context.sendBroadcast(new Intent(WifiUtil.INTENT_FILTER_WIFI_SERVICE_CHANGED));
        // Idling the main looper delivers the broadcast before the asserts run.
        shadowOf(activity.getMainLooper()).idle();

        assertFalse(wifiSwitch.isChecked());
        assertEquals("Home", ssid.getText().toString());
    }

    @Test
    public void menuAndButtonsOpenTheirScreens() {
        MainActivity activity = launch().get();
        ShadowActivity shadow = shadowOf(activity);
        // The PopupMenu only supplies a real Menu object for the activity to inflate into.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.ssid)).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        // root is the top view of the inflated layout, the first child of the content frame.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        // Both the settings menu item and the view at child index 3 are expected to open the
        // system Wi-Fi settings screen under this class name.
        String settings = "com.android.settings.Settings$WifiSettingsActivity";
        activity.onOptionsItemSelected(menu.findItem(R.id.action_settings));
        // getNextStartedActivity consumes each recorded intent, so every assert checks the intent
        // started by the action just before it.
        assertEquals(settings, shadow.getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_confirm));
        assertEquals(WifiListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_history));
        assertEquals(WifiHistoryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Children 3 and 4 are chosen by position, so reordering the layout breaks these clicks.
        root.getChildAt(3).performClick();
        assertEquals(settings, shadow.getNextStartedActivity().getComponent().getClassName());
        root.getChildAt(4).performClick();
        assertEquals(WifiHistoryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
