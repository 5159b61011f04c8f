/*
 * Resolves a phone number to a ContactInfo for display. resolveContact handles unknown numbers and
 * three fixed short numbers itself. Otherwise it removes a leading prefix with stripCountryCode
 * and passes the result to findContactByPhone, which queries the phone data table for the name
 * and, when there is one, the contact photo. The result holds the stripped number, and its name
 * falls back to a fixed placeholder when nothing matches.
 */
package com.melvenia.phone.action;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;

import com.melvenia.control.bean.ContactInfo;

import java.io.IOException;
import java.io.InputStream;

public class ContactLookup {
    public static String TAG = "PhoneAction";

    /**
     * Only the first matching row is used. For numbers of seven or more characters the match is by
     * suffix, so stored "0571 1234-567" normalizes to "05711234567" and matches a query for
     * "1234567". Shorter numbers must match exactly, and a null number becomes the text "null"
     * through String.valueOf.
     */
    public static ContactInfo findContactByPhone(Context context, String phoneNumber) {
        ContactInfo contactInfo = new ContactInfo();
        String condition = "";
        String[] conditionArgs;
        // 号码作为参数传入，去掉通讯录号码中的空格、横线和括号后比较
        if (phoneNumber != null && phoneNumber.length() >= 7) {
            // The nested replace calls strip spaces, dashes and both bracket characters from
            // data1, so formatted entries compare equal to the plain digits passed in.
            condition = " replace(" +
                    "replace(" + "replace(" +
                    "replace(" + "data1," + "' ','')," + "'-','')," +
                    "x'28','')," + "x'29','')" + " like ? ";
            conditionArgs = new String[]{"%" + phoneNumber};
        } else {
            condition = " replace(" +
                    "replace(" + "replace(" +
                    "replace(" + "data1," + "' ','')," + "'-','')," +
                    "x'28','')," + "x'29','')" + "= ? ";
            conditionArgs = new String[]{String.valueOf(phoneNumber)};
        }

        String[] projection = new String[]{
                CommonDataKinds.Phone.DISPLAY_NAME,
                CommonDataKinds.Phone.CONTACT_ID, CommonDataKinds.Phone.PHOTO_ID,
        };

        Cursor cursor = context.getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI, projection,
                condition, conditionArgs, null);

        if (cursor != null && cursor.getCount() > 0) {
            // There is no sort order in the query, so which row comes first is up to the provider.
            if (cursor.moveToNext()) {
                contactInfo.contactname = cursor.getString(0);
                long contactId = cursor.getLong(1);
                long photoId = cursor.getLong(2);
                // The photo stream is opened only for a positive photo id; otherwise photoBit
                // stays unset.
                if (photoId > 0) {
                    Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
                    InputStream input = Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
                    Bitmap contactPhoto = BitmapFactory.decodeStream(input);
                    if (input != null) {
                        try {
                            // A close failure is ignored because the bitmap has already been
                            // decoded by this point.
                            input.close();
                        } catch (IOException e) {
                        }
                    }
                    contactInfo.photoBit = contactPhoto;
                }
            }
        }
        // The cursor is closed whether or not a row matched.
        if (cursor != null) {
            cursor.close();
        }
        // This covers both no match and a matched contact with an empty display name.
        if (contactInfo.contactname == null || contactInfo.contactname.equals("")) {
            contactInfo.contactname = "陌生号码";
        }
        return contactInfo;
    }

    /**
     * Exceptions are printed and swallowed. If the lookup throws, the fresh empty object is
     * returned, with contactnum also unset.
     */
    public static ContactInfo resolveContact(String phoneNumber, Context context) {
        ContactInfo contactInfo = new ContactInfo();

        /**未知号码 /**/
        if (phoneNumber == null || phoneNumber.equals("") ||
                phoneNumber.equals("未知号码")) {
            contactInfo.contactname = "未知号码";
            contactInfo.contactnum = "未知号码";
            contactInfo.photoBit = null;
            return contactInfo;
        }
        try {
            /**10086 ,10000 ,10010 电信 联通 中国移动官方号码没有头像 直接显示 号码/**/
            if (phoneNumber.equals("10086") || phoneNumber.equals("10000") || phoneNumber.equals("10010")) {
                contactInfo.contactname = phoneNumber;
                contactInfo.contactnum = phoneNumber;
                contactInfo.photoBit = null;
                return contactInfo;
            }
            /** 正常情况下查询通告录信息 /**/
            String number = stripCountryCode(phoneNumber);
            contactInfo = findContactByPhone(context, number);
            // contactnum holds the stripped form, not the raw input.
            contactInfo.contactnum = number;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactInfo;
    }

    /**
     * Removes one leading prefix from numbers longer than 11 characters, checking 86, +86, 12593
     * and 17951 in that order. For example, "8613912345678" (13 chars) becomes "13912345678", and
     * "+8613912345678" fails the first test ("+8") and then loses "+86". An 11-character number or
     * null comes back unchanged, and the length test keeps substring(0, 5) in range.
     */
    public static String stripCountryCode(String countryCodePhone) {
        if (countryCodePhone != null && !countryCodePhone.equals("")
                && countryCodePhone.length() > 11
                && countryCodePhone.substring(0, 2).equals("86")) {
            countryCodePhone = countryCodePhone.substring(2);
        } else if (countryCodePhone != null && !countryCodePhone.equals("")
                && countryCodePhone.length() > 11
                && countryCodePhone.substring(0, 3).equals("+86")) {
            countryCodePhone = countryCodePhone.substring(3);
        } else if (countryCodePhone != null && !countryCodePhone.equals("")
                && countryCodePhone.length() > 11
                && countryCodePhone.substring(0, 5).equals("12593")) {

            countryCodePhone = countryCodePhone.substring(5);
        } else if (countryCodePhone != null && !countryCodePhone.equals("")
                && countryCodePhone.length() > 11
                && countryCodePhone.substring(0, 5).equals("17951")) {

            countryCodePhone = countryCodePhone.substring(5);
        }
        return countryCodePhone;
    }
}
