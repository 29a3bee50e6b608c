/*
 * Maps layout attributes onto Android views through data binding. It covers image loading with
 * placeholders, editor, search and menu callbacks, mention spans, formatted and redacted text,
 * spinner, tab, pager and bottom-navigation selection, and constraint and size tweaks. Several
 * adapters register listeners through ListenerUtil.trackListener under an id tag, so that a rebind
 * removes the listener stored by the previous bind before adding the new one. Two-way attributes
 * (isEllipsized, selectedItem, currentPage) pair a setter that installs an InverseBindingListener
 * with a getter that data binding reads after onChange. Some state lives in view tags, such as the
 * redacted flag and the typeface saved before redaction.
 */
@file:JvmName("BindingAdaptersKt")

package app.binding

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.ListenerUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.talrania.R
import com.talrania.ads.model.AdsColorsModel
import com.talrania.persona.model.Persona
import com.talrania.persona.model.TaggablePersona
import com.talrania.ui.widget.RoundedImageView
import com.talrania.ui.widget.backport.bottomnav.BottomNavigationView
import com.talrania.ui.widget.backport.mentions.MentionsEditText
import com.talrania.util.image.model.DistantImage
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.LocalImage
import app.glide.BottomArcTransformation
import app.ext.GlideFactory
import app.ext.loadFont
import app.ext.relativeTimeString
import app.post.ui.PostBindings
import com.talrania.R.font as FontAttrs
import app.ui.view.getLineCount
import fonts.FontResolver
import org.threeten.bp.OffsetDateTime as ExpandInfo
import popup.OverflowPopupMenu
import java.util.Locale

@BindingAdapter("app:activated")
fun View.setActivated(activated: Boolean) {
    isActivated = activated
}

@BindingAdapter("app:circleImage")
fun ImageView.setCircleImage(image: Image?) {
    // A null image and one whose hasContent() is false both get the round placeholder, and no
    // Glide request is started for them.
    if (image != null && image.hasContent()) {
        val requestBuilder =
            when (image) {
                is LocalImage -> GlideFactory.withView(this)
                    .load(image.file)

                is DistantImage -> GlideFactory.withView(this)
                    .load(image.url)

                else -> GlideFactory.withView(this).load(image)
            }

        requestBuilder.autoClone().into(this)
    } else {
        setImageResource(R.drawable.placeholder_round)
    }
}

@BindingAdapter("app:image")
fun ImageView.setImage(image: Image?) {
    // A RoundedImageView is handed the image directly and skips the Glide path below.
    if (this is RoundedImageView) {
        setImage(image)
    } else if (image != null && image.hasContent()) {
        // LocalImage loads by file and DistantImage by URL; any other Image is passed to Glide as
        // the model itself.
        when (image) {
            is LocalImage -> GlideFactory.withView(this)
                .load(image.file)
            is DistantImage -> GlideFactory.withView(this)
                .load(image.url)
            else -> Glide.with(this).load(image)
        }.into(this)
    } else {
        setImageResource(R.drawable.placeholder)
    }
}

@BindingAdapter("app:imageResource")
fun ImageView.setImageRes(@DrawableRes resId: Int) {
    setImageResource(resId)
}

@BindingAdapter("app:profileCover")
fun ImageView.setProfileCover(image: Image?) {
    // Null clears the drawable; unlike the other image adapters, there is no hasContent check or
    // placeholder here.
    if (image == null) {
        setImageDrawable(null)
    } else {
        // Glide applies the transformations in order, so the bottom arc of profile_arc_height
        // pixels is cut from the already center-cropped bitmap.
        when (image) {
            is LocalImage -> GlideFactory.withView(this)
                .load(image.file)
            else -> GlideFactory.withView(this)
                .load(image)
        }.transform(
            CenterCrop(),
            BottomArcTransformation(resources.getDimensionPixelSize(R.dimen.profile_arc_height))
        ).into(this)
    }
}

