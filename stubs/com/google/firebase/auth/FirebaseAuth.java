/*
 * Plain stand-in for Firebase Authentication (com.google.firebase:firebase-auth), a sign-in service
 * that is not served here and is not rebuilt: every sign-in fails.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
	
	private static final FirebaseAuth instance = new FirebaseAuth();
	
	public static FirebaseAuth getInstance() {
		return instance;
	}
	
	public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
		// Always fails, unlike Firebase Authentication, which checks the credentials.
		return Tasks.forException(new Exception("No sign-in service here"));
	}
}
