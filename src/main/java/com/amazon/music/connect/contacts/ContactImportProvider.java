/*
 * Reads the device's contact data and returns it as JSON to a web page through the JavaScript
 * bridge. getContents checks the READ_CONTACTS permission first, then makes two passes with
 * readData, one over phone rows and one over e-mail rows. Both passes write into one map keyed by
 * contact id, so each contact comes out as a single JSON object.
 */
package com.amazon.music.connect.contacts;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's side of the contact import page: the page asks it, through the web view's JavaScript
 * bridge, whether the contacts may be read and for the device's contacts (names with their phone
 * numbers and e-mail addresses).
 */
public class ContactImportProvider {

    private final Context context;

    public ContactImportProvider(final Context context) {
        // Keeps the application context rather than the one passed in, so holding this provider
        // does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    @JavascriptInterface
    public boolean hasContactsPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The contacts as a JSON array of {"name", "phoneNumbers", "emails"}; empty without the
     * permission.
     */
    @JavascriptInterface
    public String getContacts() {
        // LinkedHashMap keeps contacts in the order they are first seen, so contacts found in the
        // phone pass come before those that only have e-mail rows.
        final Map<Long, JSONObject> contacts = new LinkedHashMap<>();
        if (!hasContactsPermission()) {
            // Without the permission no query is made and the page receives "[]".
            return new JSONArray().toString();
        }
        final ContentResolver resolver = context.getContentResolver();
        try {
            // The phone pass runs first, so a contact with both kinds of row takes its name from
            // its first phone row.
            readData(resolver, ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, "phoneNumbers", contacts);
            readData(resolver, ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Email.ADDRESS, "emails", contacts);
        } catch (final JSONException e) {
            // A JSONException is rethrown unchecked, so the JavaScript call fails instead of
            // returning partial data.
            throw new IllegalStateException(e);
        }
        return new JSONArray(contacts.values()).toString();
    }

    private static void readData(final ContentResolver resolver, final android.net.Uri uri,
                                 final String idColumn, final String nameColumn, final String valueColumn,
                                 final String key, final Map<Long, JSONObject> contacts) throws JSONException {
        // The projection order fixes the column indexes used below: 0 is the id, 1 is the name, 2
        // is the value. try-with-resources closes the cursor.
        try (Cursor cursor = resolver.query(uri, new String[] {idColumn, nameColumn, valueColumn},
                null, null, null)) {
            // A null cursor is treated as having no rows, and whatever the other pass added is
            // kept.
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(0);
                JSONObject contact = contacts.get(id);
                // The first row for an id creates the object with both arrays empty, so every
                // contact has both keys even when one pass finds nothing.
                if (contact == null) {
                    contact = new JSONObject();
                    contact.put("name", cursor.getString(1));
                    contact.put("phoneNumbers", new JSONArray());
                    contact.put("emails", new JSONArray());
                    contacts.put(id, contact);
                }
                final String value = cursor.getString(2);
                // Rows with a null value are skipped, and repeated values are appended again. For
                // example, id 7 with two phone rows and one e-mail row yields phoneNumbers [a, b]
                // and emails [c].
                if (value != null) {
                    contact.getJSONArray(key).put(value);
                }
            }
        }
    }
}
