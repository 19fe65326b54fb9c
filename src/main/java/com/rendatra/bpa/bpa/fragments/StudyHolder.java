/*
 * Holds a SyllabusBinding, an ImageLinkAdapter and a list of AutoSliderContent in static fields,
 * so they live for the whole process and are shared by any code that uses this class. getMaterials
 * returns the single list created with the class, so changes made through it are seen by every
 * caller.
 */
package com.rendatra.bpa.bpa.fragments;

import java.util.ArrayList;

import com.rendatra.bpa.bpa.adapter.ImageLinkAdapter;
import com.rendatra.bpa.bpa.binding.SyllabusBinding;
import com.rendatra.bpa.bpa.model.AutoSliderContent;

public final class StudyHolder {
    public static SyllabusBinding binding;
    public static ImageLinkAdapter adapter;
    public static ArrayList<AutoSliderContent> materials = new ArrayList<AutoSliderContent>();

    public static final void setBinding(SyllabusBinding binding) {
        StudyHolder.binding = binding;
    }

    public static final SyllabusBinding getBinding() {
        return binding;
    }

    public static final void setAdapter(ImageLinkAdapter adapter) {
        StudyHolder.adapter = adapter;
    }

    public static final ImageLinkAdapter getAdapter() {
        return adapter;
    }

    public static final ArrayList<AutoSliderContent> getMaterials() {
        return materials;
    }
}
