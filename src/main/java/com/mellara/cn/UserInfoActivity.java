/*
 * Lets the user pick a profile picture, crops it, and returns it to the caller as Base64 text. On
 * creation a dialog offers gallery, camera or cancel, and each choice starts another activity
 * whose result comes back through onActivityResult under its own request code. Gallery and camera
 * results both go to startPhotoZoom, which asks a crop activity for an 85 by 85 square bitmap. The
 * cropped bitmap is written as JPEG to the app's files directory by saveFile, then read back and
 * encoded by base64. The encoded text is set as the data Uri of the result intent.
 */
package com.mellara.cn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The request codes 1 (gallery), 2 (camera) and PHOTORESOULT 3 (crop) tell onActivityResult which
 * step finished, so they must stay distinct.
 */
public class UserInfoActivity extends Activity {
    public static final String IMAGE_UNSPECIFIED = "image/*";
    public static final int NONE = 0;
    public static final int PHOTORESOULT = 3;
    private static final int PIC_COMINFO = 75;
    private static final int PIC_OUTPUTX = 85;
    private static final int PIC_OUTPUTY = 85;
    private static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 2;
    private static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 1;
    private static final String SAVE_PHOTO_PATH = "/mellara.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order is significant: index 0 opens the gallery, 1 the camera and 2 cancels,
        // matching the item checks in the dialog listener.
        CharSequence[] items = {"从相册选取", "手机拍照", "取消"};
        imageChooseItem(items);
    }

    public void imageChooseItem(CharSequence[] items) {
        AlertDialog imageDialog = new AlertDialog.Builder(this).setTitle("选择头像图片").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType(IMAGE_UNSPECIFIED);
                    UserInfoActivity.this.startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYSDCARD);
                } else if (item == 1) {
                    Intent intentC = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes its full image to temp.jpg in external storage, and
                    // onActivityResult rebuilds that same path, so the two file names must stay in
                    // step.
                    intentC.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                    UserInfoActivity.this.startActivityForResult(intentC, REQUEST_CODE_GETIMAGE_BYCAMERA);
                } else if (item == 2) {
                    UserInfoActivity.this.finish();
                }
            }
        }).create();
        imageDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED ends the activity for every request, so the branches below only see
        // completed results.
        if (resultCode == RESULT_CANCELED) {
            finish();
        } else if (requestCode == REQUEST_CODE_GETIMAGE_BYSDCARD) {
            if (data != null) {
                // The gallery returns the chosen image as the intent's data Uri, which is passed
                // straight to cropping.
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    startPhotoZoom(selectedImage);
                }
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_GETIMAGE_BYCAMERA) {
            if (resultCode != RESULT_OK) {
                finish();
            } else {
                File picture = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
                startPhotoZoom(Uri.fromFile(picture));
            }
        } else if (requestCode == PHOTORESOULT) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // The bitmap arrives in the "data" extra because startPhotoZoom set return-data to
                // true.
                Bitmap bmp = data.getParcelableExtra("data");
                if (bmp == null) {
                    // No cropped picture came back: there is nothing to save or hand on.
                    finish();
                    return;
                }
                try {
                    saveFile(bmp);
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), "糟糕！文件保存失败", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // The Base64 text of the saved image is handed back as the result Uri
                String baseStr = base64();
                if (baseStr == null) {
                    finish();
                    return;
                }
                // The bitmap can be recycled here because base64 reads the saved file, not the
                // bitmap.
                bmp.recycle();
                Uri dataCallBack = Uri.parse(baseStr);
                Intent result = new Intent(null, dataCallBack);
                setResult(RESULT_OK, result);
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Results arrive under PHOTORESOULT. With return-data set, the cropped image comes back as a
     * bitmap in the result extras rather than as a file.
     */
    public void startPhotoZoom(Uri uri) {
        System.out.println(uri);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The 1:1 aspect keeps the crop square.
        intent.putExtra("outputX", PIC_OUTPUTX);
        intent.putExtra("outputY", PIC_OUTPUTY);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTORESOULT);
    }

    /**
     * Reads the file written by saveFile into an array sized by available() and encodes it. On an
     * IOException it returns null, and the caller then finishes without a result. Every 3 input
     * bytes become 4 characters, so a 3000-byte JPEG yields about 4000 characters before line
     * breaks.
     */
    public String base64() {
        String picPath = getApplicationContext().getFilesDir().getAbsolutePath() + SAVE_PHOTO_PATH;
        byte[] bytes = null;
        try {
            InputStream in = new FileInputStream(picPath);
            bytes = new byte[in.available()];
            in.read(bytes);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Base64.DEFAULT wraps the output with line breaks.
        String base64Str = Base64.encodeToString(bytes, Base64.DEFAULT);
        System.out.println("alex's Log of 转成base64：" + base64Str);
        System.out.println("alex's Log of 转成base64后的字节数为：" + base64Str.length());
        return base64Str;
    }

    /**
     * Creates the files directory if it does not exist and writes the bitmap as JPEG at quality
     * 75. A false return from compress is turned into an IOException, so the caller shows its
     * toast and finishes.
     */
    public void saveFile(Bitmap bm) throws IOException {
        String appPath = getApplicationContext().getFilesDir().getAbsolutePath();
        File dirFile = new File(appPath);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        String appHeadFilePath = dirFile + SAVE_PHOTO_PATH;
        System.out.println("alex's Log of 文件保存在游戏安装目录路径：" + appHeadFilePath);
        File myCaptureFile = new File(appHeadFilePath);
        // FileOutputStream truncates any existing file, so each save replaces the previous picture
        // at the same path.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            if (!bm.compress(Bitmap.CompressFormat.JPEG, PIC_COMINFO, bos)) {
                throw new IOException("JPEG compression failed");
            }
            bos.flush();
        } finally {
            // Closing in finally releases the file even when compression fails.
            bos.close();
        }
    }
}
