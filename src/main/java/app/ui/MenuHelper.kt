@file:JvmName("MenuHelper")

package app.ui

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import jp.melnezo.app.common.utils.translated.translate

/**
 * Adds a menu to the hosting activity while this fragment's view is resumed.
 * 
 * @param menuRes menu resource
 * @param action handles a selected item
 */
fun BaseViewBindingFragment<*>.addMenu(menuRes: Int, action: (MenuItem) -> Boolean) {
    // Throws if the fragment is not attached or the activity is not a MenuHost.
    val host: MenuHost = requireActivity() as MenuHost
    host.addMenuProvider(object : MenuProvider {

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // Also drops items other providers put in this menu, then inflates menuRes.
            menu.clear()
            menuInflater.inflate(menuRes, menu)
            /*
             * Translate the item titles
             */
            val m: Int = menu.size()
            for (i in 0 until m) {
                val item: MenuItem = menu.getItem(i)
                item.setTitle(item.getTitle().toString().translate())
            }
        }

        override fun onMenuItemSelected(item: MenuItem): Boolean {
            return action(item)
        }

    }, getViewLifecycleOwner(), Lifecycle.State.RESUMED)
}
