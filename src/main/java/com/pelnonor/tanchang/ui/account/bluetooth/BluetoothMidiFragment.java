/*
 * Runs the Bluetooth MIDI device-list screen. When the view is created it asks for fine-location
 * permission, then checks that a location provider is on, then starts the Bluetooth flow. That
 * flow registers a receiver for adapter state changes, either enables Bluetooth or initialises BLE
 * through the presenter, and starts a Handler task that scans every 3 seconds. Presenter callbacks
 * for added, updated and removed devices are posted to the UI thread and applied to the injected
 * adapter, and tapping a row asks the presenter to connect. releaseResources undoes the receiver,
 * the scan loop and the presenter's BLE state; it runs when the view is destroyed and at the start
 * of each new flow.
 */
package com.pelnonor.tanchang.ui.account.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v13.app.FragmentCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.mvp.bluetooth.BluetoothPresenter;
import com.pelnonor.tanchang.mvp.bluetooth.BluetoothView;
import com.pelnonor.tanchang.ui.LceRecyclerFragment;

import jp.selronia.blemidi.util.BleUtils;

import java.util.ArrayList;
import java.util.List;

public class BluetoothMidiFragment extends LceRecyclerFragment implements BluetoothView, MyBluetoothAdapter.OnDeviceSelectListener {

    private static final String TAG = BluetoothMidiFragment.class.getSimpleName();

    /**
     * Injected through BluetoothMidiFragment_MembersInjector. It must be set before onAttach,
     * which attaches this view to it, and it is detached again in onDetach.
     */
    BluetoothPresenter presenter;
    /**
     * Injected adapter. It is handed to the base list through createAdapter and receives every
     * device add, update and remove.
     */
    MyBluetoothAdapter adapter;

    // bluetooth le
    IntentFilter stateFilter;

    //自定义扫描机制
    private Runnable scanTask = null;
    /**
     * Both scan fields are null until createScanTask runs and again after releaseResources, so
     * every user checks them first.
     */
    private Handler scanHandler = null;

    /**
     * Kept so onActivityResult can dismiss it when the user comes back from the app settings page.
     */
    private AlertDialog permissionDialog;

    /**
     * Creates a task that starts a scan and reschedules itself every 3 seconds
     * while the activity is alive.
     */
    private void createScanTask() {
        // The no-argument Handler binds to the looper of the calling thread, so the scan task runs
        // on the thread that started the flow.
        scanHandler = new Handler();
        // The lambda reposts itself by reading the scanTask and scanHandler fields. Once
        // releaseResources removes the pending run and nulls the fields, the chain stops.
        scanTask = () -> {
            // A scan starts only when the presenter has a view, Bluetooth is on and the activity
            // is alive; otherwise this tick is skipped.
            if (presenter != null && presenter.isViewAttached() && BleUtils.isBluetoothEnabled(getActivity())
                    && getActivity() != null && !getActivity().isDestroyed()) {
                Log.w(TAG, "startScan!!!");
                presenter.startScan();
            }
            // The task reschedules even when it skipped the scan. For example, with Bluetooth off
            // the tick does nothing and runs again 3000 ms later.
            if (scanHandler != null && getActivity() != null && !getActivity().isDestroyed())
                scanHandler.postDelayed(scanTask, 3000);
        };
    }

    private BroadcastReceiver stateReceiver;