@BindingAdapter("app:onActionDone")
fun TextView.setOnActionDone(listener: ActionDoneListener?) {
    // && binds tighter than ||, so the event checks apply only to IME_NULL: Done fires for
    // IME_ACTION_DONE or for an Enter key-down such as a hardware keyboard sends. Returning true
    // consumes the action; with a null listener every action returns false and default handling
    // runs.
    setOnEditorActionListener { _, actionId, event ->
        if ((actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_NULL &&
                event != null &&
                event.keyCode == KeyEvent.KEYCODE_ENTER &&
                event.action == KeyEvent.ACTION_DOWN) &&
            listener != null
        ) {
            listener.onDone()
            true
        } else false
    }
}

@BindingAdapter(
    "app:onMentionAdd",
    "app:onMentionDelete",
    "app:onMentionChange",
    "app:originalMentions",
    requireAll = false
)
fun MentionsEditText.setMentions(
    onMentionAdd: PostClickCallback?,
    onMentionDelete: PostTagListener?,
    onMentionChange: PostMentionCallback?,
    mentions: List<Persona>?
) {
    // A fresh watcher is built on each bind; trackListener hands back the one stored under
    // mention_watcher by the previous bind so it can be removed, which keeps rebinds from stacking
    // watchers.
    val mentionWatcher = MentionCallbacks(onMentionAdd, onMentionDelete, onMentionChange)
    ListenerUtil.trackListener<MentionsEditText.MentionWatcher>(this, mentionWatcher, R.id.mention_watcher)
        ?.let { removeMentionWatcher(it) }
    addMentionWatcher(mentionWatcher)
    // Spans are rebuilt only when a non-empty mention list is bound; a null or empty list leaves
    // the text as it is.
    if (mentions != null && mentions.isNotEmpty()) {
        // Tags found in the text, resolved to their personas, applied from the last one backwards
        val foundMentions = PostBindings.userTagPattern.findAll(text.toString())
            .map {
                // Takes the last group, the marker's id, as a persona id. Matches whose id is not
                // a TaggablePersona in mentions are dropped by filterNotNull.
                it.groups.lastOrNull()?.value?.toIntOrNull()?.let { id ->
                    mentions.firstOrNull { (it as? TaggablePersona)?.id == id }?.let { mention ->
                        it.range to mention
                    }
                }
            }
            .filterNotNull()
            .filter { it.second is TaggablePersona }
            .toList()
            .sortedWith(compareByDescending { (it) -> it.start })

        // addMention takes an exclusive end, hence endInclusive + 1: a match over 10..17 gives
        // start 10 and end 18. Going last to first keeps earlier offsets valid if a span changes
        // the text length. A null editableText skips all of them.
        editableText?.let { editable ->
            foundMentions.forEach { (range, mention) ->
                addMention(mention as TaggablePersona, editable, range.start, range.endInclusive + 1)
            }
        }
    }
}

@BindingAdapter("app:relativeDate")
fun TextView.setRelativeDate(info: ExpandInfo?) {
    // A null date clears the text.
    text = info?.let { it.relativeTimeString(context) }
}

@BindingAdapter("app:textResource")
fun TextView.setTextResource(@StringRes textRes: Int) {
    // ID_NULL (0) means no resource, and the current text is left untouched instead of being
    // cleared.
    if (textRes != Resources.ID_NULL) {
        setText(textRes)
    }
}

