package com.rendatra.bpa.bpa.fragments;

import com.rendatra.bpa.bpa.binding.NewsDetailBinding;
import com.rendatra.bpa.bpa.model.AutoSliderContent;

/**
 * Static, process-wide holders for an image base URL, a selected item and a NewsDetailBinding.
 * Each is null until its setter runs, and imageBaseUrl has no getter here.
 */
public final class SelectedState {
    public static String imageBaseUrl;

    public static NewsDetailBinding binding;

    public static AutoSliderContent selectedItem;

    public static final NewsDetailBinding getBinding() {
        return binding;
    }

    public static final void setBinding(NewsDetailBinding binding) {
        SelectedState.binding = binding;
    }


    public static final void setSelectedItem(AutoSliderContent selectedItem) {
        SelectedState.selectedItem = selectedItem;
    }

    public static final void setImageBaseUrl(String imageBaseUrl){
        SelectedState.imageBaseUrl = imageBaseUrl;
    }

    public static final AutoSliderContent getSelectedItem(){
        return selectedItem;
    }
}
