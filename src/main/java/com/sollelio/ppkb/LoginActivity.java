/*
 * Checks on launch whether a saved login exists; if one does, it opens the dashboard for the saved
 * holder number and never shows the form. Otherwise it posts email and password as form fields. On
 * a success flag of 1 it stores the session both through SessionManager and in the shared
 * preferences that the launch check reads, then opens the dashboard. Any other flag shows the
 * server's message, and a malformed reply or a network failure shows the exception's message.
 */
package com.sollelio.ppkb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. Logs a holder in with email and password and keeps the login, or opens the first
 * registration step. Started while logged in, it goes straight to the dashboard.
 */
public class LoginActivity extends AppCompatActivity {
    String tag_json_obj = "json_obj_req";
    SharedPreferences sharedpreferences;
    EditText email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login code below writes these preferences, and the boolean flag alone decides
        // whether the form is skipped.
        sharedpreferences = getSharedPreferences(konfigurasi.my_shared_preferences, Context.MODE_PRIVATE);
        if (sharedpreferences.getBoolean(konfigurasi.session_status, false)) {
            bukaDashboard(sharedpreferences.getString(konfigurasi.TAG_NOURUTBARU_PEMEGANG, null));
            // Returning before setContentView means the login layout is never inflated for a
            // holder who is already logged in.
            return;
        }
        setContentView(R.layout.activity_login);
        email = findViewById(R.id.mEmailView);
        password = findViewById(R.id.mPasswordView);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(email.getText().toString(), password.getText().toString());
            }
        });
        findViewById(R.id.linkRegistrasi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegistrasiActivity.class));
            }
        });
    }

    private void login(final String aEmail, final String aPassword) {
        StringRequest strReq = new StringRequest(Request.Method.POST, konfigurasi.URL_POST_LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject hasil = new JSONObject(response);
                    if (hasil.getInt(konfigurasi.TAG_SUCCESS) == 1) {
                        String noreg = hasil.getString(konfigurasi.TAG_NOURUTBARU_PEMEGANG);
                        String nama = hasil.getString(konfigurasi.TAG_NAMA_PEMEGANG);
                        // All the arguments are read from the reply before anything is saved. If
                        // the reply lacks one of these fields, the code throws into the catch
                        // before any session or flag is written.
                        new SessionManager(getApplicationContext()).createLoginSession(hasil.getString(SessionManager.KEY_TOKEN),
                                noreg, nama, hasil.getString(konfigurasi.TAG_IDPERSONAL_PEMEGANG), noreg);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putBoolean(konfigurasi.session_status, true);
                        editor.putString(konfigurasi.TAG_NOURUTBARU_PEMEGANG, noreg);
                        editor.putString(konfigurasi.TAG_NAMA_PEMEGANG, nama);
                        // commit writes synchronously, so the flag is stored before the dashboard
                        // opens.
                        editor.commit();
                        bukaDashboard(noreg);
                    } else {
                        Toast.makeText(getApplicationContext(), hasil.getString(konfigurasi.TAG_MESSAGE), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", aEmail);
                params.put("password", aPassword);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }

    private void bukaDashboard(String noreg) {
        Intent intent = new Intent(this, DashboardActivity.class);
        // The dashboard receives the holder number under the "noreg" key, not "NoUrutBaru".
        intent.putExtra("noreg", noreg);
        // Finishing first removes the login screen from the back stack, so pressing back on the
        // dashboard does not return here.
        finish();
        startActivity(intent);
    }
}
