/*
 * Shows a fixed menu of six study tiles in a vertical list. onCreateView builds the adapter over
 * materials, then loadMaterials appends the tiles and refreshes the list; no network or
 * preferences are involved.
 */
package com.rendatra.bpa.bpa.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendatra.bpa.bpa.R;
import com.rendatra.bpa.bpa.adapter.StudyMaterialAdapter;
import com.rendatra.bpa.bpa.model.AutoSliderContent;

import java.util.ArrayList;
import java.util.List;

public class StudyMaterialFragment extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    StudyMaterialAdapter adapter;

    List<AutoSliderContent> allMaterials = new ArrayList<>();
    List<AutoSliderContent> materials = new ArrayList<>();

    public StudyMaterialFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_study_material2, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.studyMaterialRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        // The adapter holds the materials list itself, so items added afterwards appear once
        // notifyDataSetChanged runs.
        adapter = new StudyMaterialAdapter(getContext(), materials);
        recyclerView.setAdapter(adapter);

        loadMaterials();

        return rootView;
    }

    /**
     * Each tile carries only a title and an image, given as the drawable resource id in decimal
     * text; the other fields are empty strings. Tiles are appended in this order, from Current
     * Affairs first to Our Website last, and the single refresh at the end shows them all.
     */
    public void loadMaterials() {
        materials.add(
                new AutoSliderContent("Current Affairs", "", "", String.valueOf(R.drawable.one),
                        "", "", "")
        );
        materials.add(
                new AutoSliderContent("Job Alerts", "", "", String.valueOf(R.drawable.seven),
                        "", "", "")
        );
        materials.add(new AutoSliderContent("Subject-wise Quizzes", "", "",
                String.valueOf(R.drawable.five), "", "", ""));
        materials.add(
                new AutoSliderContent("Notes and Articles", "", "", String.valueOf(R.drawable.four),
                        "", "", "")
        );
        materials.add(
                new AutoSliderContent("Syllabus", "", "", String.valueOf(R.drawable.two),
                        "", "", ""));
        materials.add(
                new AutoSliderContent("Our Website", "", "", String.valueOf(R.drawable.bpa),
                        "", "", ""));
        adapter.notifyDataSetChanged();
    }
}
