/*
 * Exposes device and app system operations to the game through the engine bridge: each
 * @BridgeMethod receives a JSON argument string, a with token and a NativeCallbacks. Most methods
 * forward all three unchanged to static helpers in SystemUtils or PermissionUtils, so any parsing
 * and any reply to the game happen there. initEngine runs the base EngineWorker setup, then
 * initializes an identifier and registers a network-state receiver against the Application, then
 * logs success. A few methods act inline: checkNetAvailable replies with a boolean,
 * shareToMoreApps starts an Activity from a built Intent, and turnOnBluetooth, openAppSetting and
 * openAppPermissionPage send no reply from this class.
 */
package com.xl;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.utils.NetworkUtils;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.central.EngineWorker;
import com.belrozo.game.engine.constant.BridgeMethod;
import com.belrozo.game.engine.enums.GamePlugin;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.plugin.system.apis.SystemApi;
import com.belrozo.game.plugin.system.utils.AppPermissionTools;
import com.belrozo.game.plugin.system.utils.PermissionUtils;
import com.belrozo.game.plugin.system.utils.SystemMediaUtils;
import com.belrozo.game.plugin.system.utils.SystemUtils;
import com.sxl.expose.system.receiver.NetworkStateReceiver;

public class SystemPlugin extends EngineWorker implements SystemApi {

	@Override
	public void initEngine(Application application) {
		// Base EngineWorker setup runs unconditionally here, before the plugin's own
		// registrations; unlike the WeChat plugin, no config check gates it.
		super.initEngine(application);

		// 初始化唯一标志
		SystemUtils.initIdentifier(application);

		// 注册当前应用网络状态监听
		NetworkStateReceiver.register(application);

		GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_SYSTEM.name));
	}

	@Override
	@BridgeMethod
	public void getExternalFilesDir(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		// Like most methods below, a pure pass-through: the raw JSON, the with token and the
		// callbacks go unchanged to the helper, and nothing here checks or parses them.
		SystemUtils.getExternalFilesDir(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void getExternalCacheDir(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SystemUtils.getExternalCacheDir(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void installApk(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SystemUtils.installApk(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void restartApp(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SystemUtils.restartApp(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void setWallpaper(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SystemUtils.setWallpaper(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void launchMarket(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SystemUtils.launchMarket(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void joinQQGroup(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SystemUtils.joinQQGroup(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void checkPermission(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		// The four permission methods route to PermissionUtils rather than SystemUtils, with the
		// same three arguments.
		PermissionUtils.checkPermission(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void checkPermissionWithRemindDialog(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		PermissionUtils.checkPermissionWithRemindDialog(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void hasPermission(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		PermissionUtils.hasPermission(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void permissionForbade(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		PermissionUtils.permissionForbade(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void launchOfficialCommunity(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		// The bridge name and the helper name differ: launchOfficialCommunity maps to
		// SystemUtils.launchCommunity.
		SystemUtils.launchCommunity(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void checkNetAvailable(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		// The JSON argument is ignored; availability is checked against the global Application
		// rather than the current Activity.
		boolean netOpened = NetworkUtils.isNetworkAvailable(GameCore.GLOBAL.obtainApplication());
		// Replies directly through the bridge, keyed by with and the callbacks; for example, with
		// no network the game receives buildBoolean(false).
		GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, with, BridgeCallResult.buildBoolean(netOpened));
	}

	@Override
	@BridgeMethod
	public void copyToClipboard(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SystemUtils.copyToClipboard(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void getClipboard(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SystemUtils.getClipboard(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void fetchDeviceIds(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SystemUtils.fetchDeviceIds(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void showToast(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		// showToast maps to SystemUtils.toast, another case where the bridge name and helper name
		// differ.
		SystemUtils.toast(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void savePictures(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SystemUtils.savePictures(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void saveVideos(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SystemUtils.saveVideos(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void compressPictures(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SystemUtils.compressPictures(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void isNotchScreen(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SystemUtils.isNotchScreen(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void getStatusBarHeight(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SystemUtils.getStatusBarHeight(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void unzipFile(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		// Bridge name unzipFile maps to helper unZipFile; the capitalisation differs, so search
		// for both when tracing calls.
		SystemUtils.unZipFile(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void getCurrentMemoryInfo(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		// getCurrentMemoryInfo maps to SystemUtils.getCurrentSysMemoryInfo.
		SystemUtils.getCurrentSysMemoryInfo(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void getSystemRuntime(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SystemUtils.getSystemRuntime(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void checkNotificationEnable(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SystemUtils.checkNotificationEnable(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void openNotificationSetting(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SystemUtils.openNotificationSetting(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void openAppSetting(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		// All three arguments are dropped, so the callbacks are never passed on and this method
		// sends no reply to the game.
		SystemUtils.openAppSetting();
	}

	@Override
	@BridgeMethod
	public void launchFacebookClient(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SystemUtils.launchFacebookClient(jsonObjectString, with, nativeCallbacks);
	}

	@Override
	@BridgeMethod
	public void shareToMoreApps(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		// The helper builds the share Intent from the JSON and receives the callbacks; a null
		// return means no Intent was produced.
		Intent shareIntent = SystemMediaUtils.getShareMedia(jsonObjectString, with, nativeCallbacks);
		if (shareIntent == null) {
			// On null this method itself sends nothing to the game and starts nothing.
			return;
		}
		// The share Activity is started from the foreground Activity held by GameCore.GLOBAL; no
		// reply follows the start here.
		GameCore.GLOBAL.obtainActivity().startActivity(shareIntent);
	}

	@Override
	@BridgeMethod
	public void turnOnBluetooth(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		try {
			// On Android, getDefaultAdapter returns null when the device has no Bluetooth, so the
			// enable call is skipped in that case.
			BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
			if (defaultAdapter != null) {
				// Any exception from the adapter, such as a SecurityException when Bluetooth
				// permission is absent, is swallowed; the game receives no result whether
				// Bluetooth turned on or not.
				defaultAdapter.enable();
			}
		} catch (Exception ignore) {
		}
	}

	@Override
	@BridgeMethod
	public void openAppPermissionPage(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		// The arguments are ignored and no reply is sent; the settings page is opened using the
		// current foreground Activity.
		AppPermissionTools.goToSetting(GameCore.GLOBAL.obtainActivity());
	}
}
