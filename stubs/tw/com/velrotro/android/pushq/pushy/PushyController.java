package tw.com.velrotro.android.pushq.pushy;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Stand-in for the Pushy SDK, not served: the token is an id made once and kept on the device. */
public class PushyController {
    private final Context mContext;
    private final String[] mTopics;

    public PushyController(Context context, String[] topics){ mContext = context; mTopics = topics; }
    public String[] getTopics(){ return mTopics; }

    public String getToken() {
        SharedPreferences preferences = mContext.getSharedPreferences("pushy", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }
}
