package app.contact.model

import jp.melnezo.app.R

/**
 * The meal answer: index is the eat status sent (the radio button's tag), buttonId the button of
 * foodRadioGroup.
 */
object FoodItem {
    enum class Answer(val index: Int, val buttonId: Int) {
        Eat(1, R.id.food_eat),
        NotEat(2, R.id.food_not_eat),
        // check(-1) clears the group
        NoAnswer(0, -1)
    }
}
