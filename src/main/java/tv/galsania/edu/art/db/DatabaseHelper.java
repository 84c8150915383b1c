package tv.galsania.edu.art.db;

import android.content.Context;

import yusi.data.db.DbHelper;

/**
 * The provider's database: the same tables and match codes as the schema both apps share.
 */
public class DatabaseHelper extends DbHelper {

	public DatabaseHelper(Context context) {
		super(context);
	}
}