    /**
     * Calls releaseResources first so a repeated call never leaves two receivers registered. That
     * call also releases the presenter and drops the scan task, so callers must recreate both
     * afterwards, as startBluetoothFlow does.
     */
    private void registerStateReceiver() {
        releaseResources();
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An intent without a state yields ERROR, which falls to the default branch and is
                // ignored, as are the TURNING_ON and TURNING_OFF states.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    // stopScanning removes the pending tick but keeps the task, so the STATE_ON
                    // branch can restart the same loop.
                    case BluetoothAdapter.STATE_OFF://在关闭蓝牙时，断开所有的Midi设备
                        presenter.release();
                        stopScanning();
                        adapter.clear();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // BLE is initialised again because the STATE_OFF branch released it.
                        // scheduleScan then runs the first scan without delay.
                        presenter.initBle();
                        scheduleScan();
                        break;
                    default:
                        break;
                }
            }
        };
        stateFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        getActivity().registerReceiver(stateReceiver, stateFilter);
    }


    /**
     * Returns true when either the GPS or the network provider is on, and false when no
     * LocationManager is available. checkLocationSettings only asks for this on API 23 and up.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager
                = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The argument bundle is empty; this class reads no arguments.
     */
    public static BluetoothMidiFragment newInstance() {
        Bundle args = new Bundle();
        BluetoothMidiFragment fragment = new BluetoothMidiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Teardown used by onDestroyView and by each new registerStateReceiver. The receiver and scan
     * parts are null-guarded and nulled afterwards, so a repeat call skips them. getActivity()
     * must still be non-null for unregisterReceiver.
     */
    private void releaseResources() {
        if (stateReceiver != null) {
            getActivity().unregisterReceiver(stateReceiver);
        }
        stateReceiver = null;
        stateFilter = null;

        // Removing the pending run is what ends the self-rescheduling loop.
        if (scanHandler != null && scanTask != null)
            scanHandler.removeCallbacks(scanTask);
        scanHandler = null;
        scanTask = null;


        // The presenter object stays injected; only its connection, scan and BLE state are torn
        // down, so initBle must run again before scanning.
        if (presenter != null) {
            if (!presenter.isConnected()) {
                presenter.disconnect();
            }
            presenter.stopScan();
            presenter.release();
        }

    }

    /**
     * Drops any pending run before posting with zero delay, so only one chain of ticks exists. It
     * does nothing before createScanTask or after releaseResources.
     */
    void scheduleScan() {
        if (scanTask == null)
            return;
        scanHandler.removeCallbacks(scanTask);
        scanHandler.postDelayed(scanTask, 0);
    }

    /**
     * Order matters here. registerStateReceiver releases the presenter and clears the scan task,
     * so it comes before initBle and createScanTask, and scheduleScan comes last. If Bluetooth is
     * off, the STATE_ON broadcast later calls initBle.
     */
    private void startBluetoothFlow() {
        registerStateReceiver();
        if (!BleUtils.isBluetoothEnabled(getActivity())) {
            BleUtils.enableBluetooth(getActivity());
        } else {
            presenter.initBle();
        }
        // The task is created even while Bluetooth is off. Its ticks skip startScan until the
        // adapter reports it is enabled.
        createScanTask();
        scheduleScan();
    }

    /**
     * Pauses scanning but keeps the task so scheduleScan can restart it. It does nothing if no
     * task exists.
     */
    private void stopScanning() {
        if (scanTask == null)
            return;
        scanHandler.removeCallbacks(scanTask);
        presenter.stopScan();
    }

    /**
     * Starts the permission chain. Missing permissions are requested with code 12, answered in
     * onRequestPermissionsResult. If all are already granted, it goes straight to the location
     * check.
     */
    protected void requestLocationPermission() {
        final String[] PERMISSIONS = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        List<String> permissionsList = new ArrayList<>();
        for (String p : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(getActivity(), p) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(p);
            }
        }
        if (!permissionsList.isEmpty()) {
            FragmentCompat.requestPermissions(
                    this,
                    permissionsList.toArray(new String[permissionsList.size()]),
                    12);
        } else {
            // PERMISSIONS[0] is fine location, so checkLocationSettings takes its location branch.
            checkLocationSettings(PERMISSIONS[0]);
        }
    }

    /**
     * Device callbacks from the presenter are moved to the UI thread before the adapter is
     * touched. The adapter check guards against a missing injection.
     */
    @Override
    public void onDeviceUpdated(BluetoothDeviceItem b) {
        getActivity().runOnUiThread(() -> {
            if (adapter != null)
                adapter.updateDevice(b);
        });
    }


    /**
     * Listener registered on the adapter in onCreateView.
     */
    @Override
    public void onDeviceSelected(BluetoothDeviceItem b) {
        presenter.connectDevice(b);
    }

    /**
     * Code 13 returns from the location settings screen; the flow starts only if a provider is now
     * on, otherwise the screen stays idle. Code 14 returns from the app details screen, where the
     * permission chain runs again and either prompts or moves on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13) {
            if (isLocationEnabled())
                startBluetoothFlow();
        } else if (requestCode == 14) {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            requestLocationPermission();
        }
    }

    /**
     * The presenter must already be injected here, since attachView is called on it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        presenter.attachView(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        stopRefresh();
        // The permission chain restarts every time the view is created.
        requestLocationPermission();
        adapter.setOnDeviceSelectListener(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, so the receiver, scan loop and presenter BLE state are released with
        // the view.
        releaseResources();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with attachView in onAttach.
        presenter.detachView();
    }

    /**
     * Only code 12 is handled. Each granted entry runs checkLocationSettings, and the first denied
     * entry shows the dialog and stops the loop. An empty result array does nothing. Example: with
     * one requested permission that is granted, this leads to checkLocationSettings and then
     * startBluetoothFlow.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 12:
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            checkLocationSettings(permissions[i]);
                        } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            showPermissionDeniedDialog(permissions[i]);
                            break;
                        }
                    }
                }
        }
    }


    /**
     * Scan status needs no UI here.
     */
    @Override
    public void onScanStatusChanged(boolean isScanning) {
    }

    /**
     * Scanning pauses when the fragment stops. In this class only a STATE_ON broadcast or a new
     * startBluetoothFlow schedules it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopScanning();
    }


    /**
     * Same UI-thread posting as onDeviceUpdated.
     */
    @Override
    public void onDeviceAdded(BluetoothDeviceItem d) {
        getActivity().runOnUiThread(() -> {
            if (adapter != null)
                adapter.addDevice(d);
        });
    }

    @Override
    public void onDeviceRemoved(BluetoothDeviceItem d) {
        getActivity().runOnUiThread(() -> {
            if (adapter != null)
                adapter.removeDevice(d);
        });
    }


    /**
     * The list is filled only by presenter device callbacks, so the base class's setup, paging and
     * refresh hooks have nothing to load.
     */
    @Override
    protected void setupViews() {

    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void refreshData() {

    }

    /**
     * Returns the injected adapter, which must be set before the base class asks for it.
     */
    @Override
    protected RecyclerView.Adapter createAdapter() {
        return adapter;
    }


    /**
     * Only fine location has a dialog. It cannot be cancelled: Exit finishes the activity, and
     * Settings opens this app's details page with code 14 so that onActivityResult reruns the
     * permission chain.
     */
    private void showPermissionDeniedDialog(String p) {
        switch (p) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                permissionDialog = new AlertDialog.Builder(getActivity()).
                        setTitle(R.string.bluetooth_dialog_title).
                        setMessage(R.string.bluetooth_permission_denied_message)
                        .setNegativeButton(R.string.bluetooth_dialog_exit, (dialog, which) -> {
                            getActivity().finish();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                        ).setPositiveButton(R.string.bluetooth_dialog_settings,
                                (dialog, i) -> {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // A package URI built from this app's own package name targets
                                    // its own details screen.
                                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(),
                                            null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, 14);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, i);
                                }

                        ).setCancelable(false).show();
                break;
            default:
                break;
        }

    }

    /**
     * if permission is granted, to open Gps,if need
     *
     * @param p permission
     */
    private void checkLocationSettings(String p) {
        switch (p) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                // On API 23 and up with no provider on, a dialog that cannot be cancelled blocks
                // the screen. Exit finishes the activity, and Settings opens the location source
                // screen with code 13. Below API 23, or with location on, the flow starts
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isLocationEnabled()) {
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.bluetooth_dialog_title).setMessage(R.string.bluetooth_location_off_message)
                            .setNegativeButton(R.string.bluetooth_dialog_exit, (dialog, which) -> {
                                getActivity().finish();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            })
                            .setPositiveButton(R.string.bluetooth_dialog_settings, (dialog, which) -> {
                                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 13);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }).setCancelable(false).show();

                } else {
                    startBluetoothFlow();
                }
                break;
            default:
                // Any other permission starts the flow without a location check.
                startBluetoothFlow();
                break;
        }
    }
}
