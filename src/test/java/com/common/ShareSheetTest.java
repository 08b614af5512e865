/*
 * Robolectric tests of ShareDialogFragment driven by a UShareManager whose callback records each
 * start, and each end with its result code, in a list. Each test taps one target on the sheet and
 * compares the list. WeChat starts at once. QQ first asks for storage permission and records
 * nothing when it is denied. QQ zone, with the permissions granted beforehand, goes straight to
 * the share. Each tap ends with the sheet removed, and each share that starts ends with
 * SHARE_RESULT_ERROR.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.nc.main.ui.MainActivity;
import com.sdk.umeng.UShareManager;
import com.share.ShareDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The share sheet, shown by a screen through its public calls, shares through the Umeng share SDK
 * (its stand-in: no WeChat or QQ app is installed here, so every share ends in an error).
 */
public class ShareSheetTest extends ServicesTestBase {
    /**
     * JUnit makes a new test instance per test, so each list starts empty.
     */
    private final List<String> results = new ArrayList<>();

    private ShareDialogFragment showShareSheet(MainActivity main) {
        UShareManager manager = new UShareManager(main);
        manager.setOnShareResultListener(new UShareManager.UShareResultCallback() {
            @Override
            public void startShare() {
                results.add("start");
            }

            @Override
            public void dismissShareWindow(int result) {
                results.add("end:" + result);
            }
        });
        ShareDialogFragment sheet = new ShareDialogFragment();
        sheet.setShareManager(manager);
        // Lets the fragment transaction run so that getDialog returns the shown dialog.
        sheet.show(main.getSupportFragmentManager(), "share");
        idle();
        return sheet;
    }

    @Test
    public void weChatSharesRightAway() {
        MainActivity main = launch(true).get();
        ShareDialogFragment sheet = showShareSheet(main);
        sheet.getDialog().findViewById(com.sdk.R.id.We_Chat).performClick();
        idle();

        // The start, then the end with the error code, in that order.
        assertEquals(Arrays.asList("start", "end:" + UShareManager.SHARE_RESULT_ERROR), results);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void qqAsksForStorageFirstAndADenialSaysSo() {
        MainActivity main = launch(true).get();
        ShareDialogFragment sheet = showShareSheet(main);
        sheet.getDialog().findViewById(com.sdk.R.id.QQ).performClick();
        // The QQ tap asks for storage permission first, and no share starts before the answer.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(results.isEmpty());

        // Both results are denied, so the share never starts and a toast says so.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
        // A denial also removes the sheet.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void qzoneSharesOnceStorageIsAllowed() {
        // Granted before launch, so the QQ zone tap goes straight to the share without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = launch(true).get();
        ShareDialogFragment sheet = showShareSheet(main);
        sheet.getDialog().findViewById(com.sdk.R.id.QQ_zone).performClick();
        idle();

        assertEquals(Arrays.asList("start", "end:" + UShareManager.SHARE_RESULT_ERROR), results);
        assertFalse(sheet.isAdded());
    }
}
