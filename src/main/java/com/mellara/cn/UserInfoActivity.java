package com.mellara.cn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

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
        CharSequence[] items = {"从相册选取", "手机拍照", "取消"};
        imageChooseItem(items);
    }

    public void imageChooseItem(CharSequence[] items) {
        AlertDialog imageDialog = new AlertDialog.Builder(this).setTitle("选择头像图片").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Item indices follow the order of the items array: 0 gallery, 1 camera, 2 cancel.
                if (item == 0) {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("image/*");
                    UserInfoActivity.this.startActivityForResult(intent, 1);
                } else if (item == 1) {
                    Intent intentC = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The camera writes its picture to temp.jpg on external storage; the camera
                    // branch of onActivityResult rebuilds this same path to crop it.
                    intentC.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                    UserInfoActivity.this.startActivityForResult(intentC, 2);
                } else if (item == 2) {
                    UserInfoActivity.this.finish();
                }
            }
        }).create();
        imageDialog.show();
    }

    // Request codes: 1 = gallery pick, 2 = camera capture, 3 = crop result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 (RESULT_CANCELED) ends the activity for every request, so the
        // branches below only see completed results.
        if (resultCode == 0) {
            finish();
        } else if (requestCode == 1) {
            if (data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    startPhotoZoom(selectedImage);
                }
            } else {
                finish();
            }
        } else if (requestCode == 2) {
            if (resultCode != -1) {
                finish();
            } else {
                File picture = new File(String.valueOf(Environment.getExternalStorageDirectory()) + "/temp.jpg");
                startPhotoZoom(Uri.fromFile(picture));
            }
        } else if (requestCode == 3) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap bmp = (Bitmap) data.getParcelableExtra("data");
                if (bmp == null) {
                    // No cropped picture came back: there is nothing to save or hand on.
                    finish();
                    return;
                }
                try {
                    // The file must be written before base64() runs, because base64() reads the
                    // saved file rather than the bitmap.
                    saveFile(bmp);
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), "糟糕！文件保存失败", 0).show();
                    finish();
                    return;
                }
                // The Base64 text of the saved image is handed back as the result Uri
                String baseStr = base64();
                if (baseStr == null) {
                    finish();
                    return;
                }
                // The bitmap is recycled only after encoding, since the encoded text comes from
                // the file already on disk.
                bmp.recycle();
                Uri dataCallBack = Uri.parse(baseStr);
                Intent result = new Intent(null, dataCallBack);
                setResult(-1, result);
                finish();
            }
        } else {
            finish();
        }
    }

    public void startPhotoZoom(Uri uri) {
        System.out.println(uri);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Output is 85 by 85 pixels, matching PIC_OUTPUTX and PIC_OUTPUTY; the 1:1 aspect keeps
        // the crop square.
        intent.putExtra("outputX", 85);
        intent.putExtra("outputY", 85);
        // With return-data set, the cropped image comes back as a Bitmap in the "data" extra,
        // which the crop branch reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    public String base64() {
        // This path must stay equal to the one saveFile builds.
        String picPath = String.valueOf(getApplicationContext().getFilesDir().getAbsolutePath()) + SAVE_PHOTO_PATH;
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
        // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
        String string = Base64.encodeToString(bytes, 0);
        System.out.println("alex's Log of 转成base64：" + string);
        System.out.println("alex's Log of 转成base64后的字节数为：" + string.length());
        return string;
    }

    public void saveFile(Bitmap bm) throws IOException {
        String appPath = getApplicationContext().getFilesDir().getAbsolutePath();
        File dirFile = new File(appPath);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        String appHeadFilePath = String.valueOf(dirFile) + SAVE_PHOTO_PATH;
        System.out.println("alex's Log of 文件保存在游戏安装目录路径：" + appHeadFilePath);
        File myCaptureFile = new File(appHeadFilePath);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            // Quality 75 comes from PIC_COMINFO.
            if (!bm.compress(Bitmap.CompressFormat.JPEG, PIC_COMINFO, bos)) {
                throw new IOException("JPEG compression failed");
            }
            bos.flush();
        } finally {
            bos.close();
        }
    }
}
