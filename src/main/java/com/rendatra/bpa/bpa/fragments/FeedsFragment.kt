/*
 * Shows a web page in a WebView under a FEEDS action bar title, taking the URL from the "url"
 * argument. The URL is first written to TokenHolder.value, and the page is then loaded from that
 * field. As a result, a fragment created without arguments loads whatever URL TokenHolder last
 * held. A progress indicator is shown on the activity while the page opens and is hidden later by
 * a one-shot timer.
 */
package com.rendatra.bpa.bpa.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.rendatra.bpa.bpa.CurrentAffairsActivity
import com.rendatra.bpa.bpa.R
import com.rendatra.bpa.bpa.notification.ProgressHelper
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class FeedsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val actionBar = (activity as CurrentAffairsActivity).supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp)
        actionBar.title = "             FEEDS"
        actionBar.show()

        val bundle = arguments

        if (bundle != null) {
            // TokenHolder.value is only replaced when arguments exist; otherwise the earlier value
            // is kept.
            TokenHolder.value = bundle.getString("url")
        }

        val t = Timer()
        ProgressHelper.showProgress(activity)

        // Progress is hidden after a fixed 4000 ms, not when the page finishes loading; run()
        // executes on the Timer's own thread, and cancelling the timer there ends that thread.
        t.schedule(object : TimerTask() {
            override fun run() {
                ProgressHelper.hideProgress(activity)
                t.cancel()
            }
        }, 4000)

        val view = inflater.inflate(R.layout.fragment_feeds, container, false)
        val webView = view.findViewById<View>(R.id.feedsWebView) as WebView
        // JavaScript is enabled so scripted pages run. Setting a plain WebViewClient keeps link
        // navigation inside this WebView instead of handing it to another app.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadUrl(TokenHolder.value)

        return view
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
