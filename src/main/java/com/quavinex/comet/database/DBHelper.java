/*
 * Keeps a local SQLite cache of login details, dashboard figures and filter choices, and hands
 * rows back to callers as cursors or lists. onCreate builds every table from the CREATE_TABLE
 * strings, and onUpgrade drops them all and calls onCreate again. The insert methods fill the
 * tables from server data. The filter lookup tables (company, state, hub, outlet, act, lob, tasks,
 * status, outlet_hr) carry a text flag: insert methods write "0", the deselect methods write "1",
 * and the update methods write whatever flag the caller passes. The filter queries derive their
 * candidate values from the login_outlet_hr table first, then read the matching rows and flags
 * from a lookup table. Each returned cursor belongs to the caller, who must close it.
 */
package com.quavinex.comet.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavinex.comet.models.ActWiseCoverageModel;
import com.quavinex.comet.models.StatewiseOutletRankingGraphModel;
import com.quavinex.comet.models.StatewiseRankingGraphModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Column-name constants are shared by several tables, so one KEY_ value can name a column in more
 * than one CREATE statement. Queries elsewhere in the class also hard-code the same strings, so
 * renaming a constant alone does not rename every use.
 */
public class DBHelper extends SQLiteOpenHelper {

	/*
	 *  Database Version
	 */
	private static final int DATABASE_VERSION = 1;

	/*
	 * Database Name
	 */
	private final static String DATABASE_NAME = "Comet.db";
	/**
	 * id is the autoincrement key of every table except login and login_outlet_hr. Those two
	 * tables have no declared key, so a repeated insert adds another row instead of replacing one.
	 */
	public final static String KEY_ID = "id";
	/**
	 * flag is stored as TEXT. Inserts set it to "0" and the deselect methods set it to "1", so
	 * callers compare it as a string.
	 */
	public final static String KEY_FLAG = "flag";

	//Login
	public final static String TABLE_LOGIN = "login";

	/**
	 * These login columns are reused by the ranking, coverage, lookup and outlet HR tables, for
	 * example state_id, act_id, company_id and outlet_name.
	 */
	public final static String KEY_EMPLOYEE_CODE = "employee_code";
	public final static String KEY_NAME = "name";
	public final static String KEY_USER_NAME = "username";
	public final static String KEY_MOBILE_NUMBER = "mobile_number";
	public final static String KEY_OTP = "otp";
	public final static String KEY_EMAIL = "email";
	public final static String KEY_ROLE = "role";
	public final static String KEY_PHOTO = "photo";
	public final static String KEY_COMPANY_ID = "company_id";
	public final static String KEY_COMPANY = "company";
	public final static String KEY_STATE_ID = "state_id";
	public final static String KEY_STATE = "state";
	public final static String KEY_HUB = "hub";
	public final static String KEY_OUTLET_ID = "outlet_id";
	public final static String KEY_OUTLET_NAME = "outlet_name";
	public final static String KEY_ACT_ID = "act_id";
	public final static String KEY_ACT_DESC = "act_desc";
	public final static String KEY_LOB = "lob";
	public final static String KEY_TOKEN = "token";
	public final static String KEY_REPORTING_TO_CODE = "reporting_to_code";
	public final static String KEY_REPORTING_TO_NAME = "reporting_to_name";
	public final static String KEY_REPORTING_TO_MOBILE = "reporting_to_mobile";
	public final static String KEY_FIRST_LOGIN = "first_login";


	//Login Table
	private static final String CREATE_TABLE_LOGIN = "CREATE TABLE " + TABLE_LOGIN
			+ "(" + KEY_EMPLOYEE_CODE + " TEXT,"
			+ KEY_NAME + " TEXT,"
			+ KEY_USER_NAME + " TEXT,"
			+ KEY_MOBILE_NUMBER + " TEXT,"
			+ KEY_OTP + " TEXT,"
			+ KEY_EMAIL + " TEXT,"
			+ KEY_ROLE + " TEXT,"
			+ KEY_PHOTO + " TEXT,"
			+ KEY_COMPANY_ID + " TEXT,"
			+ KEY_COMPANY + " TEXT,"
			+ KEY_STATE_ID + " TEXT,"
			+ KEY_STATE + " TEXT,"
			+ KEY_HUB + " TEXT,"
			+ KEY_OUTLET_ID + " TEXT,"
			+ KEY_OUTLET_NAME + " TEXT,"
			+ KEY_ACT_ID + " TEXT,"
			+ KEY_ACT_DESC + " TEXT,"
			+ KEY_LOB + " TEXT,"
			+ KEY_REPORTING_TO_CODE + " TEXT,"
			+ KEY_REPORTING_TO_NAME + " TEXT,"
			+ KEY_REPORTING_TO_MOBILE + " TEXT,"
			+ KEY_TOKEN + " TEXT)";

	//Login Outlet HR
	public final static String TABLE_LOGIN_OUTLET_HR = "login_outlet_hr";

	/**
	 * Each OUTLET_HR key holds the same column string as its plain login counterpart. Because of
	 * this, the two tables share column names, and the raw queries below can write login_outlet_hr
	 * columns as literals.
	 */
	public final static String KEY_EMPLOYEE_OUTLET_HR = "employee_code";
	public final static String KEY_NAME_OUTLET_HR = "name";
	public final static String KEY_MOBILE_NUMBER_OUTLET_HR = "mobile_number";
	public final static String KEY_OTP_OUTLET_HR = "otp";
	public final static String KEY_EMAIL_OUTLET_HR = "email";
	public final static String KEY_ROLE_OUTLET_HR = "role";
	public final static String KEY_PHOTO_OUTLET_HR = "photo";
	public final static String KEY_COMPANY_ID_OUTLET_HR = "company_id";
	public final static String KEY_COMPANY_OUTLET_HR = "company";
	public final static String KEY_STATE_ID_OUTLET_HR = "state_id";
	public final static String KEY_STATE_OUTLET_HR = "state";
	public final static String KEY_HUB_OUTLET_HR = "hub";
	public final static String KEY_OUTLET_ID_OUTLET_HR = "outlet_id";
	public final static String KEY_OUTLET_NAME_OUTLET_HR = "outlet_name";
	public final static String KEY_ACT_ID_OUTLET_HR = "act_id";
	public final static String KEY_ACT_DESC_OUTLET_HR = "act_desc";
	public final static String KEY_LOB_OUTLET_HR = "lob";

