/*
 * Robolectric tests of how a scan-results broadcast is handled. With the service flag off, no
 * network is enabled and no service-changed broadcast is sent. With the flag on, the
 * highest-priority saved network that appears in the scan is enabled. A custom shadow that returns
 * null configured networks while Wi-Fi is off checks that a scan then switches nothing.
 */
package net.seldelio.wifisilent.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Pair;

import java.util.List;

import net.seldelio.wifisilent.app.util.PreferenceUtil;
import net.seldelio.wifisilent.app.util.WifiUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
public class WifiScanReceiverTest {

    /**
     * Counts every broadcast sent so far with the given action, read from the shadow application's
     * record; WifiHistoryTest also uses this.
     */
    static int countBroadcasts(Application app, String action) {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void scanSwitchesToBetterNetworkOnlyWithServiceOn() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiListActivityTest.addNetwork(wifiManager, "Home", 3, WifiConfiguration.Status.CURRENT);
        WifiListActivityTest.addNetwork(wifiManager, "Cafe", 2, WifiConfiguration.Status.ENABLED);
        // Only Office's id is kept, since Office is the expected choice.
        int office = WifiListActivityTest.addNetwork(wifiManager, "Office", 5, WifiConfiguration.Status.ENABLED);
        WifiListActivityTest.addNetwork(wifiManager, "Old", 8, WifiConfiguration.Status.ENABLED);
        // Old has the highest priority, 8, but is missing from the scan, so it is skipped; Office,
        // 5, beats Home, 3, and Cafe, 2.
        WifiListActivityTest.setScanResults(wifiManager, "Cafe", "Office", "Home");

        new PreferenceUtil(app).setServiceFlg(false);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(wifiManager).getLastEnabledNetwork());
        assertEquals(0, countBroadcasts(app, WifiUtil.INTENT_FILTER_WIFI_SERVICE_CHANGED));

        new PreferenceUtil(app).setServiceFlg(true);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The pair holds the network id and the disableOthers flag, which is expected to be true.
        assertEquals(new Pair<Integer, Boolean>(office, true), shadowOf(wifiManager).getLastEnabledNetwork());
        // Exactly one broadcast, because the earlier run with the service off sent none.
        assertEquals(1, countBroadcasts(app, WifiUtil.INTENT_FILTER_WIFI_SERVICE_CHANGED));
    }

    /** Like a device, answers no configured networks while Wi-Fi is disabled. */
    @Implements(WifiManager.class)
    public static class ShadowDisabledWifiManager extends ShadowWifiManager {
        @Implementation
        protected List<WifiConfiguration> getConfiguredNetworks() {
            // Returns null rather than an empty list, so the test covers how the receiver handles
            // a null list.
            return isWifiEnabled() ? super.getConfiguredNetworks() : null;
        }
    }

    @Test
    @Config(shadows = ShadowDisabledWifiManager.class)
    public void scanWhileWifiDisabledSwitchesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiListActivityTest.addNetwork(wifiManager, "Office", 5, WifiConfiguration.Status.ENABLED);
        WifiListActivityTest.setScanResults(wifiManager, "Office");
        // Wi-Fi is turned off after the network is added, so the configuration exists but the
        // shadow hides it.
        wifiManager.setWifiEnabled(false);

        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(wifiManager).getLastEnabledNetwork());
    }
}
