// Stand-in for the Facebook SDK login result (a sign-in service): the app reads the signed-in
// account through AccessToken.getCurrentAccessToken, so the result carries nothing.
package com.facebook.login;

public class LoginResult {
}
