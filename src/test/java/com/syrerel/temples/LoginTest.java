/*
 * Drives the login gate, MainLoginActivity, under Robolectric: each test reaches it either from
 * the More tab's Login row or from a temple detail screen's edit button, then taps labels, types
 * into fields and presses buttons on the gate's fragment views. Outcomes are read back from
 * toasts, field errors, the next started intent and the values AppPreference returns, so the
 * checks depend on what the app stores there after a login, a registration or a logout. The static
 * helpers tap, type, press and toast are shared, and tap is also used by MoreTabTest. The Facebook
 * test account is cleared after every test so it cannot carry into the next.
 */
package com.syrerel.temples;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.FacebookSdk;
import com.syrerel.temples.Class_adapter.TempleDetailFragmentActivity;
import com.syrerel.temples.Login_Forms.MainLoginActivity;
import com.syrerel.temples.TempleEditForm.TempleContactEditActivity;
import com.syrerel.temples.TempleEditForm.TempleNameEditActivity;
import com.syrerel.temples.Utils.AppPreference;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, register, Facebook, forgot password and logout, reached from the More tab and a detail edit button. */
public class LoginTest extends AppTestBase {

    /**
     * Context through which every AppPreference read and write here goes.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test method, so each test gets its own stamp; it is
     * appended to emails and Facebook ids so a run registers addresses no earlier run used.
     */
    final String stamp = Long.toString(System.currentTimeMillis());

    @After
    public void signOutOfFacebook() {
        // Tests that expect Facebook login to do nothing rely on no account being set, so each
        // test's account must be removed once it ends.
        FacebookSdk.setTestAccount(null, null, null);
    }

