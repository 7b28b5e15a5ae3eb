/*
 * Serves the game's permission queries and requests. Each method parses the params JSON into
 * permission keys, maps them through PermissionType, and answers through
 * GameEngine.BRIDGE.nativeCallGame with the given callback name. hasPermission and
 * permissionForbade read the state of each key group directly. checkPermission and
 * checkPermissionWithRemindDialog open a holder activity with launchPermission, run a PermissionX
 * request inside it, and close it with shutdownPermission. An absent or empty key list fails with
 * one message, and a list with no known key fails with another.
 */
package com.belrozo.game.plugin.system.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.plugin.system.enums.PermissionType;
import com.belrozo.game.plugin.system.model.PermissionModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.permissionx.guolindev.PermissionX;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionUtils {

    /**
     * For each known key, reports whether only the first permission of its group is granted, so
     * STORAGE checks READ_EXTERNAL_STORAGE alone. The map is keyed by the game's key, for example
     * camera mapped to true once granted. Below API 23 every key maps to true.
     */
    public static void hasPermission(String params, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // The anonymous TypeToken subclass keeps the generic ArrayList<String> type so Gson can
        // build a typed list from the JSON array.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> permissions = new Gson().fromJson(params, type);
        if (permissions != null && !permissions.isEmpty()) {
            List<PermissionType> permissionTypeList = PermissionType.getDeclarePermissionTypes(permissions);
            // Unknown keys are dropped silently and only an all-unknown list fails, so
            // ["camera","foo"] answers for camera alone.
            if (permissionTypeList.isEmpty()) {
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildFail("\u6620\u5c04\u539f\u751f\u6743\u9650\u7ec4\u5931\u8d25\uff0c\u9519\u8bef\u7684\u6743\u9650\u53c2\u6570"));
                return;
            }
            HashMap<String, Boolean> map = new HashMap<>();
            for (PermissionType permissionType : permissionTypeList) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Uses the application context rather than an activity.
                    int state = GameCore.GLOBAL.obtainApplication().checkSelfPermission(permissionType.value.get(0));
                    map.put(permissionType.key, state == PackageManager.PERMISSION_GRANTED);
                } else {
                    map.put(permissionType.key, true);
                }
            }
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildSuc(map));
        } else {
            // Reached when parsing yields null or an empty list.
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildFail("\u6743\u9650\u53c2\u6570\u6570\u7ec4\u4e3a\u7a7a"));
        }
    }

    /**
     * 权限是否被禁用
     *
     * @param params    传入的权限数组
     * @param callback  jscall方法回调ID
     * @param callbacks 原生回调
     */
    public static void permissionForbade(String params, String callback, NativeCallbacks callbacks) {
        // For each known key, reports shouldShowRequestPermissionRationale for the first
        // permission of its group. Android returns true after an earlier denial, and false both
        // before any request and after a denial with don't-ask-again, so false alone does not tell
        // those cases apart. Below API 23 every key maps to false.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> permissions = new Gson().fromJson(params, type);
        if (permissions != null && !permissions.isEmpty()) {
            List<PermissionType> permissionTypeList = PermissionType.getDeclarePermissionTypes(permissions);
            if (permissionTypeList.isEmpty()) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, callback, BridgeCallResult.buildFail("\u6620\u5c04\u539f\u751f\u6743\u9650\u7ec4\u5931\u8d25\uff0c\u9519\u8bef\u7684\u6743\u9650\u53c2\u6570"));
                return;
            }

            HashMap<String, Boolean> map = new HashMap<>();
            for (PermissionType permissionType : permissionTypeList) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 这个方法，经常是我们用来遇到一个拒绝的时候，告诉用户认识再次获取权限的，没有特殊需求的话可以不用管
                    boolean canRequestPermission =
                            GameCore.GLOBAL.obtainActivity().shouldShowRequestPermissionRationale(permissionType.value.get(0));
                    // The rationale query is an Activity method, hence obtainActivity here where
                    // hasPermission uses the application.
                    map.put(permissionType.key, canRequestPermission);
                } else {
                    /*
                     *在 23 以下，shouldShowRequestPermissionRationale() 这个方法总是返回 false
                     * 所以低于6.0系统，当权限被拒绝时，默认可以再次获取
                     */
                    map.put(permissionType.key, false);
                }
            }
            GameEngine.BRIDGE.nativeCallGame(callbacks, callback, BridgeCallResult.buildSuc(map));
        } else {
            GameEngine.BRIDGE.nativeCallGame(callbacks, callback, BridgeCallResult.buildFail("\u6743\u9650\u53c2\u6570\u6570\u7ec4\u4e3a\u7a7a"));
        }
    }

    /**
     * 检测权限方法
     *
     * @param params    传入的权限数组
     * @param callback  jscall方法回调ID
     * @param callbacks 原生回调
     */
    public static void checkPermission(String params, String callback, NativeCallbacks callbacks) {
        // Requests the full flattened list rather than one permission per group, so ["storage"]
        // asks for both storage permissions. The result lists hold Android permission names, not
        // the game's keys.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> permissions = new Gson().fromJson(params, type);
        if (permissions != null && !permissions.isEmpty()) {
            List<String> mappingList = PermissionType.getDeclarePermissions(permissions);
            if (mappingList.isEmpty()) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, callback, BridgeCallResult.buildFail("\u6620\u5c04\u539f\u751f\u6743\u9650\u7ec4\u5931\u8d25\uff0c\u9519\u8bef\u7684\u6743\u9650\u53c2\u6570"));
                return;
            }
            // launchPermission starts the holder activity from the current activity and passes it
            // to the lambda, where PermissionX is bound to it. The holder is shut down first in
            // the result callback, so it is gone before the game hears back.
            GameCore.GLOBAL.obtainHolderActivity().launchPermission(GameCore.GLOBAL.obtainActivity(), holderActivity -> {
                try {
                    PermissionX.init(holderActivity)
                            .permissions(mappingList)
                            .request((allGranted, grantedList, deniedList) -> {
                                GameCore.GLOBAL.obtainHolderActivity().shutdownPermission(holderActivity);
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("allGranted", allGranted);
                                map.put("grantedList", grantedList);
                                // With ["camera"] denied, the payload has allGranted false and a
                                // deniedList holding android.permission.CAMERA.
                                map.put("deniedList", deniedList);
                                GameEngine.BRIDGE.nativeCallGame(callbacks, callback, BridgeCallResult.buildSuc(map));
                            });
                } catch (Exception e) {
                    // If setting up the request throws, the game still gets a success result
                    // carrying only allGranted false and no lists, so callers must read allGranted
                    // rather than the success flag. Here the holder is shut down after the result
                    // is sent.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("allGranted", false);
                    GameEngine.BRIDGE.nativeCallGame(callbacks, callback, BridgeCallResult.buildSuc(map));
                    GameCore.GLOBAL.obtainHolderActivity().shutdownPermission(holderActivity);
                }
            });
        } else {
            GameEngine.BRIDGE.nativeCallGame(callbacks, callback, BridgeCallResult.buildFail("\u6743\u9650\u53c2\u6570\u6570\u7ec4\u4e3a\u7a7a"));
        }
    }

    /**
     * 检测权限（带提示）方法
     *
     * @param params    PermissionModel模型：传入的权限数组
     * @param callback  jscall方法回调ID
     * @param callbacks 原生回调
     */
    public static void checkPermissionWithRemindDialog(String params, String callback, NativeCallbacks callbacks) {
        // params is a JSON object, not a bare array. Besides permissions, its title, desc,
        // negativeText and positiveText fill the reminder dialog. A null model or a null
        // permissions list falls to the empty-list failure.
        PermissionModel model = new Gson().fromJson(params, PermissionModel.class);
        if (model != null && model.permissions != null && !model.permissions.isEmpty()) {
            List<String> mappingList = PermissionType.getDeclarePermissions(model.permissions);
            if (mappingList.isEmpty()) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, callback, BridgeCallResult.buildFail("\u6620\u5c04\u539f\u751f\u6743\u9650\u7ec4\u5931\u8d25\uff0c\u9519\u8bef\u7684\u6743\u9650\u53c2\u6570"));
                return;
            }
            GameCore.GLOBAL.obtainHolderActivity().launchPermission(GameCore.GLOBAL.obtainActivity(), holderActivity -> {
                try {
                    PermissionX.init(holderActivity)
                            .permissions(mappingList)
                            .request((allGranted, grantedList, deniedList) -> {
                                GameCore.GLOBAL.obtainHolderActivity().shutdownPermission(holderActivity);
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("allGranted", allGranted);
                                map.put("grantedList", grantedList);
                                map.put("deniedList", deniedList);
                                GameEngine.BRIDGE.nativeCallGame(callbacks, callback, BridgeCallResult.buildSuc(map));
                                // The result is sent before the dialog appears, so the game does
                                // not wait on the user's choice. The dialog shows only when some
                                // permission was denied.
                                if (!allGranted) {
                                    // Built on the game's activity because the holder was just
                                    // shut down. The negative button only dismisses the dialog;
                                    // the positive one dismisses it and opens the app settings
                                    // page.
                                    AlertDialog dialog = new AlertDialog.Builder(GameCore.GLOBAL.obtainActivity())
                                            .setTitle(model.title)
                                            .setMessage(model.desc)
                                            .setNegativeButton(model.negativeText, (dialogInterface, i) -> dialogInterface.dismiss())
                                            .setPositiveButton(model.positiveText, (dialogInterface, i) -> {
                                                dialogInterface.dismiss();
                                                //跳转设置页
                                                SystemUtils.openAppSetting();
                                            }).create();
                                    dialog.show();
                                }
                            });
                } catch (Exception e) {
                    // Same fallback as checkPermission, and no dialog is shown when the request
                    // could not be set up.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("allGranted", false);
                    GameEngine.BRIDGE.nativeCallGame(callbacks, callback, BridgeCallResult.buildSuc(map));
                    GameCore.GLOBAL.obtainHolderActivity().shutdownPermission(holderActivity);
                }
            });
        } else {
            GameEngine.BRIDGE.nativeCallGame(callbacks, callback, BridgeCallResult.buildFail("\u6743\u9650\u53c2\u6570\u6570\u7ec4\u4e3a\u7a7a"));
        }
    }
}
