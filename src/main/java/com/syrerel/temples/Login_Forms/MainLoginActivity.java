/*
 * Runs the login flow as fragments stacked by hand in one container, keeping a static Stack that
 * mirrors the order in which they were added. onCreate reads the "form" and "tid" extras, builds
 * the fragments and registers itself as their click listener, then either adds the login chooser
 * or rebuilds the stack from the saved state. onItemClickedListener moves forward by adding a
 * fragment and hiding the current top, while onBackPressed pops the top and shows the one beneath.
 * The stack, fragment manager and current transaction are static, so fragments such as
 * ForgotPassword can pop the stack with the same steps, and onSaveInstanceState writes the stack
 * out for the next onCreate.
 */
package com.syrerel.temples.Login_Forms;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.syrerel.temples.Class_adapter.RegisterFragment1;
import com.syrerel.temples.Class_adapter.UsrloginFragment;
import com.syrerel.temples.FragmentDemo.OnItemClickListener;
import com.syrerel.temples.R;

import java.util.Stack;

public class MainLoginActivity extends AppCompatActivity implements OnItemClickListener {
    /**
     * Static so that pushed fragments such as ForgotPassword can pop it. It is rebuilt on every
     * onCreate, with the login chooser always at the bottom.
     */
    public static Stack<Fragment> fragmentStack;
    public static FragmentManager fragmentManager;
    /**
     * Replaced by every navigation step; each transaction is committed right after it is built.
     */
    public static FragmentTransaction ft;
    public LoginFragment loginFragment;
    public RegisterFragment1 registerFragment1;
    public UsrloginFragment usrloginFragment;
    public ForgotPassword forgotPassword;


    public static Toolbar mToolbar;
    /**
     * Copied from the intent extra "form" and used as the tag of every fragment added to the
     * container.
     */
    public static String nextform;
    String tid = "";
    Context mContext;
    static Activity mActivity;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fragmentctivity);
        mContext = MainLoginActivity.this;
        mActivity = MainLoginActivity.this;

        Intent intent = getIntent();
        nextform = intent.getStringExtra("form");
        tid = intent.getStringExtra("tid");
        // New fragment instances are made on each onCreate; after a restore the stack holds the
        // restored ones, while later navigation adds these new instances.
        fragmentStack = new Stack<Fragment>();
        loginFragment = new LoginFragment();
        loginFragment.registerForListener(this);
        registerFragment1 = new RegisterFragment1();
        registerFragment1.registerForListener(this);
        usrloginFragment = new UsrloginFragment();
        usrloginFragment.registerForListener(this);
        forgotPassword = new ForgotPassword();
        fragmentManager = getFragmentManager();
        ft = fragmentManager.beginTransaction();
        if (savedInstanceState == null) {
            // A first launch starts with the login chooser as the only stack entry.
            ft.add(R.id.container, loginFragment,nextform);
            fragmentStack.push(loginFragment);
        } else {
            // After a rotation or restore the framework has put back the screens that were open;
            // they are stacked again in order and listened to as before.
            for (int i = 0; i < savedInstanceState.getInt("stack"); i++) {
                Fragment fragment = fragmentManager.getFragment(savedInstanceState, "stack" + i);
                if (fragment instanceof LoginFragment) ((LoginFragment) fragment).registerForListener(this);
                if (fragment instanceof RegisterFragment1) ((RegisterFragment1) fragment).registerForListener(this);
                if (fragment instanceof UsrloginFragment) ((UsrloginFragment) fragment).registerForListener(this);
                fragmentStack.push(fragment);
            }
        }
        // Also committed on the restore path, where the transaction holds no operations.
        ft.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved in stack order, bottom at index 0, so the restore loop can push them back in the
        // same order.
        for (int i = 0; i < fragmentStack.size(); i++) {
            fragmentManager.putFragment(outState, "stack" + i, fragmentStack.get(i));
        }
        outState.putInt("stack", fragmentStack.size());
    }
    @Override
    public void onItemClickedListener(String valueClicked) {
        // Each branch makes the same four moves; the push must follow the hide, because hide
        // targets lastElement(), which still has to be the old top.
        if (valueClicked.equals("register")){
            ft = fragmentManager.beginTransaction();
            ft.add(R.id.container, registerFragment1,nextform);
            fragmentStack.lastElement().onPause();
            ft.hide(fragmentStack.lastElement());
            fragmentStack.push(registerFragment1);
            ft.commit();
        }
        if (valueClicked.equals("login")){
            ft = fragmentManager.beginTransaction();
            ft.add(R.id.container, usrloginFragment,nextform);
            fragmentStack.lastElement().onPause();
            ft.hide(fragmentStack.lastElement());
            fragmentStack.push(usrloginFragment);
            ft.commit();
        }
        if (valueClicked.equals("forgot")){
            ft = fragmentManager.beginTransaction();
            ft.add(R.id.container, forgotPassword,nextform);
            fragmentStack.lastElement().onPause();
            ft.hide(fragmentStack.lastElement());
            fragmentStack.push(forgotPassword);
            ft.commit();
        }

    }
    @Override
    public void onBackPressed() {
        // Pop the top fragment off the manual stack and show the one beneath it
        if(fragmentStack.size() == 1) {
            // Back never empties the stack: with one fragment left the activity closes instead.
            finish();
        } else {
            ft = fragmentManager.beginTransaction();
            fragmentStack.lastElement().onPause();
            // Popping before the next lastElement() makes that call return the fragment beneath,
            // which is then resumed and shown.
            ft.remove(fragmentStack.pop());
            fragmentStack.lastElement().onResume();
            ft.show(fragmentStack.lastElement());
            ft.commit();
        }
    }
}
