/*
 * A bottom navigation tab that shows a menu item's icon, title, enabled state and checked state.
 * initialize copies these from the MenuItemImpl, and itemData then drives the checked drawable
 * state. When checked, the tab shows the label with the icon at the top; when unchecked, it hides
 * the label and centers the icon. The label's typeface arrives through a callback from loadFont.
 */
package app.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.PointerIconCompat;
import androidx.core.view.ViewCompat;

import app.ext.UiExtensionsKt;
import kotlin.Unit;

import com.talrania.R;

@SuppressLint("RestrictedApi,PrivateResource")
public class BottomNavigationItem extends FrameLayout implements MenuView.ItemView {

    /**
     * Extra drawable state merged in onCreateDrawableState while the item is both checkable and
     * checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private final TextView labelView;
    private ImageView iconView;
    private ColorStateList iconTintList;
    private MenuItemImpl itemData;
    /**
     * Stays -1 until setItemPosition is called.
     */
    private int itemPosition = -1;

    public BottomNavigationItem(@NonNull Context context) {
        this(context, null);
    }

    public BottomNavigationItem(@NonNull Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BottomNavigationItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The layout is inflated into this view, so the icon and label lookups just below find
        // views inside it.
        LayoutInflater.from(context).inflate(R.layout.bottom_navigation_item, this, true);
        setBackgroundResource(R.drawable.design_bottom_navigation_item_background);
        iconView = (ImageView) findViewById(R.id.icon);
        labelView = (TextView) findViewById(R.id.largeLabel);

        // applyTypeface is passed as a callback, and the label changes font only when loadFont
        // invokes it.
        UiExtensionsKt.loadFont(context, R.font.exo, this::applyTypeface);
    }

    /**
     * Returns Unit.INSTANCE so the method matches the Kotlin function type that loadFont takes.
     */
    private Unit applyTypeface(Typeface typeface) {
        labelView.setTypeface(typeface);
        return Unit.INSTANCE;
    }

    public void applyIcon(Drawable icon, ColorStateList tint) {
        if (icon != null) {
            // A new drawable is created from the shared constant state, and mutate gives it its
            // own state, so the tint set here does not reach other drawables that share that
            // state.
            Drawable.ConstantState state = icon.getConstantState();
            if (state != null) {
                icon = state.newDrawable();
            }
            icon = DrawableCompat.wrap(icon).mutate();
            DrawableCompat.setTintList(icon, tint);
        }
        // A null icon clears the image.
        iconView.setImageDrawable(icon);
    }

    @Override
    public MenuItemImpl getItemData() {
        return itemData;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    @Override
    public void initialize(MenuItemImpl menuItem, int schemIdDefaultValue) {
        // itemData must be set first: setCheckable and setChecked refresh the drawable state, and
        // onCreateDrawableState reads the checked flag from itemData.
        itemData = menuItem;
        setCheckable(menuItem.isCheckable());
        setChecked(menuItem.isChecked());
        setEnabled(menuItem.isEnabled());
        // Uses the item's own tint list, not iconTintList.
        applyIcon(menuItem.getIcon(), menuItem.getIconTintList());
        setTitle(menuItem.getTitle());
        setId(menuItem.getItemId());
        setContentDescription(menuItem.getContentDescription());
        TooltipCompat.setTooltipText(this, menuItem.getTooltipText());
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so CHECKED_STATE_SET can be merged into the array.
        final int[] extraDrawableStates = super.onCreateDrawableState(extraSpace + 1);
        if (itemData != null && itemData.isCheckable() && itemData.isChecked()) {
            mergeDrawableStates(extraDrawableStates, CHECKED_STATE_SET);
        }
        return extraDrawableStates;
    }

    @Override
    public boolean prefersCondensedTitle() {
        return false;
    }

    /**
     * The argument is ignored. Whether the item is checkable is read from itemData when the
     * drawable state is rebuilt.
     */
    @Override
    public void setCheckable(boolean checkable) {
        refreshDrawableState();
    }

    @Override
    public void setChecked(boolean checked) {
        // Pivots at the label's horizontal center and baseline, using its current size; before
        // layout, the width is 0.
        labelView.setPivotX(labelView.getWidth() / 2);
        labelView.setPivotY(labelView.getBaseline());
        if (checked) {
            LayoutParams params = (LayoutParams) iconView.getLayoutParams();
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            iconView.setLayoutParams(params);
            labelView.setVisibility(VISIBLE);
        } else {
            LayoutParams params = (LayoutParams) iconView.getLayoutParams();
            params.gravity = Gravity.CENTER;
            iconView.setLayoutParams(params);
            labelView.setVisibility(GONE);
        }
        refreshDrawableState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        labelView.setEnabled(enabled);
        iconView.setEnabled(enabled);

        // Enabled items show the system hand pointer, and disabled ones clear the pointer icon.
        if (enabled) {
            ViewCompat.setPointerIcon(
                    this, PointerIconCompat.getSystemIcon(getContext(), PointerIconCompat.TYPE_HAND));
        } else {
            ViewCompat.setPointerIcon(this, null);
        }
    }

    /**
     * Same copy-and-tint steps as applyIcon, but it tints with the stored iconTintList.
     */
    @Override
    public void setIcon(Drawable icon) {
        if (icon != null) {
            Drawable.ConstantState state = icon.getConstantState();
            if (state != null) {
                icon = state.newDrawable();
            }
            icon = DrawableCompat.wrap(icon).mutate();
            DrawableCompat.setTintList(icon, iconTintList);
        }
        iconView.setImageDrawable(icon);
    }

    /**
     * Stores the tint and, once initialize has set itemData, tints the item's icon again with it.
     */
    public void setIconTintList(ColorStateList tintList) {
        iconTintList = tintList;
        if (itemData != null) {
            applyIcon(itemData.getIcon(), tintList);
        }
    }

    /**
     * A resource id of 0 removes the background.
     */
    public void setItemBackground(int background) {
        Drawable backgroundDrawable =
                background == 0 ? null : ContextCompat.getDrawable(getContext(), background);
        ViewCompat.setBackground(this, backgroundDrawable);
    }

    public void setItemPosition(int position) {
        this.itemPosition = position;
    }

    /**
     * Shortcuts are not shown, so this does nothing.
     */
    @Override
    public void setShortcut(boolean showShortcut, char shortcutKey) {
    }

    public void setTextColor(ColorStateList color) {
        labelView.setTextColor(color);
    }


    @Override
    public void setTitle(CharSequence title) {
        labelView.setText(title);
    }

    @Override
    public boolean showsIcon() {
        return true;
    }
}
