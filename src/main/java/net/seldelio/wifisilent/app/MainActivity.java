/*
 * Shows the main screen: one switch turns the Wi-Fi radio on and off, another stores the service
 * flag through PreferenceUtil, and a text view shows the SSID of the network WifiUtil.getCurrent
 * picks from the configured list. onCreate wires the listeners. onResume syncs the Wi-Fi switch
 * and the SSID from WifiManager and registers a receiver that repeats that sync on each broadcast,
 * and onPause unregisters it. Menu items and button callbacks open the system Wi-Fi settings, the
 * network list screen or the history screen.
 */
package net.seldelio.wifisilent.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import net.seldelio.wifisilent.app.util.PreferenceUtil;
import net.seldelio.wifisilent.app.util.WifiUtil;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.main)
public class MainActivity extends RoboActivity {
    
    private WifiManager wifiManager;
    
    @InjectView (R.id.wifi_status_switch)
    private Switch wifiStatusSwitch;

    @InjectView (R.id.service_status_switch)
    private Switch serviceStatusSwitch;

    @InjectView (R.id.ssid)
    private TextView ssidText;
    
    private PreferenceUtil preferenceUtil;
    
    private PrivateWifiStatusChangeReceiver wifiStatusChangeReceiver;
    
    /**
     * Choices for a check interval; getSelection maps a stored value to its position in this
     * array.
     */
    private static final int [] SPINNER_ITEM = {10, 50, 100, 200}; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        preferenceUtil = new PreferenceUtil (this);
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        wifiStatusChangeReceiver = new PrivateWifiStatusChangeReceiver ();
        wifiStatusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wifiManager.setWifiEnabled(true);
                } else {
                    wifiManager.setWifiEnabled(false);
                }
            }
        });
      // The saved flag is applied before the listener is attached, so restoring it does not write
      // the same value back.
      serviceStatusSwitch.setChecked(preferenceUtil.getServiceFlg() );
      serviceStatusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          if (isChecked) {
            preferenceUtil.setServiceFlg(true);
          } else {
            preferenceUtil.setServiceFlg(false);
          }
        }

      });

    }
    
    @Override
    public void onResume () {
        super.onResume();
        // Enabling counts as on, so the switch does not flip off while the radio is still
        // starting. setChecked fires the listener only when the checked state changes, so a change
        // here also calls setWifiEnabled with the state the radio already reports.
        wifiStatusSwitch.setChecked(wifiManager.isWifiEnabled() || wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING);
        setSsidText();

        // Registered in onResume and removed in onPause; the two must stay paired, since
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(wifiStatusChangeReceiver, new IntentFilter(WifiUtil.INTENT_FILTER_WIFI_SERVICE_CHANGED));
    }
    
    @Override
    public void onPause () {
        super.onPause();
        
        unregisterReceiver(wifiStatusChangeReceiver);
    }
    
    /**
     * Returns the index of checkInterval in SPINNER_ITEM, or 0 when it is absent: 50 gives 1,
     * while 30 gives 0, the same as 10.
     */
    private int getSelection (int checkInterval) {
        for (int i = 0; i < SPINNER_ITEM.length; i++) {
            if (checkInterval == SPINNER_ITEM[i]) {
                return i;
            }
        }
        
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        
        boolean flg = true;
        
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Launches the Wi-Fi screen of the platform Settings app by explicit class name, in a
            // new task.
            mainIntent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
            startActivity(mainIntent);
        } else if (id == R.id.action_confirm) { 
            Intent intent = new Intent(this, WifiListActivity.class);
            startActivity(intent);
        } else {
            // The history item opens the history screen and still falls through to the superclass,
            // whose result is returned.
            if (id == R.id.action_history) {
                onHistoryCountClick(null);
            }
            flg = super.onOptionsItemSelected(item);
        }
        
        return flg;
    }
    
    public void onWifiConfButtonClick (View view) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
        startActivity(mainIntent);
    }

    public void onHistoryCountClick (View view) {
        Intent intent = new Intent(this, WifiHistoryActivity.class);
        startActivity(intent);
    }

    private void setSsidText () {
        WifiConfiguration conf = WifiUtil.getCurrent(wifiManager.getConfiguredNetworks());
        // A null configuration shows dashes instead of an SSID.
        if (conf == null) {
            ssidText.setText("-----");
        } else {
            // Stored SSIDs are wrapped in double quotes; removing them turns "Home" into Home.
            ssidText.setText(conf.SSID.replaceAll("\"", ""));
        }
    }
    
    /**
     * Wi-Fi状態変更Receiver
     */
    class PrivateWifiStatusChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the onResume sync so the screen follows broadcasts received while it is
            // visible.
            wifiStatusSwitch.setChecked(wifiManager.isWifiEnabled() || wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING);
            setSsidText();
        }
        
    }
}
