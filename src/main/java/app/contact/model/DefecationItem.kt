package app.contact.model

import jp.melnezo.app.R

/**
 * The bowel-movement answer: index is the value sent (the button's 1-based position in
 * defecation_radio_group). NoAnswer's buttonId 0 means nothing to restore.
 */
object DefecationItem {
    enum class Answer(val index: Int, val buttonId: Int) {
        None(1, R.id.defecation_none),
        Normal(2, R.id.defecation_normal),
        Soft(3, R.id.defecation_soft),
        Hard(4, R.id.defecation_hard),
        NoAnswer(0, 0)
    }
}
