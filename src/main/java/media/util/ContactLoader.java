/*
 * Loads mobile-number contacts from the phone's contacts provider and from the SIM card,
 * normalises each number, and returns them ordered by an initial letter. loadSortedContacts drives
 * the whole path: it reads phone contacts, appends SIM contacts to that same list, then passes
 * everything through a TreeSet whose comparator sets the order and drops entries it finds equal.
 * Contact derives its sortKey inside setName, so setName runs before any comparison. Both loaders
 * strip a leading +86 or 86, dashes and spaces, and keep only numbers that isMobileNumber accepts.
 */
package media.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

public class ContactLoader {

    static final String TAG = "ContactsAccess";

    static final String PHONE_TYPE = "Phone";

    static final String SIM_TYPE = "SIM";

    public static class Contact {

        public String contactId;
        public String name;
        public String number;

        /**
         * This is a single upper-case character, or "#" for a null or empty name. It is assigned
         * only by setName.
         */
        public String sortKey;

        public void setContactId(String contactId) {
            this.contactId = contactId;
        }

        public void setName(String name) {
            this.name = name;
            if (!TextUtils.isEmpty(this.name)) {
                // For example, "alice" gives "A" here, while a name starting with a Chinese
                // character takes the first letter of its pinyin in upper case ("张三" gives "Z").
                if ('A' <= this.name.toUpperCase().charAt(0) && this.name.toUpperCase().charAt(0) <= 'Z') {
                    sortKey = this.name.toUpperCase().charAt(0) + "";
                } else {
                    sortKey = PinyinUtil.toPinyin(this.name).substring(0, 1).toUpperCase();
                }
            } else {
                sortKey = "#";
            }
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getContactId() {
            return contactId;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        /**
         * Two contacts count as equal when their numbers are equal, whatever their names or ids.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Contact) {
                if (TextUtils.equals(((Contact) obj).number, number)) {
                    return true;
                }
                return false;
            } else {
                return super.equals(obj);
            }
        }
    }

    /**
     * 读取手机通讯录中的手机号联系人，返回新的列表
     */
    public static List<Contact> loadPhoneContacts(Context context, List<Contact> list, boolean isThumbnail) {
        List<Contact> result = new ArrayList<Contact>();

        String photo = ContactsContract.CommonDataKinds.Phone.PHOTO_ID;
        ContentResolver mContentResolver = context.getContentResolver();
        Date ldt = new Date();
        long before = ldt.getTime();

        String[] projection = new String[]{
                // 联系人ID
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                // 电话号码
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                // 联系人名字
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                // 联系人头像ID
                photo

        };

        // The selection keeps only rows of mobile phone type, and the projection order fixes the
        // column indexes read below: 1 for the number and 2 for the name.
        Cursor cursor = mContentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                ContactsContract.CommonDataKinds.Phone.TYPE + "=" + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, null, null
        );
        // Phone contacts get ids -1, -2, -3 and so on in cursor order, and the count goes down
        // only for accepted numbers. SIM contacts instead take the SIM row's _id.
        int index = -1;
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                String name = cursor.getString(2);
                // The ^(86) pass runs after +86 is gone, so both "+8613912345678" and
                // "8613912345678" become "13912345678".
                number = number.replaceAll("^(\\+86)", "").replaceAll("^(86)", "").replaceAll("-","").replaceAll(" ", "").trim();
                if (!isMobileNumber(number)) continue;
                Contact tempcontact = new Contact();
                tempcontact.setContactId(String.valueOf(index));
                tempcontact.setName(name);
                tempcontact.setNumber(number);
                result.add(tempcontact);
                index--;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }


    /**
     * The whole string must match, so only 11 digits starting with 1 and then 3, 4, 5, 7 or 8
     * pass. For example, "13800000000" passes, while "12800000000" and the 10-digit "1380000000"
     * fail.
     */
    public static boolean isMobileNumber(String mobileNumber){
        if (android.text.TextUtils.isEmpty(mobileNumber)) {
            return false;
        }

        String telRegex = "[1][34578]\\d{9}";
        if (mobileNumber.matches(telRegex)) {
            return true;
        }

        return false;
    }

    /**
     * The list argument is handed on, but loadPhoneContacts starts a new list. The returned list
     * is therefore that new object, holding phone then SIM contacts, and it is later cleared and
     * refilled in tree order.
     */
    public static List<Contact> loadSortedContacts(Context context, List<Contact> list, boolean isThumbnail) {
        if (list == null) {
            list = new ArrayList<Contact>();
        }
        // The comparator returns 0 when the numbers match, else orders by the first sort-key
        // character and, under the same character, by number. A contact whose number matches one
        // already in the tree under the same character is dropped.
        TreeSet<Contact> tree = new TreeSet<Contact>(new Comparator<Contact>() {
            @Override
            public int compare(Contact lhs, Contact rhs) {
                return compareContacts(lhs, rhs);
            }
            public int compareContacts(Contact lhs, Contact rhs) {
                if (TextUtils.equals(lhs.number, rhs.number)) {
                    Logger.log("tag" ,"111113" + "  number相等");
                    return 0;
                }
                // Only the first sortKey character is compared, so "#" (code 35) sorts before
                // every letter and "A" before "B".
                if (lhs.sortKey.charAt(0) > rhs.sortKey.charAt(0)) {
                    Logger.log("tag" ,"111114" + "  前大于后");
                    return 1;
                } else if (lhs.sortKey.charAt(0) < rhs.sortKey.charAt(0)) {
                    Logger.log("tag" ,"111115" + "  后大于前");
                    return -1;
                }
                // Under the same initial, numbers compare as strings, so "13800000001" comes
                // before "13900000000".
                return lhs.number.compareTo(rhs.number);
            }
        });
        // Phone contacts are added to the tree first, and TreeSet.add keeps the existing element.
        // So when a SIM entry is judged equal to a phone entry, the phone entry stays.
        list = loadSimContacts(context, loadPhoneContacts(context, list, true), true);
        Logger.log("tag" ,"111111" + "  list：" + list.size());
        for (Contact contact : list) {
            tree.add(contact);
        }
        // The same list is cleared and refilled from the tree, so its order becomes the tree's
        // sorted order.
        list.clear();
        for (Contact temp : tree) {
            Logger.log("tag" ,"number:" + temp.number + "  name:" + temp.name);
            list.add(temp);
        }
        Logger.log("tag" ,"111112" + "  tree：" + list.size());
        return list;
    }

    /**
     * 读取SIM卡中的手机号联系人
     *
     * @param result    返回结果
     */
    public static List<Contact> loadSimContacts(Context context, List<Contact> result, boolean isThumbnail) {
        // SIM contacts are appended to result, which is created when null, and that same list is
        // returned.
        if (result == null) {
            result = new ArrayList<Contact>();
        }
        CharacterParser.getInstance();
        ContentResolver mContentResolver = context.getContentResolver();
        Cursor cursor = mContentResolver.query(Uri.parse("content://icc/adn"), null,
                ContactsContract.CommonDataKinds.Phone.TYPE + "=" + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, null,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                for(int i = 0; i < cursor.getColumnCount(); i++){
                    Logger.e("", "i: " + cursor.getColumnName(i) + " value: " + cursor.getString(i));
                }

                // Both column names are accepted: data1, else number, for the number, and
                // display_name, else name, for the name.
                int index = cursor.getColumnIndex("data1");
                if(index == -1){
                    index = cursor.getColumnIndex("number");
                }
                String number = cursor.getString(index);
                // Rows without a number are skipped before the name is read.
                if(android.text.TextUtils.isEmpty(number)){
                    continue;
                }
                index = cursor.getColumnIndex("display_name");
                if(index == -1){
                    index = cursor.getColumnIndex("name");
                }

                String name = cursor.getString(index); // 联系人名字
                // Stripped as phone numbers are, so "+86 138-0000-0000" becomes "13800000000".
                number = number.replaceAll("^(\\+86)", "").replaceAll("^(86)", "").replaceAll("-","").replaceAll(" ", "").trim();
                if (!isMobileNumber(number)) continue;
                Contact tempContact = new Contact();
                tempContact.setContactId(cursor.getString(cursor
                        .getColumnIndex("_id")));
                tempContact.setName(name);
                tempContact.setNumber(number);
                result.add(tempContact);
            }
            cursor.close();
        }
        return result;
    }
}
