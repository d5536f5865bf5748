package com.dradatec.androidtwelve.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Camera, album and crop flow behind the avatar pickers. init binds the activity that starts the
 * intents and receives their results (forwarded from its onActivityResult to bindForResult), the
 * crop choice and the listener. takePhoto and selectPhoto start the camera or the album; with crop
 * on, the picture then goes to the system crop screen for a square image. The listener gets the
 * final file and its Uri, or nulls when the user backs out or no picture came.
 * Files are shared with the camera and crop apps through the app's FileProvider
 * (authority: package name + ".fileprovider") from Android N on.
 */
public class PhotoUtils {

    private static final int REQUEST_TAKE_PHOTO = 0x2001;
    private static final int REQUEST_SELECT_PHOTO = 0x2002;
    private static final int REQUEST_CROP_PHOTO = 0x2003;
    private static final int CROP_SIZE = 300;

    private static PhotoUtils instance;

    private Activity mActivity;
    private boolean mCrop;
    private OnSelectListener mListener;
    private File mPhotoFile;
    private Uri mPhotoUri;
    private File mCropFile;
    private Uri mCropUri;

    public interface OnSelectListener {
        void onFinish(File outputFile, Uri outputUri);
    }

    private PhotoUtils() {
    }

    public static synchronized PhotoUtils getInstance() {
        if (instance == null) {
            instance = new PhotoUtils();
        }
        return instance;
    }

    public void init(Activity activity, boolean crop, OnSelectListener listener) {
        this.mActivity = activity;
        this.mCrop = crop;
        this.mListener = listener;
    }

    public void takePhoto() {
        mPhotoFile = newFile("photo_");
        mPhotoUri = toUri(mPhotoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            mActivity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            finish(null, null);
        }
    }

    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            mActivity.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
        } catch (ActivityNotFoundException e) {
            finish(null, null);
        }
    }

    /** Takes the results of the intents started here; other request codes are left alone. */
    public void bindForResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_SELECT_PHOTO
                && requestCode != REQUEST_CROP_PHOTO) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            finish(null, null);
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (mCrop) {
                    cropPhoto(mPhotoUri);
                } else {
                    finish(mPhotoFile, mPhotoUri);
                }
                break;
            case REQUEST_SELECT_PHOTO:
                Uri picked = data == null ? null : data.getData();
                if (picked == null) {
                    finish(null, null);
                } else if (mCrop) {
                    cropPhoto(picked);
                } else {
                    finish(null, picked);
                }
                break;
            case REQUEST_CROP_PHOTO:
                finish(mCropFile, mCropUri);
                break;
        }
    }

    private void cropPhoto(Uri source) {
        mCropFile = newFile("crop_");
        mCropUri = toUri(mCropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        // The crop app reads the source and writes the output: both Uris carry the grant.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, mCropUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            mActivity.startActivityForResult(intent, REQUEST_CROP_PHOTO);
        } catch (ActivityNotFoundException e) {
            finish(source.equals(mPhotoUri) ? mPhotoFile : null, source);
        }
    }

    private void finish(File file, Uri uri) {
        if (mListener != null) {
            mListener.onFinish(file, uri);
        }
    }

    private File newFile(String prefix) {
        File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = mActivity.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private Uri toUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
