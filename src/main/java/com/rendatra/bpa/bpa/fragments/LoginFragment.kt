package com.rendatra.bpa.bpa.fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.i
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
import com.facebook.u
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import org.json.JSONException
import org.json.JSONObject
import java.security.MessageDigest
import java.util.Arrays

class LoginFragment : i() {
    companion object Session {
        private var googleSignInClient: com.google.android.gms.auth.api.signin.d? = null

        fun logoutGoogle(){
            AppConfig.googleSignInClient!!.b()
            val preferences: SharedPreferences =
                com.facebook.o.f().getSharedPreferences("BPA", Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putBoolean("loggedIn", false)
            editor.putString("signInWith", "")
            editor.putString("email", "")
            editor.commit()
            val intent = Intent(com.facebook.o.f(), SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            com.facebook.o.f().startActivity(intent)
        }
        fun logoutFacebook(){
            com.facebook.login.m.a().b()
            val preferences: SharedPreferences =
                com.facebook.o.f().getSharedPreferences("BPA", Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putBoolean("loggedIn", false)
            editor.putString("signInWith", "")
            editor.putString("email", "")
            editor.commit()
            val intent = Intent(com.facebook.o.f(), SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            com.facebook.o.f().startActivity(intent)
        }

        fun logoutLocal(){
            val preferences: SharedPreferences =
                com.facebook.o.f().getSharedPreferences("BPA", Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putBoolean("loggedIn", false)
            editor.putString("signInWith", "")
            editor.putString("email", "")
            editor.commit()
            val intent = Intent(com.facebook.o.f(), SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            com.facebook.o.f().startActivity(intent)
        }
    }

    private val googleRequestCode = 1
    private var context: Context? = null
    private var callbackManager: com.facebook.f? = null
    private var binding: LoginBinding? = null
    override fun a(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = android.databinding.f.a(inflater, R.layout.fragment_blank, container, false)


        context=m()
        binding!!.fab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                m()!!.g().a().a(
                    R.id.frameLayout,
                    SignUpFragment()
                )?.c()
            }
        })
        binding!!.btGo.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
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
        binding!!.loginButton.setReadPermissions(Arrays.asList("public_profile", "email"))
        // If using in a fragment
        binding!!.loginButton.setFragment(this)
        // Callback registration
        binding!!.loginButton.setOnClickListener(LoginManagerClickListener)
        com.facebook.login.m.a().a(callbackManager,
            object :
                com.facebook.i<com.facebook.login.o> {
                override fun a() {
                    Toast.makeText(m(), "Cancel", Toast.LENGTH_SHORT).show()
                }

                override fun a(
                    exception: com.facebook.k?
                ) {
                    Toast.makeText(m(), "Exception", Toast.LENGTH_SHORT).show()

                }

                override fun a(result: com.facebook.login.o?) {
                    Toast.makeText(m(), "Success", Toast.LENGTH_SHORT).show()

                    val request = com.facebook.r.a(
                        result!!.a(),
                        object :
                            com.facebook.r.c {
                            override fun a(
                                `object`: JSONObject?,
                                response: u?
                            ) {
                                try {
                                    Log.d("unm", "User Name" + `object`!!.optString("username"))
                                    Log.d("email", `object`.optString("email"))
                                    Log.d("firstName", `object`.optString("first_name"))
                                    Log.d("firstName", `object`.optString("first_name"))
                                    Log.d("lastName", `object`.optString("last_name"))
                                    Log.d("gender", `object`.optString("gender"))
                                    val sharedPref =
                                        m() !!.getSharedPreferences(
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
                                    registerFacebookUser(name,userId)

                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                            }
                        })

                    val parameters = Bundle()
                    parameters.putString("fields", "id,name,email,gender, birthday")
                    request.a(parameters)
                    request.j()


                    val pref =
                        m()!!.getSharedPreferences(
                            "BPA",
                            Context.MODE_PRIVATE
                        )
                    val edit = pref.edit()
                    edit.putString("signInWith", "fb")
                    edit.putBoolean("loggedIn", true)
                    edit.commit()



                }
            })

        return binding!!.d()
    }

    private object LoginManagerClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            com.facebook.login.m.a()
        }
    }

    override fun a(requestCode: Int, resultCode: Int, data: Intent?) {
        super.a(requestCode, resultCode, data)
        callbackManager!!.a(requestCode, resultCode, data)
        if (requestCode == googleRequestCode) {
            Log.i("google_response", data.toString())
            val task = com.google.android.gms.auth.api.signin.a.a(data)
            Log.i("google_response", task.toString())
            handleSignInResult(task)
        }
    }

    private fun registerGoogleAccount(account:GoogleSignInAccount?){
        if (account!=null){
            com.b.a.b(AppConfig.googleLoginUrl)
                .a("email", account.c())
                .a()
                .a(object : com.b.e.g {
                    override fun a(error: com.b.c.a?) {

                        Toast.makeText(k(), "Error from Server, Try again later...", Toast.LENGTH_SHORT).show()
                    }

                    override fun a(response: JSONObject?) {
                        val userData=response!!.get("user_data") as JSONObject

                        val userId=userData.getString("id")
                        val actvity =m()!!
                        val sharedPref = actvity.getSharedPreferences(
                            "BPA",
                            Context.MODE_PRIVATE
                        )
                        val editor = sharedPref.edit()
                        editor.putString("email", account.c())
                        editor.putString("signInWith", "gmail")
                        editor.putString("userId", userId)
                        editor.putBoolean("loggedIn", true)
                        editor.commit()
                        val intent= Intent(k(), MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        this@LoginFragment.a(intent)
                    }

                })
        }
    }

    private fun handleSignInResult(completedTask: com.google.android.gms.e.g<GoogleSignInAccount>) {
        try {
            val account = completedTask.a(com.google.android.gms.common.api.b::class.java)
            // Signed in successfully
            Log.i("signInResult", "success")
            registerGoogleAccount(account)
        } catch (e: com.google.android.gms.common.api.b) {
            // Sign in was unsuccessful
            Log.i("signInResult", "signInResult:failed code=" + e.a())
            registerGoogleAccount(null)
        }
    }

    private fun registerFacebookUser(name: String, fbId: String) {
        com.b.a.b(AppConfig.facebookLoginUrl)
            .a("fbId", fbId)
            .a("name", name)
            .a()
            .a(object : com.b.e.g {
                override fun a(error: com.b.c.a?) {

                    Toast.makeText(m(), " " + error, Toast.LENGTH_SHORT).show()
                }

                override fun a(response: JSONObject?) {

                    Log.i("user_data", response!!.getString("user_data"))

                    val userData=response!!.get("user_data") as JSONObject
                    val userId=userData.getString("id")
                    val actvity =m()!!
                    val pref = actvity.getSharedPreferences(
                        "BPA",
                        Context.MODE_PRIVATE
                    )
                    Log.i("userId", userId)
                    val edit = pref.edit()
                    edit.putString("signInWith", "fb")
                    edit.putString("userId", userId)
                    edit.putBoolean("loggedIn", true)
                    edit.commit()
                    val intent = Intent(k(), MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    this@LoginFragment.a(intent)
                }

            })
    }

    private fun validateFields(): Boolean {

        val etUsername=binding!!.etUsername.text?.toString()?.trim()
        if (etUsername.equals("")){
            if (!AppConfig.isValidEmail(binding!!.etUsername.text.toString().trim())){
                Toast.makeText(m(),"Enter Valid Email Id...",Toast.LENGTH_LONG).show()
                return false
            }
        }

        val etPassword=binding!!.etPassword.text?.toString()?.trim()
        if (!etPassword.equals("")){
            return true
        }else{
            Toast.makeText(m(),"Enter Valid Password...",Toast.LENGTH_LONG).show()
            return false
        }
    }

    private fun loginWithEmail() {
        if(NetworkUtils.isNetworkAvailable(m())){
            ProgressHelper.showProgress(m())
            com.b.a.b(AppConfig.loginUrl)
                .a("email", binding!!.etUsername.text?.toString()?.trim())
                .a("pass", binding!!.etPassword.text?.toString()?.trim())
                .a()
                .a(object : com.b.e.g {
                    override fun a(anError: com.b.c.a?) {
                        ProgressHelper.hideProgress(m())
                        Toast.makeText(m(),"Something went wrong, Try again later...",Toast.LENGTH_SHORT).show()
                    }

                    override fun a(response: JSONObject?) {
                        ProgressHelper.hideProgress(m())
                        if(response.toString().contains("Success")){
                            val userData=response!!.get("user_data") as JSONObject
                            val email= userData.getString("email")
                            val userId= userData.getString("id")
                            val actvity =m()!!
                            val sharedPref = actvity.getSharedPreferences(
                                "BPA",
                                Context.MODE_PRIVATE
                            )
                            val editor = sharedPref.edit()
                            editor.putString("email", email)
                            editor.putString("signInWith", "us")
                            editor.putString("userId", userId)
                            editor.putBoolean("loggedIn", true)
                            editor.commit()
                            val intent= Intent(m()!!, MainActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            this@LoginFragment.a(intent)
                        }else{
                            Toast.makeText(m(),"LogIn Failed, Invalid credentials...",Toast.LENGTH_SHORT).show()
                        }
                    }

                })
            
        }else{
            Toast.makeText(m(),"Check Internet connection...",Toast.LENGTH_LONG).show()
        }

    }

    override fun a(savedInstanceState: Bundle?) {
        super.a(savedInstanceState)
        com.facebook.o.a(com.facebook.o.f())

        val signInOption = GoogleSignInOptions.a(GoogleSignInOptions.f)
            .b()
            .d()
        googleSignInClient= com.google.android.gms.auth.api.signin.a.a(m()!!, signInOption)

        AppConfig.googleSignInClient=googleSignInClient
        callbackManager = com.facebook.f.a.a()
        printHashKey2(m()) // fb print key

    }

    private fun startGoogleSignIn() {
        val signInIntent = googleSignInClient!!.a()
        startActivityForResult(signInIntent, googleRequestCode)
    }

    private fun printHashKey2(context: Context) {
        try {
            val info = m()!!.getPackageManager().getPackageInfo(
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

    fun navigateToNextScreen(){
        val fragmentManager = m()!!.g()
        fragmentManager.a().a(R.id.frameLayout, ForgotPasswordFragment()).c()
    }

    override fun e() {
        super.e()
        com.google.android.gms.auth.api.signin.a.a(m())
    }


}
