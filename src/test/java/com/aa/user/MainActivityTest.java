/*
 * Drives MainActivity under Robolectric and checks its splash screen: the fonts, stored
 * preferences, permission request, Firebase setup, topic subscription and the screen it leads to.
 * No real request answers the splash, so the tests fetch the activity's private listeners by
 * reflection and either call them or wrap them. answeredSplash points the default FirebaseApp at
 * the address the app stored, and waitFor then pumps the main looper while work from other threads
 * arrives. Every Firebase app is deleted after each test, so the next activity sets up its own.
 */
package com.aa.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.AuthResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	/** Runs the main looper until the condition holds, for answers that come from other threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 100 rounds of 50 ms, about 5 seconds; idle runs whatever other threads posted,
		// such as runOnUiThread callbacks.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}
	
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	/** MainActivity's own response listener, which the network would call. */
	private static RequestNetwork.RequestListener responseListener(MainActivity activity) throws Exception {
		// The field is found by name, so renaming it in MainActivity makes these tests throw
		// NoSuchFieldException.
		Field field = MainActivity.class.getDeclaredField("_WiFi_request_listener");
		field.setAccessible(true);
		return (RequestNetwork.RequestListener) field.get(activity);
	}
	
	@After
	public void deleteFirebaseApps() {
		// Leaves no default app behind, so the next test's activity starts from its own options.
		for (FirebaseApp app : FirebaseApp.getApps(RuntimeEnvironment.getApplication())) {
			app.delete();
		}
	}
	
	@Test
	public void splashOpensWithItsFontStoredValuesAndPermissionRequest() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView name = activity.findViewById(R.id.Tv1);
		TextView version = activity.findViewById(R.id.Version);
		assertEquals(activity.getString(R.string.app_name), name.getText().toString());
		// A new TextView carries the default typeface, so inequality shows that the splash set
		// another font on both texts.
		Typeface plain = new TextView(activity).getTypeface();
		assertNotEquals(plain, name.getTypeface());
		assertNotEquals(plain, version.getTypeface());
		assertEquals(version.getText().toString(), prefs("SHUVO_VERSION").getString("Version", null));
		// Exactly two entries are expected; answeredSplash relies on one holding the package name
		// and the other the database address.
		assertEquals(2, prefs("SHUVO_SECURITY").getAll().size());
		assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
		assertEquals(activity.getString(R.string.firebase_database_url), FirebaseApp.getInstance().getOptions().getDatabaseUrl());
		assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertEquals(Arrays.asList("android.permission.POST_NOTIFICATIONS"), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
	}
	
	@Test
	public void splashStaysWithoutNetworkAnswer() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric records the permission request as a started activity with this action, so it
		// comes out first; the null after it shows nothing else was opened.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}
	
	@Test
	public void topicIsSubscribedOnFirstLaunchOnly() {
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// The first launch stores "True" under Subscribe.
		assertEquals("True", prefs("SHUVO_USER").getString("Subscribe", null));
		
		// With a value already present, a second launch must leave it untouched.
		prefs("SHUVO_USER").edit().putString("Subscribe", "earlier").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("earlier", prefs("SHUVO_USER").getString("Subscribe", null));
	}
	
	@Test
	public void badTopicNameIsRefused() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Clearing first means any Subscribe entry found afterwards could only come from the bad
		// name.
		prefs("SHUVO_USER").edit().clear().commit();
		// A name with a space, which the activity must refuse with a toast and no stored flag.
		activity._SubscribeTopic("a b");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Badly Topic", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs("SHUVO_USER").contains("Subscribe"));
	}
	
	@Test
	public void vpnEndsTheTask() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
		shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
		// The active network now reports a VPN transport, so VpnDetection answers true when the
		// listener runs.
		shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
		// The listener is called directly, as the network would call it, with an empty body and
		// headers.
		responseListener(activity).onResponse("69x", "", new HashMap<>());
		assertEquals("Off Your Vpn To Continue", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
	
	/** Starts the splash, lets the database report the address that the app stored, and answers it. */
	private static MainActivity answeredSplash(String login) throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		String stored = null;
		// Keeps the one value that is not the package name, the stored database address.
		for (Map.Entry<String, ?> entry : prefs("SHUVO_SECURITY").getAll().entrySet()) {
			if (!entry.getValue().equals(activity.getPackageName())) {
				stored = (String) entry.getValue();
			}
		}
		FirebaseOptions options = new FirebaseOptions.Builder(FirebaseApp.getInstance().getOptions()).setDatabaseUrl(stored).build();
		// The old default app is deleted first because initializeApp refuses a second app with the
		// default name.
		FirebaseApp.getInstance().delete();
		FirebaseApp.initializeApp(activity, options);
		if (login != null) {
			// "YES" leads home; leaving LOGIN unset leads to registration.
			prefs("SHUVO_SECURITY").edit().putString("LOGIN", login).commit();
		}
		responseListener(activity).onResponse("69x", "", new HashMap<>());
		return activity;
	}
	
	@Test
	public void signedInUserGoesHome() throws Exception {
		// Snapshot taken before the splash starts, so timer threads started afterwards can be told
		// apart.
		Set<Thread> threadsBefore = Thread.getAllStackTraces().keySet();
		MainActivity activity = answeredSplash("YES");
		long start = System.currentTimeMillis();
		waitFor(activity::isFinishing);
		// The next screen must not open sooner than 500 ms after the answer.
		assertTrue(System.currentTimeMillis() - start >= 500);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShuvoHomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(R.anim.slide_in_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.slide_out_left, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
		// The splash's timer thread ends once it has opened the next screen.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// "Timer-" is the name prefix that java.util.Timer gives its thread when none is
			// named.
			if (thread.getName().startsWith("Timer-") && !threadsBefore.contains(thread)) {
				thread.join(2000);
				assertFalse(thread.isAlive());
			}
		}
	}
	
	@Test
	public void otherUserGoesToRegistration() throws Exception {
		MainActivity activity = answeredSplash(null);
		waitFor(activity::isFinishing);
		assertEquals(ShuvoRegistrationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void signInRunsItsListener() throws Exception {
		final AtomicReference<Task<AuthResult>> done = new AtomicReference<>();
		// Only created, so the listener can be wrapped before start(), which triggers the sign-in
		// here.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		Field field = MainActivity.class.getDeclaredField("_Auth_sign_in_listener");
		field.setAccessible(true);
		final OnCompleteListener<AuthResult> listener = (OnCompleteListener<AuthResult>) field.get(controller.get());
		// The wrapper records the task, then hands it on so the activity's own handling still
		// runs.
		field.set(controller.get(), (OnCompleteListener<AuthResult>) task -> {
			done.set(task);
			listener.onComplete(task);
		});
		controller.start();
		shadowOf(Looper.getMainLooper()).idle();
		// The FirebaseAuth stub fails every sign-in, so the task must be unsuccessful.
		assertFalse(done.get().isSuccessful());
	}
	
	@Test
	public void backFinishesTheTask() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void checkedRowsGiveTheirPositions() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, new String[] {"a", "b", "c"}));
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setItemChecked(0, true);
		list.setItemChecked(1, true);
		list.setItemChecked(1, false);
		// Row 1 is checked and then unchecked, so only rows 0 and 2 remain, and they come back as
		// doubles.
		list.setItemChecked(2, true);
		assertEquals(Arrays.asList(0.0, 2.0), activity.getCheckedItemPositionsToArray(list));
	}
}
