package app.contact.model

import jp.melnezo.app.R

/**
 * The mood answer: index is the value sent (4 minus the button's position in moodRadioGroup), so
 * the first button, good, is 3. NoAnswer's buttonId 0 means nothing to restore.
 */
object MoodItem {
    enum class Answer(val index: Int, val buttonId: Int) {
        Good(3, R.id.mood_good),
        Normal(2, R.id.mood_normal),
        Bad(1, R.id.mood_bad),
        NoAnswer(0, 0)
    }
}
