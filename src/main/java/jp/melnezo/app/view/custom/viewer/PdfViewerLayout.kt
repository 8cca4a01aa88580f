/*
 * Renders each page of a PDF file to a bitmap and stacks the bitmaps as image views in a vertical
 * LinearLayout inside a ScrollView. setContents opens the file read-only and closes each page, the
 * renderer and the descriptor as soon as drawing ends, so only the bitmaps stay. All pages are
 * rendered in one pass on the calling thread.
 */
package jp.melnezo.app.view.custom.viewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import java.io.File

/**
 * Dimmed overlay that shows every page of one PDF file, one under another, in a scrolling column.
 */
class PdfViewerLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val pages: LinearLayout = LinearLayout(context)

    init {
        // Alpha 0x80 out of 0xFF is about half opacity, so whatever lies behind shows through
        // darkened.
        setBackgroundColor(Color.argb(0x80, 0x00, 0x00, 0x00))

        pages.orientation = LinearLayout.VERTICAL
        val scrollView = ScrollView(context)
        scrollView.addView(pages)
        this.addView(scrollView)
    }

    fun setContents(file: File) {

        val point = Point()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getSize(point)

        // Drops the pages of any earlier file, so a second call shows only the new one.
        pages.removeAllViews()
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                (0 until renderer.pageCount).forEach { index ->
                    renderer.openPage(index).use { page ->
                        // Each page is drawn at the display width, keeping its aspect ratio.
                        val width = point.x
                        // Integer arithmetic truncates: a 612 x 792 page on a 1080-pixel-wide
                        // display gives 1080 * 792 / 612 = 1397 rows.
                        val height = width * page.height / page.width
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        // Where the page draws nothing it is transparent, so it starts white.
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

                        val imageView = ImageView(context)
                        imageView.adjustViewBounds = true
                        imageView.setImageBitmap(bitmap)
                        pages.addView(imageView)
                    }
                }
            }
        }
    }
}
