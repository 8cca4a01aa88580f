/*
 * Replaces the arrow drawable of an ActionBarDrawerToggle with a ToggleDelegate built from the
 * best available context. During construction, the class reads the parent's private mActivityImpl
 * field and calls its getActionBarThemedContext method through reflection. If any of those steps
 * throws, it falls back to the activity itself, so a delegate is always installed.
 */
package app.drawer

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

class CustomDrawerToggle
//============定义构造函数==============================
constructor(
    activity: Activity,
    layout: DrawerLayout?,
    toolbar: Toolbar?,
    openDrawerContentDescRes: Int,
    closeDrawerContentDescRes: Int
) : ActionBarDrawerToggle(
    activity,
    layout,
    toolbar, openDrawerContentDescRes, closeDrawerContentDescRes
) {
    //============私有变量==============================
    private val toggleDelegate: ToggleDelegate

    // This block runs after the ActionBarDrawerToggle constructor has finished, so the parent's
    // fields are already in place when the reflection reads them.
    init {
        val toolbarContext = activityToolBarThemedContext()
        val tempContext = if ((toolbarContext != null)) toolbarContext else activity
        toggleDelegate = ToggleDelegate(tempContext)
        // Installing the delegate as the toggle's arrow drawable makes it the icon the toggle
        // updates as the drawer opens and closes.
        drawerArrowDrawable = toggleDelegate
    }

    // 通过反射取得父类内部委托对象的 ActionBar 主题 Context，失败时返回 null
    private fun activityToolBarThemedContext(): Context? {
        try {
            val actionBarDrawerToggleCls = ActionBarDrawerToggle::class.java
            val actionBarDrawerToggleDelegateFieldA = actionBarDrawerToggleCls.getDeclaredField("mActivityImpl")
            actionBarDrawerToggleDelegateFieldA.isAccessible = true
            val actionBarDrawerToggleDelegate = actionBarDrawerToggleDelegateFieldA[this]
            val actionBarDrawerToggleDelegateCls = actionBarDrawerToggleDelegate.javaClass
            val activityThemedContextMethod =
                actionBarDrawerToggleDelegateCls.getDeclaredMethod("getActionBarThemedContext")
            val result = activityThemedContextMethod.invoke(actionBarDrawerToggleDelegate) as Context
            return result
        } catch (e: Exception) {
            return null
        }

    }

}
