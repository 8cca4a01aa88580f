/*
 * Shows a single image inside a translucent black frame and lets the user zoom and pan it by
 * touch. Content arrives either as raw bytes or as a URL handed to Glide. Raw bytes are
 * downsampled to the display size and turned upright from their EXIF orientation before being set.
 * Every touch event goes to a ScaleGestureDetector and a GestureDetector, whose callbacks are this
 * class itself. Pinch and double tap change the shared scale field, and scroll moves the shared
 * scrollX/scrollY offsets, both kept within bounds read from XML attributes.
 */
package jp.melnezo.app.view.custom.viewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayInputStream
import jp.melnezo.app.R

class ImageViewerLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener {

    /**
     * The only child; all zoom and pan is applied to its scaleX/scaleY and scroll offsets, not to
     * the layout itself.
     */
    private val imageView: ImageView
    private val moveDetector: GestureDetector = GestureDetector(getContext(), this)
    private val scaleDetector: ScaleGestureDetector = ScaleGestureDetector(getContext(), this)

    private var minScale: Float = MIN_SCALE_DEFAULT
    private var maxScale: Float = MAX_SCALE_DEFAULT
    /**
     * Current zoom, kept between minScale and maxScale by onScale and onDoubleTap; scrollX and
     * scrollY hold the pan offset as floats so fractional steps add up before being truncated onto
     * the image view.
     */
    private var scale: Float = MIN_SCALE_DEFAULT
    private var scrollX: Float = 0f
    private var scrollY: Float = 0f

    init {

        val ar = context.theme.obtainStyledAttributes(attrs, R.styleable.ImageViewerLayout, defStyleAttr, defStyleRes)

        try {
            minScale = ar.getFloat(R.styleable.ImageViewerLayout_imageviewer_min_scale, MIN_SCALE_DEFAULT)
            maxScale = ar.getFloat(R.styleable.ImageViewerLayout_imageviewer_max_scale, MAX_SCALE_DEFAULT)

        } finally {
            // The typed array must be recycled once read; the finally block does so even if a read
            // throws.
            ar.recycle()
        }

        setBackgroundColor(Color.argb(0x80, 0x00, 0x00, 0x00))

        imageView = ImageView(context)
        this.addView(imageView)

        // The double-tap listener has to be registered separately from the constructor's gesture
        // listener, otherwise onDoubleTap would never be called.
        moveDetector.setOnDoubleTapListener(this)
        moveDetector.setIsLongpressEnabled(true)
    }

