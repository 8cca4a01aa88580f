package app.contact.model

/**
 * Who picks the child up: index is the position of string in R.array.picker_pickup, the value
 * sent and stored (pickup_person_type).
 */
object PickupItem {
    enum class Answer(val index: Int, val string: String) {
        Father(0, "父"),
        Mother(1, "母"),
        Grandfather(2, "祖父"),
        Grandmother(3, "祖母"),
        Sibling(4, "兄弟姉妹"),
        Other(5, "その他"),
        NoAnswer(-1, "")
    }
}
