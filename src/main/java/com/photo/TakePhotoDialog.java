package com.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.common.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;

import unnamed.ToastUtil;

/**
 * Bottom sheet that gets one picture: 拍照 (the camera app writes it into the app's cache) or
 * 从相册选择 (the system picker), optionally cropped by the system crop screen. The listener hears
 * the picture's Uri, or null when the user gave none (cancelled, or closed the sheet), so a
 * waiting caller (a web page's file chooser) is always answered once.
 */
public class TakePhotoDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_ALBUM = 102;
    private static final int REQUEST_CROP = 103;

    private boolean cameraEnabled = true;
    private boolean albumEnabled = true;
    private boolean crop;
    private PhotoSelectListener mListener;
    private Uri cameraUri;
    private boolean answered;

    public interface PhotoSelectListener {
        /** @param uri the picture, or null when none was chosen */
        void onPhotoSelected(Uri uri);
    }

    /**
     * @param camera offer 拍照
     * @param album  offer 从相册选择
     * @param crop   send the picture through the system crop screen before answering
     */
    public void setOptions(boolean camera, boolean album, boolean crop) {
        this.cameraEnabled = camera;
        this.albumEnabled = album;
        this.crop = crop;
    }

    public void setmListener(PhotoSelectListener listener) {
        this.mListener = listener;
        this.answered = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.photo_dialog_take_photo, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View camera = view.findViewById(R.id.take_photo_camera);
        View album = view.findViewById(R.id.take_photo_album);
        camera.setVisibility(cameraEnabled ? View.VISIBLE : View.GONE);
        album.setVisibility(albumEnabled ? View.VISIBLE : View.GONE);
        camera.setOnClickListener(this);
        album.setOnClickListener(this);
        view.findViewById(R.id.take_photo_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.take_photo_camera) {
            File dir = new File(requireContext().getCacheDir(), "photo");
            dir.mkdirs();
            cameraUri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider",
                    new File(dir, System.currentTimeMillis() + ".jpg"));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            launch(intent, REQUEST_CAMERA);
        } else if (id == R.id.take_photo_album) {
            launch(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
        } else if (id == R.id.take_photo_cancel) {
            dismiss();
        }
    }

    /** The sheet stays until the picture comes back, so that this fragment receives it. */
    private boolean launch(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可用的应用");
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                uri = cameraUri;
            } else if (requestCode == REQUEST_ALBUM || requestCode == REQUEST_CROP) {
                uri = data != null ? data.getData() : null;
            }
        }
        if (uri != null && crop && requestCode != REQUEST_CROP) {
            Intent intent = new Intent("com.android.camera.action.CROP")
                    .setDataAndType(uri, "image/*")
                    .putExtra("crop", "true")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (launch(intent, REQUEST_CROP)) {
                return;
            }
        }
        answer(uri);
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        answer(null);
    }

    private void answer(Uri uri) {
        if (!answered && mListener != null) {
            answered = true;
            mListener.onPhotoSelected(uri);
        }
    }
}