    private fun calculateInSampleSize(
            options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {

        val (height, width) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        // Example: a 4000x3000 image with a 1000x700 request halves to 2000x1500; the loop doubles
        // to 2 (2000 and 1500 still reach 1000 and 700), then to 4 (1000 and 750 still reach
        // them), and stops there because 375 is below 700, returning 4. An image already within
        // the request keeps 1.
        if (height > reqHeight || width > reqWidth) {

            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    private fun decodeSampledBitmap(input: ByteArray, reqWidth: Int, reqHeight: Int): Bitmap {

        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight, so the size is
        // known before any pixels are allocated.
        BitmapFactory.decodeByteArray(input, 0, input.size, options)

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

        options.inJustDecodeBounds = false

        return BitmapFactory.decodeByteArray(input, 0, input.size, options)

    }

    private fun readOrientationMatrix(content: ByteArray) : Matrix? {

        val matrix = Matrix()

        // EXIF orientation values
        return when (ExifInterface(ByteArrayInputStream(content)).getAttributeInt("Orientation", 0)) {

            // Standard EXIF orientation codes: 0 (missing) and 1 (normal) need no transform, so
            // null lets setContents skip the copy; any other unlisted code gets an identity
            // matrix.
            0, 1 -> null
            2 -> matrix.apply { postScale(-1f, 1f) }
            3 -> matrix.apply { postRotate(180f) }
            4 -> matrix.apply { postScale(1f, -1f) }
            6 -> matrix.apply { postRotate(90f) }
            8 -> matrix.apply { postRotate(270f) }
            5 -> matrix.apply { postRotate(90f); postScale(-1f, 1f) }
            7 -> matrix.apply { postRotate(270f); postScale(-1f, 1f) }
            else -> matrix
        }
    }

    override fun onDoubleTap(e: MotionEvent) : Boolean {

        // Toggles around the midpoint of the range: with 1 and 2, a current scale of 1.2 (below
        // 1.5) jumps to 2, while anything at or above 1.5 returns to 1.
        scale = if (imageView.scaleX < minScale + (maxScale - minScale) / 2) maxScale else minScale
        imageView.scaleX = scale
        imageView.scaleY = scale

        // At minimum zoom the pan is reset so the image sits back in its unscrolled position.
        if (scale == minScale) {
            scrollX = 0f;
            scrollY = 0f;
            imageView.scrollX = 0;
            imageView.scrollY = 0;
        }

        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent) : Boolean {

        return true
    }

    override fun onDown(e: MotionEvent) : Boolean {

        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

        return true
    }

    override fun onLongPress(e: MotionEvent) {

    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {

        // Multiplies by the per-event factor and clamps, e.g. 1.8 × 1.25 = 2.25 becomes 2 with the
        // default maximum.
        scale = (scale * detector.scaleFactor).coerceAtMost(maxScale).coerceAtLeast(minScale)
        imageView.scaleX = scale
        imageView.scaleY = scale

        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {

        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {

    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {

        // The limit is half the overflow of the scaled image, divided by the scale like the finger
        // distance below so both are in the image view's unscaled units: a 1000-pixel-wide view at
        // scale 2 gives (2000 − 1000) / 2 / 2 = 250. At scale 1 the limit is 0, so panning is
        // locked.
        val scrollMaxX = (imageView.width * imageView.scaleX - imageView.width) / 2.0f / imageView.scaleX
        val scrollMaxY = (imageView.height * imageView.scaleY - imageView.height) / 2.0f / imageView.scaleY

        scrollX = (scrollX + distanceX / imageView.scaleX).coerceAtMost(scrollMaxX).coerceAtLeast(-scrollMaxX)
        scrollY = (scrollY + distanceY / imageView.scaleY).coerceAtMost(scrollMaxY).coerceAtLeast(-scrollMaxY)

        imageView.scrollX = scrollX.toInt()
        imageView.scrollY = scrollY.toInt()

        return true
    }

    override fun onShowPress(e: MotionEvent){

    }
    override fun onSingleTapConfirmed(e: MotionEvent) : Boolean {

        return true
    }

    override fun onSingleTapUp(e: MotionEvent) : Boolean {

        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        // The scale detector is called first and on its own so it sees every event; inside the ||
        // below it would be skipped whenever the gesture detector returned true.
        val scaleFlag = scaleDetector.onTouchEvent(event) // Scaled

        return (this.moveDetector.onTouchEvent(event) || scaleFlag
                || super.onTouchEvent(event))
    }

    fun setContents(content: ByteArray) {

        val point = Point()
        var windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getSize(point)

        // Sampling to the display size keeps the bitmap from being decoded at full resolution; the
        // orientation is then read from the same bytes.
        val bitmap = this.decodeSampledBitmap(content, point.x, point.y)
        val option = this.readOrientationMatrix(content)

        // When a matrix is present, a rotated or flipped copy is made with filtering; otherwise
        // the sampled bitmap is used as is.
        val result = option?.let {
            Bitmap.createBitmap(bitmap,0,0, bitmap.width, bitmap.height, option, true)
        } ?: bitmap

        imageView.setImageBitmap(result)
    }

    fun setContents(url: String) {

        // Glide loads the URL and sets the result on the image view itself; the sampling and
        // orientation steps of the byte overload are not used on this path.
        Glide.with(this).load(url).into(imageView)
    }

    companion object {
        // 最小スケール
        private const val MIN_SCALE_DEFAULT = 1.0f
        // 最大スケール
        private const val MAX_SCALE_DEFAULT = 2.0f
    }
}
