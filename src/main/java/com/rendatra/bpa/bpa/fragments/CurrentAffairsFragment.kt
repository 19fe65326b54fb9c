/*
 * Shows the current-affairs list. It sets the host activity's action bar title, inflates the
 * layout, reads the AutoSliderContent list from the "list" argument and binds it to a NewsAdapter
 * in a vertical RecyclerView. The inflated view, the arguments, the RecyclerView and the adapter
 * are kept on SharedData rather than in fields of this fragment, and each new view overwrites
 * them. The order matters: the view is inflated first because the RecyclerView is looked up inside
 * it.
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
import com.rendatra.bpa.bpa.adapter.NewsAdapter
import com.rendatra.bpa.bpa.model.AutoSliderContent
import java.util.ArrayList
import java.util.HashMap

class CurrentAffairsFragment : Fragment() {

    private var items: ArrayList<AutoSliderContent>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val actionBar = (activity as CurrentAffairsActivity).supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.title = "      CURRENT AFFAIRS"
        actionBar.show()

        SharedData.view = inflater.inflate(R.layout.fragment_all_current_affairs, container, false)

        // If there are no arguments, items stays null and the items!! passed to NewsAdapter
        // throws.
        SharedData.bundle = arguments

        if (SharedData.bundle != null) {
            SharedData.bundle.let {
                items = it!!.getParcelableArrayList<AutoSliderContent>("list")
            }
        }

        // let returns the RecyclerView found in the freshly inflated view, and that result is
        // stored on SharedData.
        SharedData.recyclerView = SharedData.view.let {
            it!!.findViewById<View>(R.id.allCurrentAffairsRecyclerView) as RecyclerView
        }

        SharedData.recyclerView!!.layoutManager = LinearLayoutManager(activity)
        SharedData.adapter = NewsAdapter(activity!!, items!!)
        SharedData.recyclerView!!.adapter = SharedData.adapter

        return SharedData.view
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