@BindingAdapter(
    "app:hintResource",
    "app:hintFontFamily",
    requireAll = false
)
fun TextView.setHintResource(
    @StringRes hintRes: Int,
    fontFamily: String?
) {
    // FontResolver looks the family name up among the R.font fields; when fontFamily is null or
    // the lookup gives ID_NULL, the plain hint is set at once.
    val typefaceId = fontFamily?.let { FontResolver.find(FontAttrs::class.java, fontFamily) } ?: Resources.ID_NULL
    if (typefaceId == Resources.ID_NULL) {
        setHint(hintRes)
    } else {
        // The styled hint is set only inside the loadFont callback. The span from 0 to length
        // covers the whole hint text.
        context.loadFont(typefaceId) { typeface ->
            val spannedHint = SpannableString(context.getString(hintRes))
                .apply {
                    setSpan(
                        TypefaceSpan(typeface),
                        0,
                        this.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

            setHint(spannedHint)
        }
    }
}

@BindingAdapter("app:error")
fun TextInputLayout.setError(error: CharSequence?) {
    this.error = error
}

@BindingAdapter("app:visible")
fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

@BindingAdapter("app:onQueryTextFocusChange")
fun SearchView.setOnQueryFocusChange(listener: View.OnFocusChangeListener?) {
    setOnQueryTextFocusChangeListener(listener)
}

@BindingAdapter(
    "android:onQueryTextSubmit",
    "android:onQueryTextChange",
    requireAll = false
)
fun SearchView.setQueryListeners(
    submitListener: QuerySubmitListener?,
    changeListener: QueryChangeListener?
) {
    // With both listeners null the query listener is removed entirely.
    if (submitListener == null && changeListener == null) {
        setOnQueryTextListener(null)
    } else {
        setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // When a listener is set, its non-null result makes this return true, marking the
                // event handled. A missing listener returns false, so SearchView's default
                // handling runs.
                return (submitListener?.onQueryTextSubmit(query)) != null
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return (changeListener?.onQueryTextChange(newText)) != null
            }
        })
    }
}

@BindingAdapter("app:onFocusChange")
fun View.setOnFocusChange(listener: View.OnFocusChangeListener?) {
    setOnFocusChangeListener(listener)
}

@BindingAdapter("app:quantityFormat", "app:quantity", requireAll = false)
fun TextView.setQuantityText(quantityFormat: Int, quantity: Int) {
    // A zero id or one that Resources cannot find leaves resourceType null, and the text becomes
    // the bare number. For example, quantity 3 with a plurals id picks the plural form and formats
    // it with 3.
    val resourceType = if (quantityFormat != 0) {
        try {
            resources.getResourceTypeName(quantityFormat)
        } catch (e: Resources.NotFoundException) {
            null
        }
    } else {
        null
    }

    // A string resource is formatted with quantity as its argument. Any other resource type, such
    // as a dimen, falls back to the plain number.
    text = when (resourceType) {
        "plurals" -> resources.getQuantityString(quantityFormat, quantity, quantity)

        "string" -> resources.getString(quantityFormat, quantity)

        else -> "$quantity"
    }
}

@BindingAdapter("app:redacted")
fun TextView.setRedacted(print: Boolean) {
    // The redacted tag holds the current state. A matching request does nothing, so repeated binds
    // never overwrite the saved typeface with the redacted one.
    val redacted = getTag(R.id.redacted) as? Boolean ?: false
    if (print != redacted) {
        if (print) {
            // The original typeface is stored before loadFont swaps in the redacted font.
            setTag(R.id.original_typeface, typeface)
            context.loadFont(R.font.redacted) {
                typeface = it
            }
        } else {
            // The typeface is restored only if one was saved, and the tag is cleared afterwards.
            getTag(R.id.original_typeface)?.let {
                typeface = it as Typeface
                setTag(R.id.original_typeface, null)
            }
        }
        // The flag flips at once, even though the redacted font arrives later through a callback.
        setTag(R.id.redacted, print)
    }
}

/**
 * A negative maxLines, which TextView reports when no line limit is set, never counts as
 * ellipsized. Otherwise the text is ellipsized when getLineCount at the current width exceeds
 * maxLines.
 */
@InverseBindingAdapter(attribute = "isEllipsized")
fun TextView.isEllipsized() =
    maxLines >= 0 && getLineCount(width) > maxLines

@BindingAdapter("isEllipsizedAttrChanged", "isEllipsized", requireAll = false)
fun TextView.setEllipsized(
    listener: InverseBindingListener?,
    ellipsized: Boolean
) {
    // The line count depends on width, so after a text change the inverse listener is told at once
    // only if the view is laid out with no layout pending. Otherwise the notice waits for the next
    // layout through SelfRemovingLayoutListener.
    object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            listener?.let { p ->
                if (ViewCompat.isLaidOut(this@setEllipsized) && !isLayoutRequested) {
                    p.onChange()
                } else {
                    addOnLayoutChangeListener(SelfRemovingLayoutListener(p))
                }
            }
        }
    }.also { textWatcher: TextWatcher ->
        ListenerUtil.trackListener<TextWatcher>(this, textWatcher, R.id.ellipsized_listener)
            ?.let { removeTextChangedListener(it) }

        addTextChangedListener(textWatcher)
    }

    // The same layout condition guards the first notification on bind, so data binding reads the
    // ellipsized state only once a width exists.
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        listener?.onChange()
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                listener?.onChange()
            }
        })
    }
}

