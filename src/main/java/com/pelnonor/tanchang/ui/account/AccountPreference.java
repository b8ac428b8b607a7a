/*
 * Keeps the signed-in account in one private SharedPreferences file that is read and written only
 * through static methods: session token, push token, user id, open id, nickname, a JSON copy of
 * the whole user, and the navigation and review flags. When a key was never written, the getters
 * return an empty string, zero or false, except the review flag, which returns true. Writers use
 * apply, so later reads in this process see the change at once while the disk write runs in the
 * background.
 */
package com.pelnonor.tanchang.ui.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelnonor.tanchang.TheONEApplication;
import com.pelnonor.tanchang.model.account.UserModel;

public class AccountPreference {
    /**
     * This is opened once when the class loads, so TheONEApplication's context must be available
     * before any method here is first called.
     */
    private static SharedPreferences preferences = TheONEApplication.getAppContext().getSharedPreferences("com.theonepiano.tanchang.account", Context.MODE_PRIVATE);

    private static final String ACCOUNT_PREFERENCE = "com.theonepiano.tanchang.account";
    private static final String TOKEN = "com.theonepiano.tanchang.account.token";
    private static final String PUSH_TOKEN = "com.theonepiano.tanchang.push.token";
    private static final String USER = "com.theonepiano.tanchang.account.user";
    private static final String UID = "com.theonepiano.tanchang.account.uid";
    private static final String OPEN_ID = "com.theonepiano.tanchang.account.openid";
    private static final String NICKNAME = "com.theonepiano.tanchang.account.nickname";
    private static final String AVATAR = "com.theonepiano.tanchang.account.avatar";
    private static final String SEX = "com.theonepiano.tanchang.account.gender";
    private static final String BIND_WECHAT = "com.theonepiano.tanchang.account.bindwechat";
    private static final String NAVIGATION_STATUS = "com.theonepiano.tanchang.account.navigation";
    private static final String APP_REVIEW = "com.theonepiano.tanchang.account.review";

    /**
     * Removes every key in the file, the review and navigation flags included, so isReview returns
     * to its default of true afterwards.
     */
    public static void clear() {
        preferences.edit().clear().apply();
    }

    public static String getToken() {
        return preferences.getString(TOKEN, "");
    }

    public static void setPushToken(String token) {
        preferences.edit().putString(PUSH_TOKEN, token).apply();
    }

    public static String getOpenId() {
        return preferences.getString(OPEN_ID, "");
    }

    public static String getUserName() {
        return preferences.getString(NICKNAME, "");
    }

    public static int getUserId() {
        return preferences.getInt(UID, 0);
    }

    /**
     * With no stored JSON this returns a fresh UserModel instead of null, so callers such as
     * MyFragment can read avatar without checking the model for null.
     */
    public static UserModel getUser() {
        String userJson = preferences.getString(USER, "");
        if (TextUtils.isEmpty(userJson)) {
            return new UserModel();
        }
        return UserModel.fromJson(userJson);
    }

    public static String getPushToken() {
        return preferences.getString(PUSH_TOKEN, "");
    }

    /**
     * Only the token decides login: a user saved by updateUser with no token stored still counts
     * as logged out.
     */
    public static boolean isUserLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static void updateToken(String token) {
        preferences.edit().putString(TOKEN, token).apply();
    }

    public static void updateOpenId(String openId) {
        preferences.edit().putString(OPEN_ID, openId).apply();
    }

    public static void updateUserId(int userId) {
        preferences.edit().putInt(UID, userId).apply();
    }

    public static void updateUserName(String userName) {
        preferences.edit().putString(NICKNAME, userName).apply();
    }

    /**
     * Saves the JSON copy and also the nickname, avatar, gender, WeChat flag and uid under their
     * own keys, each in a separate edit. This way getUserName and getUserId see the new values
     * without parsing the JSON.
     */
    public static void updateUser(UserModel user) {
        preferences.edit().putString(USER, user.toJson()).apply();
        preferences.edit().putString(NICKNAME, user.nickname).apply();
        preferences.edit().putString(AVATAR, user.avatar).apply();
        preferences.edit().putInt(SEX, user.gender).apply();
        preferences.edit().putBoolean(BIND_WECHAT, user.bindWechat).apply();
        preferences.edit().putInt(UID, user.uid).apply();
    }

    public static boolean hasNavigation() {
        return preferences.getBoolean(NAVIGATION_STATUS, false);
    }

    /**
     * Defaults to true until updateReview is called, so MyFragment keeps its store button hidden
     * on a fresh install or after clear.
     */
    public static boolean isReview() {
        return preferences.getBoolean(APP_REVIEW, true);
    }

    public static void updateReview(boolean isReview) {
        preferences.edit().putBoolean(APP_REVIEW, isReview).apply();
    }

    public static void updateNavigation(boolean isVisible) {
        preferences.edit().putBoolean(NAVIGATION_STATUS, isVisible).apply();
    }

}
