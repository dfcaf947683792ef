/*
 * Unit tests of General's static date, text, validation and lookup helpers, run on the plain JVM.
 * Some helpers read the static session fields FirstDayofWeek and AllActiveProviderList, which some
 * tests set, and resetSession puts them back after every test. Tests that depend on the current
 * day build their inputs from General.getTodayDate and General.AddDate so they hold on any day.
 * The clock-change test swaps the default time zone inside try/finally.
 */
package com.dalvitro.fox.com.guestLogin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvitro.fox.com.guestLogin.model.response.GetContactDropdownsReaponse;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class GeneralTest {

    @After
    public void resetSession() {
        General.FirstDayofWeek = "Monday";
        General.AllActiveProviderList = null;
    }

    @Test
    public void readsBothServerDateFormats() {
        // Both server forms, M/d/yyyy h:mm:ss a and ISO with a fraction, reduce to MM/dd/yyyy;
        // text that is not a date comes back as given, and null becomes empty.
        assertEquals("03/05/2024", General.parseDOBDateFromDateTime("3/5/2024 10:15:00 AM"));
        assertEquals("03/05/2024", General.parseDOBDateFromDateTime("2024-03-05T10:15:00.123"));
        assertEquals("03/05/2024", General.dateFormate("3/5/2024"));
        assertEquals("n/a", General.GetDateFromDateTime("n/a"));
        assertEquals("", General.parseDOBDateFromDateTime(null));
        assertEquals("03/05/2024 02:07 PM", General.DateTimeFormat("2024-03-05T14:07:00"));
        assertEquals("03/05/2024 02:07 PM", General.DateTimeFormatNew("3/5/2024 2:07:00 PM", false));
        // The added days keep the input's own format: ISO in gives ISO out, and M/d/yyyy with a
        // time gives the same form back.
        assertEquals("2024-03-12T09:00:00", General.addDayToCurrentDate("2024-03-05T09:00:00", 7));
        assertEquals("3/12/2024 9:00:00 AM", General.addDayToCurrentDate("3/5/2024 9:00:00 AM", 7));
    }

    @Test(expected = java.text.ParseException.class)
    public void dateTimeRefusesUnreadableText() throws Exception {
        // Unlike the helpers above, DateTime throws on text it cannot parse.
        General.DateTime("yesterday");
    }

    @Test
    public void addsDaysMonthsAndDefaultEndTime() {
        // Seven days from the 28th of December cross into January of the next year.
        assertEquals("01/04/2024", General.AddDates("7", "12/28/2023"));
        assertEquals(General.getTodayDate(), General.AddDate("0"));
        // AddMonth goes back: the "last N months" range starts N months before the date.
        assertEquals("02/29/2024", General.AddMonth("03/31/2024", 1));
        assertEquals("12/15/2023", General.AddMonth("03/15/2024", 3));
        // The default end time is 55 minutes after the start, but it stops at 11:59 PM rather than
        // roll into the next day.
        assertEquals("11:25 AM", General.addTime("10:30 AM"));
        assertEquals("11:59 PM", General.addTime("11:30 PM"));
    }

    @Test
    public void weekStartsOnTheChosenDay() {
        assertEquals(Calendar.THURSDAY, General.GetWeekDay("03/07/2024"));
        // With the default Monday start, the week holding that Thursday runs Monday through
        // Sunday; with Sunday set, it starts one day earlier.
        assertEquals("03/04/2024-03/10/2024",
                General.getStartAndEndDateFromDate(General.stringToDate("03/07/2024", "MM/dd/yyyy")));
        General.FirstDayofWeek = "Sunday";
        assertEquals("03/03/2024-03/09/2024",
                General.getStartAndEndDateFromDate(General.stringToDate("03/07/2024", "MM/dd/yyyy")));
        assertTrue(General.dateInCurrentWeekOrGreater(General.getTodayDate()));
        // Eight days back lies before the start of any seven-day week that holds today.
        assertFalse(General.dateInCurrentWeekOrGreater(General.AddDate("-8")));
    }

    @Test
    public void daysBetweenDatesCountWholeDaysAcrossAClockChange() {
        TimeZone zone = TimeZone.getDefault();
        // The test needs a zone that changes its clocks, and finally restores the old default even
        // when an assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // DateTime is an inner class, so it needs a GeneralClass instance.
            GeneralClass.DateTime dateTime = new GeneralClass().new DateTime();
            // the clocks go forward on 03/10/2024
            assertEquals(4, dateTime.getDaysBetweenDates("03/08/2024", "03/12/2024"));
            assertEquals(4, dateTime.getDaysBetweenDates("03/01/2024", "03/05/2024"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void comparesDaysAndRanges() {
        String today = General.getTodayDate();
        String tomorrow = General.AddDate("1"), yesterday = General.AddDate("-1");
        String[] t = tomorrow.split("/");
        // Integer.parseInt drops leading zeros, so tomorrow takes the server's M/d/yyyy h:mm:ss a
        // form.
        String tomorrowFromServer = Integer.parseInt(t[0]) + "/" + Integer.parseInt(t[1]) + "/" + t[2] + " 8:00:00 PM";

        // getDifference gives the signed count of days from the first date to the second, and it
        // reads either form.
        assertEquals(1, General.getDifference(today, tomorrowFromServer));
        assertEquals(-1, General.getDifference(today, yesterday));
        assertTrue(General.isToDay(today + " 11:00:00 PM"));
        assertFalse(General.isToDay(tomorrowFromServer));

        assertTrue(General.isFutureDateTime(tomorrow));
        assertFalse(General.isFutureDateTime(today));
        assertTrue(General.isPastDateTime(today));
        assertFalse(General.isPastDateTime(yesterday));

        // CheckDates holds only when the first date is strictly later, so equal dates give false.
        assertTrue(General.CheckDates("03/06/2024", "03/05/2024"));
        assertFalse(General.CheckDates("03/05/2024", "03/05/2024"));
        assertTrue(General.isFromDateGToDate("3/6/2024", "3/5/2024"));
        assertFalse(General.isFromDateGToDate("3/5/2024", "3/6/2024"));

        // Both ends are included, the ISO form is read too, and an empty date counts as outside.
        assertTrue(General.CheckinBetweenDates("03/01/2024", "03/10/2024", "03/10/2024"));
        assertTrue(General.CheckinBetweenDates("03/01/2024", "03/10/2024", "2024-03-01T00:00:00"));
        assertFalse(General.CheckinBetweenDates("03/01/2024", "03/10/2024", "03/11/2024"));
        assertFalse(General.CheckinBetweenDates("03/01/2024", "03/10/2024", ""));

        // Of these cases CheckTime is false only when the second time is 55 minutes after the
        // first; equal times, an earlier second time and an empty second time all give true.
        assertFalse(General.CheckTime("10:00 AM", "10:55 AM"));
        assertTrue(General.CheckTime("10:00 AM", "10:00 AM"));
        assertTrue(General.CheckTime("01:00 PM", "11:00 AM"));
        assertTrue(General.CheckTime("10:00 AM", ""));
    }

    @Test
    public void formatsPhoneZipAndNames() {
        // Ten bare digits get the (xxx) xxx-xxxx form; text that is already formatted and other
        // lengths come back as given.
        assertEquals("(555) 123-4567", General.GetFormatMobilePhone("5551234567"));
        assertEquals("(555) 123-4567", General.GetFormatMobilePhone("(555) 123-4567"));
        assertEquals("12345", General.GetFormatMobilePhone("12345"));
        assertEquals("", General.GetFormatMobilePhone(null));
        assertEquals("5551234567", General.setNumberFormat("(555) 123-4567"));
        // Nine digits become ZIP+4 with a hyphen, while six digits are left alone.
        assertEquals("12345-6789", General.zipFormat("123456789"));
        assertEquals("123456", General.zipFormat("123456"));
        // Each word is capitalised and the rest lowercased, including the letter after an
        // apostrophe.
        assertEquals("John O'neil Smith", General.toTitleCase("jOHN o'NEIL smith"));
    }

    @Test
    public void validationsRefuseBadInput() {
        assertTrue(General.isValidEmail("ann.lee@example.org"));
        assertFalse(General.isValidEmail("ann.lee@example"));
        assertFalse(CheckStrings.isEmailValid("ann lee@example.org"));
        // Percentages up to 100 pass, decimals included; values over 100 and non-numeric text
        // fail.
        assertTrue(General.isValidPercen("100"));
        assertTrue(General.isValidPercen("55.5"));
        assertFalse(General.isValidPercen("100.5"));
        assertFalse(General.isValidPercen("abc"));
        // Nine digits followed by a letter pass; two trailing letters fail.
        assertTrue(General.isValidPolicyNo("123456789A"));
        assertFalse(General.isValidPolicyNo("12345678AB"));
        assertTrue(General.isValidDigits("123456789"));
        assertFalse(General.isValidDigits("12345678A"));
        // Eleven letters and digits pass; a hyphen fails.
        assertTrue(General.isValidHICN("1EG4TE5MK73"));
        assertFalse(General.isValidHICN("1EG4-TE5MK7"));
    }

    @Test
    public void looksUpProvidersRegionsAndContactTypes() {
        General.AllActiveProviderList = new ArrayList<>(Arrays.asList(
                provider("0", null, null), provider("11", "R1", "PT"), provider("12", "R2", "OT")));
        // The entry with a null region is kept for every region, so R1 yields it and 11, an
        // unknown region yields only that entry, and "0" yields all three.
        List<ProviderNRegion.ProvidersList> r1 = General.providersLists("R1");
        assertEquals(Arrays.asList("0", "11"), Arrays.asList(r1.get(0).source_id, r1.get(1).source_id));
        assertEquals(3, General.providersLists("0").size());
        assertEquals(1, General.providersLists("R9").size());
        // True only when a provider in the list has that discipline.
        assertTrue(General.selectedproviders("PT", r1));
        assertFalse(General.selectedproviders("OT", r1));
        assertEquals(1, General.SuggestedprovidersLists("R2", General.AllActiveProviderList).size());

        GetContactDropdownsReaponse.ContactType select = new GetContactDropdownsReaponse.ContactType();
        select.typeName = "Select";
        GetContactDropdownsReaponse.ContactType son = new GetContactDropdownsReaponse.ContactType();
        son.contactTypeID = 7;
        son.typeName = "Son";
        List<GetContactDropdownsReaponse.ContactType> types = Arrays.asList(select, son);
        // A missing ID falls back to index 0, the Select entry, and to an empty name.
        assertEquals(1, General.GetIndexContypeID("7", types));
        assertEquals("Son", General.GetStringContypeID("7", types));
        assertEquals(0, General.GetIndexContypeID("9", types));
        assertEquals("", General.GetStringContypeID("9", types));
        // The match ignores case, and a missing value gives 0.
        assertEquals(2, General.GetStringFlag("miami", Arrays.asList("Select", "Tampa", "Miami")));
        assertEquals(0, General.GetStringFlag("Orlando", Arrays.asList("Select", "Tampa")));
    }

    private static ProviderNRegion.ProvidersList provider(String id, String region, String discipline) {
        ProviderNRegion.ProvidersList p = new ProviderNRegion.ProvidersList();
        p.source_id = id;
        p.REFERRAL_REGION_ID = region;
        p.DISCIPLINE_ID = discipline;
        return p;
    }
}
