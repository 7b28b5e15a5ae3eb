package com.quaromex.android.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutGameTest {
    public static class HostActivity extends AppCompatActivity {
    }

    @Test
    public void layoutGameHoldsTheAdContainers() {
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        View group = LayoutInflater.from(activity).inflate(R.layout.layout_game, null);
        assertNotNull(group.findViewById(R.id.ad_splash_container));
        assertNotNull(group.findViewById(R.id.ad_banner_container));
        ViewGroup dialogContainer = group.findViewById(R.id.ad_dialog_container);
        ViewGroup dialog = group.findViewById(R.id.ad_dialog);
        assertSame(dialogContainer, dialog.getParent());
    }
}
