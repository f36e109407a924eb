package com.aa.user;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that the splash opens for a signed-in user ("LOGIN" = "YES"); its content is not in these sources.
 */
public class ShuvoHomeActivity extends AppCompatActivity {
}
