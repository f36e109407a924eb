/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database), which
 * is not served here and needs Google's servers. It knows only its address: the database URL of
 * the default FirebaseApp's options (the firebase_database_url setting).
 */
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

public class FirebaseDatabase {
	
	private final String url;
	
	private FirebaseDatabase(String url) {
		this.url = url;
	}
	
	/**
	 * Builds a new object per call, unlike the real client, which keeps one per app.
	 */
	public static FirebaseDatabase getInstance() {
		return new FirebaseDatabase(FirebaseApp.getInstance().getOptions().getDatabaseUrl());
	}
	
	/** The root of the database. */
	public DatabaseReference getReference() {
		return new DatabaseReference(url);
	}
}
