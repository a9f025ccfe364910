/*
 * A checkbox that can tint its box from theme colors. The constructor wraps the context in a theme
 * overlay and then reads an explicit button tint (index 0) and a theme-color flag (index 1) from
 * the styled attributes. If the flag is set and no tint was given, attaching to a window builds a
 * four-state ColorStateList from colorSurface, colorControlActivated and colorOnSurface and keeps
 * it in tintCache for later calls.
 */
package ui.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.veltarex.wallpaper.R;

import attrs.Styleables;

import colors.ThemeColors;

import resources.ColorStateLists;

import styling.StyledAttributes;

import theming.ThemeOverlay;

public class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * States are matched in order and the first match wins; a negative attribute means that state
     * must be absent. The rows are enabled and checked, enabled and unchecked, disabled and
     * checked, disabled and unchecked.
     */
    public static final int[][] stateTints = {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public boolean useMaterialThemeColors;
    public ColorStateList tintCache;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(ThemeOverlay.wrap(context, attrs, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox), attrs, R.attr.checkboxStyle);
        // getContext returns the wrapped context passed to super, so the overlay's theme applies
        // when reading attributes.
        Context context1 = getContext();
        TypedArray a = StyledAttributes.obtain(context1, attrs, Styleables.materialCheckBox, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
        if (a.hasValue(0))
            setButtonTintList(ColorStateLists.fromTypedArray(context1, a, 0));
        useMaterialThemeColors = a.getBoolean(1, false);
        // The TypedArray is recycled once both values are read and is not used afterward.
        a.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit tint wins: theme colors are applied only when no button tint is set.
        if (useMaterialThemeColors && getButtonTintList() == null)
            setUseMaterialThemeColors(true);
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false clears the tint to null rather than restoring any earlier tint.
        setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintCache == null)
        {
            int [] [] states = stateTints;
            int[] colors = new int[states.length];
            int colorControlActivated = ThemeColors.resolve(this, R.attr.colorControlActivated);
            int colorSurface = ThemeColors.resolve(this, R.attr.colorSurface);
            int colorOnSurface = ThemeColors.resolve(this, R.attr.colorOnSurface);
            // The colors follow the row order of stateTints: enabled and checked blends
            // colorControlActivated at 1.0, enabled and unchecked blends colorOnSurface at 0.54,
            // and both disabled rows blend colorOnSurface at 0.38, each over colorSurface.
            colors[0] = ThemeColors.blend(colorSurface, colorControlActivated, 1.0f);
            colors[1] = ThemeColors.blend(colorSurface, colorOnSurface, 0.54f);
            colors[2] = ThemeColors.blend(colorSurface, colorOnSurface, 0.38f);
            colors[3] = ThemeColors.blend(colorSurface, colorOnSurface, 0.38f);
            // Built once per view, so later theme changes do not refresh it.
            tintCache = new ColorStateList(states, colors);
        }
        return tintCache;
    }
}
