/*
 * Collects a new account's details, checks them and posts them to the register URL. A tap on btGo
 * runs validateForm, then a network check, then registerUser, which sends the fields with
 * AndroidNetworking and reacts by matching substrings of the reply's JSON text. A reply containing
 * "Success" opens MainActivity as a fresh task, and one containing "already" shows a toast. The
 * inflated binding is held in CurrentHolder and every method reads the form through it, so
 * onCreateView must run before either method. The fab swaps this screen for LoginFragment.
 */
package com.rendatra.bpa.bpa.fragments

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.rendatra.bpa.bpa.MainActivity
import com.rendatra.bpa.bpa.R
import com.rendatra.bpa.bpa.notification.AppConfig
import com.rendatra.bpa.bpa.notification.NetworkUtils
import com.rendatra.bpa.bpa.notification.ProgressHelper
import org.json.JSONObject

class SignUpFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        CurrentHolder.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sign_up, container, false)

        // No request is sent unless every field passes; the network is checked here and checked
        // again inside registerUser.
        CurrentHolder.binding!!.btGo.setOnClickListener {
            if (validateForm()) {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    registerUser()
                } else {
                    Toast.makeText(
                            activity,
                            "Cheeck your Internet Connection",
                            Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        // The transaction is not added to the back stack, so Back from the login screen does not
        // come back here.
        CurrentHolder.binding!!.fab.setOnClickListener {
            activity!!.supportFragmentManager.beginTransaction().replace(R.id.frameLayout, LoginFragment()).commit()
        }

        return CurrentHolder.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Checks the name, email, mobile, password, confirmation and their match in that order. It
     * stops at the first failure with a toast and returns false, and returns true only when all of
     * them pass.
     */
    private fun validateForm(): Boolean {
            val userName = CurrentHolder.binding!!.etUsername.text?.toString()?.trim()
            // The text is trimmed first, so a name of only spaces becomes "" and fails. A null
            // text gives null, which does not equal "" and passes.
            if (userName.equals("")) {
                Toast.makeText(
                        activity,
                        "Enter User Name...",
                        Toast.LENGTH_LONG
                ).show()

                return false
            }

            val email = CurrentHolder.binding!!.etEmail.text?.toString()?.trim()
            // When the text is null the email check is skipped; otherwise the trimmed text must
            // pass isValidEmail, and any failure shows the same message.
            if (email != null) {
                val fStr = CurrentHolder.binding!!.etEmail.text.toString()
                if(!AppConfig.COMPANION.isValidEmail(fStr.trim())) {
                    Toast.makeText(
                    activity,
                    "Enter Email Id...",
                    Toast.LENGTH_LONG
                    ).show()

                    return false
                }
            }

            val mobile = CurrentHolder.binding!!.etMob.text?.toString()?.trim()
            // Follows the same pattern as the email: the check is skipped on null text, otherwise
            // the trimmed text must pass isValidMobile.
            if (mobile != null) {
                val mStr = CurrentHolder.binding!!.etMob.text.toString()
                if(!AppConfig.COMPANION.isValidMobile(mStr.trim())) {
                    Toast.makeText(
                    activity,
                    "Enter valid Mobile Number...",
                    Toast.LENGTH_LONG
                    ).show()

                    return false
                }
            }


            val password = CurrentHolder.binding!!.etPassword.text?.toString()?.trim()
            if (password.equals("")) {
                Toast.makeText(
                        activity,
                        "Enter Password...",
                        Toast.LENGTH_LONG
                ).show()

                return false
            }


        val repPass = CurrentHolder.binding!!.etRepeatPassword.text?.toString()?.trim()
            if (repPass.equals("")) {
                Toast.makeText(
                        activity,
                        "Enter Confirm Password...",
                        Toast.LENGTH_LONG
                ).show()

                return false
            }

            // Reads the password through the binding, as the checks above do.
            val pass = CurrentHolder.binding!!.etPassword.text?.toString()?.trim()
            // Both sides are trimmed, so "abc " and "abc" count as the same.
            if (!(repPass.equals(pass))) {
                Toast.makeText(
                        activity,
                        "Password and Confirm Password are not same...",
                        Toast.LENGTH_LONG
                ).show()

                return false
            }

        return true
    }

    /**
     * The values sent are the raw field texts, not the trimmed ones that validateForm checked, so
     * a name typed as "abc " goes out with its trailing space.
     */
    fun registerUser() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // The progress indicator is hidden first in both callbacks, so it goes away even when
            // the fragment has already left its activity.
            ProgressHelper.showProgress(activity)

            AndroidNetworking.post(AppConfig.COMPANION.registerUrl)
                .addBodyParameter("name", CurrentHolder.binding!!.etUsername.text.toString())
                .addBodyParameter("phone", CurrentHolder.binding!!.etMob.text.toString())
                .addBodyParameter("email", CurrentHolder.binding!!.etEmail.text.toString())
                .addBodyParameter("pass", CurrentHolder.binding!!.etPassword.text.toString())
                .build()
                .getAsJSONObject(object: JSONObjectRequestListener {
                    override fun onError(anError: ANError?) {
                        ProgressHelper.hideProgress(activity)
                        // The user left sign-up before the reply came.
                        if (activity == null) return
                        Toast.makeText(
                            activity,
                            "Something went wrong, Try again later...",
                            Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(response: JSONObject?) {
                        ProgressHelper.hideProgress(activity)
                        if (activity == null) return

                        // "Success" is tested before "already", so a reply containing both counts
                        // as success. A reply containing neither only hides the progress.
                        if(response!!.toString().contains("Success")) {
                            val intent = Intent(activity!!, MainActivity::class.java)
                            // CLEAR_TASK together with NEW_TASK empties the current task, so
                            // MainActivity becomes its root and Back cannot return to the sign-up
                            // screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        } else if(response.toString().contains("already")) {
                            Toast.makeText(
                                activity,
                                "Someone already registered with this email Id",
                                Toast.LENGTH_SHORT).show()
                        }
                    }

                })
        } else {
            Toast.makeText(
                    activity,
                    "Check Your Internet Connection...",
                    Toast.LENGTH_SHORT
            ).show()
        }
    }
}