@BindingAdapter(
    "app:entries",
    "app:itemLayout",
    "app:dropdownItemLayout",
    "selectedItem",
    requireAll = false
)
fun <T> Spinner.setSpinnerEntries(
    entries: List<T>?,
    @LayoutRes layout: Int?,
    @LayoutRes dropdownLayout: Int?,
    selectedEntry: T?
) {
    (entries?.let<List<T>, SpinnerAdapter> {
        // With null entries the outer let yields null and the adapter is cleared. If the current
        // ArrayAdapter holds an equal list, it is kept rather than replaced.
        if (adapter != null && (adapter as? ArrayAdapter<T>)?.adapterItems() == entries) {
            adapter
        } else {
            // A null or ID_NULL item layout falls back to support_simple_spinner_dropdown_item.
            val itemLayout = if (layout != null && layout != Resources.ID_NULL) {
                layout
            } else {
                R.layout.support_simple_spinner_dropdown_item
            }

            // takeIf on the spinner only gates the value; a null result leaves ArrayAdapter's own
            // dropdown layout in place.
            val dropJdownLayout = takeIf {
                dropdownLayout != null && dropdownLayout != Resources.ID_NULL
            }?.let {
                dropdownLayout
            }

            ArrayAdapter(context, itemLayout, entries).apply {
                dropJdownLayout?.let { setDropDownViewResource(it) }
            }
        }
    }).let { adapter = it }

    // The position comes from ArrayAdapter.getPosition, which matches by equals, and is used only
    // when the adapter is an ArrayAdapter.
    selectedEntry?.let {
        ((adapter as? ArrayAdapter<T>)?.getPosition(it))?.let {
            setSelection(it)
        }
    }
}

@InverseBindingAdapter(attribute = "selectedItem")
fun Spinner.getSelectedItem(): Any? =
    selectedItem

@BindingAdapter("selectedItemAttrChanged")
fun Spinner.setSelectedItemListener(listener: InverseBindingListener) {
    // Each selection calls onChange, after which data binding reads selectedItem through the
    // getter above; onNothingSelected sends no notice. Any existing item-selected listener is
    // replaced.
    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {}

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            listener.onChange()
        }
    }
}

@BindingAdapter("app:onItemAction")
fun NavigationView.setOnItemAction(listener: ItemActionListener?) {
    // Returning false tells NavigationView not to show the tapped item as selected.
    setNavigationItemSelectedListener {
        listener?.onAction(it)
        false
    }
}

@BindingAdapter("app:overflowMenu", "app:menuInfos", "app:onMenuItemClicked", requireAll = false)
fun View.setOverflowMenu(@MenuRes menu: Int, menuInfos: SparseArray<MenuInfo>?, clickListener: MenuAdapter?) {
    // A new popup is built on every click, themed with AppTheme_PopupMenu. menuInfos is keyed by
    // item id: ids missing from the menu are skipped, and an ID_NULL title keeps the inflated one.
    setOnClickListener {
        OverflowPopupMenu(ContextThemeWrapper(context, R.style.AppTheme_PopupMenu), this)
            .apply { inflate(menu) }
            .apply {
                menuInfos?.let {
                    for (i in 0 until it.size()) {
                        val menuItemId = it.keyAt(i)
                        val menuInfo = it.valueAt(i)
                        this.menu.findItem(menuItemId)?.let { menuItem ->
                            menuItem.isVisible = menuInfo.visible
                            menuInfo.titleResId.takeIf { it != Resources.ID_NULL }?.let {
                                menuItem.setTitle(it)
                            }
                        }
                    }
                }
            }
            .apply {
                setOnMenuItemClickListener {
                    // A click counts as handled whenever a clickListener is bound.
                    clickListener?.onClick(it.itemId) != null
                }
            }
            .show()
    }
}

