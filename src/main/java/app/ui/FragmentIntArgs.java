package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Writes a picked value into another fragment's arguments, where that fragment reads it back
 * when it resumes. A fragment without arguments gets nothing, as in the other pickers.
 */
public final class FragmentIntArgs {
    private FragmentIntArgs() {
    }

    public static void putArgument(Fragment fragment, String key, long value) {
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            arguments.putLong(key, value);
        }
    }
}
