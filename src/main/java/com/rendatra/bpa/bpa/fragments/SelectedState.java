package com.rendatra.bpa.bpa.fragments;

import com.rendatra.bpa.bpa.binding.NewsDetailBinding;
import com.rendatra.bpa.bpa.model.AutoSliderContent;

/**
 * Static, process-wide holders for a selected id, a selected item and a NewsDetailBinding stored
 * as currentUser. Each is null until its setter runs, and selectedId has no getter here.
 */
public final class SelectedState {
    public static String selectedId;

    public static NewsDetailBinding currentUser;

    public static AutoSliderContent selectedItem;

    public static final NewsDetailBinding getCurrentUser() {
        return currentUser;
    }

    public static final void setCurrentUser(NewsDetailBinding currentUser) {
        SelectedState.currentUser = currentUser;
    }


    public static final void setSelectedItem(AutoSliderContent selectedItem) {
        SelectedState.selectedItem = selectedItem;
    }

    public static final void setSelectedId(String selectedId){
        SelectedState.selectedId = selectedId;
    }

    public static final AutoSliderContent getSelectedItem(){
        return selectedItem;
    }
}
