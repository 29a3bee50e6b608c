/*
 * Records which dialog button was pressed; every flag defaults to false.
 */
package app.dialog

data class DialogAnswersModel(
        val positive: Boolean = false,
        val negative: Boolean = false,
        val neutral: Boolean = false
)