	//Login Outlet HR Table
	private static final String CREATE_TABLE_LOGIN_OUTLET_HR = "CREATE TABLE " + TABLE_LOGIN_OUTLET_HR
			+ "(" + KEY_EMPLOYEE_OUTLET_HR + " TEXT,"
			+ KEY_NAME_OUTLET_HR + " TEXT,"
			+ KEY_MOBILE_NUMBER_OUTLET_HR + " TEXT,"
			+ KEY_OTP_OUTLET_HR + " TEXT,"
			+ KEY_EMAIL_OUTLET_HR + " TEXT,"
			+ KEY_ROLE_OUTLET_HR + " TEXT,"
			+ KEY_PHOTO_OUTLET_HR + " TEXT,"
			+ KEY_COMPANY_ID_OUTLET_HR + " TEXT,"
			+ KEY_COMPANY_OUTLET_HR + " TEXT,"
			+ KEY_STATE_ID_OUTLET_HR + " TEXT,"
			+ KEY_STATE_OUTLET_HR + " TEXT,"
			+ KEY_HUB_OUTLET_HR + " TEXT,"
			+ KEY_OUTLET_ID_OUTLET_HR + " TEXT,"
			+ KEY_OUTLET_NAME_OUTLET_HR + " TEXT,"
			+ KEY_ACT_ID_OUTLET_HR + " TEXT,"
			+ KEY_ACT_DESC_OUTLET_HR + " TEXT,"
			+ KEY_LOB_OUTLET_HR + " TEXT)";


	//State Wise Ranking
	public final static String TABLE_STATE_WISE_RANKING = "state_wise_ranking";

	/**
	 * act_description is a separate column from act_desc. The ranking and coverage tables use this
	 * one, while login, login_outlet_hr and act use act_desc.
	 */
	public final static String KEY_ACT_DESCRIPTION = "act_description";

	/**
	 * getRecordsForState and getAllStateNames select and group by the literal state_short_form.
	 * Those two methods only work on tables that have this column.
	 */
	public final static String KEY_STATE_DESCRIPTION = "state_description";
	public final static String KEY_STATE_SHORT_FORM = "state_short_form";


	/**
	 * Stored as INTEGER columns in both ranking tables. Each value is copied directly from the
	 * model getters by the insert methods.
	 */
	public final static String KEY_GREEN = "green";
	public final static String KEY_YELLOW = "yellow";
	public final static String KEY_RED = "red";


	//Ranking Table

	private static final String CREATE_TABLE_STATE_WISE_RANKING = "CREATE TABLE " + TABLE_STATE_WISE_RANKING
			+ "(" + KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_ACT_ID + " TEXT,"
			+ KEY_STATE_ID + " TEXT,"
			+ KEY_STATE_DESCRIPTION + " TEXT,"
			+ KEY_STATE_SHORT_FORM + " TEXT,"
			+ KEY_ACT_DESCRIPTION + " TEXT,"

			+ KEY_GREEN + " INTEGER,"
			+ KEY_YELLOW + " INTEGER,"
			+ KEY_RED + " INTEGER)";


	//Act Wise Coverage Table
	public final static String TABLE_ACT_WISE_COVERAGE = "act_wise_coverage";

	/**
	 * task_count is filled only from ActWiseCoverageModel.getTaskCount in insertActWiseCoverage.
	 */
	public final static String KEY_TASK_COUNT = "task_count";

	/**
	 * Holds the same act and state columns as the ranking tables, but a single task_count takes
	 * the place of the green, yellow and red columns.
	 */
	private static final String CREATE_TABLE_ACT_WISE_COVERAGE = "CREATE TABLE " + TABLE_ACT_WISE_COVERAGE
			+ "(" + KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_ACT_ID + " TEXT,"
			+ KEY_ACT_DESCRIPTION + " TEXT,"

			+ KEY_STATE_ID + " TEXT,"
			+ KEY_STATE_DESCRIPTION + " TEXT,"
			+ KEY_STATE_SHORT_FORM + " TEXT,"

			+ KEY_TASK_COUNT + " INTEGER)";


	//State Wise Outlet Ranking Table
	public final static String TABLE_STATE_WISE_OUTLET_RANKING = "state_wise_outlet_ranking";


	/**
	 * Has exactly the same column layout as state_wise_ranking. Only the table name differs, so
	 * the same state queries can be pointed at either table.
	 */
	private static final String CREATE_TABLE_STATE_WISE_OUTLET_RANKING = "CREATE TABLE " + TABLE_STATE_WISE_OUTLET_RANKING
			+ "(" + KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_ACT_ID + " TEXT,"
			+ KEY_STATE_ID + " TEXT,"
			+ KEY_STATE_DESCRIPTION + " TEXT,"
			+ KEY_STATE_SHORT_FORM + " TEXT,"
			+ KEY_ACT_DESCRIPTION + " TEXT,"

			+ KEY_GREEN + " INTEGER,"
			+ KEY_YELLOW + " INTEGER,"
			+ KEY_RED + " INTEGER)";


	//Company Table
	public final static String TABLE_COMPANY = "company";

	/**
	 * The company lookup row pairs an id and a name with a selection flag. updateCompanyTable
	 * matches on the name column, not on company_id.
	 */
	private static final String CREATE_TABLE_COMPANY = "CREATE TABLE " + TABLE_COMPANY
			+ "(" + KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_COMPANY_ID + " TEXT,"
			+ KEY_COMPANY + " TEXT,"
			+ KEY_FLAG + " TEXT)";

	//State Table
	public final static String TABLE_STATE = "state";

	/**
	 * The state lookup stores both state_id and the state name. updatestateTable and
	 * updatestateTableSingle match on the name.
	 */
	private static final String CREATE_TABLE_STATE = "CREATE TABLE " + TABLE_STATE
			+ "(" + KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_STATE_ID + " TEXT,"
			+ KEY_STATE + " TEXT,"
			+ KEY_FLAG + " TEXT)";

	//Hub Table
	public final static String TABLE_HUB = "hub";

	/**
	 * The hub lookup has no separate id column, so the hub text itself is both the value and the
	 * match key.
	 */
	private static final String CREATE_TABLE_HUB = "CREATE TABLE " + TABLE_HUB
			+ "(" + KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_HUB + " TEXT,"
			+ KEY_FLAG + " TEXT)";

