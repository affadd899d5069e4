/*
 * Builds the credits page, which fills itself once it is attached. Reading the name lists from the
 * config store and turning them into rows both happen on the IO dispatcher. The page's items are
 * then refreshed, and they are pushed to the screen only if the page is active. Every person row
 * and the footer row receive the shared items2 list and the next value of nextId, so both are
 * reset before each build.
 */
package app.core

import androidx.annotation.StringRes
import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The page that shows the credits.
 */
class CreditsItem(
    payload: Payload,
    private val remoteConfig: ConfigStore,
    private val itemBuilder: ItemBuilder,
) : FeedSection(payload, HomeMode.CREDITS, null) {

    /**
     * Counter passed to itemBuilder for each person and footer row; the creator takes 0 and each
     * later row takes the next value.
     */
    private var nextId: Int = 0
    private var items2: ItemList? = null

    private val icon = ServiceLocator.drawables.getDrawable(context, R.drawable.ic_add_24dp)

    override fun attach() {
        super.attach()

        scope.launch {
            items = withContext(Dispatchers.IO) {
                val communityMembers = remoteConfig.getList("credits_community_members", null) ?: emptyList()
                val translators = remoteConfig.getList("credits_translators", null) ?: emptyList()
                val coDevelopers = remoteConfig.getList("credits_co_developers", null) ?: emptyList()
                // The viewer's own entry uses the same "name;emoji" form that addSection splits,
                // so it gets a sparkle subtitle.
                val othersAndMe =
                    (remoteConfig.getList("credits_special_thanks", null) ?: emptyList()) + (context.getString(
                        R.string.credits_you
                    ) + ";✨")


                // One id for the creator, one per listed person and one for the footer line
                val index =
                    1 + communityMembers.size + translators.size + coDevelopers.size + othersAndMe.size + 1
                nextId = 0
                // Sized by the count above. For example, 2 co-developers, 3 translators, no
                // community members and 1 special-thanks entry plus the viewer give 1+0+3+2+2+1 =
                // 9.
                items2 = ItemList(index)

                // Actually create items
                mutableListOf<BaseViewHolder>().also { retVal ->
                    // Margin
                    retVal.add(FixedHeightItem(dimensionsManager.height))

                    // Title
                    retVal.add(TitleItem(context, R.string.pref_credits))

                    // Creator section
                    retVal.add(EntryItem(CreditsEntry(icon, context.getString(R.string.credits_role_creator))))
                    retVal.add(itemBuilder.create(context.getString(R.string.name_creator), items2, nextId++, subtitle = "🅱️"))

                    // An empty list adds no heading and no rows, and it leaves nextId unchanged.
                    addSection(retVal, R.string.credits_role_co_developers, coDevelopers)
                    addSection(retVal, R.string.credits_role_community_members, communityMembers)
                    addSection(retVal, R.string.credits_role_translators, translators)
                    addSection(retVal, R.string.credits_role_special_thanks, othersAndMe)

                    // Blank entry and the "made in" footer
                    retVal.add(EntryItem(CreditsEntry(icon, " ")))
                    retVal.add(
                        itemBuilder.create(
                            label = context.getString(R.string.made_in_germany),
                            items = items2,
                            id = nextId++,
                            icon = context.getString(R.string.emoji_germany)
                        )
                    )
                }
            }

            // Refresh the page and, if it is active, show the new items
            updateItems()
            // The items are shown and decorated only when the page is active at the moment loading
            // finishes.
            if (isActive) {
                screenManager.setItems(items, false)
                screenDecorationsManager.decorate(this@CreditsItem)
            }
        }
    }

    private fun addSection(destinationList: MutableList<BaseViewHolder>, @StringRes labelId: Int, items: List<String>) {
        if (items.isNotEmpty()) {
            destinationList.add(EntryItem(CreditsEntry(icon, context.getString(labelId))))
            items.forEach {
                // Only the first ';' splits the text, so "Name;🎨;x" gives the name "Name" and the
                // subtitle "🎨;x". Text with no ';' keeps a null subtitle.
                val separatorPosition = it.indexOf(';')
                val nameAndEmoji = if (separatorPosition == -1) {
                    it to null
                } else {
                    it.substring(0, separatorPosition) to it.substring(separatorPosition + 1)
                }
                destinationList.add(
                    itemBuilder.create(
                        nameAndEmoji.first,
                        items2,
                        nextId++,
                        subtitle = nameAndEmoji.second
                    )
                )
            }
        }
    }

    companion object
}
