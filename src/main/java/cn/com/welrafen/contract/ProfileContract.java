/*
 * Declares profile editing: the presenter loads the profile and saves the nickname, gender,
 * birthday or avatar, and the view shows each field and toggles saving.
 */
package cn.com.welrafen.contract;

import android.net.Uri;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;

public interface ProfileContract {

    /**
     * The view has no getters, so the value each save method stores is not passed through this
     * contract.
     */
    interface View2 extends BaseView {
        void showProfileLoading();

        void showProfileSaved();

        void showNickname(String nickname);

        void showGender(String gender);

        void showBirthday(String birthday);

        void showPhone(String phone);

        void showAddress(String address);

        void showIdNumber(String idNumber);

        /**
         * The avatar is passed as an android Uri, not a File or URL string.
         */
        void showAvatar(Uri avatarFile);

        void showAvatarPicker();

        /**
         * setSaveEnabled and setGenderVisible let the presenter drive the save button and gender
         * field.
         */
        void setSaveEnabled(boolean enabled);

        void setGenderVisible(boolean visible);
    }

    interface Presenter extends BasePresenter<View2> {

        void loadProfile();

        /**
         * Each save method takes no arguments.
         */
        void saveNickname();

        void saveGender();

        void saveBirthday();

        void saveAvatar();
    }
}
