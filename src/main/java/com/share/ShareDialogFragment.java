/*
 * Shows a bottom sheet of four share buttons and hands each tap to the UShareManager given through
 * setShareManager. That setter must be called before any tap, since onClick uses the field
 * directly. The buttons map to shareImage indexes 0 to 3. Indexes 2 and 3 first need storage read
 * and write permission; if it is missing, the request goes out and the sheet stays open until
 * onRequestPermissionsResult shares or shows a toast, then dismisses.
 */
package com.share;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sdk.R;
import com.sdk.umeng.UShareManager;

public class ShareDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

	/**
	 * Request codes passed to requestPermissions; onRequestPermissionsResult switches on them to
	 * know which share to resume.
	 */
	public static final int REQUEST_QQ = 1;
	public static final int REQUEST_QZONE = 2;

	private UShareManager shareManager;

	/*检查存储读写权限是否开启*/
	private boolean checkStoragePermission(int requestCode) {
		// Below API 23 permissions are granted at install time, so no runtime check is made.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
			// If either permission is denied, both are requested together, and false tells onClick
			// to wait for the result callback.
			if ((ContextCompat.checkSelfPermission(getContext(), permissions[0]) == PackageManager.PERMISSION_DENIED) || (ContextCompat.checkSelfPermission(getContext(), permissions[1]) == PackageManager.PERMISSION_DENIED)) {
				requestPermissions(permissions, requestCode);
				return false;
			}

			return true;
		} else {
			return true;
		}
	}

	/**
	 * 判断是否是是否同意授权
	 */
	public static boolean allGranted(int[] grantResults) {
		// An empty array, as delivered when a request is interrupted, counts as not granted;
		// otherwise a single denial fails it, e.g. {GRANTED, DENIED} gives false.
		if (grantResults.length > 0) {
			for (int grantResult : grantResults) {
				if (grantResult == PackageManager.PERMISSION_DENIED) {
					return false;
				}
			}
			return true;
		} else return false;
	}

	private void bindShareButtons(View view) {
		view.findViewById(R.id.We_Chat).setOnClickListener(this);
		view.findViewById(R.id.We_Circle).setOnClickListener(this);
		view.findViewById(R.id.QQ).setOnClickListener(this);
		view.findViewById(R.id.QQ_zone).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.We_Chat) {
			shareManager.shareImage(0);
			dismiss();
		} else if (id == R.id.We_Circle) {
			shareManager.shareImage(1);
			dismiss();
		} else if (id == R.id.QQ) {
			// Unlike the first two buttons, nothing is dismissed while permission is pending.
			if (checkStoragePermission(REQUEST_QQ)) {
				shareManager.shareImage(2);
				dismiss();
			}
		} else if (id == R.id.QQ_zone) {
			if (checkStoragePermission(REQUEST_QZONE)) {
				shareManager.shareImage(3);
				dismiss();
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment adds the returned view itself.
		return LayoutInflater.from(getActivity())
				.inflate(R.layout.frag_share_dialog, container, false);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case REQUEST_QQ:
				if (allGranted(grantResults)) {
					shareManager.shareImage(2);
				} else {
					Toast.makeText(getContext(), "没有权限", Toast.LENGTH_SHORT)
							.show();
				}
				// Dismisses whether or not the share ran.
				dismiss();
				break;
			case REQUEST_QZONE:
				if (allGranted(grantResults)) {
					shareManager.shareImage(3);
				} else {
					Toast.makeText(getContext(), "没有权限", Toast.LENGTH_SHORT)
							.show();
				}
				dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		bindShareButtons(view);
	}

	public void setShareManager(UShareManager shareManager) {
		this.shareManager = shareManager;
	}

}
