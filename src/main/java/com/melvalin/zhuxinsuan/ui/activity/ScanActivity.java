/*
 * Lets the user take a photo or pick a picture, finds a QR code in it and opens the code's text in
 * StartScanWebActivity. Both buttons go through pick, which refuses when no app handles the
 * intent. The result comes back in onActivityResult keyed by CAMERA or ALBUM, is turned into a
 * Bitmap and passed to decode. On success this page finishes, so back does not return to it.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melvalin.zhuxinsuan.R;
import com.melvalin.zhuxinsuan.utils.ToastUtil;

import java.io.InputStream;

/**
 * 扫一扫: reads a QR code from a camera shot or a picked picture and opens its address in
 * StartScanWebActivity ("scan_url").
 */
public class ScanActivity extends BaseActivity {
    /**
     * Request codes that tell onActivityResult where the picture came from.
     */
    private static final int CAMERA = 100;
    private static final int ALBUM = 101;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.my_title_bar)).setText("扫一扫");
        findViewById(R.id.return_icon).setOnClickListener(v -> finish());
        findViewById(R.id.scan_camera).setOnClickListener(v -> pick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA));
        findViewById(R.id.scan_album).setOnClickListener(v -> pick(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ALBUM));
    }

    @Override
    protected void initData() {
    }

    private void pick(Intent intent, int requestCode) {
        // Avoids ActivityNotFoundException when no camera or gallery app can take the intent.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showToast(mContext, "没有可用的相机或相册");
            return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures or picks end silently.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == CAMERA && data.getExtras() != null) {
            // Without an output URI the camera returns only a small thumbnail in the "data" extra,
            // which limits how small a code can be read.
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == ALBUM && data.getData() != null) {
            // try-with-resources closes the stream even when decoding fails; an unreadable image
            // leaves bitmap null.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing picture and an unreadable code both end in the same toast.
        String url = bitmap == null ? null : decode(bitmap);
        if (url == null) {
            ToastUtil.showToast(mContext, "未识别到二维码");
            return;
        }
        Intent intent = new Intent(mContext, StartScanWebActivity.class);
        intent.putExtra("scan_url", url);
        startActivity(intent);
        finish();
    }

    /**
     * The text of the QR code in the picture, or null when none is found.
     */
    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // One int is needed per pixel, e.g. a 1000×1000 picture needs 1,000,000 ints, about 4 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer thresholds brightness locally, and QRCodeReader throws when no code
            // is found or a found code fails its checks; any such exception becomes null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
