/*
 * Collects an email address, checks it and posts it to the forgot-password URL, then returns to
 * LoginFragment in frameLayout. The host must be SplashActivity, because the action bar is taken
 * from it by cast. The bar gets an up arrow and a title but is hidden at once. A home press hides
 * the bar again and swaps in LoginFragment. A progress indicator is shown while the request runs,
 * and both callbacks hide it before anything else.
 */
package com.rendatra.bpa.bpa.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rendatra.bpa.bpa.R;
import com.rendatra.bpa.bpa.SplashActivity;
import com.rendatra.bpa.bpa.binding.ScrollFormBinding;
import com.rendatra.bpa.bpa.notification.AppConfig;
import com.rendatra.bpa.bpa.notification.ProgressHelper;

import org.json.JSONObject;

public class ForgotPasswordFragment extends Fragment {

    /**
     * Set in onCreateView from the host activity and reused by onOptionsItemSelected for the home
     * navigation.
     */
    private FragmentManager fragmentManager;
    ScrollFormBinding binding;

    public ForgotPasswordFragment(){

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        ActionBar actionBar = ((SplashActivity)getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("Forgot Password");
        actionBar.hide();
        // Needed so this fragment's onOptionsItemSelected receives the home (up) press.
        setHasOptionsMenu(true);

        fragmentManager = getActivity().getSupportFragmentManager();

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_forgot_password, container, false);
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(binding.editText.getText() != null && !binding.editText.getText().toString().trim().equalsIgnoreCase("")
                        && AppConfig.COMPANION.isValidEmail(binding.editText.getText().toString().trim())) {

                    resetPassword(binding.editText.getText().toString().trim());

                }else{
                    // Any failed check shows this one message, whatever the reason.
                    Toast.makeText(getActivity(), "Enter a valid Email Id...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            ((SplashActivity)getActivity()).getSupportActionBar().hide();
            fragmentManager.beginTransaction().replace(R.id.frameLayout, new LoginFragment()).commit();
        }

        // Returns true for every item, so each menu event is reported as consumed here, not only
        // home.
        return true;
    }

    public void resetPassword(String emailString){
        // Progress is shown before the request is queued, and each listener callback below hides
        // it first.
        ProgressHelper.showProgress(getActivity());
        // The address is sent as the "email" form field of a POST, and the reply is parsed as a
        // JSON object.
        com.androidnetworking.AndroidNetworking.post(AppConfig.COMPANION.getForgotPassUrl())
                .addBodyParameter("email", emailString).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                ProgressHelper.hideProgress(getActivity());
                // The user left the screen before the reply came.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Something went wrong, Try again later... ", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {
                ProgressHelper.hideProgress(getActivity());
                if (getActivity() == null) return;
                // Success is detected by the substring "Success" anywhere in the reply's JSON
                // text. With any other content no message is shown.
                if(response.toString().contains("Success")){
                    Toast.makeText(getActivity(), "We sent a mail to you, Check your Email Id... ", Toast.LENGTH_SHORT).show();
                }
                ((SplashActivity)getActivity()).getSupportActionBar().hide();
                // Every JSON reply returns to the login screen, whether or not it contained
                // "Success"; only onError keeps the user here.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new LoginFragment()).commit();
            }
        });

    }

}
