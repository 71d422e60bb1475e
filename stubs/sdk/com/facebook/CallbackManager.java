// Stand-in for the Facebook SDK's CallbackManager (service not rebuilt here): the activity forwards its
// onActivityResult here so a pending login can read its result.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
