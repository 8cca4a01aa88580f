package jp.melnezo.app.view.activity

/**
 * The activity that hosts the fragments and takes their toolbar and drawer requests.
 */
typealias BaseHostActivity = NavigationDrawerActivity
