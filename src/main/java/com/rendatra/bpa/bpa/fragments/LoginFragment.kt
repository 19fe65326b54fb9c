/*
 * Signs a user in by email and password, Google, or Facebook, then records the session in the
 * "BPA" shared preferences and opens MainActivity as a fresh task. onCreate builds the Google
 * client and the Facebook callback manager, and it must run first because the button handlers
 * wired in onCreateView and the result routing in onActivityResult both use them. Each path posts
 * to a server URL from AppConfig, reads user_data.id from the JSON reply, and writes loggedIn,
 * signInWith, email and userId. The companion's logout functions reverse this by resetting those
 * keys and restarting at SplashActivity. They use the application context, so they run without any
 * fragment instance.
 */
package com.rendatra.bpa.bpa.fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.rendatra.bpa.bpa.MainActivity
import com.rendatra.bpa.bpa.R
import com.rendatra.bpa.bpa.SplashActivity
import com.rendatra.bpa.bpa.binding.LoginBinding
import com.rendatra.bpa.bpa.notification.AppConfig
import com.rendatra.bpa.bpa.notification.NetworkUtils
import com.rendatra.bpa.bpa.notification.ProgressHelper
import com.facebook.GraphResponse
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import org.json.JSONException
import org.json.JSONObject
import java.security.MessageDigest
import java.util.Arrays

