/*
 * Shows a vertical list of AutoSliderContent items passed in the fragment arguments under "list",
 * using JobsAdapter. It also sets the host CurrentAffairsActivity's action bar title from the
 * "forWhat" argument. onCreateView reads the arguments first, then configures the action bar, then
 * inflates the layout and binds the adapter, so the category is known before both the title and
 * the adapter use it. The host activity must be a CurrentAffairsActivity with a support action
 * bar, or the cast and the !! fail.
 */
package com.rendatra.bpa.bpa.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rendatra.bpa.bpa.CurrentAffairsActivity
import com.rendatra.bpa.bpa.R
import com.rendatra.bpa.bpa.adapter.JobsAdapter
import com.rendatra.bpa.bpa.model.AutoSliderContent
import java.util.ArrayList
import java.util.HashMap

class CategoryFragment : Fragment() {

    private var adapter: JobsAdapter? = null
    private var items: ArrayList<AutoSliderContent>? = null
    private var bundle: Bundle? = null
    private var recyclerView: RecyclerView? = null
    private var rootView: View? = null
    private var category: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bundle = arguments

        if (bundle != null) {
            // With no arguments, items and category both stay null, and the items!! and category!!
            // passed to JobsAdapter below throw.
            items = bundle!!.getParcelableArrayList<AutoSliderContent>("list")
            category = bundle!!.getString("forWhat")
        }

        val actionBar = (activity as CurrentAffairsActivity).supportActionBar
        var title = ""

        // Kotlin's String?.equals is null-safe, so a null or unknown category matches neither test
        // and falls to the notes-and-articles title.
        if (category.equals("jobs")) {

            actionBar!!.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp)
            actionBar.setDisplayShowHomeEnabled(true)
            // The leading spaces are part of the title text, and each branch pads its title
            // differently.
            title = "            JOBS"

        } else if (category.equals("quiz")) {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp)
            title = "            QUIZ"
        } else {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp)
            actionBar.setDisplayShowHomeEnabled(true)
            title = "     NOTES AND ARTICLES"
        }

        // Every branch applied !! to actionBar, so it is smart-cast to non-null here.
        actionBar.title = title
        actionBar.show()

        rootView = inflater.inflate(R.layout.fragment_all_jobs, container, false)
        recyclerView = rootView!!.findViewById<View>(R.id.recyclerViewAllJobs) as RecyclerView
        // The category string is handed unchanged to JobsAdapter together with the list.
        adapter = JobsAdapter(activity!!, items!!, category!!)
        // LinearLayoutManager lays out rows vertically by default.
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.adapter = adapter

        return rootView
    }


    private var viewCache: HashMap<*, *>? = null

    fun clearViewCache() {

        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

}
