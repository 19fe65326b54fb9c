// Stand-in for Facebook log-in: passes an activity result on to the log-in callback registered
// with it (see CallbackManagerImpl).
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
