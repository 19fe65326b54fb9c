/*
 * Shows a list of syllabus entries loaded from the server. onCreateView sets up the action bar,
 * inflates the layout into StudyHolder.binding, attaches an ImageLinkAdapter built over the shared
 * StudyHolder.materials list and then calls loadSyllabus. loadSyllabus empties that list and posts
 * to the syllabus URL. On a reply it turns each object of the "Syllabus_data" array into an
 * AutoSliderContent added to the same list, then tells the adapter to refresh. The adapter and the
 * loader work on one list instance, so the adapter must exist before loadSyllabus runs.
 */
package com.rendatra.bpa.bpa.fragments

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.rendatra.bpa.bpa.CurrentAffairsActivity
import com.rendatra.bpa.bpa.R
import com.rendatra.bpa.bpa.adapter.ImageLinkAdapter
import com.rendatra.bpa.bpa.model.AutoSliderContent
import com.rendatra.bpa.bpa.notification.AppConfig
import com.rendatra.bpa.bpa.notification.NetworkUtils
import com.rendatra.bpa.bpa.notification.ProgressHelper
import org.json.JSONException
import org.json.JSONObject

class SyllabusFragment : Fragment() {
    /**
     * The cast needs the host to be a CurrentAffairsActivity with a support action bar; otherwise
     * the cast or the !! throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as CurrentAffairsActivity).supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_menu_24dp)
            setDisplayShowHomeEnabled(true)
            title = "             SYLLABUS"
            show()
        }

        StudyHolder.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_syllabus, container, false)
        StudyHolder.binding!!.syllabusRecyclerView.layoutManager = LinearLayoutManager(activity)

        StudyHolder.adapter = ImageLinkAdapter(activity, StudyHolder.materials)
        StudyHolder.binding!!.syllabusRecyclerView.adapter = StudyHolder.adapter

        // Runs each time the view is created; the list is cleared first, so recreating the view
        // does not duplicate entries.
        loadSyllabus()

        return StudyHolder.binding!!.root
    }

    fun loadSyllabus() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // The list is cleared only when online; with no network, the entries from an earlier
            // load stay in the list.
            StudyHolder.materials.clear()
            ProgressHelper.showProgress(activity)

            AndroidNetworking.post(AppConfig.COMPANION.syllabusUrl).build().getAsJSONObject(object: JSONObjectRequestListener {
                override fun onError(anError: ANError?) {
                    ProgressHelper.hideProgress(activity)
                    // The user left the screen before the reply came.
                    if (activity == null) return
                    Toast.makeText(
                        activity,
                        "Something went wrong, Please try again later...",
                        Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(response: JSONObject?) {
                    ProgressHelper.hideProgress(activity)
                    if (activity == null) return
                    // The whole JSON text is searched for the marker, so it matches wherever it
                    // appears in the reply.
                    if (response.toString().contains("No Data Found")) {
                        Toast.makeText(activity, "No Data Found, Try again later...", Toast.LENGTH_SHORT).show()
                    } else {
                        try {
                            // A missing key or field throws JSONException, which ends the loop.
                            // Items added before the throw stay in the list and are shown.
                            val allSyllabi = response!!.getJSONArray("Syllabus_data")
                            // An empty array adds nothing and skips the refresh.
                            if (allSyllabi.length() > 0) {
                                // The inclusive range covers each index once; a length of 3 gives
                                // 0, 1 and 2.
                                for (i in 0..(allSyllabi.length() - 1)) {
                                    val singleSyllabus = allSyllabi.getJSONObject(i)
                                    val tempId = singleSyllabus.getString("id")
                                    val tempImgUrl = singleSyllabus.getString("image")
                                    val tempImgAccessUrl = singleSyllabus.getString("url")
                                    val tempDate = singleSyllabus.getString("created")
                                    val tempName = singleSyllabus.getString("name")

                                    // The name, image, id, created and url values are passed in
                                    // that order, with two empty strings after the name.
                                    StudyHolder.materials.add(
                                        AutoSliderContent(
                                            tempName, "",
                                            "", tempImgUrl, tempId, tempDate, tempImgAccessUrl)
                                    )
                                }

                                StudyHolder.adapter!!.notifyDataSetChanged()
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                            // This refresh is needed because the throw skips the one after the
                            // loop.
                            StudyHolder.adapter!!.notifyDataSetChanged()
                            Toast.makeText(activity, "Something went wrong, Please try again later...", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            })


        } else {
            Toast.makeText(activity, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
