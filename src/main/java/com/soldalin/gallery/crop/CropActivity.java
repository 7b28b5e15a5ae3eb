/*
 * Crops the image at the intent's data Uri to the current GalleryConfig's cropConfig size and
 * writes it to cropFile. onCreate shows the image through the configured ImageEngine. The apply
 * button runs crop, which reads the stream twice, bounds first and then downsampled pixels. It
 * scales the image to cover the target with a centred crop, optionally masks it to an oval, and
 * compresses it in a format chosen by the file extension. On success the result is RESULT_OK and
 * the screen finishes; on failure a toast shows and the screen stays open.
 */
package com.soldalin.gallery.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.soldalin.gallery.impl.GalleryConfig;
import com.xl.gallery.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪页：把 intent data 指向的图片居中裁剪成 CropConfig 的尺寸（cropCircle 时为圆形），写入 cropFile，
 * 成功时 RESULT_OK
 */
public class CropActivity extends AppCompatActivity {
    private CropConfig cropConfig;
    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        GalleryConfig config = GalleryConfig.getInstance();
        cropConfig = config.cropConfig;
        uri = getIntent().getData();
        config.imageEngine.loadImage(this, uri, (ImageView) findViewById(R.id.image_view_crop));
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        findViewById(R.id.btnApply).setOnClickListener(v -> {
            if (crop()) {
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, R.string.crop_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean crop() {
        int width = cropConfig.cropWidth;
        int height = cropConfig.cropHeight;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // 按目标尺寸缩小解码，避免大图占满内存
            options.inSampleSize = 1;
            // Doubles the sample size while the next halving still meets the target in both
            // dimensions. For example, 4000x3000 to 500x500: 2000x1500 passes (2), 1000x750 passes
            // (4), 500x375 fails on height, so 4 is kept and about 1000x750 is decoded.
            while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                source = BitmapFactory.decodeStream(in, null, options);
            }
            // A stream that is not a decodable image yields null and counts as a failed crop.
            if (source == null) {
                return false;
            }
            // Takes the larger ratio so the scaled image covers the whole target. For example,
            // 1000x750 to 500x500 gives max(0.5, 0.667) = 0.667, about 667x500.
            float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // Centres the overflow: for 667x500 into 500x500 the x offset is (500 - 667) / 2 ≈ -83
            // and the y offset is 0.
            matrix.postTranslate((width - source.getWidth() * scale) / 2, (height - source.getHeight() * scale) / 2);
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            if (cropConfig.cropCircle) {
                // With SRC_IN set afterwards, the bitmap drawn next keeps only the pixels inside
                // this oval.
                canvas.drawOval(new RectF(0, 0, width, height), paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            }
            canvas.drawBitmap(source, matrix, paint);
            String name = cropConfig.cropFile.getName().toLowerCase();
            // The format follows cropFile's extension, ignoring case; any name not ending in .png
            // or .webp is written as JPEG.
            Bitmap.CompressFormat format = name.endsWith(".png") ? Bitmap.CompressFormat.PNG
                    : name.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
            try (OutputStream out = new FileOutputStream(cropConfig.cropFile)) {
                return result.compress(format, 90, out);
            }
        } catch (Exception e) {
            // Any I/O or decode error is logged and reported as a failed crop, which shows the
            // toast.
            e.printStackTrace();
            return false;
        }
    }
}
