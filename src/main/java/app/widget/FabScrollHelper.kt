package app.widget

import android.widget.ScrollView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Hides the button while the content scrolls down and shows it again when it scrolls back up.
 */
class FabScrollHelper(private val fab: FloatingActionButton) {

    fun attachTo(scrollView: ScrollView) {
        scrollView.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY) fab.hide() else if (scrollY < oldScrollY) fab.show()
        }
    }
}