	//Outlet Table
	public final static String TABLE_OUTLET = "outlet";


	/**
	 * getOutletDetailsFilter and updateOutletTable match outlets by outlet_name, not by outlet_id.
	 */
	private static final String CREATE_TABLE_OUTLET = "CREATE TABLE " + TABLE_OUTLET
			+ "(" + KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_OUTLET_ID + " TEXT,"
			+ KEY_OUTLET_NAME + " TEXT,"
			+ KEY_FLAG + " TEXT)";

	//Act Table
	public final static String TABLE_ACT = "act";


	//Table Act
	private static final String CREATE_TABLE_ACT = "CREATE TABLE " + TABLE_ACT
			+ "(" + KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_ACT_ID + " TEXT,"
			+ KEY_ACT_DESC + " TEXT,"
			+ KEY_FLAG + " TEXT)";

	//Lob Table
	public final static String TABLE_LOB = "lob";

	//Table Lob
	private static final String CREATE_TABLE_LOB = "CREATE TABLE " + TABLE_LOB
			+ "(" + KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_LOB + " TEXT,"
			+ KEY_FLAG + " TEXT)";

	//Tasks Table
	public final static String TABLE_TASKS = "tasks";

	/**
	 * updateTasksTable matches tasks by task_name, while gettaskDetails groups them by task_id.
	 */
	public final static String KEY_TASK_ID = "task_id";
	public final static String KEY_TASK_NAME = "task_name";

	//Table Tasks
	private static final String CREATE_TABLE_TASKS = "CREATE TABLE " + TABLE_TASKS
			+ "(" + KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_TASK_ID + " TEXT,"
			+ KEY_TASK_NAME + " TEXT,"
			+ KEY_FLAG + " TEXT)";


	//Status Table
	public final static String TABLE_STATUS = "status";

	/**
	 * The column and its table both use the name status. KEY_STATUS and TABLE_STATUS are therefore
	 * the same string, used in different roles.
	 */
	public final static String KEY_STATUS = "status";

	//Table Status
	private static final String CREATE_TABLE_STATUS = "CREATE TABLE " + TABLE_STATUS
			+ "(" + KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_STATUS + " TEXT,"
			+ KEY_FLAG + " TEXT)";

	//Outlet HR Table
	public final static String TABLE_OUTLET_HR = "outlet_hr";

	//Table Outlet HR
	private static final String CREATE_TABLE_OUTLET_HR = "CREATE TABLE " + TABLE_OUTLET_HR
			+ "(" + KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_EMPLOYEE_CODE + " TEXT,"
			+ KEY_OUTLET_NAME + " TEXT,"
			+ KEY_FLAG + " TEXT)";

	private Context context;
	/**
	 * SQLiteOpenHelper does not open the file here. The schema is created on the first
	 * getReadableDatabase or getWritableDatabase call, which runs onCreate if the file has no
	 * tables yet.
	 */
	public  DBHelper(Context context) {
		// The database file sits in the app's own internal database folder, which other apps
		// cannot read.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * SQLiteOpenHelper runs this inside its own transaction on first open. The 14 tables are
	 * therefore created together, or none are kept if one statement throws.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL(CREATE_TABLE_LOGIN);
		db.execSQL(CREATE_TABLE_LOGIN_OUTLET_HR);
		db.execSQL(CREATE_TABLE_STATE_WISE_RANKING);
		db.execSQL(CREATE_TABLE_ACT_WISE_COVERAGE);
		db.execSQL(CREATE_TABLE_STATE_WISE_OUTLET_RANKING);
		db.execSQL(CREATE_TABLE_COMPANY);
		db.execSQL(CREATE_TABLE_STATE);
		db.execSQL(CREATE_TABLE_HUB);
		db.execSQL(CREATE_TABLE_OUTLET);
		db.execSQL(CREATE_TABLE_ACT);
		db.execSQL(CREATE_TABLE_LOB);
		db.execSQL(CREATE_TABLE_TASKS);
		db.execSQL(CREATE_TABLE_STATUS);
		db.execSQL(CREATE_TABLE_OUTLET_HR);
	}