@BindingAdapter("app:onRefresh")
fun SwipeRefreshLayout.setOnRefresh(listener: SwipeRefreshLayout.OnRefreshListener?) {
    setOnRefreshListener(listener)
}

@BindingAdapter("app:selectedItem", "app:onItemSelected", "app:onItemReselected", requireAll = false)
fun BottomNavigationView.setBottomNavSelectedItem(
    @IdRes currentItemId: Int,
    selectedListener: BottomSelectedListener?,
    reselectedListener: BottomReselectedListener?
) {
    // A null listener clears the callback; returning true lets the item show as selected.
    setOnNavigationItemSelectedListener(
        if (selectedListener == null) null else {
            BottomNavigationView.OnNavigationItemSelectedListener {
                selectedListener.onSelect(it.itemId)
                true
            }
        }
    )

    setOnNavigationItemReselectedListener(
        if (reselectedListener == null) null else {
            BottomNavigationView.OnNavigationItemReselectedListener {
                reselectedListener.onReselect(it.itemId)
            }
        }
    )

    // Assigning only on a change keeps a rebind from selecting the current item again.
    if (selectedItemId != currentItemId) {
        selectedItemId = currentItemId
    }
}

/**
 * Copies every adapter item into a list so it can be compared by equals with newly bound entries.
 */
private fun <T> ArrayAdapter<T>.adapterItems(): List<T> =
    (0 until count).map { position ->
        getItem(position) as T
    }

@BindingAdapter(
    "app:selectedTab",
    "app:onTabSelected",
    "app:onTabReselected",
    requireAll = false
)
fun TabLayout.setSelectedTab(
    index: Int?,
    selectedHandler: TabReselectHandler?,
    reselectedHandler: PageChangeAttrListener?
) {
    (when {
        // With both handlers null, a null listener still passes through trackListener, so the
        // earlier one is removed and none is added.
        selectedHandler == null && reselectedHandler == null -> null
        else -> object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                reselectedHandler?.onTabReselected(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedHandler?.onTabSelected(tab.position)
            }
        }
    }).also { tabListener ->
        ListenerUtil.trackListener<TabLayout.OnTabSelectedListener>(this, tabListener, R.id.tab_selected_listener)
            ?.let { removeOnTabSelectedListener(it) }

        tabListener?.let { addOnTabSelectedListener(it) }
    }

    // A tab is selected only when the index differs from the current one. getTabAt returns null
    // for an index out of range, and then select is skipped.
    index?.takeIf { selectedTabPosition != it }?.let {
        getTabAt(it)
    }?.select()
}

@BindingAdapter("app:feedTabColor")
fun TabLayout.setFeedTabColor(colors: AdsColorsModel?) {

    val selectedTabColorTemp: Int
    // An empty tabColor puts both the background and the indicator on the defaults and ignores
    // bgColor. Color.parseColor throws IllegalArgumentException for a string it cannot parse.
    if (colors?.tabColor.isNullOrEmpty()) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        selectedTabColorTemp = ContextCompat.getColor(context, R.color.purple_pink)
    } else {
        setBackgroundColor(if (colors?.bgColor.isNullOrEmpty()) ContextCompat.getColor(context, R.color.colorPrimary) else Color.parseColor(colors?.bgColor))
        selectedTabColorTemp = Color.parseColor(colors?.tabColor)
    }
    setSelectedTabIndicatorColor(selectedTabColorTemp)
}

@BindingAdapter(
    "currentPageAttrChanged",
    "currentPage",
    requireAll = false
)
fun ViewPager.setCurrentPage(
    listener: InverseBindingListener?,
    position: Int
) {
    // The inverse listener is wrapped in PageSelectedListener. A null listener still removes the
    // tracked one from the previous bind.
    listener?.let { PageSelectedListener(it) }.also { l ->
        ListenerUtil.trackListener<ViewPager.OnPageChangeListener>(this, l, R.id.page_change_listener)
            ?.let { removeOnPageChangeListener(it) }

        l?.let { addOnPageChangeListener(it) }
    }

    // Setting only on a change stops the inverse notice from feeding back into another page set.
    if (currentItem != position) {
        this.currentItem = position
    }
}

