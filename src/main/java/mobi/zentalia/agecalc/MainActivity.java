/*
 * Computes a person's age as whole years, months and days between a birth date and a comparison
 * date, both typed or picked in two edit fields, and the weekday of and time left until the next
 * birthday as counted from the device's date. Each calculate button parses both fields into int
 * fields, borrows days and months by hand, then calls birthDayNext, which picks the year of the
 * next birthday and hands a date string to nextBirthDay. The age and next-birthday strings are
 * kept in fields so the SMS, email, copy and unit-dialog handlers can reuse the last result.
 * Picker dialogs, a speech helper, and a back-key exit dialog round out the screen.
 */
package mobi.zentalia.agecalc;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
    EditText birthDate, currentDate;
    Button sendAgeSms, sendAgeEmail, calculateDate, calculateSoundDate;
    /**
     * Last computed age sentence and next-birthday sentence; both are written by the calculate
     * handlers and read by the SMS and email handlers.
     */
    String ageSMS = "",returnStringNextBirthday = "";
    TextView showAge, nextBirthDayResult, note;
    Context context;
    /**
     * Result of the last age calculation; the units dialog converts these three values, so it
     * shows zeros until a calculation has run.
     */
    int ageDay;
    int ageMonth;
    int ageYear;
    ImageView calanderBirthDate, calanderCurrentDate;
    /**
     * Ids passed to showDialog and switched on in onCreateDialog to choose which picker and
     * listener to build.
     */
    static final int DATE_START_DIALOG_ID = 0;
    static final int DATE_CURRENT_DIALOG_ID = 1;
    private LinearLayout copyResult;

    /**
     * Initial birth picker date; the month is zero-based as DatePickerDialog expects, so 6 opens
     * the picker on the seventh month.
     */
    private int startYear = 1985;
    private int startMonth = 6;
    private int startDay = 15;
    /**
     * Zero-based picker fields for the comparison date, seeded from c in onCreate before any
     * picker can open.
     */
    private int startCurrentYear;
    private int startCurrentMonth;
    private int startCurrentDay;
    /**
     * Today's date taken from c on each calculation with a one-based month; nextBirthDay also
     * advances month2 and year2 while borrowing, so the calculate handlers reload them each time
     * before calling birthDayNext.
     */
    private int month2;
    private int day2;
    private int year2;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    String[] dayOfWeekList = {"Sunday", " Monday", " Tuesday", "Wednesday",
            "Thursday", "Friday", "Saturday"};

    /**
     * The ...2 copies keep the birth day and month as typed, because the borrow steps change
     * birthMonthValue; birthDayNext reads only the copies.
     */
    int birthDayValue = 0, birthDayValue2 = 0, birthMonthValue = 0, birthMonthValue2 = 0, birthYearValue = 0;
    /**
     * Comparison date parsed from currentDate; the day and month are raised by 31 and 12 when
     * borrowing.
     */
    int compareDayValue, compareMonthValue, compareYearValue;

    TextToVoice textToVoice = null;
    /**
     * Captured once when the activity is built, so the today values read from it stay the same for
     * the life of this activity.
     */
    final Calendar c = Calendar.getInstance();

    /**
     * Stores the picked birth date and writes it into birthDate as day/month/year, adding 1 to
     * turn the zero-based month into a readable one.
     */
    private DatePickerDialog.OnDateSetListener birthDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                // onDateSet method
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {

                    startYear = year;
                    startMonth = monthOfYear;
                    startDay = dayOfMonth;

                    birthDate.setText(startDay + "/" + (startMonth + 1) + "/" + startYear);
                }
            };
    /**
     * Same as the birth listener but for the comparison field and its picker fields.
     */
    private DatePickerDialog.OnDateSetListener currentDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                // onDateSet method
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {

                    startCurrentYear = year;
                    startCurrentMonth = monthOfYear;
                    startCurrentDay = dayOfMonth;

                    currentDate.setText(startCurrentDay + "/" + (startCurrentMonth + 1) + "/" + startCurrentYear);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initViews must run before the lines below, which set icons and listeners on the views it
        // looks up.
        context = getApplicationContext();
        initViews();
        // setCompoundDrawables draws with the drawable's own bounds, so each icon is given 50x50
        // bounds first or it would not appear at a set size.
        Drawable myIcon = context.getResources().getDrawable(R.drawable.calculate);
        myIcon.setBounds(0, 0, 50, 50);
        calculateDate.setCompoundDrawables(myIcon, null, null, null);
        Drawable myIcon2 = context.getResources().getDrawable(R.drawable.sound);
        myIcon2.setBounds(0, 0, 50, 50);
        calculateSoundDate.setCompoundDrawables(myIcon2, null, null, null);

        Drawable myIcon3 = context.getResources().getDrawable(R.drawable.email);
        myIcon3.setBounds(0, 0, 50, 50);
        sendAgeEmail.setCompoundDrawables(myIcon3, null, null, null);

        Drawable myIcon4 = context.getResources().getDrawable(R.drawable.sms);
        myIcon4.setBounds(0, 0, 50, 50);
        sendAgeSms.setCompoundDrawables(myIcon4, null, null, null);

        sendAgeSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str1 = (birthDate.getText().toString());
                String comWith = "Compire with ";
                // Before any calculation, ageSMS and returnStringNextBirthday are empty.
                String strResult = (comWith + " " + currentDate.getText().toString() + " \n Result: " + ageSMS+"\n"+returnStringNextBirthday);
                String originalTxt = (str1 + " " + strResult);

                Intent smsIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("sms:"));
                // The text goes to the messaging app through the sms_body extra on an sms: view
                // intent; startActivity here is not wrapped, unlike MyStartActivity below.
                smsIntent.putExtra("sms_body", originalTxt);
                startActivity(smsIntent);
            }
        });

        sendAgeEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String yourBirthday = "Your Birthday ";
                String str1 = "Compire with date: ";
                String strResult = (yourBirthday + birthDate.getText().toString() + " " + str1
                        + currentDate.getText().toString() + " \n Calculation Result:\n"  + ageSMS+"\n"+returnStringNextBirthday +
                        " \n Calculate by  Age Calculator ");

                // Plain-text send intent shown through a chooser, so any app that accepts
                // text/plain can take the result, not only email apps.
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                String subject = "Age and Birthday Calculation";
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strResult);
                MainActivity.this.startActivity(Intent.createChooser(emailIntent, getString(R.string.choose_email)));
            }

        });
        // Fills the comparison field with today's date in the app's date pattern and seeds the
        // comparison picker from the same calendar, month zero-based.
        SimpleDateFormat df = new SimpleDateFormat(getString(R.string.dd_mm_yyyy));
        String formattedDate = df.format(new Date());
        currentDate.setText(formattedDate);
        startCurrentYear = c.get(Calendar.YEAR);
        startCurrentMonth = c.get(Calendar.MONTH);
        startCurrentDay = c.get(Calendar.DAY_OF_MONTH);

        // The speech helper is set up here, before the sound button can be pressed, and shut down
        // in onDestroy.
        textToVoice = new TextToVoice();
        textToVoice.init(this);
        calculateDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Each of . , * + _ : ; - is turned into a slash before splitting, so
                    // "15-3-2024" and "15.3.2024" parse the same as "15/3/2024"; a missing part or
                    // non-number throws and lands in the catch below.
                    String[] bDate = birthDate.getText().toString().replaceAll("[.,,,*,+,_,:,;,-]", "/").split("/");
                    birthDayValue = Integer.valueOf(bDate[0]);
                    // Unchanged copies kept for birthDayNext, since birthMonthValue may be raised
                    // by one in the day borrow below.
                    birthDayValue2 = Integer.valueOf((bDate[0]));
                    birthMonthValue = Integer.valueOf(bDate[1]);
                    birthMonthValue2 = Integer.valueOf(bDate[1]);
                    birthYearValue = Integer.valueOf(bDate[2]);

                    String[] cDate = currentDate.getText().toString().replaceAll("[.,,,*,+,_,:,;,-]", "/").split("/");
                    compareDayValue = Integer.valueOf(cDate[0]);
                    compareMonthValue = Integer.valueOf(cDate[1]);
                    compareYearValue = Integer.valueOf((cDate[2]));

                    // Today's date for the next-birthday search comes from c, not from the
                    // comparison field, so the next birthday is always counted from the device
                    // date.
                    year2 = c.get(Calendar.YEAR);
                    month2 = c.get(Calendar.MONTH) + 1;
                    day2 = c.get(Calendar.DAY_OF_MONTH);

                    // Day borrow treats every month as 31 days: birth 20/8/1990 against 15/3/2024
                    // gives 46 - 20 = 26 days and carries one month into the birth month, making
                    // it 9.
                    if (compareDayValue >= birthDayValue) {
                        ageDay = compareDayValue - birthDayValue;

                    } else {
                        compareDayValue = compareDayValue + 31;
                        ageDay = compareDayValue - birthDayValue;
                        birthMonthValue = birthMonthValue + 1;
                    }
                    // Month borrow on the same example: 3 < 9, so 15 - 9 = 6 months and the birth
                    // year becomes 1991, giving 2024 - 1991 = 33 years.
                    if (compareMonthValue >= birthMonthValue) {
                        ageMonth = compareMonthValue - birthMonthValue;
                    } else {
                        compareMonthValue = compareMonthValue + 12;
                        ageMonth = compareMonthValue - birthMonthValue;
                        birthYearValue = birthYearValue + 1;
                    }
                    ageYear = compareYearValue - birthYearValue;

                    ageSMS = (getString(R.string.you_are) + String.valueOf(ageYear) + getString(R.string.years) + String.valueOf(ageMonth)
                            + getString(R.string.months_and) + String.valueOf(ageDay) + getString(R.string.days_old));
                    // Runs after the age steps because it reads day2, month2, year2 and the
                    // unchanged ...2 birth values set above.
                    returnStringNextBirthday= birthDayNext();
                    nextBirthDayResult.setText(returnStringNextBirthday);
                    showAge.setText(ageSMS);
                    note.setText("Press for details & Press hold to copy");
                } catch (Exception e1) {
                    String alertMsg= getString(R.string.please_select_birthday);
                    showAge.setText(alertMsg);
                }
            }

        });
        calculateSoundDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same parsing and borrow steps as the calculate button; this handler also speaks
                // the result.
                try {
                    String[] bDate = birthDate.getText().toString().replaceAll("[.,,,*,+,_,:,;,-]", "/").split("/");
                    birthDayValue = Integer.valueOf(bDate[0]);
                    birthDayValue2 = Integer.valueOf((bDate[0]));
                    birthMonthValue = Integer.valueOf(bDate[1]);
                    birthMonthValue2 = Integer.valueOf(bDate[1]);
                    birthYearValue = Integer.valueOf(bDate[2]);

                    String[] cDate = currentDate.getText().toString().replaceAll("[.,,,*,+,_,:,;,-]", "/").split("/");
                    compareDayValue = Integer.valueOf(cDate[0]);
                    compareMonthValue = Integer.valueOf(cDate[1]);
                    compareYearValue = Integer.valueOf((cDate[2]));

                    year2 = c.get(Calendar.YEAR);
                    month2 = c.get(Calendar.MONTH) + 1;
                    day2 = c.get(Calendar.DAY_OF_MONTH);

                    if (compareDayValue >= birthDayValue) {
                        ageDay = compareDayValue - birthDayValue;

                    } else {
                        compareDayValue = compareDayValue + 31;
                        ageDay = compareDayValue - birthDayValue;
                        birthMonthValue = birthMonthValue + 1;
                    }
                    if (compareMonthValue >= birthMonthValue) {
                        ageMonth = compareMonthValue - birthMonthValue;
                    } else {
                        compareMonthValue = compareMonthValue + 12;
                        ageMonth = compareMonthValue - birthMonthValue;
                        birthYearValue = birthYearValue + 1;
                    }
                    ageYear = compareYearValue - birthYearValue;

                    ageSMS = (getString(R.string.you_are)+ String.valueOf(ageYear) + getString(R.string.years) + String.valueOf(ageMonth) +
                            getString(R.string.months_and) + String.valueOf(ageDay) + getString(R.string.days_old));
                    returnStringNextBirthday= birthDayNext();
                    nextBirthDayResult.setText(returnStringNextBirthday);
                    showAge.setText(ageSMS);
                    note.setText("Press for details & Press hold to copy");
                    // The age and next-birthday sentences are joined with no separator and queued
                    // for speech.
                    textToVoice.initQueue(ageSMS + returnStringNextBirthday);
                } catch (Exception e1) {
                    String alertMsg= getString(R.string.please_select_birthday);
                    showAge.setText(alertMsg);
                    // The prompt is spoken as well as shown, so the sound button always gives
                    // audio feedback.
                    textToVoice.initQueue(alertMsg);
                }

            }
        });

        calanderBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id check only lets the birth image open the birth picker.
                if (v.getId() == R.id.imageViewBirthDay) {
                    showDialog(DATE_START_DIALOG_ID);
                }
            }
        });
        calanderCurrentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.imageViewCurrentDate) {
                    showDialog(DATE_CURRENT_DIALOG_ID);
                }
            }
        });
        // Copies the two result views, joined by a newline, as plain text to the clipboard.
        copyResult.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String str1 = (showAge.getText().toString());
                String str2 = (nextBirthDayResult.getText().toString());
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", str1 + "\n" + str2);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Copied", Toast.LENGTH_LONG).show();
                // Returning true consumes the long press, so releasing it does not also open the
                // units dialog.
                return true;
            }
        });
        copyResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The units dialog is built anew on each tap from the ageYear, ageMonth and ageDay
                // fields of the last calculation.
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setContentView(R.layout.fragment_age);

                dialog.setTitle("Your age in following units");

                TextView textViewYear = dialog.findViewById(R.id.textViewYear);
                TextView textViewMonth = dialog.findViewById(R.id.textViewMonth);
                TextView textViewWeek = dialog.findViewById(R.id.textViewWeek);
                TextView textViewDay = dialog.findViewById(R.id.textViewDay);
                TextView textViewHour = dialog.findViewById(R.id.textViewHour);
                TextView textViewMin = dialog.findViewById(R.id.textViewMin);

                // Months are counted as 30.4167 days each: 1 year, 2 months and 3 days gives 365 +
                // 60.8334 + 3 = 428.8334 days.
                double total = (ageYear * 365) + (ageMonth * 30.4167) + (ageDay);
                // At most two fraction digits: 428.8334 days shows as "428.83", weeks as "61.26",
                // hours 10292.0016 as "10292", minutes 617520.096 as "617520.1".
                DecimalFormat precision = new DecimalFormat("#.##");

                double convertYearValue=( total / 365);
                double convertMonthValue= (total / 30.4167);
                double convertWeekValue=( total / 7);
                double convertDayValue=( total);
                double convertHourValue=(total*24);
                double convertMinValue=( total*1440);

                textViewYear.setText(precision.format(convertYearValue));
                textViewMonth.setText(precision.format(convertMonthValue));
                textViewWeek.setText(precision.format(convertWeekValue));
                textViewDay.setText(precision.format(convertDayValue));
                textViewHour.setText(precision.format(convertHourValue));
                textViewMin.setText(precision.format(convertMinValue));

                dialog.show();

                // The close button lives in the dialog's layout, so it is looked up on the dialog,
                // not on the activity.
                Button buttonClose = dialog.findViewById(R.id.buttonClose);
                buttonClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });
    }

    /**
     * Binds every field view used by onCreate's listeners.
     */
    private void initViews() {

        currentDate = findViewById(R.id.editTextCurrentDate);
        birthDate = findViewById(R.id.editTextBirthDay);
        showAge = findViewById(R.id.textViewDisplay);
        nextBirthDayResult = findViewById(R.id.textViewNextBirthDay);
        calanderCurrentDate = findViewById(R.id.imageViewCurrentDate);
        calanderBirthDate = findViewById(R.id.imageViewBirthDay);
        sendAgeEmail = findViewById(R.id.buttonSendAgeEmail);
        sendAgeSms = findViewById(R.id.buttonSendAgeSMS);
        calculateDate = findViewById(R.id.buttonCalculate);
        calculateSoundDate = findViewById(R.id.buttonSoundCalculate);
        note = findViewById(R.id.textViewNextBirthCountFrom);
        copyResult= findViewById(R.id.linerLayoutDisplay);
    }

    /**
     * Called by the framework for showDialog ids; managed dialogs are built once per id, so later
     * picks are kept by the dialog itself, not reread from the start fields.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {

            case DATE_START_DIALOG_ID:
                // set date picker as birth date
                return new DatePickerDialog(this, birthDateSetListener, startYear,
                       startMonth, startDay);

            case DATE_CURRENT_DIALOG_ID:
                // set date picker as current date
                return new DatePickerDialog(this, currentDateSetListener, startCurrentYear,
                        startCurrentMonth, startCurrentDay);

        }
        return null;
    }
    /**
     * Chooses the year of the next birthday by comparing today's day and month with the birth day
     * and month; a birthday that is today counts as next year.
     */
    String birthDayNext() {

        // Same month and today before the birth day: the birthday is still ahead this year, e.g.
        // today 5/8 with birth day 20/8.
        if ((day2 < birthDayValue2) && (month2 == birthMonthValue2)) {

             return nextBirthDay(birthDayValue2 + "/" + birthMonthValue2 + "/" + year2);
        } else if ((day2 > birthDayValue2) && (month2 == birthMonthValue2)) {
            int nextYear = year2 + 1;
             return nextBirthDay(birthDayValue2 + "/" + birthMonthValue2 + "/" + nextYear);
        } else if ((day2 == birthDayValue2) && (month2 == birthMonthValue2)) {
            int nextYear = year2 + 1;
             return nextBirthDay(birthDayValue2 + "/" + birthMonthValue2 + "/" + nextYear);
        } else if ((month2) > (birthMonthValue2)) {
            int nextYear = year2 + 1;
             return nextBirthDay(birthDayValue2 + "/" + birthMonthValue2 + "/" + nextYear);
        } else if ((month2) < (birthMonthValue2)) {
             return nextBirthDay(birthDayValue2 + "/" + birthMonthValue2 + "/" + year2);
        }
        return null;
    }

    /**
     * Expects a day/month/year string built by birthDayNext and returns the weekday of that date
     * plus the years, months and days from today until it.
     */
    String nextBirthDay(String birthDay) {

        //formate date by getting date
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.dd_mm_yyyy));
        Date d = null;
        try {
            d = sdf.parse(birthDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // get day of week
        Calendar c1 = Calendar.getInstance();
        // The parsed date's weekday selects the name from dayOfWeekList.
        c1.setTime(d);
        int dayOfWeek = c1.get(Calendar.DAY_OF_WEEK);
        String dayOfWeekValue = dayOfWeekList[dayOfWeek - 1];

        // calculate days, month and year for next birthday from today
        String[] bDate = birthDay.split("/");
        // These locals shadow the fields of the same names, so the fields used by the age result
        // are not changed here.
        int birthDayValue = Integer.valueOf(bDate[0]);
        int birthMonthValue = Integer.valueOf(bDate[1]);
        int birthYearValue = Integer.valueOf(bDate[2]);

        int ageDay;
        // Day borrow mirrors the age calculation with 31-day months: today 25/3/2024 to 20/8/2024
        // gives 51 - 25 = 26 days and moves month2 to 4.
        if (birthDayValue >= day2) {
            ageDay = birthDayValue - day2;

        } else {
            birthDayValue = birthDayValue + 31;
            ageDay = birthDayValue - day2;
            month2 = month2 + 1;
        }

        int ageMonth;
        // Month borrow on the same example: 8 >= 4, so 4 months; a borrow here would also move
        // year2 to the next year.
        if (birthMonthValue >= month2) {
            ageMonth = birthMonthValue - month2;
        } else {
            birthMonthValue = birthMonthValue + 12;
            ageMonth = birthMonthValue - month2;
            year2 = year2 + 1;
        }

        // Years left is 0 for a birthday later this year, the target year minus today's year after
        // any borrow.
        int ageYear = birthYearValue - year2;
        String diffDay = Integer.toString(ageDay);
        String diffMonth = Integer.toString(ageMonth);
        String diffYear = Integer.toString(ageYear);
        // well formate string for display
        String nxtBirthDay = (getString(R.string.your_next_birthday) + dayOfWeekValue + getString(R.string.after) + diffYear + getString(R.string.year) + diffMonth +
                getString(R.string.months_and) + diffDay + getString(R.string.days));

        return nxtBirthDay;
    }

    /**
     * Back is consumed by returning true, so the activity does not close on its own and the exit
     * dialog is shown in its place.
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exitByBackKey();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Three-button dialog: Yes exits the app, the neutral button opens the app's store page, No
     * just closes the dialog.
     */
    protected void exitByBackKey() {

        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit this app?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                        appExit();
                    }
                }).setNeutralButton("Rating/update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse("market://details?id=mobi.zentalia.agecalc"));
                        // The store scheme is tried first; if no app handles it, the same page is
                        // opened through its web address.
                        if (MyStartActivity(in) == false) {
                            in.setData(Uri.parse("https://play.google.com/store/apps/details?id=mobi.zentalia.agecalc"));
                            MyStartActivity(in);
                        }
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                })
                .show();
    }

    /**
     * Reports whether an activity could be started, turning ActivityNotFoundException into false
     * for the store fallback.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * About opens the About screen; close runs the same exit path as the back dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_about) {
            Intent i = new Intent(getApplicationContext(), About.class);
            startActivity(i);
            return true;
        }if (id == R.id.action_close) {
            appExit();
            finish();
            return true;
        }else{
        return super.onOptionsItemSelected(item);}
    }

    /**
     * Finishes this activity, brings the home screen forward and then ends the whole process, so
     * nothing after the kill call runs.
     */
    public void appExit() {

        finish();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        // FLAG_ACTIVITY_NEW_TASK lets the home intent start as its own task.
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onResume() {

        super.onResume();

    }

    /**
     * The speech helper is shut down before the activity is torn down, pairing with init in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        textToVoice.shutDown();
        super.onDestroy();
    }


}
