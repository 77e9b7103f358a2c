/*
 * Lets the user mark a fixed-ratio region of an image and saves that region as a JPEG. onCreate
 * decodes the image named by the uri extra through loadBitmap, which downsamples it and turns it
 * upright by EXIF. It then passes the bitmap and the ratio from getCropScale to the nested
 * CropView. CropView keeps the frame inside the displayed image and maps the frame back to bitmap
 * pixels in getCropRect. On confirm, crop runs saveCrop on an io thread and returns the path on
 * the main thread; subclasses change the ratio and size limit through getCropScale and
 * getMaxOutputSize.
 */
package com.obbeza.base_common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obbeza.base_common.R;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片裁剪。
 * 传入："uri" 图片文件路径（也可为file://、content://开头的Uri文本），"scale" 裁剪框宽高比（缺省为1）。
 * 用户拖动裁剪框、拖动四角按比例缩放，确定后裁剪结果以JPEG保存到Utils.PICDIR，
 * 以RESULT_OK返回，文件绝对路径放在"path"中；取消或加载失败时不设结果。
 */
public class CropImageActivity extends BaseActivity {

    private static final String EXTRA_URI = "uri";
    private static final String EXTRA_SCALE = "scale";
    /**
     * Name of the result extra that carries the absolute path of the saved file.
     */
    private static final String DATA = "path";
    /**
     * 解码后图片长边的上限，避免大照片占用过多内存
     */
    private static final int MAX_DECODE_SIZE = 2048;
    /**
     * 保存的裁剪图长边上限
     */
    private static final int MAX_OUTPUT_SIZE = 1280;

    private CropView cropView;
    /**
     * The upright decoded image: CropView draws it, and crop cuts from it. The crop rectangle is
     * therefore in this bitmap's pixels, not the file's.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_crop_image_activity);
        cropView = bind(R.id.crop_view);
        // Decoding runs on the main thread before any listener is set; a null result ends the page
        // with no result set.
        bitmap = loadBitmap(getIntent().getStringExtra(EXTRA_URI));
        if (bitmap == null) {
            showToast("图片加载失败");
            finish();
            return;
        }
        // Either order works, because each setter lays out again. Before the view has a size,
        // layoutFrame returns early and onSizeChanged does the layout later.
        cropView.setAspectRatio(getCropScale());
        cropView.setBitmap(bitmap);
        bind(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bind(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
    }

    /**
     * 裁剪框宽高比
     */
    protected float getCropScale() {
        // A missing extra, or a zero or negative ratio, falls back to 1 (a square), so CropView
        // never divides by a non-positive ratio.
        float scale = getIntent().getFloatExtra(EXTRA_SCALE, 1f);
        return scale > 0 ? scale : 1f;
    }

    /**
     * 保存的裁剪图长边上限（像素）
     */
    protected int getMaxOutputSize() {
        return MAX_OUTPUT_SIZE;
    }

