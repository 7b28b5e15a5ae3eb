/*
 * Hosts a photo selection fragment, asks for storage access when that fragment wants its data, and
 * hands the chosen items back over EventBus before closing. onCreate places the fragment in the
 * container. onLoadData requests read and write storage, and only if both are granted calls
 * loadAlbumData on that same fragment instance. onResult posts a GalleryEvent and finishes.
 */
package com.soldalin.gallery.launcher;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.belrozo.game.core.GameCore;
import com.permissionx.guolindev.PermissionX;
import com.soldalin.gallery.event.GalleryEvent;
import com.soldalin.gallery.impl.GalleryConfig;
import com.soldalin.gallery.preview.PhotoSelectionFragment;
import com.soldalin.gallery.utils.StatusBarUtil;
import com.xl.gallery.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GalleryActivity extends AppCompatActivity implements PhotoSelectionFragment.LoadListener {
    private PhotoSelectionFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.status_bar));
        setContentView(R.layout.activity_gallery);

        mFragment = new PhotoSelectionFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container,
                        mFragment, PhotoSelectionFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while isShowFolder() is true, so the activity does not close then;
        // other keys, and back at any other time, get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mFragment != null && mFragment.isShowFolder()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadData(Fragment fragment) {
        PermissionX.init(fragment)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request((allGranted,grantedList,deniedList) -> {
                    // Any denial, even of just one of the two permissions, takes this branch, and
                    // the album data is never loaded; both dialog buttons end the activity.
                    if(!allGranted) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(GalleryActivity.this);
                        builder.setTitle("温馨提示").setMessage("即将打开手机相册功能，为了保证程序正常工作，请同意应用获取您的手机存储权限")
                                .setNegativeButton("不同意", (dialog,which) -> {
                                    dialog.dismiss();
                                    finish();
                                }).setPositiveButton("前往开启",(dialog,which) -> {
                                    dialog.dismiss();
                                    openAppSetting();
                                    // finish runs right after the settings page is started, so the
                                    // picker is closed while the user is in settings.
                                    finish();
                                }).create().show();
                        return;
                    }
                    // mFragment is nulled in onDestroy, so a callback arriving after the activity
                    // is destroyed does nothing.
                    if (mFragment != null) {
                        mFragment.loadAlbumData();
                    }
                });
    }

    @Override
    public void onResult(ArrayList<Uri> uris, ArrayList<String> results) {
        // The event is posted before finish and carries GalleryConfig's extraData along with the
        // result strings and URIs.
        EventBus.getDefault().post(new GalleryEvent(GalleryConfig.getInstance().extraData, results, uris));
        finish();
    }

    @Override
    protected void onDestroy() {
        mFragment = null;
        super.onDestroy();
    }

    /**
     * 应用缺少必要权限
     * 打开应用设置页面开启
     */
    public void openAppSetting() {
        try {
            // The settings intent is started from the activity GameCore returns, with NEW_TASK so
            // it runs in its own task; any exception, including one from a null activity, is
            // caught and only printed.
            Activity activity = GameCore.GLOBAL.obtainActivity();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
