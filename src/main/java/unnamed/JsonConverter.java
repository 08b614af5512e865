package unnamed;

import com.google.gson.Gson;

/**
 * Plain JSON conversion with Gson, for code that handles JSON outside the Retrofit calls (chat
 * messages, statistics columns read by name).
 */
public class JsonConverter {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
