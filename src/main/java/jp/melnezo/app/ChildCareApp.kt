/*
 * Holds app-wide objects built from one Context: a static shared instance, a settings field
 * assigned from outside, and an input method manager, database and services that are each built on
 * first read. The lateinit fields must be assigned before anything reads them.
 */
package jp.melnezo.app

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.childcare.data.AppDatabase
import app.prefs.AppSettings
import com.github.gfx.android.orma.AccessThreadConstraint

open class ChildCareApp(
    private val context: Context
) {

    companion object {
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var shared: ChildCareApp
    }

    lateinit var storage: AppSettings

    val inputMethodManager: InputMethodManager by lazy {
        createInputMethodManager()
    }

    val database: AppDatabase by lazy {
        createDatabase()
    }

    /**
     * Services get this instance, so they reach the same lazily built database and settings.
     */
    val services: ChildCareServices by lazy { ChildCareServices(this) }

    private fun createInputMethodManager(): InputMethodManager
        = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    private fun createDatabase(): AppDatabase {
        // Both reads and writes are allowed on the main thread without constraint, with tracing
        // off.
        return AppDatabase.builder(context)
            .name("NurseryNote.db")
            .readOnMainThread(AccessThreadConstraint.NONE)
            .writeOnMainThread(AccessThreadConstraint.NONE)
            .trace(false)
            .build()
    }

}
