/*
 * Turns an HTTP response body into a T using the given Gson type adapter. When the parsed value is
 * a BaseBean whose success() is false, a retcode from the switch below raises a typed exception.
 * The body's character stream is read through a lenient reader. The body is closed in the finally
 * block whether parsing succeeds, the adapter throws, or a retcode exception is raised.
 */
package unnamed;

import com.core.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class JsonResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public JsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        // Lenient mode lets the reader accept JSON that strict parsing rejects, such as unquoted
        // names or single-quoted strings.
        jsonReader.setLenient(true);
        try {
            T result = adapter.read(jsonReader);
            //请求失败时按 retcode 抛出对应异常
            if (result instanceof BaseBean && !((BaseBean) result).success()) {
                String retcode = ((BaseBean) result).retcode;
                // A null retcode is switched on as an empty string, since a switch on a null String
                // throws NullPointerException. Failed responses with other retcodes are returned
                // as they are.
                switch (retcode == null ? "" : retcode) {
                    // Three different retcodes all map to the same login-required exception, and
                    // each exception thrown here carries the response's retmsg.
                    case "_2001":
                    case "0038":
                    case "_2004":
                        throw new LoginRequiredException(((BaseBean) result).retmsg);
                    case "_2003":
                        throw new VerifyFailedException(((BaseBean) result).retmsg);
                    case "_2005":
                        throw new PermissionDeniedException(((BaseBean) result).retmsg);
                    case "1001":
                        throw new InvalidParamException(((BaseBean) result).retmsg);
                }
            }

            return result;
        } finally {
            value.close();
        }
    }
}
