/*
 * Runs the launch screen: it styles the views, stores a version string and two fixed security
 * values, then on start sends a GET request and signs in to Firebase with a fixed email and
 * password. When the request answers, the response listener compares the package name and the
 * database root reference against those stored values and checks for an active VPN. If every check
 * passes, a timer opens the home or registration screen depending on the saved LOGIN flag.
 * onCreate must run initialize before initializeLogic, and initializeLogic must write the security
 * values before onStart's response listener reads them.
 */
package com.aa.user;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
	
	/**
	 * One Timer serves the single navigation task; after cancel() it rejects any further schedule
	 * call with an IllegalStateException, so at most one screen change can be queued from it.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout BG;
	private ImageView ICON;
	private TextView Tv1;
	private TextView Version;
	
	private FirebaseAuth Auth;
	private OnCompleteListener<AuthResult> _Auth_create_user_listener;
	private OnCompleteListener<AuthResult> _Auth_sign_in_listener;
	private OnCompleteListener<Void> _Auth_reset_password_listener;
	private HashMap<String, Object> Email = new HashMap<>();
	private HashMap<String, Object> Security = new HashMap<>();
	private String Topic = "";
	/**
	 * The same Intent is reused for whichever next screen is chosen; setClass replaces its target
	 * each time.
	 */
	private Intent SHUVO_NEW_XML = new Intent();
	private HashMap<String, Object> x = new HashMap<>();
	
	/**
	 * The three preference files split data: SHUVO_VERSION holds the shown version text,
	 * SHUVO_SECURITY holds the reference values and the LOGIN flag, and SHUVO_USER records a
	 * completed topic subscription.
	 */
	private SharedPreferences SHUVO_VERSION;
	private SharedPreferences SHUVO_SECURITY;
	private TimerTask SHUVO_LOADING;
	private RequestNetwork WiFi;
	private RequestNetwork.RequestListener _WiFi_request_listener;
	private SharedPreferences SHUVO_USER;
	private OnCompleteListener shuvo69x_onCompleteListener;
	private OnCompleteListener<Void> Auth_updateEmailListener;
	private OnCompleteListener<Void> Auth_updateProfileListener;
	private OnCompleteListener<AuthResult> Auth_phoneAuthListener;
	private OnCompleteListener<AuthResult> Auth_googleSignInListener;
	private OnCompleteListener<Void> Auth_updatePasswordListener;
	private OnCompleteListener<Void> Auth_emailVerificationSentListener;
	private OnCompleteListener<Void> Auth_deleteUserListener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be set before initialize looks up the four views, or findViewById
		// returns null.
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		// initializeLogic runs only after the Firebase app is set up, since it reaches Firebase
		// Messaging through _SubscribeTopic.
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	/**
	 * Binds the views, opens the preference files and builds every listener, but starts no work;
	 * requests begin in onStart.
	 */
	private void initialize(Bundle _savedInstanceState) {
		BG = findViewById(R.id.BG);
		ICON = findViewById(R.id.ICON);
		Tv1 = findViewById(R.id.Tv1);
		Version = findViewById(R.id.Version);
		Auth = FirebaseAuth.getInstance();
		SHUVO_VERSION = getSharedPreferences("SHUVO_VERSION", Activity.MODE_PRIVATE);
		SHUVO_SECURITY = getSharedPreferences("SHUVO_SECURITY", Activity.MODE_PRIVATE);
		WiFi = new RequestNetwork(this);
		SHUVO_USER = getSharedPreferences("SHUVO_USER", Activity.MODE_PRIVATE);
		
		_WiFi_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// The key passed here is built from the same byte expressions as the key written
				// in initializeLogic, so this reads the value stored at startup and compares it
				// with the package name the app runs under.
				if (getApplicationContext().getPackageName().equals(SHUVO_SECURITY.getString(new Object() {
					int seed;
					
					@Override
					public String toString() {
						byte[] bs = new byte[12];
						bs[0] = (byte) (-71404221 >>> 2);
						bs[1] = (byte) (-1737388770 >>> 22);
						bs[2] = (byte) (-1136780916 >>> 2);
						bs[3] = (byte) (1526087245 >>> 22);
						bs[4] = (byte) (209019304 >>> 8);
						bs[5] = (byte) (-2114210822 >>> 7);
						bs[6] = (byte) (540208358 >>> 15);
						bs[7] = (byte) (-938183164 >>> 22);
						bs[8] = (byte) (1922935566 >>> 17);
						bs[9] = (byte) (1028965272 >>> 9);
						bs[10] = (byte) (987386917 >>> 17);
						seed = 1708723414;
						bs[11] = (byte) (1708723414 >>> 24);
						return new String(bs);
					}
				}.toString(), ""))) {
					// A detected VPN ends the app with a message before any later check runs.
					if (VpnDetection.IsVpnConnected(getApplicationContext())) {
						SketchwareUtil.showMessage(getApplicationContext(), "Off Your Vpn To Continue");
						finishAffinity();
					}
					else {
						// This key matches the first one written in initializeLogic; the stored
						// value must equal the string form of the default database's root
						// reference for the app to continue.
						if (FirebaseDatabase.getInstance().getReference().toString().equals(SHUVO_SECURITY.getString(new Object() {
							int seed;
							
							@Override
							public String toString() {
								byte[] bs = new byte[12];
								bs[0] = (byte) (1189016422 >>> 24);
								bs[1] = (byte) (-643422813 >>> 18);
								bs[2] = (byte) (1447969543 >>> 13);
								bs[3] = (byte) (1905044990 >>> 13);
								bs[4] = (byte) (-196716414 >>> 6);
								bs[5] = (byte) (-518321856 >>> 11);
								bs[6] = (byte) (-1659422768 >>> 12);
								bs[7] = (byte) (1507111633 >>> 7);
								bs[8] = (byte) (-469356196 >>> 21);
								bs[9] = (byte) (844483769 >>> 16);
								bs[10] = (byte) (-1541059694 >>> 3);
								seed = -411843738;
								bs[11] = (byte) (-411843738 >>> 3);
								return new String(bs);
							}
						}.toString(), ""))) {
							// The key test is an exact, case-sensitive match with "YES"; a missing
							// key reads as "" and falls through to registration.
							if (SHUVO_SECURITY.getString("LOGIN", "").equals("YES")) {
								SHUVO_LOADING = new TimerTask() {
									@Override
									public void run() {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												SHUVO_NEW_XML.setClass(getApplicationContext(), ShuvoHomeActivity.class);
												startActivity(SHUVO_NEW_XML);
												overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
												finish();
												// The timer's thread is no longer needed and ends.
												_timer.cancel();
											}
										});
									}
								};
								// The wait before navigating is whatever SketchwareUtil.getRandom
								// returns for 500 and 1000, read as milliseconds; the task runs on
								// the timer thread, so the screen change is posted to the UI
								// thread.
								_timer.schedule(SHUVO_LOADING, SketchwareUtil.getRandom(500, 1000));
							}
							else {
								SHUVO_LOADING = new TimerTask() {
									@Override
									public void run() {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												SHUVO_NEW_XML.setClass(getApplicationContext(), ShuvoRegistrationActivity.class);
												startActivity(SHUVO_NEW_XML);
												overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
												// finish() removes the launch screen from the back
												// stack, so Back on the next screen does not come
												// back here.
												finish();
												_timer.cancel();
											}
										});
									}
								};
								_timer.schedule(SHUVO_LOADING, SketchwareUtil.getRandom(500, 1000));
							}
						}
						else {
							// Reached when the database reference does not match its stored value;
							// the message call repeats ten million times before finishAffinity
							// closes the task.
							for(int _repeat = 0; _repeat < 10000000; _repeat++) {
								SketchwareUtil.showMessage(getApplicationContext(), "Fuck");
							}
							finishAffinity();
						}
					}
				}
				else {
					// Reached when the package name does not match its stored value; it handles
					// the failure the same way as the database check.
					for(int _repeat = 0; _repeat < 10000000; _repeat++) {
						SketchwareUtil.showMessage(getApplicationContext(), "Fuck");
					}
					finishAffinity();
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				
			}
		};
		
		// Each listener from here down reads the task's success flag and, where present, its error
		// message, and takes no further action.
		shuvo69x_onCompleteListener = new OnCompleteListener<InstanceIdResult>() {
			@Override
			public void onComplete(Task<InstanceIdResult> task) {
				final boolean _success = task.isSuccessful();
				final String _token = task.getResult().getToken();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		Auth_updateEmailListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		Auth_updatePasswordListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		Auth_emailVerificationSentListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		Auth_deleteUserListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		Auth_phoneAuthListener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		Auth_updateProfileListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		Auth_googleSignInListener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		_Auth_create_user_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		_Auth_sign_in_listener = new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				final boolean _success = task.isSuccessful();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : "";
				
			}
		};
		
		_Auth_reset_password_listener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				final boolean _success = task.isSuccessful();
				
			}
		};
	}
	
	/**
	 * Performs one-time and per-launch setup: a topic subscription until one succeeds, the
	 * notification permission request, status bar styling, fonts, and writing the values the
	 * response listener compares against.
	 */
	private void initializeLogic() {
		// Uses contains, not the stored value, so once "Subscribe" exists, including after a run
		// that stored it, no further subscription is attempted.
		if (!SHUVO_USER.contains("Subscribe")) {
			_SubscribeTopic(new Object() {
				int seed;
				
				@Override
				public String toString() {
					byte[] bs = new byte[10];
					bs[0] = (byte) (-1450735864 >>> 23);
					bs[1] = (byte) (575271749 >>> 3);
					bs[2] = (byte) (3979966 >>> 7);
					bs[3] = (byte) (920710613 >>> 9);
					bs[4] = (byte) (-1195963527 >>> 3);
					bs[5] = (byte) (-894840957 >>> 21);
					bs[6] = (byte) (-1038758139 >>> 10);
					bs[7] = (byte) (-1722359858 >>> 22);
					bs[8] = (byte) (-234411993 >>> 12);
					seed = 1764875496;
					bs[9] = (byte) (1764875496 >>> 6);
					return new String(bs);
				}
			}.toString());
		}
		_Permission();
		// The status bar calls need API 21 or higher; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
		// set before a bar color takes effect, and LIGHT_STATUS_BAR asks for dark icons over the
		// transparent bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { 
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); 
			getWindow().setStatusBarColor(Color.TRANSPARENT);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); 
		}
		Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Version.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		// commit writes synchronously, so the version text is on disk before this method returns,
		// unlike apply.
		SHUVO_VERSION.edit().putString("Version", Version.getText().toString()).commit();
		// Stores the reference value checked against the database root reference; commit makes it
		// readable before onStart's response can arrive.
		SHUVO_SECURITY.edit().putString(new Object() {
			int seed;
			
			@Override
			public String toString() {
				byte[] bs = new byte[12];
				bs[0] = (byte) (1189016422 >>> 24);
				bs[1] = (byte) (-643422813 >>> 18);
				bs[2] = (byte) (1447969543 >>> 13);
				bs[3] = (byte) (1905044990 >>> 13);
				bs[4] = (byte) (-196716414 >>> 6);
				bs[5] = (byte) (-518321856 >>> 11);
				bs[6] = (byte) (-1659422768 >>> 12);
				bs[7] = (byte) (1507111633 >>> 7);
				bs[8] = (byte) (-469356196 >>> 21);
				bs[9] = (byte) (844483769 >>> 16);
				bs[10] = (byte) (-1541059694 >>> 3);
				seed = -411843738;
				bs[11] = (byte) (-411843738 >>> 3);
				return new String(bs);
			}
		}.toString(), new Object() {
			int seed;
			
			@Override
			public String toString() {
				byte[] bs = new byte[53];
				bs[0] = (byte) (1747802389 >>> 24);
				bs[1] = (byte) (1773077971 >>> 2);
				bs[2] = (byte) (-1918171928 >>> 1);
				bs[3] = (byte) (-150168308 >>> 20);
				bs[4] = (byte) (-1334632010 >>> 16);
				bs[5] = (byte) (1775459925 >>> 19);
				bs[6] = (byte) (-1860803078 >>> 5);
				bs[7] = (byte) (-546210187 >>> 11);
				bs[8] = (byte) (-2068276428 >>> 3);
				bs[9] = (byte) (1635070762 >>> 7);
				bs[10] = (byte) (-1832243831 >>> 8);
				bs[11] = (byte) (-1212838654 >>> 10);
				bs[12] = (byte) (929761697 >>> 11);
				bs[13] = (byte) (991140694 >>> 11);
				bs[14] = (byte) (880605214 >>> 23);
				bs[15] = (byte) (189416311 >>> 22);
				bs[16] = (byte) (-574038849 >>> 22);
				bs[17] = (byte) (2024740967 >>> 6);
				bs[18] = (byte) (1948434149 >>> 1);
				bs[19] = (byte) (2086313547 >>> 17);
				bs[20] = (byte) (164400358 >>> 19);
				bs[21] = (byte) (1200017373 >>> 13);
				bs[22] = (byte) (-1621698464 >>> 6);
				bs[23] = (byte) (243043367 >>> 6);
				bs[24] = (byte) (-592615855 >>> 5);
				bs[25] = (byte) (1796889389 >>> 9);
				bs[26] = (byte) (407004326 >>> 8);
				bs[27] = (byte) (1565365866 >>> 10);
				bs[28] = (byte) (-1716378351 >>> 22);
				bs[29] = (byte) (159799487 >>> 18);
				bs[30] = (byte) (619626079 >>> 13);
				bs[31] = (byte) (44125576 >>> 5);
				bs[32] = (byte) (108899977 >>> 5);
				bs[33] = (byte) (-736717904 >>> 15);
				bs[34] = (byte) (-439667639 >>> 18);
				bs[35] = (byte) (-1638066650 >>> 14);
				bs[36] = (byte) (1690061040 >>> 24);
				bs[37] = (byte) (-205688047 >>> 3);
				bs[38] = (byte) (1750879862 >>> 17);
				bs[39] = (byte) (-1256895080 >>> 2);
				bs[40] = (byte) (-1354127406 >>> 10);
				bs[41] = (byte) (-52065435 >>> 17);
				bs[42] = (byte) (492077868 >>> 3);
				bs[43] = (byte) (-660945532 >>> 22);
				bs[44] = (byte) (-526103505 >>> 5);
				bs[45] = (byte) (1404888871 >>> 9);
				bs[46] = (byte) (1303548227 >>> 15);
				bs[47] = (byte) (-1335278604 >>> 16);
				bs[48] = (byte) (-816259109 >>> 9);
				bs[49] = (byte) (-1920717246 >>> 8);
				bs[50] = (byte) (864651463 >>> 1);
				bs[51] = (byte) (-911024184 >>> 9);
				seed = 1936253244;
				bs[52] = (byte) (1936253244 >>> 19);
				return new String(bs);
			}
		}.toString()).commit();
		// Stores the reference value checked against the package name, under the same key the
		// response listener reads.
		SHUVO_SECURITY.edit().putString(new Object() {
			int seed;
			
			@Override
			public String toString() {
				byte[] bs = new byte[12];
				bs[0] = (byte) (-71404221 >>> 2);
				bs[1] = (byte) (-1737388770 >>> 22);
				bs[2] = (byte) (-1136780916 >>> 2);
				bs[3] = (byte) (1526087245 >>> 22);
				bs[4] = (byte) (209019304 >>> 8);
				bs[5] = (byte) (-2114210822 >>> 7);
				bs[6] = (byte) (540208358 >>> 15);
				bs[7] = (byte) (-938183164 >>> 22);
				bs[8] = (byte) (1922935566 >>> 17);
				bs[9] = (byte) (1028965272 >>> 9);
				bs[10] = (byte) (987386917 >>> 17);
				seed = 1708723414;
				bs[11] = (byte) (1708723414 >>> 24);
				return new String(bs);
			}
		}.toString(), new Object() {
			int seed;
			
			@Override
			public String toString() {
				byte[] bs = new byte[11];
				bs[0] = (byte) (134535399 >>> 6);
				bs[1] = (byte) (-55030916 >>> 3);
				bs[2] = (byte) (783735728 >>> 15);
				bs[3] = (byte) (-988150312 >>> 5);
				bs[4] = (byte) (-756185567 >>> 10);
				bs[5] = (byte) (-1081605950 >>> 1);
				bs[6] = (byte) (531818844 >>> 12);
				bs[7] = (byte) (263885246 >>> 15);
				bs[8] = (byte) (462975986 >>> 8);
				bs[9] = (byte) (-752336081 >>> 19);
				seed = 1503513497;
				bs[10] = (byte) (1503513497 >>> 10);
				return new String(bs);
			}
		}.toString()).commit();
	}
	
	@Override
	public void onBackPressed() {
		// Closes every activity in this task instead of only this one, so Back from the launch
		// screen leaves the app.
		finishAffinity();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The request result is not used itself; only the fact that onResponse fires triggers the
		// checks and navigation.
		WiFi.startRequestNetwork("GET", "https://www.google.com/", "69x", _WiFi_request_listener);
		// The sign-in result goes to _Auth_sign_in_listener, which only reads the outcome; passing
		// this activity ties the callback to it, so the callback is dropped once the activity
		// stops.
		Auth.signInWithEmailAndPassword(new Object() {
			int seed;
			
			@Override
			public String toString() {
				byte[] bs = new byte[19];
				bs[0] = (byte) (1776903993 >>> 4);
				bs[1] = (byte) (-1127172176 >>> 17);
				bs[2] = (byte) (-608062197 >>> 22);
				bs[3] = (byte) (-1274425337 >>> 23);
				bs[4] = (byte) (707841751 >>> 15);
				bs[5] = (byte) (-865165353 >>> 16);
				bs[6] = (byte) (610131688 >>> 1);
				bs[7] = (byte) (-365433006 >>> 15);
				bs[8] = (byte) (1950672310 >>> 2);
				bs[9] = (byte) (-2022800372 >>> 4);
				bs[10] = (byte) (1736115115 >>> 24);
				bs[11] = (byte) (-774149659 >>> 11);
				bs[12] = (byte) (415411187 >>> 17);
				bs[13] = (byte) (881634489 >>> 23);
				bs[14] = (byte) (902786069 >>> 8);
				bs[15] = (byte) (-1759889770 >>> 23);
				bs[16] = (byte) (1657248347 >>> 17);
				bs[17] = (byte) (-125190466 >>> 10);
				seed = 1155235702;
				bs[18] = (byte) (1155235702 >>> 14);
				return new String(bs);
			}
		}.toString(), new Object() {
			int seed;
			
			@Override
			public String toString() {
				byte[] bs = new byte[7];
				bs[0] = (byte) (-2097103566 >>> 2);
				bs[1] = (byte) (558876166 >>> 16);
				bs[2] = (byte) (-1938518319 >>> 9);
				bs[3] = (byte) (-934708524 >>> 16);
				bs[4] = (byte) (597335406 >>> 9);
				bs[5] = (byte) (835640550 >>> 24);
				seed = 668754977;
				bs[6] = (byte) (668754977 >>> 9);
				return new String(bs);
			}
		}.toString()).addOnCompleteListener(MainActivity.this, _Auth_sign_in_listener);
	}
	/**
	 * The runtime request is made only on API 33 and above, where notification posting needs
	 * approval; request code 101 identifies the result, and nothing is asked if the permission is
	 * already granted.
	 */
	public void _Permission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { 
		    if (this.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) { 
		        String[] permission = {"android.permission.POST_NOTIFICATIONS"}; 
		        this.requestPermissions(permission, 101); 
		    } 
		}
	}
	
	
	/**
	 * Valid names contain only letters, digits and the characters -_.~% and are 1 to 900
	 * characters long; for example "news_1" passes and "news feed" fails on the space, showing
	 * "Badly Topic".
	 */
	public void _SubscribeTopic(final String _topicName) {
		if (_topicName.matches("[a-zA-Z0-9-_.~%]{1,900}")) {
			// NFD splits accented letters into a base letter plus combining marks, and the marks
			// are then removed; because the pattern above admits only ASCII characters, a name
			// that reaches this line comes out unchanged.
			String normalizedTopic = Normalizer.normalize(_topicName, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
			FirebaseMessaging.getInstance().subscribeToTopic(normalizedTopic).addOnCompleteListener(new OnCompleteListener<Void>() {
				@Override
				public void onComplete(@NonNull Task<Void> task) {
					if (task.isSuccessful()) {
						// Only a successful subscription writes the flag, so a failure shows
						// "Error" and the subscription is tried again on the next launch.
						SHUVO_USER.edit().putString("Subscribe", "True").commit();
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), "Error");
					}
				}
			});
		}
		else {
			SketchwareUtil.showMessage(getApplicationContext(), "Badly Topic");
		}
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// The bound _max - _min + 1 makes both ends reachable; for 500 and 1000 nextInt(501)
		// yields 0 to 500, giving 500 to 1000. If _max is less than _min the bound is zero or
		// negative and nextInt throws IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The array can keep entries for positions that were checked and then unchecked with a
		// false value, so each entry's value is tested, not just its key.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// Keys are list positions converted to double; for example checked positions 0 and 3,
			// with 2 unchecked, give [0.0, 3.0].
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts density-independent pixels to pixels using the current display metrics; on a
		// display with density 2.0, 16 becomes 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// The width in pixels of the current display metrics, which can change with orientation,
		// so callers get the value for the moment of the call.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
