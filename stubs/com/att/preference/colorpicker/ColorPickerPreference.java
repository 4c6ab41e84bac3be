// Stand-in for the colour-picker preference library: a preference that lets the user pick a colour
// (typed as #AARRGGBB in a plain dialog) and stores it as an int under its key; its dialog opens with the
// stored colour, else android:defaultValue.
package com.att.preference.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.EditText;

public class ColorPickerPreference extends Preference {

    private int defaultColor = Color.BLACK;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, Color.BLACK);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (!restorePersistedValue) {
            defaultColor = (Integer) defaultValue;
        }
    }

    @Override
    protected void onClick() {
        final EditText input = new EditText(getContext());
        input.setText(b(getPersistedInt(defaultColor)));
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    final int color;
                    try {
                        color = Color.parseColor(input.getText().toString().trim());
                    } catch (IllegalArgumentException notAColour) {
                        return;
                    }
                    if (callChangeListener(color)) {
                        persistInt(color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The colour as #AARRGGBB. */
    public static String b(int color) {
        return String.format("#%08X", color);
    }
}
