/*
 * Robolectric tests that drive MainActivity through its real views, dialogs and menu, then check
 * the shown text, spoken text, started intents, clipboard and process state. Each test starts from
 * a fresh launcher-started activity whose countdown "today" is pinned to 10 May 2024. Most tests
 * go through calculate, which fills both date fields and presses a button, and then read the
 * result views or what the press started. Dialog-button presses must go through the looper-idling
 * press overload.
 */
package mobi.zentalia.agecalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected result for birth 20/3/2000 compared with 10/5/2024; the SMS, email, clipboard and
     * speech tests build their expected text from it.
     */
    private static final String AGE = "You are 24 years, 1 months and 21 days old.";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Starts MainActivity the way the launcher does, from the manifest's MAIN/LAUNCHER filter. */
    @Before
    public void launch() {
        // Resolving the launch intent through the package manager makes a missing MAIN/LAUNCHER
        // filter fail here; launchShowsTodayIconsAndMakesSpeechHelper checks the category.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("mobi.zentalia.agecalc");
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
        // "Today" for the next-birthday countdown.
        activity.c.set(2024, Calendar.MAY, 10);
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private void press(int id) {
        activity.findViewById(id).performClick();
    }

    /** Dialog buttons act through a message on the main looper. */
    private void press(Button dialogButton) {
        dialogButton.performClick();
        // Without idling, assertions would run before the button's handler and see the dialog's
        // state from before the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The button id chooses the action, such as plain or spoken calculation; the display text is
     * read back whatever the button did.
     */
    private String calculate(int button, String birth, String compare) {
        view(R.id.editTextBirthDay).setText(birth);
        view(R.id.editTextCurrentDate).setText(compare);
        press(button);
        return view(R.id.textViewDisplay).getText().toString();
    }

    private String nextBirthday() {
        return view(R.id.textViewNextBirthDay).getText().toString();
    }

    @Test
    public void launchShowsTodayIconsAndMakesSpeechHelper() {
        assertTrue(activity.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
        // Compared against the real clock, so the test can fail if the day changes between setup
        // and this line.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                view(R.id.editTextCurrentDate).getText().toString());
        for (int id : new int[] {R.id.buttonCalculate, R.id.buttonSoundCalculate,
                R.id.buttonSendAgeEmail, R.id.buttonSendAgeSMS}) {
            // Index 0 of getCompoundDrawables is the left-side drawable, so each button must carry
            // an icon there.
            assertNotNull(view(id).getCompoundDrawables()[0]);
        }
        // The speech engine must already exist after setup, before any sound button is pressed.
        assertNotNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void calculateShowsAgeNextBirthdayAndHint() {
        assertEquals(AGE, calculate(R.id.buttonCalculate, "20/3/2000", "10/5/2024"));
        // Next birthday after 10 May 2024 is 20 March 2025, a Thursday: 10 months to 10 March plus
        // 10 days.
        assertEquals("Your next birthday is on Thursday, after 0 years, 10 months and 10 days.",
                nextBirthday());
        assertEquals("Press for details & Press hold to copy",
                view(R.id.textViewNextBirthCountFrom).getText().toString());
    }

    @Test
    public void monthBorrowAndOtherSeparators() {
        // Worked borrow: days 25 - 20 = 5; month 5 - 8 is negative, so 12 is added to give 9 and a
        // year is borrowed, giving 2024 - 2000 - 1 = 23. Dots and dashes must parse like slashes.
        assertEquals("You are 23 years, 9 months and 5 days old.",
                calculate(R.id.buttonCalculate, "20.8.2000", "25-5-2024"));
    }

    @Test
    public void nextBirthdayInEachBranch() {
        // Each row is a birth date and the expected end of the countdown from 10 May 2024. A
        // birthday on that same day counts as a full year away, not zero days. The
        // later-this-month, earlier-this-month and later-month rows each cover a different path.
        String[][] cases = {
                {"10/5/2000", ", after 1 years, 0 months and 0 days."},
                {"20/5/2000", ", after 0 years, 0 months and 10 days."},
                {"5/5/2000", ", after 0 years, 11 months and 26 days."},
                {"20/8/2000", ", after 0 years, 3 months and 10 days."}};
        for (String[] birthdayAndCountdown : cases) {
            calculate(R.id.buttonCalculate, birthdayAndCountdown[0], "10/5/2024");
            assertTrue(nextBirthday(), nextBirthday().endsWith(birthdayAndCountdown[1]));
        }
    }

    @Test
    public void emptyBirthFieldShowsPleaseSelect() {
        assertEquals(activity.getString(R.string.please_select_birthday),
                calculate(R.id.buttonCalculate, "", "10/5/2024"));
    }

    @Test
    public void soundButtonSpeaksResultOrMessage() {
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(AGE, calculate(R.id.buttonSoundCalculate, "20/3/2000", "10/5/2024"));
        // Speech is the age text followed directly by the next-birthday text, with no separator
        // between them.
        assertEquals(AGE + nextBirthday(), speech.getLastSpokenText());
        // An unparseable birth date is spoken as the same message that an empty field shows.
        calculate(R.id.buttonSoundCalculate, "abc", "10/5/2024");
        assertEquals(activity.getString(R.string.please_select_birthday), speech.getLastSpokenText());
    }

    @Test
    public void destroyShutsSpeechDown() {
        // Runs the normal lifecycle order to onDestroy; the shadow must then report the engine
        // shut down.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    private void pickAndCheck(int icon, int year, int month, int day) {
        press(icon);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        // DatePicker months are zero-based, so month 6 is July and the birth picker opens on 15
        // July 1985.
        assertEquals(year + "/" + month + "/" + day,
                picker.getYear() + "/" + picker.getMonth() + "/" + picker.getDayOfMonth());
        // Picks 20 March 2000 (month 2); the expected field text 20/3/2000 shows the month written
        // one-based.
        dialog.updateDate(2000, 2, 20);
        press(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void birthPickerOpensOn15July1985AndWritesField() {
        pickAndCheck(R.id.imageViewBirthDay, 1985, 6, 15);
        assertEquals("20/3/2000", view(R.id.editTextBirthDay).getText().toString());
    }

    @Test
    public void comparePickerOpensOnTodayAndWritesField() {
        Calendar today = Calendar.getInstance();
        // The compare picker opens on the device's current date, not on the pinned countdown day.
        pickAndCheck(R.id.imageViewCurrentDate, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH));
        assertEquals("20/3/2000", view(R.id.editTextCurrentDate).getText().toString());
    }

    @Test
    public void smsButtonOpensSmsAppWithResult() {
        calculate(R.id.buttonCalculate, "20/3/2000", "10/5/2024");
        press(R.id.buttonSendAgeSMS);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("sms:", sms.getDataString());
        // The body must match the app's text exactly, spelling and double space included, followed
        // by the result and the next-birthday line.
        assertEquals("20/3/2000 Compire with  10/5/2024 \n Result: " + AGE + "\n" + nextBirthday(),
                sms.getStringExtra("sms_body"));
    }

    @Test
    public void emailButtonOffersChooserWithResult() {
        calculate(R.id.buttonCalculate, "20/3/2000", "10/5/2024");
        press(R.id.buttonSendAgeEmail);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The email goes out through a chooser whose title comes from a string resource; the real
        // send intent is wrapped in EXTRA_INTENT.
        assertEquals(activity.getString(R.string.choose_email), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("text/plain", email.getType());
        assertEquals("Age and Birthday Calculation", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(AGE + "\n" + nextBirthday()));
    }

    @Test
    public void longPressCopiesResult() {
        calculate(R.id.buttonCalculate, "20/3/2000", "10/5/2024");
        activity.findViewById(R.id.linerLayoutDisplay).performLongClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // Copied text is the age and the next birthday joined by a newline, the same as the SMS
        // and email result lines.
        assertEquals(AGE + "\n" + nextBirthday(), clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapShowsAgeInOtherUnits() {
        calculate(R.id.buttonCalculate, "20/3/2000", "10/5/2024");
        press(R.id.linerLayoutDisplay);
        Dialog units = ShadowDialog.getLatestDialog();
        // Values are expected rounded to two decimals for the 20/3/2000 to 10/5/2024 span.
        assertEquals("24.14", ((TextView) units.findViewById(R.id.textViewYear)).getText());
        assertEquals("1258.77", ((TextView) units.findViewById(R.id.textViewWeek)).getText());
        assertEquals("12688440.05", ((TextView) units.findViewById(R.id.textViewMin)).getText());
        units.findViewById(R.id.buttonClose).performClick();
        // The close button must dismiss the units dialog, not merely hide its content.
        assertFalse(units.isShowing());
    }

    private AlertDialog backKey() {
        // onKeyDown must consume the back key by returning true and open an exit dialog instead of
        // leaving.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit this app?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText());
        return dialog;
    }

    @Test
    public void backKeyNoStaysYesLeaves() {
        press(backKey().getButton(DialogInterface.BUTTON_NEGATIVE));
        // No home intent is started, so the No button only dismisses the dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        press(backKey().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Yes both finishes the activity and kills the process; the started intent must carry the
        // home category.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void ratingOpensStoreAppElseWebPage() {
        // With activity checking off, the market link is recorded even though nothing could open
        // it.
        press(backKey().getButton(DialogInterface.BUTTON_NEUTRAL));
        assertEquals("market://details?id=mobi.zentalia.agecalc",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Nothing handles market: links; only a browser is there.
        shadowOf(activity.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName browser = new ComponentName("browser", "browser.Web");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // The browser filter needs CATEGORY_DEFAULT and the https scheme to match the fallback
        // VIEW intent.
        packages.addIntentFilterForActivity(browser, web);
        press(backKey().getButton(DialogInterface.BUTTON_NEUTRAL));
        assertEquals("https://play.google.com/store/apps/details?id=mobi.zentalia.agecalc",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void menuAboutOpensAboutScreen() {
        // Checking activities makes the start fail unless About is a declared, resolvable
        // activity.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_about);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(About.class.getName(), about.getComponent().getClassName());
        // Builds About from the recorded intent and searches its content for the app name.
        ViewGroup content = Robolectric.buildActivity(About.class, about).setup().get()
                .findViewById(android.R.id.content);
        ArrayList<View> found = new ArrayList<>();
        content.findViewsWithText(found, activity.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    @Test
    public void menuCloseLeavesApp() {
        // Close from the menu finishes the activity and kills the process, like Yes in the exit
        // dialog, but starts no home intent check here.
        shadowOf(activity).clickMenuItem(R.id.action_close);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
