package app.contact.model

import jp.melnezo.app.R

/**
 * The pool answer of a contact-book day: index is the value sent and stored (pool_join), buttonId
 * the radio button of item_contact_info_pool_input that shows it.
 */
object PoolItem {
    enum class Answer(val index: Int, val buttonId: Int) {
        Join(1, R.id.pool_join),
        NotJoin(2, R.id.pool_not_join),
        // check(-1) clears the group
        NoAnswer(0, -1)
    }
}
