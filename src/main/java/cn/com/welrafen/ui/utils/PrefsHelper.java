/*
 * Wraps two boolean flags stored through SharedPrefsUtils behind one eager instance; each flag is
 * only ever set to true here, never reset.
 */
package cn.com.welrafen.ui.utils;

import cn.com.welrafen.utils.SharedPrefsUtils;

/**
 * Remembers which one-time guides the user has already seen.
 */
public class PrefsHelper {
    private static final String HOME_GUIDE_SHOWN = "home_guide_shown";
    private static final String VALIDATE_CAR_SHOWN = "validate_car_guide_shown";
    private static final PrefsHelper INSTANCE = new PrefsHelper();

    private PrefsHelper() {
    }

    public static PrefsHelper getInstance() {
        return INSTANCE;
    }

    public boolean isHomeGuideShown() {
        // What this returns for a key never written is decided by SharedPrefsUtils.getBoolean.
        return SharedPrefsUtils.getBoolean(HOME_GUIDE_SHOWN);
    }

    public void setHomeGuideShown() {
        SharedPrefsUtils.putBoolean(HOME_GUIDE_SHOWN, true);
    }

    public boolean isValidateCarShown() {
        return SharedPrefsUtils.getBoolean(VALIDATE_CAR_SHOWN);
    }

    public void setValidateCarShown() {
        SharedPrefsUtils.putBoolean(VALIDATE_CAR_SHOWN, true);
    }
}