	/**
	 * Runs only when DATABASE_VERSION is raised above the stored version. Every cached row is
	 * discarded, and the tables are rebuilt empty by onCreate, so the app has to fetch its data
	 * again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		/*
		 * Drop table IF Existing
		 */

		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN_OUTLET_HR);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATE_WISE_RANKING);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACT_WISE_COVERAGE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATE_WISE_OUTLET_RANKING);

		// The lookup tables that hold filter flags are dropped too, so every selection state is
		// lost on upgrade.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMPANY);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HUB);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_OUTLET);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOB);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TASKS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATUS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_OUTLET_HR);

		//Recreate Table
		onCreate(db);
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escape(String value) {
		// Used wherever a value is pasted between single quotes in raw SQL. For example, O'Brien
		// becomes O''Brien, which SQLite reads back as O'Brien. A null input is returned as null.
		return value == null ? null : value.replace("'", "''");
	}


	//FETCH RECORDS OF ONE STATE FROM THE GIVEN TABLE

	public Cursor getRecordsForState(String tableName, String state_short_form)  {
		// tableName is pasted in unquoted, so it must be one of the TABLE_ constants that has a
		// state_short_form column: the two ranking tables or the coverage table. All columns of
		// every matching row are returned.
		String selectQuery = "SELECT * FROM " + tableName + " where state_short_form = '" + escape(state_short_form) + "' " ;
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);
	}

	//FETCH ONE ROW PER STATE FROM THE GIVEN TABLE


	public Cursor getAllStateNames(String tableName)  {
		// GROUP BY returns one row per distinct state_short_form. With SELECT *, the other columns
		// come from one row of each group, and SQLite does not fix which row that is.
		String selectQuery = "SELECT * FROM " + tableName + " GROUP BY state_short_form";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);
	}



	/**
	 * Writes one row per call, and the login table has no key. Calling this twice leaves two rows,
	 * so deleteDetails(TABLE_LOGIN) is what empties it first.
	 */
	public void insertLogin(String employee_code,String name, String mobile_number,
							String otp, String email, String role, String photo,
							String company_id, String company, String state_id,
							String state, String hub, String outlet_id,
							String outlet_name, String act_id, String act_desc, String lob, String token,
							String reporting_to_code,String reporting_to_name, String reporting_to_mobile) {

		SQLiteDatabase db = this.getWritableDatabase();
		// The insert is wrapped in a transaction. If an exception escapes before
		// setTransactionSuccessful, endTransaction in the finally block rolls the row back.
		db.beginTransaction();

		try {
			ContentValues values = new ContentValues();

			values.put(KEY_EMPLOYEE_CODE , employee_code);
			values.put(KEY_NAME, name);
			values.put(KEY_MOBILE_NUMBER , mobile_number);
			values.put(KEY_OTP , otp);
			values.put(KEY_EMAIL , email);
			values.put(KEY_ROLE , role);
			values.put(KEY_PHOTO , photo);
			values.put(KEY_COMPANY_ID , company_id);
			values.put(KEY_COMPANY , company);
			values.put(KEY_STATE_ID , state_id);
			values.put(KEY_STATE , state);
			values.put(KEY_HUB , hub);
			values.put(KEY_OUTLET_ID , outlet_id);
			values.put(KEY_OUTLET_NAME , outlet_name);
			values.put(KEY_ACT_ID , act_id);
			values.put(KEY_ACT_DESC , act_desc);
			values.put(KEY_LOB , lob);
			values.put(KEY_TOKEN , token);
			values.put(KEY_REPORTING_TO_CODE , reporting_to_code);
			values.put(KEY_REPORTING_TO_NAME , reporting_to_name);
			values.put(KEY_REPORTING_TO_MOBILE , reporting_to_mobile);

			// SQLiteDatabase.insert reports a failed row by returning -1 instead of throwing. The
			// result is ignored here, so the transaction is still marked successful.
			db.insert(TABLE_LOGIN, null, values);

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}


	/**
	 * Each call appends one row of the scope table. The filter queries later group and pick from
	 * these rows, so duplicates collapse there rather than here.
	 */
	public void insertLoginOutletHr(String employee_code,String name, String mobile_number,
									String otp, String email, String role, String photo,
									String company_id, String company, String state_id,
									String state, String hub, String outlet_id,
									String outlet_name, String act_id, String act_desc, String lob) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try {
			ContentValues values = new ContentValues();

			values.put(KEY_EMPLOYEE_OUTLET_HR , employee_code);
			values.put(KEY_NAME_OUTLET_HR, name);
			values.put(KEY_MOBILE_NUMBER_OUTLET_HR , mobile_number);
			values.put(KEY_OTP_OUTLET_HR , otp);
			values.put(KEY_EMAIL_OUTLET_HR , email);
			values.put(KEY_ROLE_OUTLET_HR , role);
			values.put(KEY_PHOTO_OUTLET_HR , photo);
			values.put(KEY_COMPANY_ID_OUTLET_HR , company_id);
			values.put(KEY_COMPANY_OUTLET_HR , company);
			values.put(KEY_STATE_ID_OUTLET_HR , state_id);
			values.put(KEY_STATE_OUTLET_HR , state);
			values.put(KEY_HUB_OUTLET_HR , hub);
			values.put(KEY_OUTLET_ID_OUTLET_HR , outlet_id);
			values.put(KEY_OUTLET_NAME_OUTLET_HR , outlet_name);
			values.put(KEY_ACT_ID_OUTLET_HR , act_id);
			values.put(KEY_ACT_DESC_OUTLET_HR , act_desc);
			values.put(KEY_LOB_OUTLET_HR , lob);

			db.insert(TABLE_LOGIN_OUTLET_HR, null, values);

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}


	/**
	 * Writes every model in the list inside a single transaction. An exception from a getter rolls
	 * back all rows of the batch, while an empty list commits nothing.
	 */
	public void insertStateWiseRankingGraph(ArrayList<StatewiseRankingGraphModel> statewiseRankingGraphModelArrayList) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try {
			// One ContentValues is reused for every row. This works only because each iteration
			// puts every column again, overwriting the previous row's values. A new column must be
			// put on every pass, or it would carry the last row's value.
			ContentValues values = new ContentValues();

			for (StatewiseRankingGraphModel objects : statewiseRankingGraphModelArrayList) {
				values.put(KEY_ACT_ID, objects.getActID());
				values.put(KEY_STATE_ID, objects.getStateID());
				values.put(KEY_STATE_DESCRIPTION, objects.getStateDescr());
				values.put(KEY_STATE_SHORT_FORM, objects.getStateShortForm());
				values.put(KEY_ACT_DESCRIPTION, objects.getActDescr());

				values.put(KEY_GREEN, objects.getGreen());
				values.put(KEY_YELLOW, objects.getYellow());
				values.put(KEY_RED, objects.getRed());

				// id is left out so that AUTOINCREMENT assigns it. A row that fails to insert
				// gives -1 and is skipped silently.
				db.insert(TABLE_STATE_WISE_RANKING, null, values);
			}

			// Marking success after the loop commits the whole list at once, which is faster than
			// one implicit transaction per insert.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Uses the same batch-and-reuse pattern as insertStateWiseRankingGraph. Each model's getState
	 * value is stored as state_description.
	 */
	public void insertActWiseCoverage(ArrayList<ActWiseCoverageModel> actWiseCoverageList) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try {
			ContentValues values = new ContentValues();

			for (ActWiseCoverageModel objects : actWiseCoverageList) {
				values.put(KEY_ACT_ID, objects.getActId());
				values.put(KEY_ACT_DESCRIPTION, objects.getActDescr());

				values.put(KEY_STATE_ID, objects.getStateId());
				values.put(KEY_STATE_DESCRIPTION, objects.getState());
				values.put(KEY_STATE_SHORT_FORM, objects.getStateShortForm());

				// Every key, including task_count, is put before each insert, so no value leaks
				// over from the previous model.
				values.put(KEY_TASK_COUNT, objects.getTaskCount());
				db.insert(TABLE_ACT_WISE_COVERAGE, null, values);
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}


	/**
	 * Mirrors insertStateWiseRankingGraph field for field, but writes to the outlet ranking table
	 * and uses this model's getter names.
	 */
	public void insertStateWiseOutletRankingGraph(ArrayList<StatewiseOutletRankingGraphModel> statewiseOutletRankingGraphModelArrayList) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try {
			ContentValues values = new ContentValues();

			for (StatewiseOutletRankingGraphModel objects : statewiseOutletRankingGraphModelArrayList) {
				values.put(KEY_ACT_ID, objects.getActId());
				values.put(KEY_STATE_ID, objects.getStateId());
				values.put(KEY_STATE_DESCRIPTION, objects.getStateDesc());
				values.put(KEY_STATE_SHORT_FORM, objects.getStateShortForm());
				values.put(KEY_ACT_DESCRIPTION, objects.getActDesc());

				values.put(KEY_GREEN, objects.getGreen());
				values.put(KEY_YELLOW, objects.getYellow());
				values.put(KEY_RED, objects.getRed());

				db.insert(TABLE_STATE_WISE_OUTLET_RANKING, null, values);
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}


	/**
	 * New lookup rows always start with flag "0". There is no duplicate check, so inserting the
	 * same company twice gives two rows with separate ids.
	 */
	public void insertCompanies(String company_id,String company){

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try {

			ContentValues values = new ContentValues();
			values.put(KEY_COMPANY_ID, company_id);
			values.put(KEY_COMPANY, company);
			// The flag is written as the text "0", matching the TEXT column and the "1" used by
			// the deselect methods.
			values.put(KEY_FLAG, "0");
			db.insert(TABLE_COMPANY, null, values);

			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Appends one state lookup row with flag "0". Repeated names are collapsed only by the GROUP
	 * BY in getstateDetailsFilter.
	 */
	public void insertStates(String state_id,String state){

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try {

			ContentValues values = new ContentValues();
			values.put(KEY_STATE_ID, state_id);
			values.put(KEY_STATE, state);
			values.put(KEY_FLAG, "0");
			db.insert(TABLE_STATE, null, values);

			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Appends a hub value with flag "0". Duplicate hubs are collapsed by getHubDetailsFilter's
	 * GROUP BY hub.
	 */
	public void insertHubs(String hub){

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try {

			ContentValues values = new ContentValues();
			values.put(KEY_HUB, hub);
			values.put(KEY_FLAG, "0");
			db.insert(TABLE_HUB, null, values);

			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Appends one outlet row with flag "0". Filtering and updates later match on outlet_name.
	 */
	public void insertOutlets(String outlet_id,String outlet_name){

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try {

			ContentValues values = new ContentValues();
			values.put(KEY_OUTLET_ID, outlet_id);
			values.put(KEY_OUTLET_NAME, outlet_name);
			values.put(KEY_FLAG, "0");
			db.insert(TABLE_OUTLET, null, values);

			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
		}

	}

	/**
	 * Pairs an employee code with an outlet name in outlet_hr. getOutletHRDetailsFilter groups
	 * these rows by outlet_name.
	 */
	public void insertOutletHRs(String employee_code,String outlet_name){

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try {

			ContentValues values = new ContentValues();
			values.put(KEY_EMPLOYEE_CODE, employee_code);
			values.put(KEY_OUTLET_NAME, outlet_name);
			values.put(KEY_FLAG, "0");
			db.insert(TABLE_OUTLET_HR, null, values);

			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
		}

	}

	/**
	 * Appends one act row with flag "0". updateactTable later finds it by act_desc.
	 */
	public void insertActs(String act_id,String act_desc){

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try {

			ContentValues values = new ContentValues();
			values.put(KEY_ACT_ID, act_id);
			values.put(KEY_ACT_DESC, act_desc);
			values.put(KEY_FLAG, "0");
			db.insert(TABLE_ACT, null, values);

			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Appends one status row with flag "0". getstatusDetails collapses repeats by grouping on
	 * status.
	 */
	public void insertStatuses(String status){

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try {

			ContentValues values = new ContentValues();
			values.put(KEY_STATUS, status);
			values.put(KEY_FLAG, "0");
			db.insert(TABLE_STATUS, null, values);

			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Appends one lob row with flag "0". updatelobTable and updateLobTableSingle match it by
	 * value.
	 */
	public void insertLobs(String lob){

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try {

			ContentValues values = new ContentValues();
			values.put(KEY_LOB, lob);
			values.put(KEY_FLAG, "0");
			db.insert(TABLE_LOB, null, values);

			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Appends one task row with flag "0". Reads group by task_id, but updates match by task_name.
	 */
	public void insertTasks(String task_id,String task_name){

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try {

			ContentValues values = new ContentValues();
			values.put(KEY_TASK_ID, task_id);
			values.put(KEY_TASK_NAME, task_name);
			values.put(KEY_FLAG, "0");
			db.insert(TABLE_TASKS, null, values);

			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
		}
	}


	/**
	 * Gives one name per employee_code from the scope table. Where a code has several rows, the
	 * name comes from one of them.
	 */
	public Cursor getLoginOutletHrDetails() {

		String selectQuery = "SELECT name, employee_code FROM " + TABLE_LOGIN_OUTLET_HR + " GROUP BY employee_code";

		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Returns every login row with all columns. If insertLogin ran more than once without a
	 * delete, the cursor holds several rows.
	 */
	public Cursor getLoginDetails() {

		String selectQuery = "SELECT * FROM " + TABLE_LOGIN;
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Reads the state_id of the first state row. The database handle stays open, as other cursors
	 * of this helper may still read from it. An empty state table gives an empty string.
	 */
	public String getKeyStateId(){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor = db.rawQuery("SELECT *  FROM " + TABLE_STATE+" LIMIT 1", null);
		// The boolean result of moveToFirst is not used. The getCount check on the next line is
		// what keeps getString off an empty cursor.
		mCursor.moveToFirst();
		String keyState = mCursor.getCount() > 0 ? mCursor.getString(mCursor.getColumnIndex(KEY_STATE_ID)) : "";
		mCursor.close();
		return keyState;
	}


	public Cursor getCompanyDetails() {
		// Reads from the login_outlet_hr scope table, not from the company lookup, and returns one
		// row per company_id. getCompanyDetails1 reads the lookup table along with its flags.
		String selectQuery = "SELECT company, company_id FROM " + TABLE_LOGIN_OUTLET_HR + " GROUP BY company_id";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);
	}



	/**
	 * With an empty where clause, SQLiteDatabase.update adds no WHERE, so every row of each table
	 * gets flag "1". There is no transaction around the nine updates, so each one commits on its
	 * own.
	 */
	public void deselectAll() {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_FLAG, "1");

		db.update(TABLE_COMPANY, values, "", null);
		db.update(TABLE_ACT, values, "", null);
		db.update(TABLE_LOB, values, "", null);
		db.update(TABLE_STATUS, values, "", null);
		db.update(TABLE_STATE, values, "", null);
		db.update(TABLE_HUB, values, "", null);
		db.update(TABLE_OUTLET, values, "", null);
		db.update(TABLE_OUTLET_HR, values, "", null);
		db.update(TABLE_TASKS, values, "", null);


	}

	/**
	 * Sets flag "1" on every hub row. The empty where clause selects the whole table.
	 */
	public void deselectHub(){

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_FLAG, "1");

		db.update(TABLE_HUB, values, "", null);
	}

	/**
	 * Updates outlet and outlet_hr together, so both outlet lookups end up with flag "1" on every
	 * row.
	 */
	public void deselectOutlet(){

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_FLAG, "1");

		db.update(TABLE_OUTLET, values, "", null);
		db.update(TABLE_OUTLET_HR, values, "", null);
	}

	/**
	 * Only the act table is touched. The other lookups keep their flags.
	 */
	public void deselectAct(){

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_FLAG, "1");

		db.update(TABLE_ACT, values, "", null);
	}



	/**
	 * Works in two steps. First it collects the hubs that login_outlet_hr links to the given state
	 * ids, then it returns those hubs with their flags from the hub table. For example, state ids
	 * [S1, S2] give IN('S1','S2'), which may yield hubs [H1], and then the query reads hub rows
	 * where hub IN('H1').
	 */
	public Cursor getHubDetailsFilter(List<String> stateIds) {

		String inValues = convertToString(stateIds);
		System.out.println(inValues);


		SQLiteDatabase db1 = this.getWritableDatabase();

		List<String> hubList = new ArrayList<String>();
		// An empty stateIds list produces IN(), which SQLite accepts and which matches no rows.
		// The hub list then stays empty, and the second query returns nothing either.
		String selectQuery1 = "SELECT hub FROM " + TABLE_LOGIN_OUTLET_HR + " WHERE state_id IN(" + inValues + ") GROUP BY hub";
		Cursor cursor = db1.rawQuery(selectQuery1, null);

		if (cursor.moveToFirst()) {

			do {

				hubList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();

		String inValues1 = convertToString(hubList);
		System.out.println(inValues1);

		// Grouping by hub collapses duplicate hub rows. The flag shown comes from one of the rows
		// in each group.
		String selectQuery = "SELECT hub, flag FROM " + TABLE_HUB + " WHERE hub IN( " + inValues1 + ") GROUP BY hub";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);
	}



	/**
	 * Follows the same two-step pattern as getHubDetailsFilter. Outlet names are found for the
	 * given hubs in login_outlet_hr, then their outlet_id and flag are read from the outlet table
	 * by name.
	 */
	public Cursor getOutletDetailsFilter(List<String> hubs) {

		String inValues = convertToString(hubs);
		System.out.println(inValues);


		SQLiteDatabase db1 = this.getWritableDatabase();

		List<String> outletNameList = new ArrayList<String>();
		String selectQuery1 = "SELECT outlet_name FROM " + TABLE_LOGIN_OUTLET_HR + " WHERE hub IN(" + inValues + ") GROUP BY outlet_name";
		Cursor cursor = db1.rawQuery(selectQuery1, null);

		if (cursor.moveToFirst()) {

			do {

				outletNameList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();

		String inValues1 = convertToString(outletNameList);
		System.out.println(inValues1);

		String selectQuery = "SELECT outlet_name, outlet_id, flag FROM " + TABLE_OUTLET + " WHERE outlet_name IN( " + inValues1 + ") GROUP BY outlet_name";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);
	}

	/**
	 * Returns all of outlet_hr, one row per outlet_name, with its flag. This overload applies no
	 * hub or outlet restriction.
	 */
	public Cursor getOutletHRDetailsFilter() {

		String selectQuery = "SELECT outlet_name, employee_code, flag FROM " + TABLE_OUTLET_HR + " GROUP BY outlet_name";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);
	}

	public Cursor getOutletHRDetailsFilter(List<String> outletNames) {

		String inValues = convertToString(outletNames);
		System.out.println(inValues);


		SQLiteDatabase db1 = this.getWritableDatabase();

		List<String> employeeList = new ArrayList<String>();
		String selectQuery1 = "SELECT name FROM " + TABLE_LOGIN_OUTLET_HR + " WHERE outlet_name IN(" + inValues + ") GROUP BY name";
		Cursor cursor = db1.rawQuery(selectQuery1, null);

		if (cursor.moveToFirst()) {

			do {

				employeeList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();

		String inValues1 = convertToString(employeeList);
		System.out.println(inValues1);

		String selectQuery = "SELECT outlet_name, employee_code, flag FROM " + TABLE_OUTLET_HR + " WHERE outlet_name IN( " + inValues1 + ") GROUP BY outlet_name";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);
	}


	/**
	 * Uses the outlet names to find act descriptions in login_outlet_hr, then reads act_id and
	 * flag for those descriptions from the act table. Matching is done by act_desc, not by act_id.
	 */
	public Cursor getActDetailsFilter(List<String> outletNames) {

		String inValues = convertToString(outletNames);
		System.out.println(inValues);


		SQLiteDatabase db1 = this.getWritableDatabase();

		List<String> actDescList = new ArrayList<String>();
		String selectQuery1 = "SELECT act_desc FROM " + TABLE_LOGIN_OUTLET_HR + " WHERE outlet_name IN(" + inValues + ") GROUP BY act_desc";
		Cursor cursor = db1.rawQuery(selectQuery1, null);

		if (cursor.moveToFirst()) {

			do {

				actDescList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();

		String inValues1 = convertToString(actDescList);
		System.out.println(inValues1);

		String selectQuery = "SELECT act_id, act_desc, flag FROM " + TABLE_ACT + " WHERE act_desc IN( " + inValues1 + ") GROUP BY act_desc";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);
	}


	/**
	 * Returns every hub with its flag, without the state restriction applied by the list overload.
	 */
	public Cursor getHubDetailsFilter() {

		String selectQuery = "SELECT hub, flag FROM " + TABLE_HUB + " GROUP BY hub";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);
	}

	/**
	 * Returns every outlet with its flag, one row per outlet_name.
	 */
	public Cursor getOutletDetailsFilter() {

		String selectQuery = "SELECT outlet_name, outlet_id, flag FROM " + TABLE_OUTLET + " GROUP BY outlet_name";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);
	}


	/**
	 * Builds the body of an SQL IN list, with each value quoted and escaped. For example, [MH,
	 * O'K] becomes 'MH','O''K', and an empty list gives an empty string. A null element is
	 * concatenated as the text null and so matches the literal string null.
	 */
	static String convertToString(List<String> list) {

		StringBuilder Builder = new StringBuilder();
		for (String value : list) {
			Builder.append("'" + escape(value) + "'");
			Builder.append(",");
		}
		// Each value is followed by a comma, so the last character is dropped to remove the
		// trailing comma. The check skips this step for an empty builder, where setLength(-1)
		// would throw.
		if (Builder.length() > 0) {
			Builder.setLength(Builder.length() - 1);
		}
		return Builder.toString();

	}
	/**
	 * Runs the same first-step query as getHubDetailsFilter and returns the hub names as a list
	 * instead of a cursor. The cursor is closed here, so the caller has nothing to release.
	 */
	public List<String> getAllStateid(List<String> stateIds) {

		String inValues=convertToString(stateIds);
		System.out.println(inValues);


		SQLiteDatabase db1 = this.getWritableDatabase();

		List<String> hubList = new ArrayList<String>();
		String selectQuery1 = "SELECT hub FROM " + TABLE_LOGIN_OUTLET_HR + " WHERE state_id IN(" + inValues + ") GROUP BY hub";
		Cursor cursor = db1.rawQuery(selectQuery1, null);

		if (cursor.moveToFirst()) {

			do {

				hubList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();

		return hubList;

	}
	/**
	 * Returns act ids and descriptions from the scope table, one per act_id, without flags.
	 */
	public Cursor getActDetails() {

		String selectQuery = "SELECT act_id, act_desc FROM " + TABLE_LOGIN_OUTLET_HR + " GROUP BY act_id";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Returns the act lookup with flags, grouped by act_id. Columns come in the order act_desc,
	 * flag, act_id, which callers reading by index must follow.
	 */
	public Cursor getActDetailsFilter() {

		String selectQuery = "SELECT act_desc, flag, act_id FROM " + TABLE_ACT + " GROUP BY act_id";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Returns each distinct status with a flag taken from one of its rows.
	 */
	public Cursor getstatusDetails() {

		String selectQuery = "SELECT status, flag FROM " + TABLE_STATUS + " GROUP BY status";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Column order is task_name, task_id, flag, with one row per task_id.
	 */
	public Cursor gettaskDetails() {

		String selectQuery = "SELECT task_name, task_id, flag FROM " + TABLE_TASKS + " GROUP BY task_id";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Unlike getCompanyDetails, this reads the company lookup and includes flag. Column order is
	 * company, flag, company_id.
	 */
	public Cursor getCompanyDetails1() {

		String selectQuery = "SELECT company, flag, company_id FROM " + TABLE_COMPANY + " GROUP BY company_id";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Returns each distinct lob with its flag from the lob lookup table.
	 */
	public Cursor getLobDetailsFilter() {

		String selectQuery = "SELECT lob, flag FROM " + TABLE_LOB + " GROUP BY lob";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Column order is state, state_id, flag, with one row per state_id.
	 */
	public Cursor getstateDetailsFilter() {

		String selectQuery = "SELECT state, state_id, flag FROM " + TABLE_STATE + " GROUP BY state_id";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Reads lob values from login_outlet_hr rather than the lob lookup, so no flags come back.
	 */
	public Cursor getLobDetails() {

		String selectQuery = "SELECT lob FROM " + TABLE_LOGIN_OUTLET_HR + " GROUP BY lob";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * With an empty list there is no WHERE clause, and every distinct lob in the login outlet HR
	 * table is returned. Otherwise each entry becomes a company = ? term, its name passed as a
	 * parameter, and the terms are joined with OR, so a lob of any of the companies comes back.
	 */
	public Cursor getLobDetailsWithCompany(ArrayList<String> mArray){
		String temp="";
		if(mArray.size()>0){
			int i=1;
			for(int j=0;j<mArray.size();j++){
				// i runs one ahead of j, so i equals the size only on the last element, which is
				// written without a trailing OR.
				if(i==mArray.size()){
					temp =temp+ KEY_COMPANY + " = ?";
				}else{
					temp =temp+ KEY_COMPANY + " = ?" +" OR ";
				}
				i++;
			}
		}
		String selectQuery="";
		if(mArray.size()>0){
			selectQuery = "SELECT lob FROM " + TABLE_LOGIN_OUTLET_HR + " WHERE " + temp  + " GROUP BY lob";
		}else{
			selectQuery = "SELECT lob FROM " + TABLE_LOGIN_OUTLET_HR  + " GROUP BY lob";
		}

		SQLiteDatabase db = this.getReadableDatabase();
		// The array supplies one bound value per ? in order. With an empty list, an empty array
		// matches a query that has no placeholders.
		return db.rawQuery(selectQuery, mArray.toArray(new String[0]));
	}


	/**
	 * Returns each distinct company_id whose scope row has exactly this company name. An unknown
	 * name gives an empty cursor, not null.
	 */
	public Cursor getCompanyId(String company) {

		String selectQuery = "SELECT DISTINCT company_id FROM " + TABLE_LOGIN_OUTLET_HR + " where company = '" + escape(company) + "' ";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Finds the distinct state_id values for a state name in the scope table. More than one row
	 * comes back if a name maps to several ids.
	 */
	public Cursor getStateId(String state) {

		String selectQuery = "SELECT DISTINCT state_id FROM " + TABLE_LOGIN_OUTLET_HR + " where state = '" + escape(state) + "' ";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Converts an outlet name into its outlet_id values from login_outlet_hr, using an exact text
	 * match.
	 */
	public Cursor getOutletId(String outlet_name) {

		String selectQuery = "SELECT DISTINCT outlet_id FROM " + TABLE_LOGIN_OUTLET_HR + " where outlet_name = '" + escape(outlet_name) + "' ";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Converts an act description into act_id values. The match is exact and case-sensitive, as
	 * with SQLite's default = on TEXT.
	 */
	public Cursor getActId(String act_desc) {

		String selectQuery = "SELECT DISTINCT act_id FROM " + TABLE_LOGIN_OUTLET_HR + " where act_desc = '" + escape(act_desc) + "' ";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Looks up employee codes by display name. Two people sharing a name both come back.
	 */
	public Cursor getHrId(String name) {

		String selectQuery = "SELECT DISTINCT employee_code FROM " + TABLE_LOGIN_OUTLET_HR + " where name = '" + escape(name) + "' ";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Returns state name and id pairs from the scope table, one per state_id.
	 */
	public Cursor getStateDetails() {

		String selectQuery = "SELECT state, state_id FROM " + TABLE_LOGIN_OUTLET_HR + " GROUP BY state_id";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Returns each hub found in login_outlet_hr once, without flags.
	 */
	public Cursor getHubDetails() {

		String selectQuery = "SELECT hub FROM " + TABLE_LOGIN_OUTLET_HR + " GROUP BY hub";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Reads only the ids from the state lookup, one row per state_id.
	 */
	public Cursor getAllStates() {

		String selectQuery = "SELECT state_id FROM " + TABLE_STATE + " GROUP BY state_id";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Returns outlet names and ids from the scope table, grouped by outlet_id.
	 */
	public Cursor getOutletDetails() {

		String selectQuery = "SELECT outlet_name, outlet_id FROM " + TABLE_LOGIN_OUTLET_HR + " GROUP BY outlet_id";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Runs the same query as getLoginOutletHrDetails.
	 */
	public Cursor getHRNameDetails() {

		String selectQuery = "SELECT name, employee_code FROM " + TABLE_LOGIN_OUTLET_HR + " GROUP BY employee_code";
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(selectQuery, null);


	}

	/**
	 * Sets the caller's flag on every company row with this exact name. If the name is absent, no
	 * rows change and the transaction still commits.
	 */
	public void updateCompanyTable(String company,String flag) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try{
			ContentValues values = new ContentValues();

			values.put(KEY_FLAG, flag);

			db.update(TABLE_COMPANY, values, KEY_COMPANY  + " = " + "'"+escape(company)+"'", null);

			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}

	}


	/**
	 * Sets the flag on each lob row equal to lob.
	 */
	public void updatelobTable(String lob,String flag) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try{
			ContentValues values = new ContentValues();

			values.put(KEY_FLAG, flag);

			db.update(TABLE_LOB, values, KEY_LOB  + " = " + "'"+escape(lob)+"'", null);

			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}

	}

	/**
	 * Matches by act_desc, so every act row with that description is updated.
	 */
	public void updateactTable(String act_desc,String flag) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try{
			ContentValues values = new ContentValues();

			values.put(KEY_FLAG, flag);

			db.update(TABLE_ACT, values, KEY_ACT_DESC  + " = " + "'"+escape(act_desc)+"'", null);

			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}

	}

	/**
	 * Sets the flag on each status row equal to status.
	 */
	public void updatestatusTable(String status,String flag) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try{
			ContentValues values = new ContentValues();

			values.put(KEY_FLAG, flag);

			db.update(TABLE_STATUS, values, KEY_STATUS  + " = " + "'"+escape(status)+"'", null);

			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}

	}

	/**
	 * Updates only the rows whose state equals the given name.
	 */
	public void updatestateTable(String state,String flag) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try{
			ContentValues values = new ContentValues();

			values.put(KEY_FLAG, flag);

			db.update(TABLE_STATE, values, KEY_STATE  + " = " + "'"+escape(state)+"'", null);

			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}

	}

	/**
	 * Uses != to flag every state except the named one. For example, with states A, B and C,
	 * calling this with (B, "1") sets A and C to "1" and leaves B unchanged. Rows whose state is
	 * NULL are not updated, because NULL != 'B' is not true in SQL.
	 */
	public void updatestateTableSingle(String state,String flag) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try{
			ContentValues values = new ContentValues();

			values.put(KEY_FLAG, flag);

			db.update(TABLE_STATE, values, KEY_STATE  + " != " + "'"+escape(state)+"'", null);

			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}

	}

	/**
	 * Like updatestateTableSingle, this sets the flag on every lob row other than the given lob.
	 */
	public void updateLobTableSingle(String lob, String flag) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try{
			ContentValues values = new ContentValues();

			values.put(KEY_FLAG, flag);

			db.update(TABLE_LOB, values, KEY_LOB  + " != " + "'"+escape(lob)+"'", null);

			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}

	}

	/**
	 * The hub text is the key, so all duplicate rows for a hub receive the same flag.
	 */
	public void updatehubTable(String hub,String flag) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try{
			ContentValues values = new ContentValues();

			values.put(KEY_FLAG, flag);

			db.update(TABLE_HUB, values, KEY_HUB  + " = " + "'"+escape(hub)+"'", null);

			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}

	}

	/**
	 * Updates only the outlet table. updateOutletHRTable must be called separately to change
	 * outlet_hr.
	 */
	public void updateOutletTable(String outlet_name,String flag) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try{
			ContentValues values = new ContentValues();

			values.put(KEY_FLAG, flag);

			db.update(TABLE_OUTLET, values, KEY_OUTLET_NAME  + " = " + "'"+escape(outlet_name)+"'", null);

			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}

	}

	/**
	 * Matches outlet_hr rows by outlet_name, so every employee row at that outlet gets the flag.
	 */
	public void updateOutletHRTable(String outlet_name,String flag) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try{
			ContentValues values = new ContentValues();

			values.put(KEY_FLAG, flag);

			db.update(TABLE_OUTLET_HR, values, KEY_OUTLET_NAME  + " = " + "'"+escape(outlet_name)+"'", null);

			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}

	}

	/**
	 * Matches tasks by task_name, even though reads group them by task_id.
	 */
	public void updateTasksTable(String task_name,String flag) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try{
			ContentValues values = new ContentValues();

			values.put(KEY_FLAG, flag);

			db.update(TABLE_TASKS, values, KEY_TASK_NAME  + " = " + "'"+escape(task_name)+"'", null);

			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}

	}

	/**
	 * A null where clause deletes every row of the given table but keeps its schema. tableName
	 * should be one of the TABLE_ constants.
	 */
	public void deleteDetails(String tableName) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(tableName, null, null);
	}

}
