package com.rendatra.bpa.bpa.fragments;

import com.rendatra.bpa.bpa.binding.RegisterBinding;

/**
 * Static slot for one RegisterBinding. getCurrent returns null until setCurrent is called.
 */
public final class CurrentHolder {
    private static RegisterBinding current;

    public static final void setCurrent(RegisterBinding binding) {
        current = binding;
    }

    public static final RegisterBinding getCurrent() {
        return current;
    }
}
