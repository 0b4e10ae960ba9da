/*
 * Drives the account screens against the fake backend: registration and login, the
 * forgot-or-change-password menu, password reset, password change, profile change and My Account.
 * Screens are started directly, fields are typed and buttons clicked. Outcomes are read from
 * dialogs, toasts, stored preferences and the backend's raw login replies.
 */
package com.jalvitro.app.emraccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.jalvitro.app.R;
import com.jalvitro.transactionshistory.HistoryActivity;

import org.junit.Test;

import support.AppTest;
import torroTec.PrefsStore;

public class AccountsTest extends AppTest {

	/**
	 * Posts straight to the mlogin endpoint and returns the raw reply, so a test can find out
	 * which password is current by looking for "islogged":"y" without going through the Login
	 * screen.
	 */
	private String loginAnswer(String mobile, String pwd) {
		return post("mlogin", true, "mobile", mobile, "pwd", pwd);
	}

	/**
	 * Starts a fresh Register screen on each call, fills all four fields and submits; the caller
	 * reads the outcome from the dialog that follows.
	 */
	private Register register(String mobile, String name, String email, String pwd) {
		Register screen = start(Register.class);
		type(screen, R.id.et_reg_mobileno, mobile);
		type(screen, R.id.et_reg_name, name);
		type(screen, R.id.et_reg_email, email);
		type(screen, R.id.et_reg_password, pwd);
		click(screen, R.id.bt_Register);
		return screen;
	}

