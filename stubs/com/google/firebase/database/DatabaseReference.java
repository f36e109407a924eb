/*
 * Stand-in for a location in the Firebase Realtime Database (see FirebaseDatabase here): the root,
 * whose string form is the database's address.
 */
package com.google.firebase.database;

/**
 * Holds only an address, without the real reference's data methods.
 */
public class DatabaseReference {
	
	private final String url;
	
	DatabaseReference(String url) {
		this.url = url;
	}
	
	@Override
	public String toString() {
		return url;
	}
}
