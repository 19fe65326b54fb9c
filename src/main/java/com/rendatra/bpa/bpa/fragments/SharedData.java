/*
 * Holds one Bundle, one View, one RecyclerView and one NewsAdapter in static fields, so any code
 * in the process can store an object and read it back later. Each field is null until its setter
 * runs, and each later set replaces the value for every reader.
 */
package com.rendatra.bpa.bpa.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rendatra.bpa.bpa.adapter.NewsAdapter;

public final class SharedData {
    /**
     * The fields are public, so callers can also read and write them directly, bypassing the
     * accessors.
     */
    public static Bundle bundle;
    public static android.view.View view;
    public static RecyclerView recyclerView;

    public static NewsAdapter adapter;

    public static final NewsAdapter getAdapter() {
        return adapter;
    }

    public static final void setBundle(Bundle bundle) {
        SharedData.bundle = bundle;

    }

    public static final void setRecyclerView(RecyclerView recyclerView) {
        SharedData.recyclerView = recyclerView;
    }

    public static final void setView(View view) {
        SharedData.view = view;
    }

    public static final void setAdapter(NewsAdapter adapter) {
        SharedData.adapter = adapter;
    }

    public static final Bundle getBundle() {
        return bundle;
    }

    public static final View getView() {
        return view;
    }

    public static final RecyclerView getRecyclerView(){
        return recyclerView;
    }
}