class LoginFragment : Fragment() {
    /**
     * Shared by every LoginFragment and outliving them. The logout functions here need only the
     * application context, so other screens can call them directly.
     */
    companion object Session {
        /**
         * Filled in onCreate and read by startGoogleSignIn. Because it sits in the companion, a
         * later LoginFragment's onCreate overwrites the value set by an earlier one.
         */
        private var googleSignInClient: com.google.android.gms.auth.api.signin.GoogleSignInClient? = null

        /**
         * Signs out through the client that onCreate copied into AppConfig. If no LoginFragment
         * has been created in this process, that client is null and the !! throws before any
         * preference is reset.
         */
        fun logoutGoogle(){
            AppConfig.COMPANION.googleSignInClient!!.signOut()
            // Resets the session keys written at login: loggedIn becomes false, and signInWith and
            // email become empty, while userId is left as stored. commit writes synchronously, so
            // SplashActivity reads the new values when it starts.
            val preferences: SharedPreferences =
                com.facebook.FacebookSdk.getApplicationContext().getSharedPreferences("BPA", Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putBoolean("loggedIn", false)
            editor.putString("signInWith", "")
            editor.putString("email", "")
            editor.commit()
            // The flags start SplashActivity in a new task and clear the old one, so Back cannot
            // reach screens that assumed a logged-in user. NEW_TASK is also needed because the
            // application context is not an activity.
            val intent = Intent(com.facebook.FacebookSdk.getApplicationContext(), SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            com.facebook.FacebookSdk.getApplicationContext().startActivity(intent)
        }
        /**
         * Same reset and restart as logoutGoogle, but it ends the Facebook SDK session first and
         * needs no client from onCreate.
         */
        fun logoutFacebook(){
            com.facebook.login.LoginManager.getInstance().logOut()
            val preferences: SharedPreferences =
                com.facebook.FacebookSdk.getApplicationContext().getSharedPreferences("BPA", Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putBoolean("loggedIn", false)
            editor.putString("signInWith", "")
            editor.putString("email", "")
            editor.commit()
            val intent = Intent(com.facebook.FacebookSdk.getApplicationContext(), SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            com.facebook.FacebookSdk.getApplicationContext().startActivity(intent)
        }

        /**
         * For email and password sessions only the local preferences are reset; no sign-out call
         * is made before the restart.
         */
        fun logoutLocal(){
            val preferences: SharedPreferences =
                com.facebook.FacebookSdk.getApplicationContext().getSharedPreferences("BPA", Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putBoolean("loggedIn", false)
            editor.putString("signInWith", "")
            editor.putString("email", "")
            editor.commit()
            val intent = Intent(com.facebook.FacebookSdk.getApplicationContext(), SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            com.facebook.FacebookSdk.getApplicationContext().startActivity(intent)
        }
    }

    /**
     * Passed to startActivityForResult and matched in onActivityResult to pick out the Google
     * sign-in result.
     */
    private val googleRequestCode = 1
    private var context: Context? = null
    /**
     * Created in onCreate. registerCallback in onCreateView and the forwarding in onActivityResult
     * both depend on it, which holds because onCreate runs before onCreateView.
     */
    private var callbackManager: com.facebook.CallbackManager? = null
    /**
     * Null until onCreateView inflates the layout; validateFields and loginWithEmail read the
     * input fields through it.
     */
    private var binding: LoginBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_blank, container, false)


        // Kept as a Context reference to the hosting activity.
        context=activity
        binding!!.fab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Swaps the sign-up screen into frameLayout. Without addToBackStack the
                // transaction is not recorded on the back stack.
                activity!!.supportFragmentManager.beginTransaction().replace(
                    R.id.frameLayout,
                    SignUpFragment()
                )?.commit()
            }
        })
        binding!!.btGo.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The email request is sent only when validation passes; validateFields shows its
                // own toast on failure.
                if (validateFields()){
                    loginWithEmail()
                }

            }
        })
        binding!!.forgotPasswordTextView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                navigateToNextScreen()
            }
        })
        binding!!.signInButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (startGoogleSignIn())
            }
        })
        // Asks Facebook for the profile and the email; the Graph callback below reads the email
        // with getString.
        binding!!.loginButton.setReadPermissions(Arrays.asList("public_profile", "email"))
        // If using in a fragment
        binding!!.loginButton.setFragment(this)
        // Callback registration
        binding!!.loginButton.setOnClickListener(LoginManagerClickListener)
        // Registered on the LoginManager singleton; its callbacks fire only after onActivityResult
        // hands the result to callbackManager.
        com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager,
            object :
                com.facebook.FacebookCallback<com.facebook.login.LoginResult> {
                override fun onCancel() {
                    Toast.makeText(activity, "Cancel", Toast.LENGTH_SHORT).show()
                }

                override fun onError(
                    exception: com.facebook.FacebookException?
                ) {
                    Toast.makeText(activity, "Exception", Toast.LENGTH_SHORT).show()

                }

                // Runs two steps: it fires an asynchronous Graph "me" request, then immediately
                // commits signInWith "fb" and loggedIn true. That commit normally lands before the
                // Graph reply arrives.
                override fun onSuccess(result: com.facebook.login.LoginResult?) {
                    Toast.makeText(activity, "Success", Toast.LENGTH_SHORT).show()

                    val request = com.facebook.GraphRequest.newMeRequest(
                        result!!.accessToken,
                        object :
                            com.facebook.GraphRequest.GraphJSONObjectCallback {
                            override fun onCompleted(
                                `object`: JSONObject?,
                                response: GraphResponse?
                            ) {
                                // optString returns an empty string for missing fields, so the log
                                // lines cannot throw. getString throws JSONException instead. If
                                // email is absent nothing is committed; if name or id is absent,
                                // the email is saved but registerFacebookUser is never called.
                                // Either case ends in the catch.
                                try {
                                    Log.d("unm", "User Name" + `object`!!.optString("username"))
                                    Log.d("email", `object`.optString("email"))
                                    Log.d("firstName", `object`.optString("first_name"))
                                    Log.d("firstName", `object`.optString("first_name"))
                                    Log.d("lastName", `object`.optString("last_name"))
                                    Log.d("gender", `object`.optString("gender"))
                                    val sharedPref =
                                        activity !!.getSharedPreferences(
                                            "BPA",
                                            Context.MODE_PRIVATE
                                        )
                                    val editor = sharedPref.edit()
                                    editor.putString("email", `object`.getString("email"))
                                    editor.putString("signInWith", "fb")
                                    editor.putBoolean("loggedIn", true)
                                    editor.commit()

                                    val name=`object`.getString("name")
                                    val userId=`object`.getString("id")
                                    // The server call finishes the Facebook login by storing the
                                    // userId and opening MainActivity.
                                    registerFacebookUser(name,userId)

                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                            }
                        })

                    val parameters = Bundle()
                    // Limits the Graph reply to these fields; the callback above reads email, name
                    // and id from them.
                    parameters.putString("fields", "id,name,email,gender, birthday")
                    request.setParameters(parameters)
                    request.executeAsync()


                    val pref =
                        activity!!.getSharedPreferences(
                            "BPA",
                            Context.MODE_PRIVATE
                        )
                    val edit = pref.edit()
                    edit.putString("signInWith", "fb")
                    edit.putBoolean("loggedIn", true)
                    edit.commit()



                }
            })

        return binding!!.root
    }

    /**
     * Stateless listener set on the Facebook login button; its onClick only obtains the
     * LoginManager instance.
     */
    private object LoginManagerClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            com.facebook.login.LoginManager.getInstance()
        }
    }

    /**
     * Every result is passed to callbackManager first, so the Facebook login result reaches the
     * callback registered in onCreateView. The Google branch is then chosen by its own request
     * code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager!!.onActivityResult(requestCode, resultCode, data)
        if (requestCode == googleRequestCode) {
            Log.i("google_response", data.toString())
            // Turns the returned intent into a Task. handleSignInResult then extracts either the
            // account or an ApiException.
            val task = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(data)
            Log.i("google_response", task.toString())
            handleSignInResult(task)
        }
    }

    /**
     * With a null account nothing is sent and no message is shown. Otherwise it posts the Google
     * email, then on reply stores the email, signInWith "gmail", the server's userId and loggedIn,
     * and opens MainActivity.
     */
    private fun registerGoogleAccount(account:GoogleSignInAccount?){
        if (account!=null){
            com.androidnetworking.AndroidNetworking.post(AppConfig.COMPANION.googleLoginUrl)
                .addBodyParameter("email", account.email)
                .build()
                .getAsJSONObject(object : com.androidnetworking.interfaces.JSONObjectRequestListener {
                    override fun onError(error: com.androidnetworking.error.ANError?) {

                        Toast.makeText(getContext(), "Error from Server, Try again later...", Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(response: JSONObject?) {
                        // The reply must hold a "user_data" object. JSONObject.get throws if the
                        // key is missing, and the cast fails if the value is not an object.
                        val userData=response!!.get("user_data") as JSONObject

                        val userId=userData.getString("id")
                        // activity!! throws if the fragment was detached before the reply arrived.
                        val actvity =activity!!
                        val sharedPref = actvity.getSharedPreferences(
                            "BPA",
                            Context.MODE_PRIVATE
                        )
                        val editor = sharedPref.edit()
                        editor.putString("email", account.email)
                        editor.putString("signInWith", "gmail")
                        editor.putString("userId", userId)
                        editor.putBoolean("loggedIn", true)
                        editor.commit()
                        val intent= Intent(getContext(), MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        this@LoginFragment.startActivity(intent)
                    }

                })
        }
    }

    /**
     * getResult with the exception class rethrows a failed sign-in as ApiException, whose
     * statusCode is then logged.
     */
    private fun handleSignInResult(completedTask: com.google.android.gms.tasks.Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(com.google.android.gms.common.api.ApiException::class.java)
            // Signed in successfully
            Log.i("signInResult", "success")
            registerGoogleAccount(account)
        } catch (e: com.google.android.gms.common.api.ApiException) {
            // Sign in was unsuccessful
            Log.i("signInResult", "signInResult:failed code=" + e.statusCode)
            // Passing null makes registerGoogleAccount return at once, so a failed Google sign-in
            // shows only in the log.
            registerGoogleAccount(null)
        }
    }

    /**
     * Sends the name and the Facebook id as form fields. The email is not stored here because the
     * Graph callback already committed it.
     */
    private fun registerFacebookUser(name: String, fbId: String) {
        com.androidnetworking.AndroidNetworking.post(AppConfig.COMPANION.facebookLoginUrl)
            .addBodyParameter("fbId", fbId)
            .addBodyParameter("name", name)
            .build()
            .getAsJSONObject(object : com.androidnetworking.interfaces.JSONObjectRequestListener {
                override fun onError(error: com.androidnetworking.error.ANError?) {

                    // Shows the error's toString with a leading space.
                    Toast.makeText(activity, " " + error, Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(response: JSONObject?) {

                    // getString on a nested object returns its JSON text for the log; the next
                    // line reads the same key as a JSONObject.
                    Log.i("user_data", response!!.getString("user_data"))

                    val userData=response!!.get("user_data") as JSONObject
                    val userId=userData.getString("id")
                    val actvity =activity!!
                    val pref = actvity.getSharedPreferences(
                        "BPA",
                        Context.MODE_PRIVATE
                    )
                    Log.i("userId", userId)
                    val edit = pref.edit()
                    // signInWith "fb" and loggedIn were already written in onSuccess. This commit
                    // adds the userId that MainActivity's session is keyed on.
                    edit.putString("signInWith", "fb")
                    edit.putString("userId", userId)
                    edit.putBoolean("loggedIn", true)
                    edit.commit()
                    val intent = Intent(getContext(), MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    this@LoginFragment.startActivity(intent)
                }

            })
    }

    private fun validateFields(): Boolean {

        val etUsername=binding!!.etUsername.text?.toString()?.trim()
        if (etUsername != null){
            if (!AppConfig.COMPANION.isValidEmail(binding!!.etUsername.text.toString().trim())){
                Toast.makeText(activity,"Enter Valid Email Id...",Toast.LENGTH_LONG).show()
                return false
            }
        }

        val etPassword=binding!!.etPassword.text?.toString()?.trim()
        if (!etPassword.equals("")){
            return true
        }else{
            Toast.makeText(activity,"Enter Valid Password...",Toast.LENGTH_LONG).show()
            return false
        }
    }

    /**
     * Checks connectivity before building the request. The progress indicator shown here is hidden
     * in both onError and onResponse, so it never stays up after a reply.
     */
    private fun loginWithEmail() {
        if(NetworkUtils.isNetworkAvailable(activity)){
            ProgressHelper.showProgress(activity)
            com.androidnetworking.AndroidNetworking.post(AppConfig.COMPANION.loginUrl)
                .addBodyParameter("email", binding!!.etUsername.text?.toString()?.trim())
                .addBodyParameter("pass", binding!!.etPassword.text?.toString()?.trim())
                .build()
                .getAsJSONObject(object : com.androidnetworking.interfaces.JSONObjectRequestListener {
                    override fun onError(anError: com.androidnetworking.error.ANError?) {
                        ProgressHelper.hideProgress(activity)
                        Toast.makeText(activity,"Something went wrong, Try again later...",Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(response: JSONObject?) {
                        ProgressHelper.hideProgress(activity)
                        // Success is a substring test on the whole reply text. For example,
                        // {"status":"Success","user_data":{...}} passes, while a reply without
                        // that word shows the invalid-credentials toast.
                        if(response.toString().contains("Success")){
                            val userData=response!!.get("user_data") as JSONObject
                            val email= userData.getString("email")
                            val userId= userData.getString("id")
                            val actvity =activity!!
                            val sharedPref = actvity.getSharedPreferences(
                                "BPA",
                                Context.MODE_PRIVATE
                            )
                            val editor = sharedPref.edit()
                            editor.putString("email", email)
                            // "us" marks an email and password login, alongside "fb" and "gmail"
                            // from the other paths.
                            editor.putString("signInWith", "us")
                            editor.putString("userId", userId)
                            editor.putBoolean("loggedIn", true)
                            editor.commit()
                            val intent= Intent(activity!!, MainActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            this@LoginFragment.startActivity(intent)
                        }else{
                            Toast.makeText(activity,"LogIn Failed, Invalid credentials...",Toast.LENGTH_SHORT).show()
                        }
                    }

                })
            
        }else{
            Toast.makeText(activity,"Check Internet connection...",Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Order matters here: the Facebook SDK is initialised before the callback manager is created,
     * and the Google client is stored before any button can use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        com.facebook.FacebookSdk.sdkInitialize(com.facebook.FacebookSdk.getApplicationContext())

        // requestEmail makes the returned GoogleSignInAccount carry the email that
        // registerGoogleAccount posts.
        val signInOption = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        googleSignInClient= com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(activity!!, signInOption)

        // Copied to AppConfig so the companion's logoutGoogle can sign out after this fragment is
        // gone.
        AppConfig.COMPANION.googleSignInClient=googleSignInClient
        callbackManager = com.facebook.CallbackManager.Factory.create()
        printHashKey(activity!!) // fb print key

    }

    private fun startGoogleSignIn() {
        val signInIntent = googleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, googleRequestCode)
    }

    /**
     * For each signing certificate of the named package, it takes a SHA digest, Base64-encodes it
     * and logs it under "HASH". Any failure, including the package not being found, is caught and
     * logged, so onCreate is never interrupted.
     */
    private fun printHashKey(context: Context) {
        try {
            val info = activity!!.getPackageManager().getPackageInfo(
                "admin.com.genie",
                PackageManager.GET_SIGNATURES
            )
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")

                md.update(signature.toByteArray())
                val hashKey = String(Base64.encode(md.digest(), 0))
                Log.i("HASH", "printHashKey() Hash Key: $hashKey")
            }
        } catch (e: Exception) {
            Log.e("HASH", "printHashKey()", e)
        }
    }

    /**
     * Public so other code can open the forgot-password screen; like the sign-up button, it
     * replaces frameLayout without adding to the back stack.
     */
    fun navigateToNextScreen(){
        val fragmentManager = activity!!.supportFragmentManager
        fragmentManager.beginTransaction().replace(R.id.frameLayout, ForgotPasswordFragment()).commit()
    }

    override fun onStart() {
        super.onStart()
        com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(activity)
    }


}
