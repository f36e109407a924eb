/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), whose topic
 * subscriptions go to Google's servers, which can't be had here. It keeps this app's topics in
 * memory; only the members that the app calls.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
	
	private static FirebaseMessaging instance;
	
	private final Set<String> topics = new LinkedHashSet<>();
	
	public static synchronized FirebaseMessaging getInstance() {
		if (instance == null) {
			instance = new FirebaseMessaging();
		}
		return instance;
	}
	
	/** Records the topic as subscribed for this app; the task succeeds. */
	public Task<Void> subscribeToTopic(String topic) {
		synchronized (topics) {
			// Accepts any topic name and always succeeds, unlike the real service, which refuses
			// names outside its allowed characters.
			topics.add(topic);
		}
		return Tasks.forResult(null);
	}
}
