/*
 * Maps the permission keys sent by the game to groups of Android manifest permissions. Each
 * constant pairs one key with its permissions. getAllPermissionType picks the constants that are
 * active for the running API level, and both lookup methods walk only that set. Output follows
 * enum order, not request order.
 */
package com.belrozo.game.plugin.system.enums;

import android.Manifest;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限定义
 */
public enum PermissionType {
    //联系人的所有权限
    CONTACTS("contacts",
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS
    ),
    //电话状态读取
    READ_PHONE("phone",
            Manifest.permission.READ_PHONE_STATE
    ),
    //存储读写
    STORAGE("storage",
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    ),
    //位置确定权限
    LOCATION("location",
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    ),
    //麦克风权限
    MICROPHONE("microphone",
            Manifest.permission.RECORD_AUDIO
    ),
    //日历权限
    CALENDAR("calendar",
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    ),
    //摄像头权限
    CAMERA("camera",
            Manifest.permission.CAMERA
    ),
    //低配版蓝牙权限
    BLUETOOTH("bluetooth",
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    ),
    //高配（12.0+）蓝牙权限
    BLUETOOTH_S("bluetooth",
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE
    );

    /**
     * BLUETOOTH and BLUETOOTH_S share this key, but the active set holds only one of them, so
     * "bluetooth" never matches twice.
     */
    public String key;
    /**
     * Fixed-size list from Arrays.asList. PermissionUtils reads element 0 as the permission that
     * stands for the whole group.
     */
    public List<String> value;

    PermissionType(String key, String... permissions) {
        this.key = key;
        this.value = Arrays.asList(permissions);
    }

    public static PermissionType[] getAllPermissionType() {
        // From API 31 the Bluetooth entry is BLUETOOTH_S with the Bluetooth runtime permissions;
        // earlier it is BLUETOOTH, which lists the location permissions instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new PermissionType[]{CONTACTS, READ_PHONE, STORAGE, LOCATION, MICROPHONE, CALENDAR, CAMERA, BLUETOOTH_S};
        } else {
            return new PermissionType[]{CONTACTS, READ_PHONE, STORAGE, LOCATION, MICROPHONE, CALENDAR, CAMERA, BLUETOOTH};
        }
    }

    /**
     * 将js的权限id对应到java的权限id列表
     *
     * @param permissionList js传过来的权限id列表
     * @return java层权限id列表
     */
    public static List<String> getDeclarePermissions(List<String> permissionList) {
        // Groups are flattened: ["storage","camera"] gives READ_EXTERNAL_STORAGE,
        // WRITE_EXTERNAL_STORAGE, CAMERA. Overlaps are kept, so before API 31
        // ["location","bluetooth"] lists both location permissions twice. Unknown keys add
        // nothing, and a null list throws NullPointerException.
        List<String> mappingList = new ArrayList<>();
        for (PermissionType type : getAllPermissionType()) {
            if (permissionList.contains(type.key)) {
                mappingList.addAll(type.value);
            }
        }
        return mappingList;
    }

    /**
     * 将js的权限id对应到权限类型列表
     *
     * @param permissionList js传过来的权限id列表
     * @return 权限类型列表
     */
    public static List<PermissionType> getDeclarePermissionTypes(List<String> permissionList) {
        // Each matching constant appears once, however often its key repeats in the input.
        List<PermissionType> mappingList = new ArrayList<>();
        for (PermissionType type : getAllPermissionType()) {
            if (permissionList.contains(type.key)) {
                mappingList.add(type);
            }
        }
        return mappingList;
    }
}
