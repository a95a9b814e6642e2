// Stand-in for the Facebook SDK error type (a sign-in service).
package com.facebook;

public class FacebookException extends RuntimeException {
}
