package com.rendatra.bpa.bpa.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rendatra.bpa.bpa.MainActivity;
import com.rendatra.bpa.bpa.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Entry screen that waits two seconds, then routes by the stored loggedIn flag.
 */
public final class SplashFragment extends Fragment {
    private HashMap cache;


    @Override
    public android.view.View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // after two seconds open the main screen when logged in, otherwise the login screen
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            // Runs on the Timer's background thread, possibly after the fragment is detached. The
            // null check on getActivity() ends the run in that case. The timer's thread ends with it.
            public void run() {
                timer.cancel();
				if (getActivity() == null) return;
                if (getActivity().getSharedPreferences("BPA", Context.MODE_PRIVATE).getBoolean("loggedIn", false)) {
                    Intent i = new Intent(getContext(), MainActivity.class);
                    // Together these flags start MainActivity in a new task and clear the old one,
                    // so back does not return to the splash.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else {
                    // Allowing state loss: the app may have gone to the background within the two seconds.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new LoginFragment()).commitAllowingStateLoss();
                }

            }
        }, 2000);
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    /**
     * Does nothing while cache is null.
     */
    public void clearCache() {
        if (this.cache != null) {
            this.cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }
}
