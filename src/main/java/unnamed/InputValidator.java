package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.nc.user.R;

/**
 * Checks of the login inputs. Each check answers null when the input is valid, otherwise the
 * message to show.
 */
public class InputValidator {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static String checkPhone(String phone, Context context) {
        if (TextUtils.isEmpty(phone)) {
            return context.getString(R.string.user_input_phone_empty);
        }
        if (!phone.matches("1\\d{10}")) {
            return context.getString(R.string.user_input_phone_invalid);
        }
        return null;
    }

    /**
     * An SMS code: 4 to 6 digits.
     */
    public static String checkCode(String code, Context context) {
        if (TextUtils.isEmpty(code)) {
            return context.getString(R.string.user_input_code_empty);
        }
        if (!code.matches("\\d{4,6}")) {
            return context.getString(R.string.user_input_code_invalid);
        }
        return null;
    }
}
