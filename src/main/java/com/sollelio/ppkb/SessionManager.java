package com.sollelio.ppkb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps login state and user data in the private preferences file "Sesi".
 */
public class SessionManager {
    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    // Sharedpref file name
    private static final String PREF_NAME = "Sesi";
    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";
    // User name (make variable public to access from outside)
    public static final String KEY_NAMA = "Nama";
    // User ID (make variable public to access from outside)
    public static final String KEY_ID = "ID";

    // Token (make variable public to access from outside)
    public static final String KEY_TOKEN= "Token";
    // Registration number (make variable public to access from outside)
    public static final String KEY_NO_URUT_BARU= "NoUrutBaru";

    // ID card number (make variable public to access from outside)
    public static final String KEY_NO_KTP= "NoKTP";
    // Constructor
        public SessionManager(Context context){
        // One editor is reused for the object's lifetime, and each write method commits through
        // it.
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    /**
     * Create login session
     * */
    public void createLoginSession(String token,String ID, String nama,String noktp,String nourutbaru){
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // Storing name in pref
        editor.putString(KEY_NAMA, nama);
        editor.putString(KEY_TOKEN, token);

        // Storing ID in pref
        editor.putString(KEY_ID, ID);
        // Storing ID in pref
        editor.putString(KEY_NO_KTP, noktp);
        // Storing ID in pref
        editor.putString(KEY_NO_URUT_BARU, nourutbaru);
        // commit changes
        editor.commit();
    }

    /**
     * Create logout session
     * */
    public void createLogoutSession(String token,String nourutbaru){

        // Storing ID in pref
        editor.putString(KEY_TOKEN, token);
        // Updates token and number only. IsLoggedIn is left as it was.
        editor.putString(KEY_NO_URUT_BARU, nourutbaru);
        // commit writes synchronously and returns whether the write succeeded.
        editor.commit();
    }



    /**
     * Check login method wil check user login status
     * If false it will redirect user to login page
     * Else won't do anything
     * */
    public void checkLogin(){

        // Check login status
        if(!this.isLoggedIn()){
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, LoginActivity.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Staring Login Activity
            _context.startActivity(i);
        }

    }



    /**
     * Get stored session data
     * */
    public HashMap<String, String> getUserDetails(){
        // Missing keys map to null. The repeated KEY_NO_URUT_BARU puts leave one entry, so the map
        // has five.
        HashMap<String, String> user = new HashMap<String, String>();

        // token

        user.put(KEY_TOKEN, pref.getString(KEY_TOKEN, null));

        user.put(KEY_NO_URUT_BARU, pref.getString(KEY_NO_URUT_BARU, null));
        // user name
        user.put(KEY_NAMA, pref.getString(KEY_NAMA, null));
        // user Id
        user.put(KEY_ID, pref.getString(KEY_ID, null));
        // ID card number
        user.put(KEY_NO_KTP, pref.getString(KEY_NO_KTP, null));
        // user Id
        user.put(KEY_NO_URUT_BARU, pref.getString(KEY_NO_URUT_BARU, null));
        // return user
        return user;
    }

    /**
     * Clear session details
     * */
    public void logoutUser(){
        // Clearing all user data from Shared Preferences
        editor.clear();
        // Clearing then committing removes every key in "Sesi", including IsLoggedIn, so
        // isLoggedIn returns false afterwards.
        editor.commit();

        // After logout redirect user to Loing Activity
        Intent i = new Intent(_context, LoginActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Staring Login Activity
        _context.startActivity(i);
    }

    /**
     * Quick check for login
     * **/
    // Get Login State
    public boolean isLoggedIn(){
        // False when the flag was never written or after logoutUser.
        return pref.getBoolean(IS_LOGIN, false);
    }
}
