package app.core

/** What an option dialog lists: a title and options, each with an id, a title, a summary and an action. */
class OptionListBuilder(val context: android.content.Context) {
    class Option(val id: Int, val title: CharSequence, val summary: CharSequence?, val icon: Int, val action: () -> Unit)

    /**
     * Empty until setTitle is called; only the builder's own setters change it.
     */
    var title: CharSequence = ""
        private set
    val options = ArrayList<Option>()
    var onDismiss: (() -> Unit)? = null
        private set

    fun setTitle(res: Int) {
        title = context.getText(res)
    }

    fun setTitle(text: CharSequence) {
        title = text
    }

    fun addOption(id: Int, title: Int = 0, desc: Int = 0, titleText: CharSequence? = null, descText: CharSequence? = null, icon: Int, action: () -> Unit) {
        // An explicit titleText wins over the title resource; desc 0 with no descText leaves the
        // summary null.
        options += Option(id, titleText ?: context.getText(title), descText ?: if (desc != 0) context.getText(desc) else null, icon, action)
    }

    fun setOnDismiss(action: () -> Unit) {
        onDismiss = action
    }
}
