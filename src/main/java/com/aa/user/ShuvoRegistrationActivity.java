package com.aa.user;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that the splash opens when no user is signed in; its content is not in these sources.
 */
public class ShuvoRegistrationActivity extends AppCompatActivity {
}
