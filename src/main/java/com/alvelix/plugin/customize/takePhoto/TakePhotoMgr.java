package com.alvelix.plugin.customize.takePhoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;

import com.alvelix.plugin.PluginMgr;
import com.alvelix.plugin.system.EventSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera app (request and event 788) or picks one from the gallery
 * (request and event 789) and saves it as path/imageName, creating path when needed. The camera
 * hands back its picture as the "data" Bitmap extra, which is written as JPEG; a picked picture is
 * copied byte for byte. The event carries the saved file's absolute path, or "" when the request
 * could not start, was cancelled or the picture could not be saved. Results for other request
 * codes, or with no request pending, are ignored.
 */
public class TakePhotoMgr {
    private static final String TAG = "TakePhotoMgr";
    private static TakePhotoMgr instance = null;
    /**
     * Where the pending request saves its picture.
     */
    private File m_Target;

    public static TakePhotoMgr getInstance() {
        if (instance == null) {
            instance = new TakePhotoMgr();
        }
        return instance;
    }

    public void takePhoto(String path, String imageName) {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 788, path, imageName);
    }

    public void choicePicFromAlbum(String path, String imageName) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        start(intent, 789, path, imageName);
    }

    private void start(Intent intent, int code, String path, String imageName) {
        m_Target = new File(path, imageName);
        try {
            PluginMgr.getInstance().startActivityForResult(intent, code);
        } catch (Exception e) {
            Log.e(TAG, " 无法打开 = " + e);
            EventSystem.getInstance().onReceiveEvent(code, "");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode != 788 && requestCode != 789) || m_Target == null) {
            return;
        }
        String result = "";
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                m_Target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(m_Target)) {
                    if (requestCode == 788) {
                        Bitmap bitmap = data.getParcelableExtra("data");
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } else {
                        try (InputStream in = PluginMgr.getInstance().getContentResolver().openInputStream(data.getData())) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) > 0) {
                                out.write(buf, 0, n);
                            }
                        }
                    }
                }
                result = m_Target.getAbsolutePath();
            } catch (Exception e) {
                Log.e(TAG, " 保存失败 = " + e);
            }
        }
        m_Target = null;
        EventSystem.getInstance().onReceiveEvent(requestCode, result);
    }
}