    /** The launcher, kept by its controller so it can be paused and brought back as on a phone. */
    static ActivityController<MainActivity> launcher() {
        // setup() brings the activity to resumed; the controller is returned rather than the
        // activity so a test can pause and stop it while the gate is in front, then restart and
        // resume it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    /** Taps a text as a finger would: the touch goes to the nearest clickable view holding it. */
    static void tap(Activity activity, String text) {
        View v = viewWithText(activity.getWindow().getDecorView(), text);
        // Fails with the missing text named, instead of a NullPointerException on the walk below.
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /**
     * Sets the text directly with no key or editor-action events; tests that need the keyboard's
     * Done call onEditorAction themselves.
     */
    static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    static void press(View form, int id) {
        // Looks the id up inside the given fragment view, so the same ids in other fragments of
        // the gate are not hit.
        form.findViewById(id).performClick();
        idle();
    }

    /** The More tab's Login row opens the login gate. */
    static MainLoginActivity gateFromMoreTab(ActivityController<MainActivity> main) throws Exception {
        // Tabs and rows are found by their visible text, so changing a label breaks these helpers.
        tap(main.get(), "More");
        tap(main.get(), "Login");
        return next(main.get(), MainLoginActivity.class);
    }

    /** A temple's detail screen from the Near By list; its edit button opens the login gate when logged out. */
    static MainLoginActivity gateFromEditButton(String temple, String button) throws Exception {
        // Opened from a detail screen, the gate is expected to lead on to that button's edit form
        // after a successful login or registration.
        TempleDetailFragmentActivity detail = TempleDetailTest.openTemple(temple);
        tap(detail, button);
        return next(detail, MainLoginActivity.class);
    }

    static void toast(String text) {
        // Polls the latest toast because answers from the login service arrive later, unlike the
        // empty-field toasts, which are read straight after press.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emailLoginFromMoreTabReturnsToMoreTabWithLogout() throws Exception {
        ActivityController<MainActivity> main = launcher();
        MainLoginActivity gate = gateFromMoreTab(main);
        // The launcher is stopped while the gate is in front, as on a phone; its restart later
        // checks that the More tab refreshes on return.
        main.pause().stop();
        tap(gate, "Login with email");
        View form = gate.usrloginFragment.getView();
        press(form, R.id.btn_Login);
        // Both fields empty gives one combined toast; with only the email filled, the next press
        // names just the password.
        assertEquals("Email and Password field are empty", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etEmail, "test@example.com");
        press(form, R.id.btn_Login);
        assertEquals("Password field empty", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etPassword, "wrong");
        press(form, R.id.btn_Login);
        toast("Did you forgot your password");
        // A wrong password leaves the register id empty, so a failed login stores nothing.
        assertEquals("", AppPreference.getRegisterid(app));

        type(form, R.id.etPassword, "secret123");
        press(form, R.id.btn_Login);
        // A successful login finishes the gate; the id "1" and admin flag "0" are what this
        // account's answer stores.
        waitFor("login", gate::isFinishing);
        assertEquals("1", AppPreference.getRegisterid(app));
        assertEquals("0", AppPreference.getIsadmin(app));
        main.restart().resume();
        idle();
        // Index 2 is the third tab, More, so the launcher comes back on the tab the login started
        // from.
        assertEquals(2, MainActivity.pager.getCurrentItem());
        View more = main.get().findViewById(R.id.logout);
        assertEquals(View.VISIBLE, more.getVisibility());
        // The second text in the logout row is the stored user name.
        assertEquals("Test User", texts(more).get(1));
        assertEquals(View.GONE, main.get().findViewById(R.id.login).getVisibility());
    }

    @Test
    public void registerFromEditButtonLogsInAndOpensThatEditForm() throws Exception {
        MainLoginActivity gate = gateFromEditButton("Shri Mahavir Swami Jinalay", "Edit temple info");
        tap(gate, "Register with email");
        View form = gate.registerFragment1.getView();
        press(form, R.id.btn_newaccount);
        // Fields are checked one at a time: with the name empty only its error is asserted, then
        // the email, then the password.
        assertEquals("Enter your name", ((EditText) form.findViewById(R.id.etName)).getError().toString());
        type(form, R.id.etName, "New User");
        // An address with no dot after the '@' part is refused as invalid.
        type(form, R.id.etEmail, "new" + stamp + "@example");
        press(form, R.id.btn_newaccount);
        assertEquals("Enter a valid email address.", ((EditText) form.findViewById(R.id.etEmail)).getError().toString());
        type(form, R.id.etEmail, "new" + stamp + "@example.com");
        type(form, R.id.etPassword, "12345");
        press(form, R.id.btn_newaccount);
        assertEquals("Password must be at least 6 characters.", ((EditText) form.findViewById(R.id.etPassword)).getError().toString());
        // None of the refused presses started an activity.
        assertNull(shadowOf(gate).getNextStartedActivity());

        type(form, R.id.etPassword, "123456");
        type(form, R.id.etPhoneNo, "9811122233");
        press(form, R.id.btn_newaccount);
        toast("Registration successful");
        // On success the gate starts the edit form for the button pressed, carrying the temple's
        // id "3" in the "tid" extra.
        Intent edit = shadowOf(gate).getNextStartedActivity();
        assertEquals(TempleNameEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("3", edit.getStringExtra("tid"));
        assertFalse(AppPreference.getRegisterid(app).isEmpty());
        assertEquals("New User", AppPreference.getuser(app));
        assertEquals("9811122233", AppPreference.loadLogin(app).getPhoneno());
        // The phone number is stored with the login, but the password field of the stored login is
        // empty.
        assertEquals("", AppPreference.loadLogin(app).getPassword());

        // A second press with the same values is refused by the service; the failure toast shows
        // and nothing is started.
        press(form, R.id.btn_newaccount);
        toast("Registration FAILL..............");
        assertNull(shadowOf(gate).getNextStartedActivity());
    }

    @Test
    public void facebookLoginFromEditButtonRegistersAndOpensThatEditForm() throws Exception {
        MainLoginActivity gate = gateFromEditButton("Shri Mahavir Swami Jinalay", "Edit contact");
        tap(gate, "Login with email");
        // The Facebook button is reached from the email login screen; with no test account set, a
        // tap stores no id and starts nothing.
        tap(gate, "Login with Facebook");
        assertEquals("", AppPreference.getRegisterid(app));
        assertNull(shadowOf(gate).getNextStartedActivity());

        // With an account whose email is present, the same tap registers a new user and then opens
        // the contact edit form.
        FacebookSdk.setTestAccount("fb" + stamp, "Fb User", "fb" + stamp + "@example.com");
        tap(gate, "Login with Facebook");
        toast("Registration successful");
        Intent edit = shadowOf(gate).getNextStartedActivity();
        assertEquals(TempleContactEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("3", edit.getStringExtra("tid"));
        assertFalse(AppPreference.getRegisterid(app).isEmpty());
        // The stored name is compared trimmed, so surrounding spaces do not fail it.
        assertEquals("Fb User", AppPreference.getuser(app).trim());
    }

    @Test
    public void forgotPasswordShowsTheServiceMessage() throws Exception {
        ActivityController<MainActivity> main = launcher();
        MainLoginActivity gate = gateFromMoreTab(main);
        tap(gate, "Login with email");
        tap(gate, "Forgot password?");
        View form = gate.forgotPassword.getView();
        press(form, R.id.btn_Login);
        // An empty user name is caught before any service call, so the toast is there at once.
        assertEquals("User name field is empty", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etusername, "nobody" + stamp + "@example.com");
        press(form, R.id.btn_Login);
        toast("This email is not registered");
        // An unregistered email gets the service's message and the gate finishes, so a second gate
        // has to be opened for the next attempt.
        assertTrue(gate.isFinishing());

        gate = gateFromMoreTab(main);
        tap(gate, "Login with email");
        tap(gate, "Forgot password?");
        // The registered address gets a reset message that repeats the address typed.
        type(gate.forgotPassword.getView(), R.id.etusername, "test@example.com");
        press(gate.forgotPassword.getView(), R.id.btn_Login);
        toast("Password reset instructions have been sent to test@example.com");
    }

    @Test
    public void logoutFromMoreTabAsksThenSwapsRowsBackToLogin() throws Exception {
        // Seeds a logged-in state straight into AppPreference before launch, so the More tab
        // starts with its Logout row.
        AppPreference.saveuser(app, "Test User");
        AppPreference.saveIsadmin(app, "0");
        AppPreference.saveRegisterid(app, "1");
        ActivityController<MainActivity> main = launcher();
        tap(main.get(), "More");
        tap(main.get(), "Logout");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Cancelling the confirmation leaves the stored id unchanged.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        assertEquals("1", AppPreference.getRegisterid(app));

        tap(main.get(), "Logout");
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure,You want to Logout?", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals("Logout Successful", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppPreference.getRegisterid(app));
        // Confirming clears the id, the admin flag and the user name to empty strings.
        assertEquals("", AppPreference.getIsadmin(app));
        assertEquals("", AppPreference.getuser(app));
        // The row swap is checked only after the main looper's clock runs one more second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.logout).getVisibility());
    }

    @Test
    public void loginFormAnswersAfterKeyboardDoneAndFacebookWithoutEmailAndMoreTabShowsTheLaterLogin() throws Exception {
        ActivityController<MainActivity> main = launcher();
        MainLoginActivity gate = gateFromMoreTab(main);
        main.pause().stop();
        // Two seconds of looper time pass while the launcher is stopped, before the gate is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(gate, "Login with email");
        View form = gate.usrloginFragment.getView();
        ((EditText) form.findViewById(R.id.etPassword)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Email and Password field are empty", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etEmail, "test@example.com");
        type(form, R.id.etPassword, "wrong");
        press(form, R.id.btn_Login);
        toast("Did you forgot your password");

        // An account with no email is refused with its own toast, and the gate stays open for the
        // retry with an email.
        FacebookSdk.setTestAccount("fb" + stamp, "Fb User", null);
        tap(gate, "Login with Facebook");
        assertEquals("Facebook did not give your email address", ShadowToast.getTextOfLatestToast());
        FacebookSdk.setTestAccount("fb" + stamp, "Fb User", "fb" + stamp + "@example.com");
        tap(gate, "Login with Facebook");
        waitFor("Facebook login", gate::isFinishing);
        main.restart().resume();
        idle();
        View more = main.get().findViewById(R.id.logout);
        assertEquals(View.VISIBLE, more.getVisibility());
        // The later Facebook login, not the earlier failed email try, is what the More tab shows
        // on return.
        assertEquals("Fb User", texts(more).get(1).trim());
    }

    @Test
    public void loginGateKeepsItsScreensOverARotationAndRegistersAfterKeyboardDone() throws Exception {
        ActivityController<MainActivity> main = launcher();
        tap(main.get(), "More");
        tap(main.get(), "Login");
        // The gate gets its own controller, built from the intent MainActivity started, so it can
        // be recreated as on a rotation.
        ActivityController<MainLoginActivity> rotated = Robolectric.buildActivity(MainLoginActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        tap(rotated.get(), "Login with email");
        // recreate() destroys the gate and returns a new instance, which must restore the email
        // login screen.
        MainLoginActivity gate = rotated.recreate().get();
        idle();
        gate.onBackPressed();
        idle();
        // Back from the restored email screen returns within the gate instead of finishing it, so
        // its screen stack survived recreation.
        assertFalse(gate.isFinishing());
        tap(gate, "Register with email");
        View form = gate.registerFragment1.getView();
        type(form, R.id.etName, "Done User");
        ((EditText) form.findViewById(R.id.etPhoneNo)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Enter a valid email address.", ((EditText) form.findViewById(R.id.etEmail)).getError().toString());
        type(form, R.id.etEmail, "done" + stamp + "@example.com");
        type(form, R.id.etPassword, "123456");
        press(form, R.id.btn_newaccount);
        toast("Registration successful");
        // Registration begun from the More tab finishes the gate instead of opening an edit form.
        assertTrue(gate.isFinishing());
    }
}
