/*
 * Stand-in for the result of a Firebase Authentication sign-in (see FirebaseAuth here).
 */
package com.google.firebase.auth;

/**
 * Empty here, unlike the real AuthResult, which declares getUser.
 */
public interface AuthResult {
}