    private void crop() {
        // The rect is taken on the main thread before the background work starts, so the frame
        // can't change under it. An empty rect, as before layout, makes the tap do nothing.
        final Rect rect = cropView.getCropRect();
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        showDialog("裁剪中...");
        // Copied into finals for the Callable, which runs on an io thread and must not read the
        // fields or call the overridable hook there.
        final Bitmap source = bitmap;
        final int maxSize = getMaxOutputSize();
        compositeSubscription.add(Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return saveCrop(source, rect, maxSize);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The page stays open on failure, so the user can adjust the frame and
                        // confirm again.
                        e.printStackTrace();
                        dismissDialog();
                        showToast("图片保存失败");
                    }

                    @Override
                    public void onNext(String path) {
                        // Only a successful save sets RESULT_OK with the path and closes the page.
                        dismissDialog();
                        Intent intent = new Intent();
                        intent.putExtra(DATA, path);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }));
    }

    /**
     * 裁出rect区域，长边超过maxSize时等比缩小，保存为JPEG并返回文件路径
     */
    private static String saveCrop(Bitmap source, Rect rect, int maxSize) throws IOException {
        // getCropRect clamps every edge to the bitmap, so these arguments stay within the source.
        Bitmap cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
        int longSide = Math.max(cropped.getWidth(), cropped.getHeight());
        if (longSide > maxSize) {
            // Example: a 2000x1500 cut with maxSize 1280 gives factor 0.64 and a 1280x960 image.
            // Math.max(1, …) keeps a very thin side from rounding down to zero.
            float factor = maxSize / (float) longSide;
            cropped = Bitmap.createScaledBitmap(cropped,
                    Math.max(1, Math.round(cropped.getWidth() * factor)),
                    Math.max(1, Math.round(cropped.getHeight() * factor)), true);
        }
        File dir = new File(Utils.PICDIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Files are named by the current milliseconds inside the shared picture folder.
        File out = new File(dir, "CROP_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            // A false return from compress becomes an IOException, so onError shows the failure
            // toast; the finally block closes the stream on both paths.
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                throw new IOException("cannot write " + out);
            }
        } finally {
            fos.close();
        }
        return out.getAbsolutePath();
    }

    /**
     * 按长边不超过MAX_DECODE_SIZE采样解码，并按照片的EXIF方向转正；失败返回null
     */
    private Bitmap loadBitmap(String uri) {
        if (uri == null || uri.length() == 0) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions. The stream is then opened again for the
            // real decode, because this pass has already read from it.
            options.inJustDecodeBounds = true;
            InputStream in = open(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // Zero or negative bounds mean the data could not be read as an image.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            // Doubles the sample until the long side fits. Example: a 4000x3000 photo gives 4000/1
            // = 4000 > 2048, then 4000/2 = 2000, so the sample is 2 and the result is about
            // 2000x1500.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIZE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = open(uri);
            Bitmap decoded;
            try {
                decoded = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            if (decoded == null) {
                return null;
            }
            // Rotating here means the bitmap, the on-screen frame and the saved cut all share
            // upright coordinates.
            int degrees = exifDegrees(uri);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            }
            return decoded;
        } catch (IOException | SecurityException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    private InputStream open(String uri) throws IOException {
        // Text starting with content: or file: goes through the ContentResolver; anything else is
        // treated as a plain file path, and FileInputStream throws FileNotFoundException if it is
        // missing.
        if (uri.startsWith("content:") || uri.startsWith("file:")) {
            InputStream in = getContentResolver().openInputStream(Uri.parse(uri));
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            return in;
        }
        return new FileInputStream(uri);
    }

    /**
     * 文件路径的EXIF旋转角度；content Uri或读取失败时为0
     */
    private static int exifDegrees(String uri) {
        // A file: Uri is reduced to its path for ExifInterface; content Uris get 0, so they are
        // shown exactly as decoded.
        String path = uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri;
        if (path == null || uri.startsWith("content:")) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Flipped or transposed orientations fall to default and get no rotation.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 显示图片和固定宽高比的裁剪框：拖动框内移动，拖动四角缩放，框外部分变暗
     */
    public static class CropView extends View {

        /**
         * Set on ACTION_DOWN by pickMode and kept until ACTION_UP or ACTION_CANCEL.
         */
        private static final int MODE_NONE = 0;
        private static final int MODE_MOVE = 1;
        private static final int MODE_RESIZE = 2;

        private Bitmap bitmap;
        private float aspectRatio = 1f;
        /**
         * 图片在控件中的显示区域
         */
        private final RectF imageRect = new RectF();
        /**
         * 裁剪框（控件坐标），始终在imageRect内
         */
        private final RectF frame = new RectF();
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint maskPaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint handlePaint = new Paint();
        /**
         * Converted from dp to pixels once in the constructor, using the screen density.
         */
        private final float padding;
        private final float touchRadius;
        private final float minFrameSize;
        private final float handleSize;

        private int mode = MODE_NONE;
        private float lastX;
        private float lastY;
        /**
         * 缩放时固定不动的对角
         */
        private float anchorX;
        private float anchorY;
        /**
         * Each is +1 or -1: the sign from the anchor to the dragged corner, so the width is dirX *
         * (x - anchorX).
         */
        private int dirX;
        private int dirY;

        public CropView(Context context) {
            this(context, null);
        }

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            float density = context.getResources().getDisplayMetrics().density;
            padding = 16 * density;
            touchRadius = 24 * density;
            minFrameSize = 48 * density;
            handleSize = 8 * density;
            maskPaint.setColor(0x99000000);
            framePaint.setColor(0xFFFFFFFF);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2 * density);
            handlePaint.setColor(0xFFFFFFFF);
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            layoutFrame();
            invalidate();
        }

        public void setAspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
            layoutFrame();
            invalidate();
        }

        /**
         * 裁剪框对应的图片像素区域
         */
        public Rect getCropRect() {
            // Without a bitmap or before layout, an empty Rect is returned, which crop treats as
            // nothing to do.
            if (bitmap == null || imageRect.width() <= 0) {
                return new Rect();
            }
            // One factor serves both axes because layoutFrame keeps the image's proportions.
            // Example: a bitmap 2000 wide shown 1000 wide gives s = 2, so a frame edge 100 px
            // right of imageRect.left maps to column 200.
            float s = bitmap.getWidth() / imageRect.width();
            // Rounding can step one pixel past the bitmap, so each edge is clamped to its bounds.
            int left = Math.max(0, Math.round((frame.left - imageRect.left) * s));
            int top = Math.max(0, Math.round((frame.top - imageRect.top) * s));
            int right = Math.min(bitmap.getWidth(), Math.round((frame.right - imageRect.left) * s));
            int bottom = Math.min(bitmap.getHeight(), Math.round((frame.bottom - imageRect.top) * s));
            return new Rect(left, top, right, bottom);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            layoutFrame();
        }

        /**
         * 图片按比例居中显示；裁剪框取能放进图片的最大比例框的90%，居中
         */
        private void layoutFrame() {
            // Returns early until both a bitmap and a measured size exist; the two setters and
            // onSizeChanged each call this, so whichever comes last does the layout.
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            float availW = getWidth() - 2 * padding;
            float availH = getHeight() - 2 * padding;
            // Example: a 1080x1920 view at density 3 has 48 px padding, leaving 984x1824. A
            // 2000x1500 bitmap gets s = min(0.492, 1.216) = 0.492 and shows as 984x738, centred.
            float s = Math.min(availW / bitmap.getWidth(), availH / bitmap.getHeight());
            float w = bitmap.getWidth() * s;
            float h = bitmap.getHeight() * s;
            imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);

            float fw = imageRect.width();
            // Takes the full width and derives the height; if that is too tall, it fits the height
            // instead. Continuing the example with ratio 1: fh = 984 > 738, so the frame is
            // 738x738, which becomes 664.2 after the 0.9 shrink.
            float fh = fw / aspectRatio;
            if (fh > imageRect.height()) {
                fh = imageRect.height();
                fw = fh * aspectRatio;
            }
            fw *= 0.9f;
            fh *= 0.9f;
            float cx = imageRect.centerX();
            float cy = imageRect.centerY();
            frame.set(cx - fw / 2, cy - fh / 2, cx + fw / 2, cy + fh / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap == null) {
                return;
            }
            canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
            // Four rectangles darken imageRect around the frame without overlapping: full-width
            // bands above and below, then side pieces at the frame's height.
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, maskPaint);
            canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, maskPaint);
            canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, maskPaint);
            canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, maskPaint);
            canvas.drawRect(frame, framePaint);
            drawHandle(canvas, frame.left, frame.top);
            drawHandle(canvas, frame.right, frame.top);
            drawHandle(canvas, frame.left, frame.bottom);
            drawHandle(canvas, frame.right, frame.bottom);
        }

        private void drawHandle(Canvas canvas, float x, float y) {
            canvas.drawRect(x - handleSize / 2, y - handleSize / 2, x + handleSize / 2, y + handleSize / 2, handlePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null) {
                return false;
            }
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A touch that misses the frame and its corners returns false, so the parent
                    // gets the gesture. Otherwise the parent is told not to intercept, so a
                    // scrolling container can't take over the drag.
                    mode = pickMode(x, y);
                    lastX = x;
                    lastY = y;
                    if (mode != MODE_NONE && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return mode != MODE_NONE;
                case MotionEvent.ACTION_MOVE:
                    if (mode == MODE_MOVE) {
                        moveFrame(x - lastX, y - lastY);
                    } else if (mode == MODE_RESIZE) {
                        resizeFrame(x, y);
                    }
                    // Only moving uses these deltas; resizing works from the absolute finger
                    // position against the anchor.
                    lastX = x;
                    lastY = y;
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mode = MODE_NONE;
                    return true;
                default:
                    return mode != MODE_NONE;
            }
        }

        /**
         * 按在某个角附近为缩放（对角固定），按在框内为移动
         */
        private int pickMode(float x, float y) {
            // Each row holds a corner's x and y, the opposite corner that stays fixed, and the
            // signs from that anchor to the corner. Corners are tested before the frame body and
            // the first match wins, so a touch near a corner resizes even inside the frame.
            float[][] corners = {
                    {frame.left, frame.top, frame.right, frame.bottom, -1, -1},
                    {frame.right, frame.top, frame.left, frame.bottom, 1, -1},
                    {frame.left, frame.bottom, frame.right, frame.top, -1, 1},
                    {frame.right, frame.bottom, frame.left, frame.top, 1, 1}};
            for (float[] c : corners) {
                if (Math.abs(x - c[0]) <= touchRadius && Math.abs(y - c[1]) <= touchRadius) {
                    anchorX = c[2];
                    anchorY = c[3];
                    dirX = (int) c[4];
                    dirY = (int) c[5];
                    return MODE_RESIZE;
                }
            }
            return frame.contains(x, y) ? MODE_MOVE : MODE_NONE;
        }

        private void moveFrame(float dx, float dy) {
            // Limits the offset so the frame stays inside imageRect. Example: with 10 px between
            // frame.left and imageRect.left, a dx of -30 becomes -10.
            dx = Math.max(imageRect.left - frame.left, Math.min(dx, imageRect.right - frame.right));
            dy = Math.max(imageRect.top - frame.top, Math.min(dy, imageRect.bottom - frame.bottom));
            frame.offset(dx, dy);
        }

        /**
         * 以anchor为固定角按宽高比缩放，不超出图片区域，宽高都不小于minFrameSize（图片区域更小时以图片区域为限）
         */
        private void resizeFrame(float x, float y) {
            // Width and height run from the anchor toward the finger and become zero once the
            // finger crosses past the anchor. Taking the larger of w and h*ratio lets the frame
            // follow whichever axis is dragged further.
            float w = Math.max(0, dirX * (x - anchorX));
            float h = Math.max(0, dirY * (y - anchorY));
            float fw = Math.max(w, h * aspectRatio);
            float maxW = dirX > 0 ? imageRect.right - anchorX : anchorX - imageRect.left;
            float maxH = dirY > 0 ? imageRect.bottom - anchorY : anchorY - imageRect.top;
            // limit is the widest frame of this ratio that fits between the anchor and the image
            // edges. Example: with ratio 2 and minFrameSize 144, minW = max(144, 288) = 288, which
            // keeps the height at 144, unless limit is smaller.
            float limit = Math.min(maxW, maxH * aspectRatio);
            float minW = Math.min(Math.max(minFrameSize, minFrameSize * aspectRatio), limit);
            fw = Math.max(minW, Math.min(fw, limit));
            float fh = fw / aspectRatio;
            float endX = anchorX + dirX * fw;
            float endY = anchorY + dirY * fh;
            // Min and max order the anchor and the end corner, so frame stays a proper rectangle
            // whichever corner is dragged.
            frame.set(Math.min(anchorX, endX), Math.min(anchorY, endY), Math.max(anchorX, endX), Math.max(anchorY, endY));
        }
    }
}
