/*
 * Keeps one RegisterBinding in a static field so any code in the process can set it and read it
 * back.
 */
package com.rendatra.bpa.bpa.fragments;

import com.rendatra.bpa.bpa.binding.RegisterBinding;

public final class CurrentHolder {
    public static RegisterBinding binding;

    public static final void setCurrent(RegisterBinding binding) {
        CurrentHolder.binding = binding;
    }

    public static final RegisterBinding getCurrent() {
        return binding;
    }
}
