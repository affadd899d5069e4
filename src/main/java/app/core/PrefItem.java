package app.core;

import android.graphics.drawable.Drawable;

import de.Maxr1998.modernpreferences.Preference;
import de.Maxr1998.modernpreferences.PreferencesAdapter;

/** A plain settings row: its texts and icon set as fields, its click handed to {@link #clickListener}. */
public class PrefItem extends Preference {
    public int titleRes;
    public int summaryRes;
    public CharSequence title;
    public int iconRes;
    public Drawable icon;
    /**
     * Null means a tap does nothing.
     */
    public ClickListener clickListener;

    public interface ClickListener {
        void onClick(PreferencesAdapter.ViewHolder holder);
    }

    public PrefItem(String key) {
        super(key);
    }

    @Override
    public void bindViews(PreferencesAdapter.ViewHolder holder) {
        // Only what is set here is handed on; the library marks an unset resource otherwise than with 0.
        if (titleRes != 0) {
            setTitleRes(titleRes);
        }
        if (title != null) {
            setTitle(title);
        }
        if (summaryRes != 0) {
            setSummaryRes(summaryRes);
        }
        // Zero means no icon resource; a Drawable in icon is handed on as well.
        if (iconRes != 0) {
            setIconRes(iconRes);
        }
        if (icon != null) {
            setIcon(icon);
        }
        // The fields are passed on before super binds, so the row shows them.
        super.bindViews(holder);
    }

    @Override
    public void onClick(PreferencesAdapter.ViewHolder holder) {
        if (clickListener != null) {
            clickListener.onClick(holder);
        }
    }
}