@InverseBindingAdapter(attribute = "currentPage")
fun ViewPager.getCurrentPage() =
    currentItem

@BindingAdapter("app:offscreenPageLimit")
fun ViewPager.setOffscreenPageLimit(limit: Int) {
    offscreenPageLimit = limit
}

@BindingAdapter("app:onItemClicked")
@SuppressLint("RestrictedApi")
fun <T> AutoCompleteTextView.setOnItemClicked(listener: OnSelectListener<T>?) {
    if (listener == null) {
        onItemClickListener = null
    } else {
        // The item at the clicked position is cast unchecked to T; a null parent, adapter or item
        // skips the callback.
        setOnItemClickListener { parent: AdapterView<*>?, _: View?, position: Int, _: Long ->
            (parent?.adapter?.getItem(position) as T?)?.let { listener.onSelect(it) }
        }
    }
}

@BindingAdapter("app:horizontalBias")
fun View.setHorizontalBias(
    value: Float
) {
    // This does nothing unless the view has an id and a ConstraintLayout parent. The parent's
    // current constraints are cloned, only this view's bias is changed, and the result is applied
    // back.
    if (id != View.NO_ID) {
        (parent as? ConstraintLayout)?.let { constraintLayout ->
            ConstraintSet().apply {
                clone(constraintLayout)
                setHorizontalBias(id, value)
            }.applyTo(constraintLayout)
        }
    }
}

@BindingAdapter("app:enabled")
fun View.setEnabled(enabled: Boolean) {
    isEnabled = enabled
}

@BindingAdapter("app:headerBackground")
fun View.setHeaderBackground(adsColorsModel: AdsColorsModel?) {
    setBackgroundColor(if (adsColorsModel?.bgColor.isNullOrEmpty()) ContextCompat.getColor(context, R.color.colorPrimary) else Color.parseColor(adsColorsModel?.bgColor))
}

@BindingAdapter("app:guidelineBegin")
fun Guideline.setGuidelineBegin(px: Float) {
    // The fraction is truncated toward zero, so 12.9 px becomes 12.
    setGuidelineBegin(px.toInt())
}

@BindingAdapter("android:layout_height")
fun setLayoutHeight(view: View, height: Float) {
    // Assigning layoutParams back, instead of only mutating them, makes the view request a new
    // layout; the width adapter below does the same.
    view.layoutParams = view.layoutParams
        .apply {
            this.height = height.toInt()
        }
}

@BindingAdapter("android:layout_width")
fun setLayoutWidth(view: View, width: Float) {
    view.layoutParams = view.layoutParams
        .apply {
            this.width = width.toInt()
        }
}

private fun formatLocaleName(
    locale: Locale,
    inLocale: Locale
): String {
    // The display language is capitalised, with the country appended when present: Locale("en",
    // "US") in English gives "English - United States". A country-less locale named exactly
    // "Português" gets " - Brasil".
    var name = locale.getDisplayLanguage(inLocale)
        .capitalize()

    if (locale.country.isNotBlank()) {
        val country = locale.getDisplayCountry(inLocale)
        name += " - ${country.capitalize()}"
    } else if (name == "Português") {
        name += " - Brasil"
    }

    return name
}

@BindingAdapter(
    "app:localeText",
    "app:formatLocaleInLanguage",
    requireAll = false
)
fun TextView.setLocaleText(
    loc: Locale?,
    formatInLanguage: Boolean
) {
    // A null locale clears the text. With formatInLanguage the locale is named in its own
    // language; otherwise it is named in the first configured UI locale, or Locale.getDefault() if
    // that is null.
    val name = if (loc == null) {
        null
    } else {
        when {
            formatInLanguage -> {
                formatLocaleName(loc, loc)
            }

            else -> {
                val configuration = resources.configuration
                val displayLocale = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    configuration.locales.get(0)
                } else {
                    configuration.locale
                }) ?: Locale.getDefault()
                formatLocaleName(loc, displayLocale)
            }
        }
    }

    text = name
}
