package tw.com.velrotro.android.pushq.core;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tw.com.velrotro.android.pushq.pushy.PushyController;

/** Stand-in for the maker's Pushq library; the URL is the system property pushq.registerUrl. */
public class PushqManager {
    private static final PushqManager INSTANCE = new PushqManager();
    private Builder mBuilder;
    private String mDeviceType;
    private RegisterListener mRegister;

    public static PushqManager getInstance(){ return INSTANCE; }
    public PushqManager init(Context context, Builder builder){ mBuilder = builder; return this; }
    public PushqManager setRegister(RegisterListener register){ mRegister = register; return this; }

    public PushqManager setDeviceType(Activity activity) {
        mDeviceType = activity.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
        return this;
    }

    public void start() {
        String url = System.getProperty("pushq.registerUrl", "https://pushq.example/api/appDevice");
        for (PushyController provider : mBuilder.mProviders) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("userId", mBuilder.mUserId);
            params.put("deviceToken", provider.getToken());
            params.put("provider", "PUSHY");
            params.put("deviceType", mDeviceType);
            params.put("topics", String.join(",", provider.getTopics()));
            mRegister.onRegister(url, new Gson().toJson(params), params);
        }
    }

    public interface RegisterListener {
        void onRegister(String url, String json, Map<String, String> params);
    }

    public static class Builder {
        private final String mUserId;
        private final List<PushyController> mProviders = new ArrayList<>();

        public Builder(String userId){ mUserId = userId; }
        public Builder addPushProvider(PushyController provider){ mProviders.add(provider); return this; }
    }
}
