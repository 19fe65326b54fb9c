/*
 * Shows the details of one item passed in the arguments. onCreateView inflates the layout into
 * SelectedState.binding and stores the parcelable under "news" as SelectedState.selectedItem. It
 * fills the date and HTML content views from that item and loads the item's image with Glide. The
 * "what" argument picks the action bar title and which AppConfig image URL goes into
 * SelectedState.imageBaseUrl. All three values are kept in SelectedState rather than in the
 * fragment.
 */
package com.rendatra.bpa.bpa.fragments

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rendatra.bpa.bpa.CurrentAffairsActivity
import com.rendatra.bpa.bpa.R
import com.rendatra.bpa.bpa.notification.AppConfig
import com.bumptech.glide.Glide

class NewsDetailFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        SelectedState.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_news_detail, container, false)

        // Arguments must be set: without them selectedItem keeps whatever SelectedState held
        // before, and the bundle!! further down throws.
        val bundle = arguments
        if (bundle != null) {
            SelectedState.selectedItem = bundle.getParcelable("news")
        }

        // Keeps only the text before the first space, so a date followed by a time shows just the
        // date part; a value with no space is shown whole.
        SelectedState.binding!!.newsDateTextView.text = SelectedState.selectedItem!!.date.split(" ")[0]

        // Renders the item's HTML content as styled text instead of showing the raw tags.
        SelectedState.binding!!.newsContentTextView.text = Html.fromHtml(SelectedState.selectedItem!!.content)

        // "what" sets both the toolbar title and the image URL stored in imageBaseUrl. A missing key
        // gives null, which matches neither test, so it falls through to the notes branch.
        SelectedState.imageBaseUrl = if (bundle!!.getString("what").equals("job", true)) {
            (activity as CurrentAffairsActivity).supportActionBar!!.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.ic_menu_24dp)
                setDisplayShowHomeEnabled(true)
                title = "            JOB DETAILS"
                show()
            }
            AppConfig.COMPANION.jobAlertImageUrl
        } else if (bundle.getString("what").equals("news", true)) {
            (activity as CurrentAffairsActivity).supportActionBar!!.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.ic_menu_24dp)
                setDisplayShowHomeEnabled(true)
                title = "            NEWS DETAILS"
                show()
            }
            AppConfig.COMPANION.newsImageUrl
        } else {
            (activity as CurrentAffairsActivity).supportActionBar!!.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.ic_menu_24dp)
                setDisplayShowHomeEnabled(true)
                title = "           NOTES DETAILS"
                show()
            }
            AppConfig.COMPANION.notesImageUrl
        }


        // The image shown comes from the item's own imgUrl, not from imageBaseUrl.
        Glide.with(activity!!).load(SelectedState.selectedItem!!.imgUrl).into(SelectedState.binding!!.newsContentImageView)

        // The view returned is the root of the binding kept in SelectedState.
        return SelectedState.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