	@Test
	public void registerChecksItsFieldsThenRegistersAndLogsIn() {
		// Checks run in order: an empty name is reported even though the other fields are valid,
		// and then a three-letter password fails the four-character minimum.
		register("9810012345", "", "asha@mail.example", "secret");
		assertEquals("Please enter your name", dialogMessage());
		register("9810012345", "Asha", "asha@mail.example", "abc");
		assertEquals("Password should be minimum 4 characters", dialogMessage());
		Register screen = register("9810012345", "Asha", "asha@mail.example", "secret");
		assertEquals("You have been registered successfully!!", dialogMessage());
		// Success opens a dialog titled with the registered name. Its positive button finishes the
		// screen and marks the user as logged in under the newemrlogin preferences.
		assertEquals("Welcome Asha", shadowOf(dialog()).getTitle().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		assertEquals("true", new PrefsStore().loadPref("newemrlogin", "islogged", context));

		register("9810012345", "Other", "other@mail.example", "secret");
		assertEquals("Mobile number is already registered.Please choose a different one", dialogMessage());
		register("9810099999", "Other", "ASHA@mail.example", "secret");
		assertEquals("Email is already registered.Please choose a different one", dialogMessage());

		// Logs out by writing the preference directly, so the Login screen starts from a
		// logged-out state.
		new PrefsStore().savePrefs("newemrlogin", java.util.Map.of("islogged", "false"), context);
		Login login = start(Login.class);
		type(login, R.id.login_username, "9810012345");
		type(login, R.id.login_password, "wrong");
		click(login, R.id.bt_login);
		assertTrue(shown(login, R.id.tv_wrongdata));
		// A wrong password shows the error line and clears the password field, so the correct
		// password has to be typed again.
		assertEquals("", text(login, R.id.login_password));
		type(login, R.id.login_password, "secret");
		click(login, R.id.bt_login);
		assertEquals("Hi Asha!!\nYou have successfully logged in", toast());
		assertTrue(login.isFinishing());
		assertEquals("9810012345", new PrefsStore().loadPref("newemrlogin", "mobileno", context));
		assertEquals("Asha", new PrefsStore().loadPref("newemrlogin", "name", context));
	}

	@Test
	public void loginOffersForgotOrChangePasswordAndRegister() {
		Login login = start(Login.class);
		click(login, R.id.tv_forgotorchangepwd);
		// In the choice dialog, item 0 is Forgot Password and item 1 is Change Password.
		shadowOf(dialog()).clickOnItem(1);
		assertEquals(ChangePasswordActivity.class.getName(), lastStartedName());
		login = start(Login.class);
		click(login, R.id.tv_forgotorchangepwd);
		shadowOf(dialog()).clickOnItem(0);
		assertEquals(ForgotPasswordActivity.class.getName(), lastStartedName());
		login = start(Login.class);
		click(login, R.id.link_to_register);
		assertEquals(Register.class.getName(), lastStartedName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void forgotPasswordResetsOnlyForTheRegisteredEmail() {
		registerUser("9810012345", "secret");
		logIn("9810012345");
		ForgotPasswordActivity screen = start(ForgotPasswordActivity.class);
		// The mobile field is filled in from the logged-in user.
		assertEquals("9810012345", text(screen, R.id.et_forgotpasswordactivity_mobile));
		type(screen, R.id.et_forgotpasswordactivity_email, "someone@mail.example");
		click(screen, R.id.bt_forgotpasswordactivity_reset);
		assertEquals("Oops! credentials do not match", shadowOf(dialog()).getTitle().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(shown(screen, R.id.tv_forgotpasswordactitivy_wrongdata));

		// registerUser gives the account the mobile number followed by @mail.example as its email,
		// so this address matches.
		type(screen, R.id.et_forgotpasswordactivity_email, "9810012345@mail.example");
		click(screen, R.id.bt_forgotpasswordactivity_reset);
		assertEquals("Password Reset Done!!", shadowOf(dialog()).getTitle().toString());
		// The reset replaces the password at once, so the old one no longer logs in.
		assertFalse(loginAnswer("9810012345", "secret").contains("\"y\""));
		String mail = backend.log.get(backend.log.size() - 1);
		// The last backend log line is the reset mail, and its final word is the new password.
		String newPassword = mail.substring(mail.lastIndexOf(' ') + 1);
		assertTrue(loginAnswer("9810012345", newPassword).contains("\"islogged\":\"y\""));
	}

	@Test
	public void changePasswordNeedsFourCharactersAndTheCurrentPassword() {
		registerUser("9810012345", "secret");
		logIn("9810012345");
		ChangePasswordActivity screen = start(ChangePasswordActivity.class);
		type(screen, R.id.et_changepasswordactivity_oldpassword, "secret");
		type(screen, R.id.et_changepasswordactivity_newpassword, "new");
		click(screen, R.id.bt_changepasswordactivity_change);
		// A three-letter new password is reported in the screen's error line rather than in a
		// dialog.
		assertEquals("Password should be minimum 4 characters", text(screen, R.id.tv_forgotpasswordactitivy_wrongdata));
		type(screen, R.id.et_changepasswordactivity_oldpassword, "guess");
		type(screen, R.id.et_changepasswordactivity_newpassword, "newsecret");
		click(screen, R.id.bt_changepasswordactivity_change);
		assertEquals("Oops! credentials do not match !", shadowOf(dialog()).getTitle().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		type(screen, R.id.et_changepasswordactivity_oldpassword, "secret");
		// Only the old password is typed again; the new-password field still holds newsecret,
		// which is why newsecret logs in afterwards.
		click(screen, R.id.bt_changepasswordactivity_change);
		assertEquals("Your password has been changed successfully", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		assertTrue(loginAnswer("9810012345", "newsecret").contains("\"islogged\":\"y\""));
	}

	@Test
	public void changeProfileUpdatesWithTheRightPassword() {
		registerUser("9810012345", "secret");
		logIn("9810012345");
		MyAccountActivity account = start(MyAccountActivity.class);
		click(account, R.id.bt_myaccount_changeprofile);
		assertTrue(account.isFinishing());
		// The change-profile button finished My Account and started ChangeProfileActivity, which
		// follow picks up.
		ChangeProfileActivity screen = follow(ChangeProfileActivity.class);
		type(screen, R.id.et_changeprofileactivity_password, "abc");
		click(screen, R.id.bt_changeprofileactivity_update);
		// On this screen a short password is reported by a toast.
		assertEquals("Password should be minimum 4 characters", toast());
		type(screen, R.id.et_changeprofileactivity_password, "guess");
		type(screen, R.id.et_changeprofileactivity_email, "new@mail.example");
		click(screen, R.id.bt_changeprofileactivity_update);
		assertEquals("Credentials do not match, please enter correct password.", dialogMessage());
		type(screen, R.id.et_changeprofileactivity_password, "secret");
		// The email typed in the failed attempt stays in its field, so this update sends it along
		// with the new mobile number.
		type(screen, R.id.et_changeprofileactivity_mobile, "9810055555");
		click(screen, R.id.bt_changeprofileactivity_update);
		assertEquals("Your profile has been updated", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		// The changed mobile number becomes the login name, and the password stays the same.
		assertTrue(loginAnswer("9810055555", "secret").contains("\"islogged\":\"y\""));
	}

	@Test
	public void myAccountShowsTheBalanceAndRefreshesIt() throws Exception {
		registerUser("9810012345", "secret");
		logIn("9810012345");
		MyAccountActivity account = start(MyAccountActivity.class);
		// The account made by registerUser is named User followed by its mobile number, and the
		// greeting adds the mobile number in brackets.
		assertEquals("Hi User 9810012345 (9810012345)", text(account, R.id.tv_myaccount_welcomemsg));
		assertEquals("\u20b9 0.00 /-", text(account, R.id.tv_myaccount_emrbalance_value));
		// Credits the wallet on the backend only. The refresh button then fetches the balance,
		// shown as the rupee sign, two decimals and /-, and the loader is hidden again.
		creditWallet("9810012345", "250");
		click(account, R.id.bt_myaccount_emrbalance_update);
		assertEquals("\u20b9 250.00 /-", text(account, R.id.tv_myaccount_emrbalance_value));
		assertFalse(shown(account, R.id.pb_myaccount_emrbalanceloader));
		click(account, R.id.bt_myaccount_history);
		assertEquals(HistoryActivity.class.getName(), lastStartedName());
		click(account, R.id.bt_myaccount_changepassword);
		assertEquals(ChangePasswordActivity.class.getName(), lastStartedName());
		assertTrue(account.isFinishing());
	}
}
