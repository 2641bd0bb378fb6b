/*
 * Serves a train timetable app's data from a bundled SQLite file that is copied from the assets
 * and then opened read-write by path on each call. It answers station, train, timetable, price and
 * train-line queries and shapes the rows into adapter items. It also keeps user tables (history,
 * favorites, subscriptions, notifications, user data, version) that getNormalDatabase creates on
 * first open, and it schedules or cancels daily AlarmManager broadcasts for favorites. Most
 * methods open a connection through getOpenDatabase, close it before returning and swallow
 * exceptions, returning empty lists, null arrays, 0, -1 or empty text instead. Favorites and
 * subscriptions are stored as " & "-separated strings whose fields the alarm methods parse by
 * position.
 */
package rail.egypt.Database;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rail.egypt.Adapters.ResultsItem;
import rail.egypt.Adapters.ResultsItem2;
import rail.egypt.Adapters.ResultsItem3;
import rail.egypt.MyReceiver;
import rail.egypt.R;

/**
 * Extends SQLiteOpenHelper mostly for setup such as getReadableDatabase; most queries go through
 * getOpenDatabase, which opens the file at DB_PATH directly, so the helper's version number does
 * not manage the schema.
 */
public class DatabaseLayer extends SQLiteOpenHelper{
	
	
	/**
	 * Filled together by getTrainLineData with identical station names, so index i names the same
	 * station in both lists; each call replaces both lists with new ones.
	 */
	public static ArrayList<String> FromStations;
	public static ArrayList<String> ToStations;
	/**
	 * Parallel lists filled by getTrainLines: entry i of each list describes one TrainLine row,
	 * giving the from-station name, the to-station name and the line ID in the current locale.
	 */
	public static List<String> TrainLines_FromStations;
	public static List<String> TrainLines_ToStations ;
	public static List<Integer> TrainLines_TrainLineIds;
	/**
	 * Read by getTrainLines when ForUsers is true to filter lines; this class never assigns it, so
	 * it must be set first, or that call throws into its catch with the lists left empty.
	 */
	public static List<Integer> selectedTrainLinesIDs; 
	public static List<Integer> selectedTrainNumbers;
	/**
	 * Filled by FillRooms with the distinct TrainNumber values of TX, sorted.
	 */
	public static ArrayList<String> AllRooms;
	/**
	 * Serves both as the asset name that copyDataBase reads and as the database file name;
	 * DB_NAME_INIT names the database whose path the constructor borrows.
	 */
	public static String DB_NAME = "fx2";
	public static String DB_NAME_INIT = "init_db";
	 
	/**
	 * Static, so every instance shares whatever path the latest constructor or createDataBase set;
	 * getOpenDatabase and copyDataBase both need it to be non-empty.
	 */
	private static String DB_PATH = "";
	 
	private final Context myContext;
	
	/**
	 * Overwritten by each getResults call with the 12- or 24-hour pattern chosen from preferences.
	 */
	private SimpleDateFormat dateFormat; 
 	
	

	/**
	 * Set to false at the start of createDataBase and to true once copyDataBase begins, so after
	 * createDataBase it tells whether the asset was copied during this run.
	 */
	public boolean isCopied =  false;

	public DatabaseLayer(Context context) {
		// Version 81 is only the helper's version; onCreate and onUpgrade are empty, so changing
		// it triggers nothing by itself.
		super(context, DB_NAME, null, 81);
		this.myContext = context;		
		
		
		try
		{
			// Opening the init database yields a real path inside the app's database directory;
			// swapping its name for DB_NAME points DB_PATH at the sibling file, so a path ending
			// in init_db becomes one ending in fx2. Any failure leaves DB_PATH as it was.
			MySQLiteOpenHelper mySQLitehelper = new MySQLiteOpenHelper(myContext, DB_NAME_INIT);
			SQLiteDatabase database = mySQLitehelper.getReadableDatabase();
			String mypath = database.getPath();
			database.close();
	        DB_PATH = mypath;
	        // replace swaps every occurrence of the init name in the path, not only the final file
	        // name.
	        DB_PATH = DB_PATH.replace(DB_NAME_INIT, DB_NAME);
		}
		catch(Exception exc)
		{
		}

	}
	

	 
	/**
	 * Fills FromStations and ToStations with the same distinct station names, sorted by the
	 * locale's name column. A first line ID of 0 lists every station; otherwise only the start
	 * stations of rows whose FK_TrainLineID is either argument. Both lists are replaced before
	 * querying, so a failure leaves them empty or partly filled.
	 */
	public void getTrainLineData(int TrainLine_ID1, int TrainLine_ID2)
    {
		String station; 
		// The column depends on the device language, so the lists come out in Arabic for an ar
		// locale and from StationName otherwise.
		String stationName = getStationColumnName();
     
		FromStations = new ArrayList<String>(); 
		ToStations = new ArrayList<String>();


		try
		{
		    SQLiteDatabase myDataBase = this.getOpenDatabase();
		 
		    String StationQuery = "";
			 
			// Zero is the all-stations sentinel; any other value filters by both IDs, so passing
			// the same ID twice filters by a single line.
			if(TrainLine_ID1!=0){
				// The line IDs are ints concatenated into the SQL. Only the start station of each
				// segment is listed, so a station that is reached only as an arrival does not
				// appear.
				StationQuery = "SELECT DISTINCT FR."+stationName+" FROM FR INNER JOIN (TX "+
			                "INNER JOIN NR ON TX.[_id] = FK_TrainID) ON FR.[_id] = FK_StartStationID "+
			                "WHERE FK_TrainLineID="+TrainLine_ID1+" OR FK_TrainLineID="+TrainLine_ID2+
			                " Order by "+stationName;
			}
			else 
			{
				StationQuery = "SELECT DISTINCT FR."+stationName+" FROM FR Order by "+stationName;
			} 
			Cursor cursor;
		    try{
		     cursor = myDataBase.rawQuery(StationQuery, null);      
		    }
		    catch (Exception e){
		     // A failed query closes the connection and returns with both lists empty.
		     myDataBase.close();
		     return;
		    }
	 
	        if( cursor.moveToFirst() ) {
		     do {
		      station = cursor.getString(0);
		      FromStations.add(station);
		      ToStations.add(station);
		     } while (cursor.moveToNext());
	        }     
	   
		    cursor.close();
	 
		    myDataBase.close();
	    } 
	    catch (Exception ex){}
    }
	
	
	
	
	/**
	 * Builds six price rows for one station from TicketPrice, labelled in Arabic for an ar locale
	 * and in English otherwise. Only the first six values read are used, so extra rows are
	 * ignored. With no row, the first get throws, the catch swallows it, and an empty list comes
	 * back.
	 */
	public ArrayList<ResultsItem> getResultsPrices(int station_id)
	{
		 
     	ArrayList <ResultsItem> resultsItems = new ArrayList<ResultsItem>();
    	ArrayList <Double> pricesList = new ArrayList<Double>();
    	
    	try
    	{
		    String pricesQuery = "SELECT FirstNew,ChildFirstNew, SecondNew,ChildSecondNew, VIPFirst, VIPSecond  FROM TicketPrice"+
		    		" WHERE FK_StationID = "+station_id;
		
		    SQLiteDatabase myDataBase = this.getOpenDatabase();
		    
			Cursor cursor;
		    try{
		     cursor = myDataBase.rawQuery(pricesQuery, null);      
		    }
		    catch (Exception e){
		     myDataBase.close();
		     return resultsItems;
		    }
	  
	        // pricesList holds each row's six columns in SELECT order: 0 FirstNew, 1
	        // ChildFirstNew, 2 SecondNew, 3 ChildSecondNew, 4 VIPFirst, 5 VIPSecond.
	        if(cursor!=null && cursor.moveToFirst()) {
		     do {
		    	 pricesList.add(cursor.getDouble(0));
		    	 pricesList.add(cursor.getDouble(1));
		    	 pricesList.add(cursor.getDouble(2));
		    	 pricesList.add(cursor.getDouble(3));
		    	 pricesList.add(cursor.getDouble(4));
		    	 pricesList.add(cursor.getDouble(5));
		     } while (cursor.moveToNext());
		     cursor.close();
	        }  
	         

		    myDataBase.close();
		    
		    
	    
		    // The language code from the configuration locale, such as ar, picks the label set and
		    // the currency suffix for every item below.
		    String Lang_Code = myContext.getResources().getConfiguration().locale.getLanguage(); 
		    
		    
		    // Display order is first class new, VIP first, second class new, VIP second, then the
		    // values at indexes 1 and 3; this differs from the column order, so an index and its
		    // label must always change together.
		    ResultsItem firstNewItem = new ResultsItem();
		    if (Lang_Code.equalsIgnoreCase("ar")){
    			firstNewItem.setTrainNumberText2("جديد"); 
        		firstNewItem.setLeftText("درجة أولى");
        		// The price is appended as a Double, so 45 shows as 45.0 followed by the currency
        		// suffix.
        		firstNewItem.setRightText(pricesList.get(0)+ " جنيه مصري");
    		}
    		else{
    			firstNewItem.setTrainNumberText2("New"); 
        		firstNewItem.setLeftText("1st Class");
        		firstNewItem.setRightText(pricesList.get(0)+ " L.E"); 
    		}
		    resultsItems.add(firstNewItem); 
		    
		    ResultsItem vipFirstItem = new ResultsItem();
		    if (Lang_Code.equalsIgnoreCase("ar")){
		    	vipFirstItem.setTrainNumberText2("خدمة خاصة"); 
		    	vipFirstItem.setLeftText("درجة أولى");
		    	vipFirstItem.setRightText(pricesList.get(4)+ " جنيه مصري");
    		}
    		else{
    			vipFirstItem.setTrainNumberText2("VIP"); 
		    	vipFirstItem.setLeftText("1st Class");
		    	vipFirstItem.setRightText(pricesList.get(4)+ " L.E"); 
    		}
		    resultsItems.add(vipFirstItem); 
		     
		    ResultsItem secondNewItem = new ResultsItem();  
		    if (Lang_Code.equalsIgnoreCase("ar")){
		    	secondNewItem.setTrainNumberText2("جديد"); 
		    	secondNewItem.setLeftText("درجة ثانية");
		    	secondNewItem.setRightText(pricesList.get(2)+ " جنيه مصري");
    		}
    		else{
    			secondNewItem.setTrainNumberText2("New"); 
    			secondNewItem.setLeftText("2nd Class");
		    	secondNewItem.setRightText(pricesList.get(2)+ " L.E"); 
    		}
		    resultsItems.add(secondNewItem);    
		    
		    
		     
		    
		    ResultsItem vipSecondItem = new ResultsItem(); 
		    if (Lang_Code.equalsIgnoreCase("ar")){
		    	vipSecondItem.setTrainNumberText2("خدمة خاصة"); 
		    	vipSecondItem.setLeftText("درجة ثانية");
		    	vipSecondItem.setRightText(pricesList.get(5)+ " جنيه مصري");
    		}
    		else{
    			vipSecondItem.setTrainNumberText2("VIP"); 
		    	vipSecondItem.setLeftText("2nd Class");
		    	vipSecondItem.setRightText(pricesList.get(5)+ " L.E"); 
    		}
		    resultsItems.add(vipSecondItem);     
		  
		    
		    
		    ResultsItem childFirstNewItem = new ResultsItem();
		    if (Lang_Code.equalsIgnoreCase("ar")){
		    	childFirstNewItem.setTrainNumberText2("جديد"); 
		    	childFirstNewItem.setLeftText("درجة أولى");
		    	childFirstNewItem.setRightText(pricesList.get(1)+ " جنيه مصري");
    		}
    		else{
    			childFirstNewItem.setTrainNumberText2("New"); 
		    	childFirstNewItem.setLeftText("1st Class");
		    	childFirstNewItem.setRightText(pricesList.get(1)+ " L.E"); 
    		} 
		    resultsItems.add(childFirstNewItem);  
		    
		    
		    
		    ResultsItem childSecondNewItem = new ResultsItem(); 
	    	if (Lang_Code.equalsIgnoreCase("ar")){
		    	childSecondNewItem.setTrainNumberText2("جديد"); 
		    	childSecondNewItem.setLeftText("درجة ثانية");
		    	childSecondNewItem.setRightText(pricesList.get(3)+ " جنيه مصري");
    		}
    		else{
    			childSecondNewItem.setTrainNumberText2("New"); 
		    	childSecondNewItem.setLeftText("2nd Class");
		    	childSecondNewItem.setRightText(pricesList.get(3)+ " L.E"); 
    		} 
		    resultsItems.add(childSecondNewItem); 
		    
    	
    	}
	    catch (Exception ex){}
	    
		
			return resultsItems;
			
	}
	
	
	
	/**
	 * Returns distinct station names in the locale's column, sorted by name. The join keeps only
	 * stations with at least one TicketPrice row. The list is empty on any failure.
	 */
	public ArrayList<String> getStations()
	{
     
		 ArrayList<String> stationsList =  new ArrayList<String>();
     
		try{
			String stationName = getStationColumnName();
			
			SQLiteDatabase myDataBase  = getOpenDatabase();
		    
		    String StationQuery = "SELECT DISTINCT FR."+stationName+" FROM FR "+
		 		                  "INNER JOIN TicketPrice ON FR.[_id] = TicketPrice.FK_StationID "+
		                          " Order by "+stationName;
		    
		    Cursor cursor;
		    try{
		     cursor = myDataBase.rawQuery(StationQuery, null);      
		    }
		    catch (Exception e){
		     try{
		    	 myDataBase.close();
		     } catch (Exception exc){}
		     return new ArrayList<String>();
		    }
	 
	        if( cursor.moveToFirst() ) {
		     do {
		    	 stationsList.add(cursor.getString(0));
		     } while (cursor.moveToNext());
	        }
    
		    cursor.close();
	 
		    myDataBase.close();
	    
		} 
		catch (Exception ex){}
		
		return stationsList;
	}
	
	
	
	
 	
 
	
	/**
	 * Deleting before inserting keeps one row per word and gives it the newest _id, so doSearch,
	 * which orders by _id descending, lists it first.
	 */
	public void addWordToHistory(String word){
		SQLiteDatabase myDataBase = null;
		try{
			myDataBase = this.getOpenDatabase();
			myDataBase.execSQL("DELETE FROM HistoryTable WHERE Word = ?", new Object[]{word});
			myDataBase.execSQL("INSERT INTO HistoryTable VALUES(NULL, ?)", new Object[]{word});
			myDataBase.close();
		} 
		catch (Exception ex){
			try{
				// myDataBase is still null here if opening failed; the inner catch absorbs the
				// resulting exception.
				myDataBase.close();
			} catch (Exception exc){}
		}
	}
	
	
	/**
	 * Same delete-then-insert on SubscriptionsTable, which moves an existing word to the top.
	 */
	public void addWordToSubscriptions(String word){
		SQLiteDatabase myDataBase = null;
		try{
			myDataBase = this.getOpenDatabase();
			myDataBase.execSQL("DELETE FROM SubscriptionsTable WHERE Word = ?", new Object[]{word});
			myDataBase.execSQL("INSERT INTO SubscriptionsTable VALUES(NULL, ?)", new Object[]{word});
			myDataBase.close();
		} 
		catch (Exception ex){
			try{
				myDataBase.close();
			} catch (Exception exc){}
		}
	}
	
	
	/**
	 * Parses a " & "-separated favorite. Field 0 must be an integer train ID. Field 2 must be a
	 * date string that the Date(String) constructor can read, such as the MM/dd/yyyy HH:mm:ss form
	 * that AddAllNotifications writes. Returns {trainID, hour 0-23, minute, second, AM_PM 0 or 1};
	 * a bad field throws to the caller.
	 */
	public int [] getNotificationFromFavorite(String favorite){
		int[] notificationInfo = new int[5] ; 
    	
    	String[] favArray = favorite.split(" & ");
		Calendar cal = Calendar.getInstance();
    	Date date =  new Date(favArray[2]);
    	cal.setTime(date);
    	 
      	// HOUR_OF_DAY is already 0-23, so the alarm arithmetic does not need AM_PM, which is only
      	// stored.
      	int hour = cal.get(Calendar.HOUR_OF_DAY);
    	int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        int am_pm = cal.get(Calendar.AM_PM);
		
		int train_ID =  Integer.parseInt(favArray[0]);
		notificationInfo[0] = train_ID;
		notificationInfo[1] = hour;
		notificationInfo[2] = minute;
		notificationInfo[3] = second;
		notificationInfo[4] = am_pm;
    	return notificationInfo; 
	}
	
	

	/**
	 * Rebuilds alarms for everything in FavoritesTable. Each favorite's alarm is first cancelled
	 * through DeleteNotification, which also deletes its NotificationsTable row; the favorite row
	 * stays. Fields 2 and 3 are then refreshed from the current schedule, and AddNotification gets
	 * the rebuilt string.
	 */
	public void AddAllNotifications()
	{
	   try
	    {
		   // doSearchFavorites returns entries newest first, or null for an empty or unreadable
		   // table.
		   String[] favoriteValues = doSearchFavorites("FavoritesTable")[0]; 
		   if(favoriteValues==null)
			   return;
		   
		   // All alarms are cancelled before any is re-added. Otherwise, cancelling a later
		   // favorite that shares a train ID, and so a request code, would remove the alarm just
		   // set for an earlier one.
		   for(int i=0;i<favoriteValues.length;i++){
			  DeleteNotification(Integer.parseInt(favoriteValues[i].split(" & ")[0]),favoriteValues[i]);
		   }
		   
		   DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",Locale.US);
		   
           for(int j=0;j<favoriteValues.length;j++)
		    {
			  // Field layout used here: 0 train ID, 1 kept as is, 2 depart time, 3 arrive time, 4
			  // train IDs for getDetailedResults, 5 and 6 station IDs, 7 kept as is; any field
			  // past 7 is dropped from the rebuilt string.
			  String[] favValueArray = favoriteValues[j].split(" & ");
			  // Station IDs are turned into names because getDetailedResults matches stations by
			  // name.
			  ArrayList<ResultsItem3> results = getDetailedResults(favValueArray[4], getStationName(favValueArray[5]), getStationName(favValueArray[6])) ;
		        
			  // The first stop's departure and the last stop's arrival become the new times,
			  // written in Locale.US as MM/dd/yyyy HH:mm:ss so that getNotificationFromFavorite
			  // can read them back. An empty result throws here and ends the whole loop, leaving
			  // later favorites without alarms.
			  favValueArray[2] = df.format(results.get(0).getDepartTime());
			  favValueArray[3] = df.format(results.get(results.size()-1).getArriveTime());
			  AddNotification(favValueArray[0] +" & "+ favValueArray[1] +" & "+favValueArray[2]+" & "+
			                  favValueArray[3] +" & "+ favValueArray[4] + " & " + favValueArray[5]+
					          " & "+ favValueArray[6] + " & " + favValueArray[7]);
		    }
	     } 
		 catch (Exception ex){}
	}
	
	

	 
	/**
	 * Same rebuild for a given list. A null list does nothing.
	 */
	public void AddAllNotifications(String[] favoriteValues)
	{
	   if(favoriteValues==null)
		   return;
		   
		try
	    {
		   for(int i=0;i<favoriteValues.length;i++)
			   DeleteNotification(Integer.parseInt(favoriteValues[i].split(" & ")[0]),favoriteValues[i]);
		   
		   DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",Locale.US);
		   
           for(int j=0;j<favoriteValues.length;j++)
		    {
			  // Same rebuild as the overload above, with the same cancel-all-first order and the
			  // same eight-field layout.
			  String[] favValueArray = favoriteValues[j].split(" & ");
			  ArrayList<ResultsItem3> results = getDetailedResults(favValueArray[4], getStationName(favValueArray[5]), getStationName(favValueArray[6])) ;
		        
			  favValueArray[2] = df.format(results.get(0).getDepartTime());
			  favValueArray[3] = df.format(results.get(results.size()-1).getArriveTime());
			  AddNotification(favValueArray[0] +" & "+ favValueArray[1] +" & "+favValueArray[2]+" & "+
			                  favValueArray[3] +" & "+ favValueArray[4] + " & " + favValueArray[5]+
					          " & "+ favValueArray[6] + " & " + favValueArray[7]);
		    }
	     } catch (Exception ex){}
	}
	
	 
	/**
	 * Schedules a daily repeating RTC_WAKEUP broadcast to MyReceiver for a favorite and records
	 * its time in NotificationsTable. The request code is the train ID, so favorites with the same
	 * ID share one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras.
	 */
	public void AddNotification(String favorite)
	{
		 
    	try
		{
	    	int[] notificationInfo = getNotificationFromFavorite(favorite); 
	    	int train_ID =  notificationInfo[0];
		    int alarm_hour = notificationInfo[1];
	    	int alarm_Min = notificationInfo[2];
	    	int alarm_Sec = notificationInfo[3];
	    	int alarm_AmPm = notificationInfo[4];
	    
		//Get the time in long from the current date time
	    	Calendar calendar = Calendar.getInstance();
	    	Calendar calendar_2 = Calendar.getInstance();
	    	Date date = calendar_2.getTime();
	    
	    	// Both values are milliseconds since midnight, so only the time of day counts; the
	    	// date in the favorite is ignored.
	    	long today_time_inMills =  (date.getHours()*60*60*1000) +   (date.getMinutes()*60*1000) + (date.getSeconds()*1000);
	    	long input_time_inMills = (alarm_hour*60*60*1000)   +   (alarm_Min*60*1000) +   (alarm_Sec*1000);
	    
       	long time_Difference = 0;
		//Calculate the difference 
	    
    	if(today_time_inMills < input_time_inMills)
    	{
    		// Later today: wait until then. For example, now 07:00 (25,200,000 ms) and alarm 09:00
    		// (32,400,000 ms) give 7,200,000 ms.
    		time_Difference = input_time_inMills-today_time_inMills;   
    	}
    	else
    	{
  		  // Already passed, or exactly now: wait until the same time tomorrow. For example, now
  		  // 10:00 (36,000,000) and alarm 08:30 (30,600,000) give 30,600,000 + 86,400,000 -
  		  // 36,000,000 = 81,000,000 ms, or 22.5 hours.
  		  time_Difference = input_time_inMills + ((24*60*60*1000) - today_time_inMills);  
  	    }
    
	     // the alarm fires 15 minutes before the stored time
	     time_Difference = time_Difference - (15*60*1000);


		// Setting the alarm to trigger daily notification 
	    	Intent intent = new Intent(myContext, MyReceiver.class);
	    	// Extras are not part of PendingIntent matching, so DeleteNotification and
	    	// DeleteAllOldNotifications can cancel this alarm with a bare Intent of the same class
	    	// and request code.
	    	intent.putExtra("Title", myContext.getString(R.string.NotificationTitle));
	    	intent.putExtra("TrainNo", "Train#: "+train_ID);	
	    	intent.putExtra("NotID",  train_ID);
	    	PendingIntent pendingIntent = PendingIntent.getBroadcast(myContext,
	                  train_ID,intent,PendingIntent.FLAG_UPDATE_CURRENT);
	    	AlarmManager alarmManager = (AlarmManager) myContext.getSystemService(Context.ALARM_SERVICE);
	    	// The offset is added to the current wall-clock time, and the alarm then repeats every
	    	// INTERVAL_DAY from that first trigger.
	    	alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
	    		calendar.getTimeInMillis()+time_Difference, 
	    		AlarmManager.INTERVAL_DAY, pendingIntent);		
	    	// Runs only after scheduling succeeds; if scheduling throws, no NotificationsTable row
	    	// is written.
	    	AddToNotificationTable(alarm_hour, alarm_Min, alarm_Sec, alarm_AmPm, favorite);
		}
		catch (Exception ex){}
	}
	
	
	
	
	
	

	/**
	 * Returns the distinct TrainNumber values of Train as ints, which DeleteAllOldNotifications
	 * uses as alarm request codes; the list is empty on failure.
	 */
	public ArrayList<Integer> getAllTrainNumbers()
	{
	            
	     ArrayList<Integer> trainNumbers =  new ArrayList<Integer>();
	     
	    try{
	    SQLiteDatabase myDataBase = this.getOpenDatabase();
		 
	    String StationQuery = "Select Distinct TrainNumber from Train";
	 
	    Cursor cursor;
	    try{
	     cursor = myDataBase.rawQuery(StationQuery, null);      
	    }
	    catch (Exception e){
	     myDataBase.close();
	     return trainNumbers;
	    }
	 
	    if( cursor.moveToFirst() ) {
	     do {
	    	 trainNumbers.add(cursor.getInt(0));
	     } while (cursor.moveToNext());
	    }
	    
	    cursor.close();
	 
	    myDataBase.close();
	    
		} catch (Exception ex){}
		return trainNumbers;
	}
	 

     
     
     
     
     

	/**
	 * Cancels alarms for every train number. This reaches only alarms whose request code, favorite
	 * field 0, equals one of these numbers. NotificationsTable rows are left in place.
	 */
	public void DeleteAllOldNotifications()
	{
		try{
		   ArrayList<Integer> notificationIDs = getAllTrainNumbers();
		   for(int i=0;i<notificationIDs.size();i++)
		   {
			   int op_Code = notificationIDs.get(i);
		       Intent intent = new Intent(myContext, MyReceiver.class);
		       PendingIntent pendingIntent = PendingIntent.getBroadcast(myContext,
		                                   op_Code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		       AlarmManager alarmManager = (AlarmManager)myContext.getSystemService(Context.ALARM_SERVICE);
		       alarmManager.cancel(pendingIntent); 
		   }
	    } catch (Exception ex){} 
	}
	
	

	/**
	 * requestCode is field 0 of the favorite, not a list position. The NotificationsTable row is
	 * matched by the full string.
	 */
	public void DeleteNotification(int requestCode, String favorite)
	{
		try{
		    	// Built without extras. Matching ignores extras, so this finds the PendingIntent
		    	// that AddNotification created with the same request code.
		    	Intent intent = new Intent(myContext, MyReceiver.class);
		    	PendingIntent pendingIntent = PendingIntent.getBroadcast(myContext,
		                                   requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		    	AlarmManager alarmManager = (AlarmManager)myContext.getSystemService(Context.ALARM_SERVICE);
		    	alarmManager.cancel(pendingIntent); 
		    	DeleteFromNotifications(favorite);
		    }
	    catch (Exception ex){} 
	}
	
 	

	
	
	
	
	/**
	 * Inserts the raw favorite string with no duplicate check. It then schedules the alarm, which
	 * also adds a NotificationsTable row.
	 */
	public void AddToFavorite(String word)
	{
		SQLiteDatabase myDataBase = null;
		try{
			myDataBase = this.getOpenDatabase();
			myDataBase.execSQL("INSERT INTO FavoritesTable VALUES (NULL, ?)", new Object[]{word});
	 	  
			// Closed before AddNotification, which opens its own connection.
			myDataBase.close();
			
			AddNotification(word);
		
		} catch (Exception ex){
			try{
				myDataBase.close();
			} catch (Exception exc){}
		}
	}
	
	
	
	/**
	 * Builds an eight-field subscription string in the favorite layout and inserts it once. For
	 * example, trainNo 934 with getStationsAndTrainID2 giving 12,5,40 yields "934 & 12 & subs &
	 * cribed & 934 & 5 & 40 & 934"; the split literal puts subs and cribed in fields 2 and 3.
	 */
	public void AddToSubscription(String trainNo)
	{
		SQLiteDatabase myDataBase = null;
		try{
			 
			
			String stationsTrainNo = getStationsAndTrainID2(trainNo);
			 
			// getStationsAndTrainID2 returns trainID,fromID,toID, with -1 for any part it could
			// not read.
			String [] infoArray = stationsTrainNo.split(",");
			
			String subWord1 = trainNo+" & "+infoArray[0]+" & subs &"+
			                 " cribed & "+trainNo+" & "+infoArray[1]+" & "+infoArray[2];
			String subWord2 = subWord1+" & "+trainNo;
			
			// The count matches the full string, so the same subscription is never stored twice.
			if(getSubscriptionsCount(subWord2)==0){
				myDataBase = this.getOpenDatabase();
				myDataBase.execSQL("INSERT INTO SubscriptionsTable VALUES (NULL, ?)", new Object[]{subWord2});
				myDataBase.close();
			}
		} catch (Exception ex){
			try{
				myDataBase.close();
			} catch (Exception exc){}
		}
	}
	 
	
	/**
	 * Reads UUID from UserDataTable. With several rows, the loop keeps the last one; with none, it
	 * returns the empty string.
	 */
	public String getUUID()
	{
		String user_UUID = "";
	   	
		try{
			SQLiteDatabase myDataBase = this.getOpenDatabase();
	    
		    String query = "Select UUID FROM UserDataTable";
		  
		    Cursor cursor=null;
		    cursor = myDataBase.rawQuery(query, null);  
		    
	        if( cursor!=null && cursor.moveToFirst() ) {
		     do {
		    	 user_UUID = cursor.getString(0);
		     } while (cursor.moveToNext());
		     cursor.close();
	        }
	        myDataBase.close();
	    
		} catch (Exception ex){
		
		}
		
		
		return user_UUID; 
	}
	
	
	

	/**
	 * Room is read as an int and returned as text: "0" when the table has no row, and "" when the
	 * query itself fails.
	 */
	public String getRoom()
	{
  	    Integer user_room = 0;
			
		try{
			SQLiteDatabase myDataBase = this.getOpenDatabase();
	    
		    String query = "Select Room FROM UserDataTable";
		     Cursor cursor= null;
		    try{
		     cursor = myDataBase.rawQuery(query, null);      
		    }
		    catch (Exception e){
		     return "";
		    }	
 	 
	        if( cursor!=null && cursor.moveToFirst() ) {
		     do {
		    	 user_room = cursor.getInt(0);
		     } while (cursor.moveToNext());
		     cursor.close();
	        }
	        myDataBase.close();
			
		} catch (Exception ex){
		    
		}
		
		return user_room.toString();  
	}
	
	
	

	/**
	 * Returns the NickName of the last UserDataTable row, or the empty string when there is none
	 * or reading fails.
	 */
	public String getUserName()
	{
		String user_name = "";
	   	
		try{
			SQLiteDatabase myDataBase = this.getOpenDatabase();
	    
		    String query = "Select NickName FROM UserDataTable";
		  
		     Cursor cursor=null;
		    cursor = myDataBase.rawQuery(query, null);  
		    
	        if( cursor!=null && cursor.moveToFirst() ) {
		     do {
		    	 user_name = cursor.getString(0);
		     } while (cursor.moveToNext());
		     cursor.close();
	        }
	        myDataBase.close();
	    
		} catch (Exception ex){
		
		}
		
		
		return user_name;  
	}
	
	
	

	/**
	 * Returns first and second prices for one train between two station IDs as consecutive pairs,
	 * one pair per matching row, so two rows give four values. The train number is bound, while
	 * the station IDs are ints in the SQL.
	 */
	public ArrayList<Float> get_prices(String train_number, int station_from_ID, int station_to_ID)
	{
		 
		ArrayList<Float> all_Prices =  new ArrayList<Float>();
		
		
		try{
			
			String price_Query="Select first_price, second_price FROM price Where "
					           +"train_number = ? AND from_station_id "
					           +"="+station_from_ID+" AND to_station_id ="+station_to_ID;
			SQLiteDatabase myDataBase = this.getOpenDatabase();
	    
		    
			Cursor cursor=null;
		     cursor = myDataBase.rawQuery(price_Query, new String[]{train_number});  
		    
	        if( cursor!=null && cursor.moveToFirst() ) {
		     do {
		    	 Float first_price = cursor.getFloat(0);
		    	 Float second_price = cursor.getFloat(1);
		    	 all_Prices.add(first_price);
		    	 all_Prices.add(second_price);
		     } while (cursor.moveToNext());
		     cursor.close(); 
	        }
	        myDataBase.close();
	    
		} catch (Exception ex){  
		    
		}
		
		return all_Prices;
	}
	

	/**
	 * Collects every station ID that appears as a from or to station in the train's price rows,
	 * without duplicates, in first-seen order: all from IDs first, then any to IDs not yet seen.
	 * For example, rows (1,5) and (5,9) give [1,5,9].
	 */
	public ArrayList<Integer> get_price_list_IDs(String train_number)
	{
		 
		ArrayList<Integer> all_Stations =  new ArrayList<Integer>();
		int station_id = 0;
		
		try{
			
			String price_Query="Select from_station_id FROM price "
					           +"Where train_number = ?";
			SQLiteDatabase myDataBase = this.getOpenDatabase();
	    
		    
			Cursor cursor=null;
		     cursor = myDataBase.rawQuery(price_Query, new String[]{train_number});  
		    
	        if( cursor!=null && cursor.moveToFirst() ) {
		     do {
		    	 	station_id = cursor.getInt(0);
		    	 	if(!all_Stations.contains(station_id))
		    	 			all_Stations.add(station_id);
		     } while (cursor.moveToNext());
		     cursor.close(); 
	        }
	   
	        price_Query = "Select to_station_id FROM price "
					           +"Where train_number = ?";
	        cursor=null;
		    cursor = myDataBase.rawQuery(price_Query, new String[]{train_number});  
		    
	        if( cursor!=null && cursor.moveToFirst() ) {
		     do {
		    	 	station_id = cursor.getInt(0);
		    	 	if(!all_Stations.contains(station_id))
		    	 			all_Stations.add(station_id);
		     } while (cursor.moveToNext());
		     cursor.close(); 
	        }
	        myDataBase.close();
	    
		} catch (Exception ex){  
		    
		}
		
		return all_Stations;
	}
	
	

	/**
	 * Returns the train's stops in route order: the first segment's start station followed by each
	 * segment's arrival, with segments ordered by NR._id. For example, A→B, B→C, C→D gives
	 * [A,B,C,D]. This relies on each segment starting where the previous one ended.
	 */
	public ArrayList<Integer> get_travel_list_IDs(String train_number)
	{
		 
		ArrayList<Integer> all_Stations =  new ArrayList<Integer>();
		ArrayList<Integer> all_Stations_departs =  new ArrayList<Integer>();
		ArrayList<Integer> all_Stations_arrives =  new ArrayList<Integer>();
		
		try{
			
			int station_id_depart = 0;
			int station_id_arrive = 0;
			
			String traveling_Query="select FK_StartStationID, FK_ArriveStationID "
			         +"FROM NR INNER JOIN TX ON NR.FK_TrainID = TX.[_id] Where TX.TrainNumber= ?"+
					  " ORDER BY NR.[_id] ";
			SQLiteDatabase myDataBase = this.getOpenDatabase();
			Cursor cursor=null;
			cursor = myDataBase.rawQuery(traveling_Query, new String[]{train_number});  
			    
	        if( cursor!=null && cursor.moveToFirst() ) {
		     do {
		    	 station_id_depart = cursor.getInt(0);
		    	 station_id_arrive = cursor.getInt(1);
		    	 all_Stations_departs.add(station_id_depart);
		    	 all_Stations_arrives.add(station_id_arrive);
		     } while (cursor.moveToNext());
		     cursor.close(); 
	        }
	        myDataBase.close();
	        
	        // With no segments, get(0) throws and the caught exception leaves the list empty.
	        all_Stations.add(all_Stations_departs.get(0));
	        all_Stations.addAll(all_Stations_arrives);
	    
		} catch (Exception ex){  
		    
		}
		
		return all_Stations;
	}
	
	
	 
	/**
	 * Maps a trip onto the nearest priced stations and looks up that price. A from station without
	 * price rows is replaced by the closest priced stop before it on the route, and a to station
	 * by the closest priced stop after it. For example, route [A,B,C,D,E], priced {A,C,E}, from B
	 * to D: walking back from B reaches A, walking on from D reaches E, and the A→E prices are
	 * returned.
	 */
	public ArrayList<Float> try_get_prices(String train_number, int station_from_ID, int station_to_ID)
	{
		 
		ArrayList<Float> all_Prices =  new ArrayList<Float>();
		
		ArrayList<Integer> stations_price_list = get_price_list_IDs(train_number);
	   	ArrayList<Integer> stations_travel_list = get_travel_list_IDs(train_number);
		 
		 if(stations_price_list.size()>0)
		 {
		   
		   Integer depart_index =  stations_travel_list.indexOf(station_from_ID); 
		   Integer arrive_index =  stations_travel_list.indexOf(station_to_ID);
		 
		   Integer depart_ID = 0;
		   Integer arrive_ID = 0;
		 		 
		   if(!stations_price_list.contains(station_from_ID))
		   {
		     // A from station off the route has index -1, so this loop does not run and depart_ID
		     // stays 0.
		     for (int i = depart_index; i >= 0; i--) 
		     {
		    	 if(stations_price_list.contains(stations_travel_list.get(i)))
			     {
			    	 depart_ID = stations_travel_list.get(i);
			    	 break;
			     }     
		     } 
		   }
		   else{
				depart_ID = station_from_ID;
			 }
			 	 	
		   if(!stations_price_list.contains(station_to_ID))
	       {	 
	             // A destination off the route (index -1) leaves arrive_ID at 0.
	             for (int i = arrive_index; i >= 0 && i < stations_travel_list.size(); i++) 
		         { 
		    	   if(stations_price_list.contains(stations_travel_list.get(i)))
			       {
			    	   arrive_ID = stations_travel_list.get(i);
			    	   break;
			       }          
		         }
	   
	       } 
	       else{
				arrive_ID = station_to_ID;
			}
	   
           
		   all_Prices = get_prices(train_number, depart_ID,arrive_ID);
		 
		 }
		
		return all_Prices;
	}
	 

 
	
	
	
	/**
	 * Returns the words of FavoritesTable in the table's natural order, unlike doSearchFavorites,
	 * which sorts newest first.
	 */
	public ArrayList<String> getFavorites()
	{
	   	ArrayList<String> usersList =  new ArrayList<String>();
	   	
		try{
			SQLiteDatabase myDataBase = this.getOpenDatabase();
	    
		    String query = "Select Word FROM FavoritesTable";
		  
		    Cursor cursor=null;
		     cursor = myDataBase.rawQuery(query, null);  
		    
	        if( cursor!=null && cursor.moveToFirst() ) {
		     do {
		    	 usersList.add(cursor.getString(0));
		     } while (cursor.moveToNext());
		     cursor.close();
	        }
	        myDataBase.close();
	    
		} catch (Exception ex){
		    
		}
		return usersList;
	}
	
	
	

	/**
	 * Returns the words of HistoryTable in natural order; empty on failure.
	 */
	public ArrayList<String> getHistories()
	{
	   	ArrayList<String> usersList =  new ArrayList<String>();
	   	
		try{
			SQLiteDatabase myDataBase = this.getOpenDatabase();
	    
		    String query = "Select Word FROM HistoryTable";
		  
		    Cursor cursor=null;
		    cursor = myDataBase.rawQuery(query, null);  
		    
	        if( cursor!=null && cursor.moveToFirst() ) {
		     do {
		    	 usersList.add(cursor.getString(0));
		     } while (cursor.moveToNext());
		     cursor.close();
	        }
	        myDataBase.close();
	    
		} catch (Exception ex){
		    
		}
		return usersList;
	}
	
	
	

	/**
	 * Returns the words of SubscriptionsTable in natural order; empty on failure.
	 */
	public ArrayList<String> getSubscriptions()
	{
	   	ArrayList<String> usersList =  new ArrayList<String>();
	   	
		try{
			SQLiteDatabase myDataBase = this.getOpenDatabase();
	    
		    String query = "Select Word FROM SubscriptionsTable";
		  
		     Cursor cursor=null;
		     cursor = myDataBase.rawQuery(query, null);  
		    
	        if( cursor!=null && cursor.moveToFirst() ) {
		     do {
		    	 usersList.add(cursor.getString(0));
		     } while (cursor.moveToNext());
		     cursor.close();
	        }
	        myDataBase.close();
	    
		} catch (Exception ex){
		    
		}
		return usersList;
	}
	
	
	

	/**
	 * Returns the stored version, or -1 when VersionTable has no row or cannot be read;
	 * UpdateVersion relies on -1 to choose INSERT over UPDATE.
	 */
	public Integer getVersion()
	{
		Integer user_version = -1;
	   	
		try{
			SQLiteDatabase myDataBase = this.getOpenDatabase();
	    
		    String query = "Select Version FROM VersionTable";
		  
		    Cursor cursor=null;
		    cursor = myDataBase.rawQuery(query, null);  
		    
	        if( cursor!=null && cursor.moveToFirst() ) {
		     do {
		    	 user_version = cursor.getInt(0);
		     } while (cursor.moveToNext());
		     cursor.close();
	        }
	        myDataBase.close();
		} catch (Exception ex){
		    
		}
		return user_version;
	}
	
	
	
	/**
	 * AllRooms is reset before querying, so a failure leaves it empty or partly filled rather than
	 * holding the previous contents.
	 */
	public void FillRooms()
	{
         
	   	AllRooms =  new ArrayList<String>(); 
	   	try{
			SQLiteDatabase myDataBase = this.getOpenDatabase();
	    
		    String query = "Select Distinct TrainNumber FROM TX order by TrainNumber";
		     Cursor cursor=null;
		     cursor = myDataBase.rawQuery(query, null);  
			    
	        if( cursor!=null && cursor.moveToFirst() ) {
		     do {
		    	 String user_room = cursor.getString(0);
		    	 AllRooms.add(user_room);
		     } while (cursor.moveToNext());
		     cursor.close();
	        }
	        myDataBase.close();
	    
		} 
	   	catch (Exception ex){
		    
		}
	} 
	
	
	

	/**
	 * Inserts a new row on each call; the getters read the last UserDataTable row.
	 */
	public void AddToUserData(String UUID, String NickName, String Room)
	{
		SQLiteDatabase myDataBase = null;
		try{
			myDataBase = this.getOpenDatabase();
			myDataBase.execSQL("INSERT INTO UserDataTable VALUES (NULL, ?, ?, ?)", new Object[]{UUID, NickName, Room});
	 	  
			myDataBase.close();
		} catch (Exception ex){
			try{
				myDataBase.close();
			} catch (Exception exc){}
		}
	}
	
	 

	
	/**
	 * Has no WHERE clause, so every UserDataTable row gets the new nickname and room.
	 */
	public void UpdateToUserData(String NickName, String Room)
	{
		SQLiteDatabase myDataBase = null;
		try{
			myDataBase = this.getOpenDatabase();
	 	    
			myDataBase.execSQL("UPDATE UserDataTable SET NickName = ?, Room = ?", new Object[]{NickName, Room});
			
			myDataBase.close();
		} catch (Exception ex){
			try{
				myDataBase.close();
			} catch (Exception exc){}
		}
	}
	
	 
	

	/**
	 * Pass getVersion's result as currentVersion: -1 inserts the first row, and any other value
	 * updates every row. Versions are concatenated as integers.
	 */
	public void UpdateVersion(Integer currentVersion, Integer newVersion)
	{
		SQLiteDatabase myDataBase = null;
		try{
			myDataBase = this.getOpenDatabase();
	 	    
			if(currentVersion==-1)
				myDataBase.execSQL("INSERT INTO VersionTable VALUES (NULL,"+newVersion+")");
			else
				myDataBase.execSQL("UPDATE VersionTable SET Version="+newVersion);
			
			myDataBase.close();
		} catch (Exception ex){
			try{
				myDataBase.close();
			} catch (Exception exc){}
		}
	}
	
	
	

	/**
	 * Updates only Room, again on every row.
	 */
	public void UpdateToUserData2(String Room)
	{
		SQLiteDatabase myDataBase = null;
		try{
			myDataBase = this.getOpenDatabase();
	 	    
			myDataBase.execSQL("UPDATE UserDataTable SET Room = ?", new Object[]{Room});
			
			myDataBase.close();
		} catch (Exception ex){
			try{
				myDataBase.close();
			} catch (Exception exc){}
		}
	}
	
	



	/**
	 * The time parts are ints concatenated into the SQL. The favorite string is bound and is the
	 * key that DeleteFromNotifications later matches on.
	 */
	public void AddToNotificationTable(int hour,int min, int sec, int am_pm, String favorite)
	{
		SQLiteDatabase myDataBase = null;
		try{
			myDataBase = this.getOpenDatabase();
			myDataBase.execSQL("INSERT INTO NotificationsTable VALUES (NULL,"+ hour +","+min+","+sec+","+am_pm+", ?)", new Object[]{favorite});
			myDataBase.close();
		
		} catch (Exception ex){
			try{
				myDataBase.close();
			} catch (Exception exc){}
		}
	}

  
	
	
	
	
	
	 
	/**
	 * Deletes every FavoritesTable row equal to word, then cancels the alarm keyed by field 0 and
	 * removes the matching NotificationsTable row. It opens through the helper's
	 * getWritableDatabase instead of getOpenDatabase.
	 */
	public void DeleteFromFavorite(String word){
		SQLiteDatabase myDataBase = null;
		try{
			myDataBase = this.getWritableDatabase();
			myDataBase.execSQL("DELETE FROM FavoritesTable WHERE Word = ?", new Object[]{word});
			myDataBase.close();
			
			// Runs after the delete; if field 0 is not an integer, parseInt throws into the catch
			// and no alarm is cancelled.
			DeleteNotification(Integer.parseInt(word.split(" & ")[0]),word);
	 	}
	 	catch (Exception ex){
	 		try{
	 			myDataBase.close();
	 		} catch (Exception exc){}
	 	}
	}
	

	/**
	 * Matches on the full favorite string, so it must be exactly the string that was passed to
	 * AddToNotificationTable.
	 */
	public void DeleteFromNotifications(String word){
		SQLiteDatabase myDataBase = null;
		try{
			myDataBase = this.getWritableDatabase();
			myDataBase.execSQL("DELETE FROM NotificationsTable WHERE Word = ?", new Object[]{word});
			myDataBase.close();
	 	}
	 	catch (Exception ex){
	 		try{
	 			myDataBase.close();
	 		} catch (Exception exc){}
	 	}
	}
	
	
	 
	/**
	 * Returns {display keys, raw words} for a Word table, newest _id first; both arrays are null
	 * when the table is empty or anything fails. Field 0 of each word, split on " - ", holds from
	 * and to station IDs, an optional trolley part and an optional extra part. For example, "3 - 7
	 * - N2 & ..." gives name(3) - name(7) - the trolley name for ID 2.
	 */
	public String[][] doSearch(String  table_name) {  
		String[][] doSearchList = new String[2][]; 
	   	ArrayList<String> usersList =  new ArrayList<String>();
	   	ArrayList<String> usersList2 =  new ArrayList<String>();
	   	

		try{
			SQLiteDatabase myDataBase  = this.getOpenDatabase();
	    
		    // table_name is concatenated into the SQL, so it must be a real table with Word and
		    // _id columns.
		    String query = "SELECT Word FROM "+table_name+" ORDER BY _id DESC";
		  
		    Cursor cursor=null;  
		    try{
			     cursor = myDataBase.rawQuery(query, null);      
			} 
		    catch (Exception e){
			     usersList.clear();
			     usersList2.clear();
			     try{
			    	 myDataBase.close();
			     } catch (Exception exc){}
			     doSearchList[0] = null ;
			     doSearchList[1] = null ;
			     return doSearchList;
			} 
		    if(cursor==null)
			{
			     myDataBase.close();
			     doSearchList[0] = null ;
				 doSearchList[1] = null ;
				 return doSearchList;
			}
			if(!cursor.moveToFirst())
			{
				 cursor.close();
				 try{
					 myDataBase.close();
				 } catch (Exception exc){}
			     doSearchList[0] = null ;
				 doSearchList[1] = null ;
				 return doSearchList;
			}
	 
		    do{
		    	
				  String st = cursor.getString(0);
				  String [] stArray = st.split(" & ");
				  String signal = stArray[0];
				  String [] signalArray = signal.split(" - ");
				  String from_Station = getStationName(signalArray[0]);
				  // A field 0 with fewer than two parts throws here, and the catch then returns
				  // both arrays as null for the whole table.
				  String to_Statio = getStationName(signalArray[1]);
				  String showKey = from_Station+" - "+to_Statio;
				   
				  if(signalArray.length>2){
					// A part that starts with N is a trolley type ID; replace removes every N in
					// it, not just the leading one, before the lookup.
					if(signalArray[2].startsWith("N")){
						signalArray[2] = signalArray[2].replace("N", "");
						showKey += " - "+getTrolleyTypeName(signalArray[2]); 
					}
					else
						showKey += " - "+signalArray[2];
					if(signalArray.length>3)
						showKey += " - "+signalArray[3];
				   }
				   
				  	usersList.add(showKey);
					usersList2.add(st);
				 
		    } while (cursor.moveToNext());
	        
		    cursor.close();
	        myDataBase.close();  
		
	 	} 
		catch (Exception ex){
		  doSearchList[0] = null ;
		  doSearchList[1] = null ;
		  return doSearchList;
		}
		
		// listSize is one less than the count and serves only to detect emptiness. toArray
		// allocates a full-size array when the one passed is too small, so every entry is
		// returned.
		int listSize = usersList.size()-1;
	    if(listSize<0) 
	    {  
	    	doSearchList[0] = null ;
		    doSearchList[1] = null ;
		    return doSearchList;
	    }
	    else
		{
	    	String[] usersStrings =  usersList.toArray(new String[listSize]);
	   	    String[] usersStrings2 =  usersList2.toArray(new String[listSize]);
	        doSearchList[0] = usersStrings ;
	 	    doSearchList[1] = usersStrings2 ;
	        return doSearchList;
		}   
	}
	

	/**
	 * Returns raw Word values, newest first, in a one-element array; element 0 is null when the
	 * table is empty or unreadable, which AddAllNotifications checks.
	 */
	public String[][] doSearchFavorites(String  table_name) {  
		String[][] doSearchList = new String[1][]; 
	   	ArrayList<String> usersList =  new ArrayList<String>();
	   	

		try{
			SQLiteDatabase myDataBase  = this.getOpenDatabase();
	    
		    String query = "SELECT Word FROM "+table_name+" ORDER BY _id DESC";
		  
		     Cursor cursor=null;
		    try{
			     cursor = myDataBase.rawQuery(query, null);      
			} 
		    catch (Exception e){
			     usersList.clear();
			     try{
			    	 myDataBase.close();
			     } catch (Exception exc){}
			     doSearchList[0] = null ;
			     return doSearchList;
			} 
		    if(cursor==null)
			{
			     myDataBase.close();
			     doSearchList[0] = null ;
				 return doSearchList;
			}
			if(!cursor.moveToFirst())
			{	
				 cursor.close();
			     myDataBase.close();
			     doSearchList[0] = null ;
				 return doSearchList;
			}
	 
		    do{ String st = cursor.getString(0);
				 usersList.add(st);
		    } while (cursor.moveToNext());
	        
		    cursor.close();
	        myDataBase.close();  
		} 
		catch (Exception ex){
		  doSearchList[0] = null ;
		  return doSearchList;
		}
		
		int listSize = usersList.size()-1;
	    if(listSize<0) 
	    {  
	    	doSearchList[0] = null ;
		    return doSearchList;
	    }
	    else
		{
	    	String[] usersStrings =  usersList.toArray(new String[listSize]);
	        doSearchList[0] = usersStrings ;
	 	    return doSearchList;
		}   
	}
	
	
	
	

	/**
	 * Same shape and null rule as doSearchFavorites, for whatever Word table is passed in.
	 */
	public String[][] doSearchSubscriptions(String  table_name) {  
		String[][] doSearchList = new String[1][]; 
	   	ArrayList<String> usersList =  new ArrayList<String>();
	   	

		try{
			SQLiteDatabase myDataBase  = this.getOpenDatabase();
	    
		    String query = "SELECT Word FROM "+table_name+" ORDER BY _id DESC";
		  
		     Cursor cursor=null;
		    try{
			     cursor = myDataBase.rawQuery(query, null);      
			} 
		    catch (Exception e){
			     usersList.clear();
			     try{
			    	 myDataBase.close();
			     } catch (Exception exc){}
			     doSearchList[0] = null ;
			     return doSearchList;
			} 
		    if(cursor==null)
			{
			     myDataBase.close();
			     doSearchList[0] = null ;
				 return doSearchList;
			}
			if(!cursor.moveToFirst())
			{	
				 cursor.close();
			     myDataBase.close();
			     doSearchList[0] = null ;
				 return doSearchList;
			}
	 
		    do{ String st = cursor.getString(0);
				 usersList.add(st);
		    } while (cursor.moveToNext());
	        
		    cursor.close();
	        myDataBase.close();  
		
		} 
		catch (Exception ex){
		  doSearchList[0] = null ;
		  return doSearchList;
		}
		
		int listSize = usersList.size()-1;
	    if(listSize<0) 
	    {  
	    	doSearchList[0] = null ;
		    return doSearchList;
	    }
	    else
		{
	    	String[] usersStrings =  usersList.toArray(new String[listSize]);
	        doSearchList[0] = usersStrings ;
	 	    return doSearchList;
		}   
	}
	
	
	 
	/**
	 * Counts rows through the cursor's getCount. It returns 0 on any failure, so a 0 does not
	 * separate an empty table from an error.
	 */
	public int getFavoritesCount()
	{
		Cursor cursor=null;
		SQLiteDatabase myDataBase = null;
		try {
			myDataBase = this.getOpenDatabase();
			cursor = myDataBase.rawQuery("SELECT * FROM FavoritesTable", null);
			int count = cursor.getCount(); 
			cursor.close();
			myDataBase.close();
			return count;
		} catch (Exception e) { 
				if (cursor != null)
					cursor.close();
					try{
						myDataBase.close();
					} catch (Exception exc){} 
					return 0;
		}
	}
	
	
	 
	public int getSubscriptionsCount()
	{
		Cursor cursor=null;
		SQLiteDatabase myDataBase  = null;
		try {
			myDataBase  = this.getOpenDatabase();
			cursor = myDataBase.rawQuery("SELECT * FROM SubscriptionsTable", null);
			int count = cursor.getCount(); 
			cursor.close();
			myDataBase.close();
			return count;
		} catch (Exception e) { 
		
			if (cursor != null)
				cursor.close();
			try{
				myDataBase.close();
			} catch (Exception exc){}
			return 0;
		}
	}
	
	
	
	 
	/**
	 * Exact-match count that AddToSubscription uses as its duplicate check.
	 */
	public int getSubscriptionsCount(String word)
	{
		Cursor cursor=null;
		SQLiteDatabase myDataBase  = null;
		try {
			myDataBase  = this.getOpenDatabase();
			cursor = myDataBase.rawQuery("SELECT * FROM SubscriptionsTable WHERE Word = ?", new String[]{word});
			int count = cursor.getCount(); 
			cursor.close();
			myDataBase.close();
			return count;
		} catch (Exception e) { 
		
			if (cursor != null)
				cursor.close();
			try{
				myDataBase.close();
			} catch (Exception exc){}
			return 0;
		}
	}
	
	
	
	

	public int getNotificationsCount()
	{
		Cursor cursor=null;
		SQLiteDatabase myDataBase  = null;
		try {
			myDataBase  = this.getOpenDatabase();
			cursor = myDataBase.rawQuery("SELECT * FROM NotificationsTable", null);
			int count = cursor.getCount(); 
			cursor.close();
			myDataBase.close();
			return count;
		} catch (Exception e) { 
			if (cursor != null)
				cursor.close();
			try{
				myDataBase.close();
			} catch (Exception exc){} 
			return 0;
		}
	}
	
	
	
	 
	/**
	 * Counts favorites whose word equals condition exactly; 0 also covers a failed query.
	 */
	public int getFavoritesCountCondition(String condition)
	{
		Cursor cursor=null;
		SQLiteDatabase myDataBase  = null;
		try {
			myDataBase  = this.getOpenDatabase();
			cursor = myDataBase.rawQuery("SELECT * FROM FavoritesTable WHERE word= ?", new String[]{condition});
			int count = cursor.getCount(); 
			cursor.close();
			myDataBase.close();
			return count;
		} catch (Exception e) { 
		
			if (cursor != null)
				cursor.close();
			try{
				myDataBase.close();
			} catch (Exception exc){}
			return 0;
		}
	}
	 

	 
	public int getHistoryCount()
	{
		Cursor cursor=null;
		SQLiteDatabase myDataBase  = null;    
		try {
			myDataBase  = this.getOpenDatabase();
			cursor = myDataBase.rawQuery("SELECT * FROM HistoryTable", null);
			int count = cursor.getCount();
			cursor.close();
			myDataBase.close();
			return count;
		} catch (Exception e) { 
			if (cursor != null)
				cursor.close(); 
			try{
				myDataBase.close();
			}catch (Exception exc){}
			return 0;
		}
	}
	
	
		 
	/**
	 * Builds one item per headline: headLines[r] pairs with trainLinesIDs_Int[r], and
	 * trainLinesIDs_String must hold the same IDs as a comma list, which is inserted verbatim into
	 * IN (...). The passed database is closed here, so the caller must not use it afterwards.
	 */
	public ArrayList<ResultsItem2> getTopFiveStationsForAllLines(List<String> headLines, 
			String trainLinesIDs_String, List<Integer> trainLinesIDs_Int, SQLiteDatabase myDataBase)
	{ 
    	ArrayList <ResultsItem2> resultsItems = new ArrayList<ResultsItem2>();
    	List<String> FK_StartStationName = new ArrayList<String>();
    	List<Integer> FK_trainLine_ID = new ArrayList<Integer>();
	 
		try{   
			String stationName = getStationColumnName();
		
			String StationQuery ="SELECT Distinct FK_TrainLineID, FR.[_id], FR."+stationName+" FROM FR INNER JOIN  " +
    							 " (TX INNER JOIN NR ON TX.[_id] = NR.FK_TrainID)  ON FR.[_id] = FK_StartStationID "+
			                     " WHERE FK_TrainLineID in ("+trainLinesIDs_String+") order by FK_TrainLineID, FR.[_id]";
		  
			Cursor cursor;
			try{
				 cursor = myDataBase.rawQuery(StationQuery, null);      
			} 
			catch (Exception e)
			{    
				myDataBase.close();  
				return resultsItems; 
			}

			// Rows arrive in one flat list ordered by line and then by FR._id; FK_trainLine_ID[i]
			// tells which line row i belongs to.
			if( cursor.moveToFirst() ) 
			{
				do
				{
					FK_StartStationName.add(cursor.getString(2));
					FK_trainLine_ID.add(cursor.getInt(0)); 
				} while (cursor.moveToNext());
			}
   
		    cursor.close();
		    myDataBase.close();  
		    
		    ResultsItem2 resultItem = new ResultsItem2();
		    int trainLines_count = headLines.size()-1; 
		    
		    for(int r =0;r<=trainLines_count;r++)
		    {	
		    	String topFive_String = "";  
		    	
		    	resultItem = new ResultsItem2();
		    	resultItem.setHeadline(headLines.get(r));
			    
		    	int train_index = FK_trainLine_ID.indexOf((int)trainLinesIDs_Int.get(r));
			    int top_index = train_index+1;
			    
			    // the five stations that follow the line's first station
			    for (int i= top_index;i<=top_index+4;i++)
			    {
			    	// Past the end of the flat list, get throws and the outer catch returns the
			    	// items built so far.
			    	topFive_String += FK_StartStationName.get(i);
			    	topFive_String += " - ";  
			    }
			    // Drops the trailing separator, so "Y - Z - W - V - U - " becomes "Y - Z - W - V -
			    // U".
			    topFive_String= topFive_String.substring(0, topFive_String.lastIndexOf(" - "));
			    resultItem.setLeftText(topFive_String);
			    resultsItems.add(resultItem);  
		    }
		} 
    	catch (Exception ex){}
      
		return resultsItems;
	}

	
              
	/**
	 * Picks StationArabic for an ar locale and StationName otherwise; it falls back to StationName
	 * if the locale cannot be read.
	 */
	private String getStationColumnName(){
		String Lang_Code = "";
		     try{ Lang_Code = myContext.getResources().getConfiguration().locale.getLanguage();
		     }catch (Exception e){Lang_Code="";}
		     String stationName = "StationName"; 
			 if (Lang_Code.equalsIgnoreCase("ar"))
			  stationName = "StationArabic"; 
			 return stationName;
	}
	
	
	/**
	 * Splits a comma list and trims each part, so " 934, 936" becomes ["934","936"]. An empty
	 * string yields one empty element, so callers test for empty input first.
	 */
	private static String[] splitValues(String values){
		String[] parts = values.split(",");
		for(int i=0;i<parts.length;i++)
			parts[i] = parts[i].trim();
		return parts;
	}
	
	/**
	 * Builds count comma-joined ? markers for a bound IN list; for example, 3 gives "?,?,?".
	 */
	private static String placeholders(int count){
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<count;i++){
			if(i>0)
				sb.append(",");
			sb.append("?");
		}
		return sb.toString();
	}
	
	/**
	 * Concatenates two bind-argument arrays; the order must match the order of the ? markers in
	 * the SQL.
	 */
	private static String[] joinArgs(String[] first, String[] second){
		String[] joined = new String[first.length+second.length];
		System.arraycopy(first, 0, joined, 0, first.length);
		System.arraycopy(second, 0, joined, first.length, second.length);
		return joined;
	}
	
	/**
	 * Picks TypeArabic of NX for an ar locale and Type otherwise, in the same way as the station
	 * column.
	 */
	private String getTrolleyColumnName(){
		String Lang_Code = "";
		     try{ Lang_Code = myContext.getResources().getConfiguration().locale.getLanguage();
		     }catch (Exception e){Lang_Code="";}
		     String trolleyName = "Type"; 
			 if (Lang_Code.equalsIgnoreCase("ar"))
			 trolleyName = "TypeArabic"; 
			 return trolleyName;
	}
	
	
	 
	 /**
	  * Opens the file read-write without creating it, so the file must already exist. It then
	  * creates the six user tables if missing. Running this on every open keeps those tables
	  * present even after a new asset copy replaces the file.
	  */
	 private SQLiteDatabase getNormalDatabase(String dbname){
		    	SQLiteDatabase tempDataBase = SQLiteDatabase.openDatabase(dbname, null, SQLiteDatabase.OPEN_READWRITE);
	    	tempDataBase.execSQL("CREATE TABLE IF NOT EXISTS  HistoryTable  (_id INTEGER PRIMARY "+
		"KEY, Word TEXT); ");
	    	tempDataBase.execSQL("CREATE TABLE IF NOT EXISTS FavoritesTable (_id INTEGER PRIMARY "+
	    	"KEY, Word TEXT); ");
	    	tempDataBase.execSQL("CREATE TABLE IF NOT EXISTS SubscriptionsTable (_id "+
	    			"INTEGER PRIMARY KEY, Word TEXT); ");
	    	tempDataBase.execSQL("CREATE TABLE IF NOT EXISTS NotificationsTable " +
	    			     "(_id INTEGER PRIMARY KEY, hour INTEGER, min INTEGER, sec INTEGER, am_pm INTEGER, Word TEXT); ");
	    	tempDataBase.execSQL("CREATE TABLE IF NOT EXISTS  UserDataTable  (_id INTEGER PRIMARY "+
			"KEY, UUID TEXT, NickName TEXT, Room INTEGER); ");
	    	tempDataBase.execSQL("CREATE TABLE IF NOT EXISTS  VersionTable  (_id INTEGER PRIMARY "+
			"KEY, Version INTEGER); ");
	    	return tempDataBase;
	    }
	    
	     private SQLiteDatabase openOrCreateDB(String databasePath){
	    	return getNormalDatabase(databasePath); 
	     }
	    
		
	    /**
	     * Returns a new connection on each call, or null if opening fails. Callers own and close
	     * it; a null makes their next call throw into their own catch, so they return their
	     * defaults.
	     */
	    public SQLiteDatabase getOpenDatabase(){
	    	SQLiteDatabase tempDataBase = null;
		    try{
		    	tempDataBase = openOrCreateDB(DB_PATH);
		    }catch (Exception er){} 	
		    return tempDataBase; 
	    }
	  
	    

		/**
		 * Lists trains from StationFrom to StationTo, matched by name in the locale's column.
		 * TrainsInRood is an optional comma list of train numbers, and a TrolleyID of 0 means any
		 * trolley type. Departure rows at the start and arrival rows at the end are matched by
		 * FK_TrainID, merged, sorted by departure and turned into display items with a countdown,
		 * times and a stop count.
		 */
		public ArrayList<ResultsItem> getResults(String StationFrom, String StationTo, String TrainsInRood, int TrolleyID)
		{
		     
			String stationName = getStationColumnName();
		    String trolleyName = getTrolleyColumnName(); 

		    List<String> FK_DepartStationID_Names = new ArrayList<String>();
	    	List<String> FK_TrainNo_Departs = new ArrayList<String>();
	    	List<Integer> FK_TrolleyTypeIDs = new ArrayList<Integer>();
	    	List<Date> FK_DepartTime_Departs = new ArrayList<Date>();
	    	List<Integer> FK_TrainIDs_Departs = new ArrayList<Integer>();
    
	    	List<Date> FK_ArriveTime_Arrives = new ArrayList<Date>();
	    	List<Integer> FK_TrainIDs_Arrives = new ArrayList<Integer>();
    
	    	List<Integer> FK_WorkingStates_Departs = new ArrayList<Integer>();
    
	    	List<String> FK_TrolleyTypeID_Depart_Names = new ArrayList<String>();
	    	List<String> FK_TrainNo_Depart_Names = new ArrayList<String>();
	    	List<String> FK_TrolleyTypeIDs_Depart = new ArrayList<String>();
	    	List<Date> FK_DepartTime_Departs_Unique = new ArrayList<Date>();
	    	List<Date> FK_ArriveTime_Arrives_Unique = new ArrayList<Date>();
	    	List<Integer> FK_TrainIDs_unique = new ArrayList<Integer>();
	    	List<Integer> FK_WorkingStates_Departs_Unique = new ArrayList<Integer>();
    
	    	ArrayList <ResultsItem> resultsItems = new ArrayList<ResultsItem>(); 
  
	    	Date lastDepartTime;
	    	Date nextArriveTime;

	    	try{
		    
	    		// Columns: 0 TrainNumber, 1 StartTime, 2 FK_TrainID, 3 FK_TrolleyTypeID, 4 the
	    		// trolley name, 5 FK_WorkingState. The station name is bound as the first
	    		// argument.
	    		String StationQuery = "SELECT Distinct TrainNumber, StartTime, FK_TrainID, FK_TrolleyTypeID, "+
    	                              trolleyName+",FK_WorkingState FROM NX INNER JOIN (FR INNER JOIN (TX "+
		                              "INNER JOIN NR ON TX.[_id] = FK_TrainID) ON FR.[_id] = FK_StartStationID ) "+
	                                  "ON NX.[_id] = FK_TrolleyTypeID WHERE " +
    			                  " ( "+stationName+" = ?) ";
		    // Checked before splitting, because splitValues turns an empty string into one empty
		    // value.
		    String[] trainsInRood_Values = TrainsInRood.equalsIgnoreCase("") ? new String[0] : splitValues(TrainsInRood);
		    if(!TrainsInRood.equalsIgnoreCase(""))
					StationQuery +=" AND TrainNumber in ("+placeholders(trainsInRood_Values.length)+") ";
		   
		    // TrolleyID is an int and is concatenated directly, in the same way for both queries.
		    if(TrolleyID==0)
				StationQuery +=" Order"+
                         " by FK_TrainID";
		    else
			    StationQuery +=" AND FK_TrolleyTypeID ="+TrolleyID+" Order"+
                          " by FK_TrainID";
		     
		   
		    // The arrival side uses the same train filters, joined on FK_ArriveStationID instead
		    // of the start station.
		    String StationQuery_2 = "SELECT Distinct ArriveTime, FK_TrainID  FROM FR INNER JOIN (TX INNER JOIN NR ON TX.[_id] = FK_TrainID) " +
    	                            "ON FR.[_id] = FK_ArriveStationID WHERE "+
    			                    "( "+stationName+" = ?)"+
			                        " ";
		    if(!TrainsInRood.equalsIgnoreCase(""))
			    StationQuery_2 +=" AND TrainNumber in ("+placeholders(trainsInRood_Values.length)+")";
		  
		    if(TrolleyID==0)
			    StationQuery_2 +=" Order by FK_TrainID";
		    else
		   	    StationQuery_2 +=" AND FK_TrolleyTypeID ="+TrolleyID+
                              " Order by FK_TrainID"; 
		    
		    SQLiteDatabase myDataBase = this.getOpenDatabase();
		     
		    Cursor cursor = null;
		    try{
			     // Arguments are the station name followed by the train numbers, matching the
			     // order of the ? markers.
			     cursor = myDataBase.rawQuery(StationQuery, joinArgs(new String[]{StationFrom}, trainsInRood_Values));      
			} 
			catch (Exception e)
	        {
			     myDataBase.close();  
			     return resultsItems; 
		    }
		   
    
		    if(cursor!=null && cursor.moveToFirst())
		    { 
		     do {
		    	  // Despite the list names, FK_DepartStationID_Names receives the train number
		    	  // (column 0) and FK_TrainNo_Departs receives the trolley name (column 4); the
		    	  // merge below uses them that way.
		    	  String departStationNames = cursor.getString(0);
		    	  String departTime = cursor.getString(1);
		    	  // Times are stored as yyyy/MM/dd HH:mm:ss text; one unparseable row makes the
		    	  // whole call return an empty list.
		    	  SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		    	  Date departTimeDate = null;
		    	  try {
		    		  departTimeDate =  format.parse(departTime);
		    		  } catch (Exception e){cursor.close();
					  myDataBase.close(); 
					  return resultsItems; }
		    	  
		    	  FK_DepartStationID_Names.add(departStationNames);
		    	  FK_DepartTime_Departs.add(departTimeDate);
		    	  FK_TrainIDs_Departs.add(cursor.getInt(2));
		    	  FK_TrolleyTypeIDs.add(cursor.getInt(3));
		    	  FK_TrainNo_Departs.add(cursor.getString(4));
		    	  FK_WorkingStates_Departs.add(cursor.getInt(5));
		     } while (cursor.moveToNext());
		     cursor.close();  
		    }  
	        
		    Cursor cursor_2 = null;
		    try{
			    cursor_2 = myDataBase.rawQuery(StationQuery_2, joinArgs(new String[]{StationTo}, trainsInRood_Values));  
	        }
			catch (Exception e){myDataBase.close();  
			                     return resultsItems; }
		    if(cursor_2!=null && cursor_2.moveToFirst())
			{ 
		     do {
		    	 FK_TrainIDs_Arrives.add(cursor_2.getInt(1));
		    	 String arriveTime = cursor_2.getString(0);
		    	 SimpleDateFormat format_2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		    	 Date arriveTimeDate = null;
		    	  try {
		    		  arriveTimeDate =  format_2.parse(arriveTime);
		    		  } catch (Exception e){cursor_2.close();myDataBase.close();  return resultsItems;}
		    	 FK_ArriveTime_Arrives.add(arriveTimeDate);
		     } while (cursor_2.moveToNext());
		     cursor_2.close(); 
			}
    
		    myDataBase.close(); 
		     
		    // No departures or no arrivals means no train serves both stations.
		    if( FK_TrainIDs_Departs.size()==0 || FK_TrainIDs_Arrives.size()==0) 
		    	return resultsItems;
    
		    String combinedTrolleys = "";
	    	String combinedTrolleysIDs = "";
	    
		    // only trains that also reach the destination are kept; trains with the same number and
		    // depart time are merged, joining their trolley types with "/"
		    for(int i=0;i<=FK_TrainIDs_Departs.size()-1; i++)
		    { 
	    	   int arriveIndex = FK_TrainIDs_Arrives.indexOf(FK_TrainIDs_Departs.get(i));
	    	   if(arriveIndex==-1)
	    		   continue;
	    	   // The train-number and depart-time checks are separate lookups, not a lookup of the
	    	   // pair, and the merge target is the first unique entry with that train number. For
	    	   // example, train 934 at 08:00 with trolleys A (ID 1) and B (ID 2) becomes one entry
	    	   // holding A/B and 1/2.
	    	   boolean inEqualDepartTime = FK_TrainNo_Depart_Names.contains(FK_DepartStationID_Names.get(i));
	    	   boolean inEqualDepartTime_2 = FK_DepartTime_Departs_Unique.contains(FK_DepartTime_Departs.get(i));
	    	   boolean inEqualDepartTime_3 = false;
	    	   if(inEqualDepartTime==true && inEqualDepartTime_2==true)
	    		 inEqualDepartTime_3 = true;
	    	   if(inEqualDepartTime_3==true){
	    		    int index = FK_TrainNo_Depart_Names.indexOf(FK_DepartStationID_Names.get(i)); 
	    			combinedTrolleys = FK_TrolleyTypeID_Depart_Names.get(index); 
	    			combinedTrolleysIDs = FK_TrolleyTypeIDs_Depart.get(index);
	    		    
	    		    combinedTrolleys += "/"+FK_TrainNo_Departs.get(i);
	    		    combinedTrolleysIDs += "/"+FK_TrolleyTypeIDs.get(i);
	    	    	
	    	    	FK_TrolleyTypeID_Depart_Names.set(index, combinedTrolleys);
	    	    	FK_TrolleyTypeIDs_Depart.set(index, combinedTrolleysIDs);
	    	    	continue;
	    	   } 
	    	   
	    	   else{
	    		  FK_TrainIDs_unique.add(FK_TrainIDs_Departs.get(i));
	    		  FK_DepartTime_Departs_Unique.add(FK_DepartTime_Departs.get(i));
	    		  FK_TrainNo_Depart_Names.add(FK_DepartStationID_Names.get(i));
	    		  FK_TrolleyTypeID_Depart_Names.add(FK_TrainNo_Departs.get(i));
	    		  FK_TrolleyTypeIDs_Depart.add(FK_TrolleyTypeIDs.get(i)+"");
	    		  // The arrival time comes from the arrival row with the same FK_TrainID.
	    		  FK_ArriveTime_Arrives_Unique.add(FK_ArriveTime_Arrives.get(arriveIndex));
	    		  FK_WorkingStates_Departs_Unique.add(FK_WorkingStates_Departs.get(i));
	    		  continue;
	    	     }
	         }
	        if(FK_ArriveTime_Arrives_Unique.size()==0) 
				return resultsItems;
	        else
	        {
	        	lastDepartTime = FK_DepartTime_Departs_Unique.get(0);
		    	nextArriveTime = FK_ArriveTime_Arrives_Unique.get(0);
	        }
		     // If the first kept departure time equals the first kept arrival time, no results are
		     // returned.
		     if(lastDepartTime.equals(nextArriveTime)) 
		    		return resultsItems;
	
					// One permutation sorts all seven parallel lists by depart time, so their
					// entries stay aligned.
					List<Integer> OrderingCodes = getOrderedIndices(FK_DepartTime_Departs_Unique);
	
					List<Date> FK_DepartTime_Departs_Unique_Ordered = doOrderingToDateList(OrderingCodes, 
							                                                               FK_DepartTime_Departs_Unique);
	    			List<Date> FK_ArriveTime_Arrives_Unique_Ordered = doOrderingToDateList(OrderingCodes, 
	    			                                                                       FK_ArriveTime_Arrives_Unique);
	        
	    			List<String> FK_TrolleyTypeID_Depart_Names_Ordered = doOrderingToStringList(OrderingCodes, 
	        		                                                                        FK_TrolleyTypeID_Depart_Names);  
	        		List<Integer> FK_TrainIDs_Departs_Ordered = doOrderingToIntList(OrderingCodes, 
	        	                                                                    FK_TrainIDs_unique);
	    			List<String> FK_TrainNo_Depart_Names_Ordered = doOrderingToStringList(OrderingCodes, 
	    															FK_TrainNo_Depart_Names); 
	    			
	    			List<String> FK_TrolleyTypeIDs_Depart_Names_Ordered = doOrderingToStringList(OrderingCodes, 
	    																FK_TrolleyTypeIDs_Depart);  
	    			
	    			List<Integer> FK_WorkingStates_Departs_Unique_Ordered = doOrderingToIntList(OrderingCodes, 
	    																FK_WorkingStates_Departs_Unique); 
	    			 
	    	    	String Lang_Code = myContext.getResources().getConfiguration().locale.getLanguage();
	    	    
	    	    	String     format = "hh:mm a";
	    			ResultsItem resultsItem = new ResultsItem();
	    			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(myContext);
	    			// changeFormat defaults to true, which selects the 24-hour HH:mm pattern.
	    			boolean     timeFormat = preferences.getBoolean("changeFormat", true);
	        
	    			if(timeFormat){ 
	            		format = "HH:mm"; 
	            	}
	            	else{
	            		format = "hh:mm a"; 
	            	}
	    			
	    			dateFormat = new SimpleDateFormat(format);
       
	            	Date currentDateTime = Calendar.getInstance().getTime(); 
            
	    			// Milliseconds since midnight; dates are ignored, so a train counts as
	    			// available only while its departure time of day is still ahead today.
	    			long today_time_inMills = (currentDateTime.getHours()*60*60*1000) + 
                                          	  (currentDateTime.getMinutes()*60*1000) + 
                                          	  (currentDateTime.getSeconds()*1000);
	    	
	    			for(int i=0;i<=FK_DepartTime_Departs_Unique_Ordered.size()-1;i++)
	    			{
     
	    				resultsItem = new ResultsItem(); 
	    				Date depart_time = FK_DepartTime_Departs_Unique_Ordered.get(i);

	    				long departTime_inMills = (depart_time.getHours()*60*60*1000) + 
        	                                      (depart_time.getMinutes()*60*1000) + 
        	                                      (depart_time.getSeconds()*1000);
   
	    				if(today_time_inMills<departTime_inMills)
	    				{
	    					long time_Difference = departTime_inMills - today_time_inMills;
	    					// For example, now 07:20:00 and departure 09:05:30 differ by 6,330,000
	    					// ms, which is 105 minutes, so m_diff is 45 and h_diff is 1.
	    					long m_diff = time_Difference/(60*1000)%60;
	    					long h_diff  = time_Difference/(60*60*1000)%24; 
	    					resultsItem.setAvailability(true);  
	    					if(Lang_Code.equalsIgnoreCase("ar"))
	    					{
	    						resultsItem.setMinutesText(h_diff+" س  "+m_diff+" د");
	    					}
	    					else
	    					{
	    						resultsItem.setMinutesText(h_diff+" h  "+m_diff+" m");
	    					}
	    		             
	    				}
	    				else
	    				{
	    					resultsItem.setAvailability(false);  
	    					resultsItem.setMinutesText("");  
	    				}
	    				resultsItem.setTrainNumberText2(FK_TrainNo_Depart_Names_Ordered.get(i));
	    				resultsItem.setTrainID(FK_TrainIDs_Departs_Ordered.get(i));
	    				resultsItem.setTrainNo(FK_TrainNo_Depart_Names_Ordered.get(i));
	    				resultsItem.setDepartTime(FK_DepartTime_Departs_Unique_Ordered.get(i));
	    				resultsItem.setArriveTime(FK_ArriveTime_Arrives_Unique_Ordered.get(i));
	    				resultsItem.setTrolleyType(FK_TrolleyTypeID_Depart_Names_Ordered.get(i));
    		    		resultsItem.setTrolleyTypeID(FK_TrolleyTypeIDs_Depart_Names_Ordered.get(i));
    		    		// The station names are turned into IDs and back again, so the names
    		    		// passed to getDetailedResults come from the locale column.
    		    		resultsItem.setStationFrom(getStationID(StationFrom));
    		    		resultsItem.setStationTo(getStationID(StationTo));
    		    		resultsItem.setWorkingState(FK_WorkingStates_Departs_Unique_Ordered.get(i));
    		    		
    		    		String fromStation = getStationName(resultsItem.getStationFrom()+"");
    		    		String toStation = getStationName(resultsItem.getStationTo()+"");
    		    		
    		    		// Each row opens further connections through getTrainIDs and
    		    		// getDetailedResults to count the stops shown between the two stations.
    		    		ArrayList<ResultsItem3> tempResults = getDetailedResults(getTrainIDs(resultsItem.getTrainNo()), fromStation, toStation);
    		    		resultsItem.setStationsCount(tempResults.size());
    		    		
	    				if (Lang_Code.equalsIgnoreCase("ar")){
	    					resultsItem.setTrainNumberText("قطار "+resultsItem.getTrainNo());
	    					resultsItem.setTrolleyTypeText(resultsItem.getTrolleyType());
	    				    String leftText = dateFormat.format(resultsItem.getDepartTime());
    			 
	    				    String rightText = dateFormat.format(resultsItem.getArriveTime()); 
	    				    // For Arabic, the AM and PM markers from the 12-hour pattern are
	    				    // replaced with Arabic letters; with HH:mm there is nothing to
	    				    // replace.
	    				    String leftTextR = leftText.replace("AM", "ص");
	    					leftTextR = leftTextR.replace("PM", "م");
    			 
	    					String rightTextR = rightText.replace("AM", "ص");
	    					rightTextR = rightTextR.replace("PM", "م");
    				
	    					resultsItem.setLeftText(leftTextR);
	    					resultsItem.setRightText(rightTextR);
    			 
    			    } else{
    						resultsItem.setTrainNumberText("Train "+resultsItem.getTrainNo());
	    		    		resultsItem.setTrolleyTypeText(resultsItem.getTrolleyType());
	    		
	    		    		resultsItem.setLeftText(dateFormat.format(resultsItem.getDepartTime()));
	    				 
	    		             resultsItem.setRightText(dateFormat.format(resultsItem.getArriveTime())); 
    					}
		     	
	    				resultsItems.add(resultsItem);
		   	           
	    			}
	  
		    
	    			return resultsItems;
	  
    		  } catch (Exception ex){ return resultsItems; }
			}

	    

		/**
		 * Runs the same pipeline as the other getResults, restricted to one train line by
		 * FK_TrainLineID, with TrainsInRood treated as a single train number bound with = ?. It
		 * sets no stop count.
		 */
		public ArrayList<ResultsItem> getResults(String StationFrom, String StationTo, int TrainsLine_ID, String TrainsInRood, int TrolleyID)
		{
		     
				String stationName = getStationColumnName();
			    String trolleyName = getTrolleyColumnName(); 

			    List<String> FK_DepartStationID_Names = new ArrayList<String>();
		    	List<String> FK_TrainNo_Departs = new ArrayList<String>();
		    	List<Integer> FK_TrolleyTypeIDs = new ArrayList<Integer>();
		    	List<Date> FK_DepartTime_Departs = new ArrayList<Date>();
		    	List<Integer> FK_TrainIDs_Departs = new ArrayList<Integer>();
	    
		    	List<Date> FK_ArriveTime_Arrives = new ArrayList<Date>();
		    	List<Integer> FK_TrainIDs_Arrives = new ArrayList<Integer>();
	    
		    	List<Integer> FK_WorkingStates_Departs = new ArrayList<Integer>();
	    
		    	List<String> FK_TrolleyTypeID_Depart_Names = new ArrayList<String>();
		    	List<String> FK_TrainNo_Depart_Names = new ArrayList<String>();
		    	List<String> FK_TrolleyTypeIDs_Depart = new ArrayList<String>();
		    	List<Date> FK_DepartTime_Departs_Unique = new ArrayList<Date>();
		    	List<Date> FK_ArriveTime_Arrives_Unique = new ArrayList<Date>();
		    	List<Integer> FK_TrainIDs_unique = new ArrayList<Integer>();
		    	List<Integer> FK_WorkingStates_Departs_Unique = new ArrayList<Integer>();
	    
		    	ArrayList <ResultsItem> resultsItems = new ArrayList<ResultsItem>(); 
	  
		    	Date lastDepartTime;
		    	Date nextArriveTime;

	   
		    	try{
			    
		    		String StationQuery = "SELECT Distinct TrainNumber, StartTime, FK_TrainID, FK_TrolleyTypeID, "+
	    	                              trolleyName+",FK_WorkingState FROM NX INNER JOIN (FR INNER JOIN (TX "+
			                              "INNER JOIN NR ON TX.[_id] = FK_TrainID) ON FR.[_id] = FK_StartStationID ) "+
		                                  "ON NX.[_id] = FK_TrolleyTypeID WHERE " +
	    			                  " ( "+stationName+" = ?) AND FK_TrainLineID= "+TrainsLine_ID;
			  
		    		if(!TrainsInRood.equalsIgnoreCase(""))
					StationQuery +=" AND TrainNumber = ?";
			   
		    		if(TrolleyID==0)
					StationQuery +=" Order by FK_TrainID";
		    		else
				    StationQuery +=" AND FK_TrolleyTypeID ="+TrolleyID+" Order by FK_TrainID";
			     
			   
		    		String StationQuery_2 = "SELECT Distinct ArriveTime, FK_TrainID  FROM FR INNER JOIN (TX INNER JOIN NR ON TX.[_id] = FK_TrainID) " +
	    	                            "ON FR.[_id] = FK_ArriveStationID WHERE "+
	    			                    "( "+stationName+" = ?) AND FK_TrainLineID= "+TrainsLine_ID;
				   
			
					if(!TrainsInRood.equalsIgnoreCase(""))
				    StationQuery_2 +=" AND TrainNumber = ?";
			  
					if(TrolleyID==0)
				    StationQuery_2 +=" Order by FK_TrainID";
					else
				   	StationQuery_2 +=" AND FK_TrolleyTypeID ="+TrolleyID+" Order by FK_TrainID";
			    
				    SQLiteDatabase myDataBase = this.getOpenDatabase();
			     
				    Cursor cursor=null;
				    try{
					     // The bind order is the station name, then the train number when one is
					     // given.
					     cursor = myDataBase.rawQuery(StationQuery, TrainsInRood.equalsIgnoreCase("") ? new String[]{StationFrom} : new String[]{StationFrom, TrainsInRood});      
				    } catch (Exception e){
					     myDataBase.close();  
					     return resultsItems;
				    }
					   
    
				    if(cursor!=null && cursor.moveToFirst())
				    { 
				     do {
				    	  // As in the other overload, the train number lands in
				    	  // FK_DepartStationID_Names and the trolley name in FK_TrainNo_Departs.
				    	  String departStationNames = cursor.getString(0);
				    	  String departTime = cursor.getString(1);
				    	  SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				    	  Date departTimeDate = null;
				    	  try {
				    		  departTimeDate =  format.parse(departTime);
				    		  } catch (Exception e){cursor.close();
							  myDataBase.close(); 
							  return resultsItems; }
				    	  
				    	  FK_DepartStationID_Names.add(departStationNames);
				    	  FK_DepartTime_Departs.add(departTimeDate);
				    	  FK_TrainIDs_Departs.add(cursor.getInt(2));
				    	  FK_TrolleyTypeIDs.add(cursor.getInt(3));
				    	  FK_TrainNo_Departs.add(cursor.getString(4));
				    	  FK_WorkingStates_Departs.add(cursor.getInt(5));
				     } while (cursor.moveToNext());
				     cursor.close();  
				    }  
	        
				    Cursor cursor_2 = null;
				    try{
					    cursor_2 = myDataBase.rawQuery(StationQuery_2, TrainsInRood.equalsIgnoreCase("") ? new String[]{StationTo} : new String[]{StationTo, TrainsInRood});  
			        }
					catch (Exception e){myDataBase.close();  
					                     return resultsItems; }
				    
				    if(cursor_2!=null && cursor_2.moveToFirst())
					{ 
				     do {
				    	 FK_TrainIDs_Arrives.add(cursor_2.getInt(1));
				    	 String arriveTime = cursor_2.getString(0);
				    	 SimpleDateFormat format_2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				    	 Date arriveTimeDate = null;
				    	  try {
				    		  arriveTimeDate =  format_2.parse(arriveTime);
				    		  } catch (Exception e){cursor_2.close();myDataBase.close();  return resultsItems;}
				    	 FK_ArriveTime_Arrives.add(arriveTimeDate);
				     } while (cursor_2.moveToNext());
				     cursor_2.close(); 
					}
    
				    myDataBase.close(); 
				     
				    if( FK_TrainIDs_Departs.size()==0 || FK_TrainIDs_Arrives.size()==0) 
				    	return resultsItems;
	    
		        String combinedTrolleys = "";
		    	String combinedTrolleysIDs = "";
		    
			    // only trains that also reach the destination are kept; equal number and depart time are merged
			    for(int i=0;i<=FK_TrainIDs_Departs.size()-1; i++)
			    {
	    	 		int index = FK_TrainIDs_Arrives.indexOf(FK_TrainIDs_Departs.get(i));
	    	 		if(index!=-1){
	    	 			boolean inEqualDepartTime = FK_TrainNo_Depart_Names.contains(FK_DepartStationID_Names.get(i)); 
	    	 			boolean inEqualDepartTime_2 = FK_DepartTime_Departs_Unique.contains(FK_DepartTime_Departs.get(i));
	    	 			boolean inEqualDepartTime_3 = false;
	    	 			if(inEqualDepartTime==true && inEqualDepartTime_2==true)
	    	 				inEqualDepartTime_3 = true;
	    	 			if(inEqualDepartTime_3==true){
	    	 				int index_2 = FK_TrainNo_Depart_Names.indexOf(FK_DepartStationID_Names.get(i));
	    	 				combinedTrolleys = FK_TrolleyTypeID_Depart_Names.get(index_2); 
	    	 				combinedTrolleysIDs = FK_TrolleyTypeIDs_Depart.get(index_2);
		    		    
	    	 				combinedTrolleys += "/"+FK_TrainNo_Departs.get(i);
	    	 				combinedTrolleysIDs += "/"+FK_TrolleyTypeIDs.get(i);
		    	    	
	    	 				FK_TrolleyTypeID_Depart_Names.set(index_2, combinedTrolleys);
	    	 				FK_TrolleyTypeIDs_Depart.set(index_2, combinedTrolleysIDs);
	    	 				continue;
	    	 			}
	    	 			else{
	    	 				FK_TrainIDs_unique.add(FK_TrainIDs_Departs.get(i));
		    		 	    FK_DepartTime_Departs_Unique.add(FK_DepartTime_Departs.get(i));
		    		 	    FK_TrolleyTypeID_Depart_Names.add(FK_TrainNo_Departs.get(i));
		    		 	    FK_TrainNo_Depart_Names.add(FK_DepartStationID_Names.get(i));
		    		 	    FK_TrolleyTypeIDs_Depart.add(FK_TrolleyTypeIDs.get(i)+"");
		    		 	    // As in the other overload, the arrival time comes from the arrival
		    		 	    // row with the same FK_TrainID.
		    		 	    FK_ArriveTime_Arrives_Unique.add(FK_ArriveTime_Arrives.get(index));
		    		 	   FK_WorkingStates_Departs_Unique.add(FK_WorkingStates_Departs.get(i));
	    	 			}
	    	 		}
			    }
			    	if(FK_ArriveTime_Arrives_Unique.size()==0) 
				    	return resultsItems;
				    else
				    {
				    	lastDepartTime = FK_DepartTime_Departs_Unique.get(0);
				    	nextArriveTime = FK_ArriveTime_Arrives_Unique.get(0);
				    }
				     if(lastDepartTime.equals(nextArriveTime)) 
				    		return resultsItems;
					else
					{
						List<Integer> OrderingCodes = getOrderedIndices(FK_DepartTime_Departs_Unique);
	    	 			
	    				List<Date> FK_DepartTime_Departs_Unique_Ordered = doOrderingToDateList(OrderingCodes, FK_DepartTime_Departs_Unique);
		    			List<Date> FK_ArriveTime_Arrives_Unique_Ordered = doOrderingToDateList(OrderingCodes, FK_ArriveTime_Arrives_Unique);
			        
		    			List<String> FK_TrolleyTypeID_Depart_Names_Ordered = doOrderingToStringList(OrderingCodes, FK_TrolleyTypeID_Depart_Names);  
			            List<Integer> FK_TrainIDs_Departs_Ordered = doOrderingToIntList(OrderingCodes, FK_TrainIDs_unique);
		    			List<String> FK_TrainNo_Depart_Names_Ordered = doOrderingToStringList(OrderingCodes, FK_TrainNo_Depart_Names); 
	    	    
	    				List<String> FK_TrolleyTypeIDs_Depart_Names_Ordered = doOrderingToStringList(OrderingCodes, FK_TrolleyTypeIDs_Depart);  
	    	    
	    				List<Integer> FK_WorkingStates_Departs_Unique_Ordered = doOrderingToIntList(OrderingCodes, FK_WorkingStates_Departs_Unique); 
		    	    
	    				String Lang_Code = myContext.getResources().getConfiguration().locale.getLanguage();
	    	    
	    				String     format = "hh:mm a";
	    				ResultsItem resultsItem = new ResultsItem();
	    				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(myContext);
	    				boolean     timeFormat = preferences.getBoolean("changeFormat", true);
	    	    
	    				if(timeFormat){ 
	    					format = "HH:mm";    
	    				}
	    				else{
	    					format = "hh:mm a"; 
	    				}
	   
	    				dateFormat = 
		                              new SimpleDateFormat(format );
	    				Date currentDateTime = Calendar.getInstance().getTime();
	        
	    				long today_time_inMills = (currentDateTime.getHours()*60*60*1000) + 
	                                 (currentDateTime.getMinutes()*60*1000) + 
	                                 (currentDateTime.getSeconds()*1000);
		    	
	    				for(int i=0;i<=FK_DepartTime_Departs_Unique_Ordered.size()-1;i++)
	    				{
	 
	    					resultsItem = new ResultsItem(); 
	    					Date depart_time = FK_DepartTime_Departs_Unique_Ordered.get(i);
	    					long departTime_inMills = (depart_time.getHours()*60*60*1000) + 
	        	                                      (depart_time.getMinutes()*60*1000) + 
	        	                                      (depart_time.getSeconds()*1000);
	        	                          
	    					if(today_time_inMills<departTime_inMills)
	    					{
	    						long time_Difference = departTime_inMills - today_time_inMills;
	    						long m_diff = time_Difference/(60*1000)%60;
	    						long h_diff  = time_Difference/(60*60*1000)%24;
	    						resultsItem.setAvailability(true);  
	    						if(Lang_Code.equalsIgnoreCase("ar"))
	    						{
	    							resultsItem.setMinutesText(h_diff+" س  "+m_diff+" د");
	    						}
	    						else
	    						{
	    							resultsItem.setMinutesText(h_diff+" h  "+m_diff+" m");
	    						} 
	    					}
	    					else
	    					{
	    						resultsItem.setAvailability(false);  
	    						resultsItem.setMinutesText("");  
	    					}
	    					resultsItem.setTrainNumberText2(FK_TrainNo_Depart_Names_Ordered.get(i));
	    					resultsItem.setTrainID(FK_TrainIDs_Departs_Ordered.get(i));
	    					resultsItem.setTrainNo(FK_TrainNo_Depart_Names_Ordered.get(i));
	    					resultsItem.setDepartTime(FK_DepartTime_Departs_Unique_Ordered.get(i));
	    					resultsItem.setArriveTime(FK_ArriveTime_Arrives_Unique_Ordered.get(i));
	    					resultsItem.setTrolleyType(FK_TrolleyTypeID_Depart_Names_Ordered.get(i));
	    					resultsItem.setTrolleyTypeID(FK_TrolleyTypeIDs_Depart_Names_Ordered.get(i));
	    					resultsItem.setStationFrom(getStationID(StationFrom));
	    					resultsItem.setStationTo(getStationID(StationTo));
	    					resultsItem.setWorkingState(FK_WorkingStates_Departs_Unique_Ordered.get(i));
	    		
	    					if (Lang_Code.equalsIgnoreCase("ar")){
	    						resultsItem.setTrainNumberText("قطار "+resultsItem.getTrainNo());
	    						resultsItem.setTrolleyTypeText(resultsItem.getTrolleyType());
	    						String leftText = dateFormat.format(resultsItem.getDepartTime());
    			 
	    						String rightText = dateFormat.format(resultsItem.getArriveTime()); 
	    						String leftTextR = leftText.replace("AM", "ص");
	    						leftTextR = leftTextR.replace("PM", "م");
    			 
    		    				String rightTextR = rightText.replace("AM", "ص");
    		    				rightTextR = rightTextR.replace("PM", "م");
    				
    		    				resultsItem.setLeftText(leftTextR);
    		    				resultsItem.setRightText(rightTextR);
    			 
    		    			} 
	    					else{
	    						resultsItem.setTrainNumberText("Train "+resultsItem.getTrainNo());
	    						resultsItem.setTrolleyTypeText(resultsItem.getTrolleyType());
				    		
	    						resultsItem.setLeftText(dateFormat.format(resultsItem.getDepartTime()));
				    		 
	    						resultsItem.setRightText(dateFormat.format(resultsItem.getArriveTime())); 
	    					}
    				
	    					resultsItems.add(resultsItem);
			    	           
	    				}
		  
    
	    				return resultsItems;
					}
	    	} catch (Exception ex){ return resultsItems; }
         }
	    

		/**
		 * Returns a list whose entry i is DateList[order[i]]; order must hold valid indexes for
		 * DateList.size() positions, otherwise the prefix built so far is returned.
		 */
		private  List<Date> doOrderingToDateList(List<Integer> order, List<Date> DateList)
		{
	    	 List<Date> orderedDateList = new ArrayList<Date>(); 
		     try{
	    	for(int codes=0; codes<=DateList.size()-1;codes++){
	    	  orderedDateList.add(DateList.get(order.get(codes))); }	    	
		     } catch (Exception ex){}
	    	return orderedDateList;
	     }
	    
	     
	     /**
	      * Same reordering as doOrderingToDateList, for strings.
	      */
	     private List<String> doOrderingToStringList(List<Integer> order, List<String> StringList)
	     {
	      List<String> orderedStringList = new ArrayList<String>();
	      try{
	     for(int codes=0; codes<=StringList.size()-1;codes++){
	      orderedStringList.add(StringList.get(order.get(codes)));
	     } 
	      } catch (Exception ex){} 
	     return orderedStringList;  
	     }
	    
	     /**
	      * Same reordering as doOrderingToDateList, for integers.
	      */
	     private List<Integer> doOrderingToIntList(List<Integer> order, List<Integer> IntList)
	     {
	      List<Integer> orderedIntList = new ArrayList<Integer>();
	      try{
	     for(int codes=0; codes<=IntList.size()-1;codes++){
	      orderedIntList.add(IntList.get(order.get(codes)));
	     }  
	      } catch (Exception ex){} 
	     return orderedIntList;
	     }

	    
         
		/**
		 * Returns the permutation that sorts departUnique in ascending order by selection: each
		 * pass takes the earliest remaining date, keeping the first one on ties, and maps it to
		 * the first unused index with an equal date. For example, [09:00, 07:00, 09:00] gives [1,
		 * 0, 2]. Running time is quadratic in the list size.
		 */
		private List<Integer> getOrderedIndices(List<Date> departUnique)
		{
	    	 List<Date> tempList = new ArrayList<Date>();
		     List<Integer> orderedIndices = new ArrayList<Integer>();
		     try{
		     Object[] tempArray = departUnique.toArray();
		     for(int item = 0; item<=tempArray.length-1;item++)
		     {
		      tempList.add((Date)tempArray[item]);
		     }
		    
		     Date temp_date = new Date();
		     while(tempList.size()>0)
		     {Date min_date = new Date();
		      int min_date_index = -1;
		      for (int d=0;d<=tempList.size()-1;d++)
		      {
		       temp_date = tempList.get(d);
		       if(d==0)
		       {
		        min_date =  temp_date;
		        min_date_index = d;
		        continue;
		       }
		       if(min_date.after(temp_date))
		       {
		        min_date =  temp_date;
		        min_date_index = d;
		       }
		      }
		      int min_index= -1; 
		      for (int k=0;k<=departUnique.size()-1;k++){
		    	 if(min_date.equals(departUnique.get(k)))
		    	 {
		    	  // Skipping indexes that are already used lets equal dates map to distinct
		    	  // positions.
		    	  if(orderedIndices.indexOf(k)==-1)
		    	  {
		    	   min_index = k;
		    	   break;
		    	  } 
		    	 } 
		      }
		      orderedIndices.add(min_index);
		      tempList.remove(min_date_index);
		     } 
		     } catch (Exception ex){}
	    	
		     return orderedIndices;  
		}
		
		
		/**
		 * Builds the stop-by-stop timeline between CityFrom and CityTo, matched by name, for the
		 * trains whose IDs are given as a comma list. Segments are read by start station and the
		 * final arrival station is appended. The segments are then chained from CityFrom by
		 * following each arrival ID to the segment that starts there, trimmed to the From..To span
		 * and formatted.
		 */
		public ArrayList<ResultsItem3> getDetailedResults(String IDs, String CityFrom, String CityTo)
		{
			String stationName = getStationColumnName();
			List<String> FK_StartStationID_Names = new ArrayList<String>();
	    	List<Date> FK_StartTime_Departs = new ArrayList<Date>();
	    	List<Date> FK_ArriveTime_Arrives = new ArrayList<Date>();
	    	
	    	List<Integer> FK_StartStationIDs = new ArrayList<Integer>();
	    	List<Integer> FK_ArriveStationIDs = new ArrayList<Integer>();
    
	    	ArrayList<ResultsItem3> resultsItems = new ArrayList<ResultsItem3>();
	    
		    try{
		    	String[] idValues = splitValues(IDs);
		    	// Each row is one segment, with the start station's name, its times and both
		    	// station IDs; the ? list holds the train IDs.
		    	String StationQuery = "Select distinct "+stationName+", StartTime, ArriveTime, FK_StartStationID, FK_ArriveStationID from NR " +
    			                       "INNER JOIN FR ON FR.[_id] = FK_StartStationID  Where FK_TrainID in"+
			                           " ( "+placeholders(idValues.length)+") order by StartTime";
		    	 
		    	
		    	// Selects segments arriving at CityTo, named by their arrival station; CityTo is
		    	// bound last, after the IDs.
		    	String StationQuery2 = "Select distinct "+stationName+", StartTime, ArriveTime, FK_StartStationID, FK_ArriveStationID from NR " +
			                       "INNER JOIN FR ON FR.[_id] = FK_ArriveStationID Where FK_TrainID in"+
		                           " ( "+placeholders(idValues.length)+")"+" and "+stationName+ " = ?";
		    	  
		    	SQLiteDatabase myDataBase = this.getOpenDatabase();
			     
		    	Cursor cursor = myDataBase.rawQuery(StationQuery, idValues);
		    	
		    	if(cursor!=null && cursor.moveToFirst())
		    	{ 
			     do {
			    	  FK_StartStationID_Names.add(cursor.getString(0));					    	  
			    	  String departTime = cursor.getString(1);
					  String arriveTime = cursor.getString(2);
					  SimpleDateFormat format_1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					  // A row whose times fail to parse still adds its name and IDs, so the time
					  // lists can end up shorter than the name list.
					  try {
						  Date departTimeDate =  format_1.parse(departTime);
						  Date arriveTimeDate =  format_1.parse(arriveTime); 
						  
						  FK_StartTime_Departs.add(departTimeDate);
				    	  FK_ArriveTime_Arrives.add(arriveTimeDate);
					  } catch (Exception e){} 
					
					  FK_StartStationIDs.add(cursor.getInt(3));	
					  FK_ArriveStationIDs.add(cursor.getInt(4));
			      } while (cursor.moveToNext());
			     
					cursor.close();  
			    }
				   
				Cursor cursor2 = myDataBase.rawQuery(StationQuery2, joinArgs(idValues, new String[]{CityTo}));
				 
				// the final station is only reached as an arrival, so it is appended from the arrival row
				if(cursor2!=null && cursor2.moveToFirst())
			    { 
				     do {
				    	 int startID = cursor2.getInt(4);
					     // Only an arrival ID that is not also some segment's start is added,
					     // which is the end of the chain. It takes the arrival time as both times
					     // and its own ID as both start and arrival.
					     if(!FK_StartStationIDs.contains(startID))
					     {
					    	  FK_StartStationID_Names.add(cursor2.getString(0));									    	 					
					    	 String departTime = cursor2.getString(1);
							 String arriveTime = cursor2.getString(2);
							 SimpleDateFormat format_2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							 try {
								  Date departTimeDate2 =  format_2.parse(departTime);
								  Date arriveTimeDate2 =  format_2.parse(arriveTime); 
								  FK_StartTime_Departs.add(arriveTimeDate2);
						    	  FK_ArriveTime_Arrives.add(arriveTimeDate2);
								  } 
							 catch (Exception e){} 
						
					
					    	  FK_StartStationIDs.add(startID);
					    	  FK_ArriveStationIDs.add(startID);
					     }
				     } while (cursor2.moveToNext());
				     cursor2.close();  
			    }
				myDataBase.close();  
				
				
				/****ordering to plot******/
				
				List<Integer> OrderingCodes = new ArrayList<Integer>();
				
				boolean DepartStationFoundInList=false;
				
				int drawDepartStationNo = -1;
				
				// The match is case-insensitive; CityFrom is then replaced by the stored spelling
				// so that indexOf below finds it exactly.
				for(int t=0;t<=FK_StartStationID_Names.size()-1;t++)
				{
					if(CityFrom.equalsIgnoreCase(FK_StartStationID_Names.get(t)))
					{
						DepartStationFoundInList = true;
						CityFrom = FK_StartStationID_Names.get(t);
						drawDepartStationNo = t;
						break;
					}
				}
				
				
				for(int s=0;s<=FK_StartStationID_Names.size()-1;s++)
				{
					if(CityTo.equalsIgnoreCase(FK_StartStationID_Names.get(s)))
					{
						CityTo = FK_StartStationID_Names.get(s);
						break;
					}
				}
				
				int currentStationIndex = drawDepartStationNo;
				int nextStationID = 0;
				
				if(DepartStationFoundInList)
				{
					OrderingCodes.add(drawDepartStationNo);
					nextStationID = FK_ArriveStationIDs.get(drawDepartStationNo);
				}
				
				 // follow the chain of stations: each arrival station is the next start station
				 int stations_count = FK_StartStationIDs.size();
				 // The loop ends when OrderingCodes holds as many entries as there are segments,
				 // or when currentStationIndex is still -1, which happens only if CityFrom was not
				 // found and no segment starts at ID 0.
				 while(!(OrderingCodes.size()==stations_count))
				 {
					 
					 for(int i=0;i<=stations_count-1;i++)
					 {
						 if(nextStationID==FK_StartStationIDs.get(i)){
							 currentStationIndex = i;
							 break;
						 }
					 }
					 
					 
					 if(!(currentStationIndex==-1))
					 {
						 OrderingCodes.add(currentStationIndex);
						 nextStationID = FK_ArriveStationIDs.get(currentStationIndex);
					 }
					 else
						 break;
				 }
				
			    FK_StartStationID_Names = doOrderingToStringList(OrderingCodes, FK_StartStationID_Names);
			    FK_StartTime_Departs = doOrderingToDateList(OrderingCodes,FK_StartTime_Departs);
			    FK_ArriveTime_Arrives =  doOrderingToDateList(OrderingCodes,FK_ArriveTime_Arrives);
			    
			    /****************Reduce the result according to From and To************/
			    List<String> FK_StartStationID_Names_OnlyTwo =  new ArrayList<String>();
			    List<Date> FK_StartTime_Departs_OnlyTwo =  new ArrayList<Date>();
			    List<Date> FK_ArriveTime_Arrives_OnlyTwo =  new ArrayList<Date>();
			     

			    
			    // A missing CityTo (-1) or one placed before CityFrom gives an empty range, and a
			    // missing CityFrom makes get(-1) throw into the catch; both cases return an empty
			    // list.
			    int startPosition = FK_StartStationID_Names.indexOf(CityFrom);
			    int endPosition = FK_StartStationID_Names.indexOf(CityTo);
			    
			    for(int j=startPosition;j<=endPosition;j++)
			    {
			    	FK_StartStationID_Names_OnlyTwo.add(FK_StartStationID_Names.get(j));
			    	FK_StartTime_Departs_OnlyTwo.add(FK_StartTime_Departs.get(j));
			    	FK_ArriveTime_Arrives_OnlyTwo.add(FK_ArriveTime_Arrives.get(j));
			    }
			   	
			    FK_StartStationID_Names = FK_StartStationID_Names_OnlyTwo;
			    FK_StartTime_Departs = FK_StartTime_Departs_OnlyTwo;
			    FK_ArriveTime_Arrives = FK_ArriveTime_Arrives_OnlyTwo;
			    
			    
			    
			    String Lang_Code = myContext.getResources().getConfiguration().locale.getLanguage();
			    boolean start_City = true;
    	    
			    String     format = "hh:mm a";
			    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(myContext);
			    boolean     timeFormat = preferences.getBoolean("changeFormat", true);
	    	    
			    if(timeFormat){ 
			        format = "HH:mm";    
			    }
			    else{
			        format = "hh:mm a"; 
			    }
	    	    ResultsItem3 resultsItem3 = new ResultsItem3();
			    SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		       
           
			    // For example, A departs 08:00 and reaches B at 08:40; B departs 08:50 and reaches
			    // C at 09:30. A shows 08:00. B shows 08:40 with "Leaves at 08:50" and colouring.
			    // C, whose start time equals the previous arrival, takes the Leaves-directly
			    // branch and then gets the destination label.
			    for(int i=0;i<=FK_StartTime_Departs.size()-1;i++)
			    {
				    resultsItem3 = new ResultsItem3(); 
				    resultsItem3.setHeadline(FK_StartStationID_Names.get(i));
				   
				    
				    if(i==0)
				    {
				    	resultsItem3.setDepartTime(FK_StartTime_Departs.get(i));
				      
						resultsItem3.setStartCity(start_City); 
						if(Lang_Code.equalsIgnoreCase("ar")){
						String leftText = dateFormat.format(FK_StartTime_Departs.get(i));
						String leftTextR = leftText.replace("AM", "ص");
						leftTextR = leftTextR.replace("PM", "م");
							
							resultsItem3.setLeftText(leftTextR); 
						}
						else{
							resultsItem3.setLeftText(dateFormat.format(FK_StartTime_Departs.get(i))); 
						}
						
						resultsItems.add(resultsItem3); 
    
				    }
				    else
					{
				    	resultsItem3.setStartCity(!start_City);
				    	if(Lang_Code.equalsIgnoreCase("ar")){
				    		// after is strict, so a departure equal to the previous arrival counts
				    		// as no stop time.
				    		if (FK_StartTime_Departs.get(i).after(FK_ArriveTime_Arrives.get(i-1))){
				    			resultsItem3.setDepartTime(FK_StartTime_Departs.get(i));
				    			resultsItem3.setArriveTime(FK_ArriveTime_Arrives.get(i-1)); 
				    			
					    		String rightTextA1 = dateFormat.format(FK_StartTime_Departs.get(i));
						    	rightTextA1 = rightTextA1.replace("AM", "ص");
						    	rightTextA1 = rightTextA1.replace("PM", "م");
				    			
				    			resultsItem3.setRightText("يغادر عند "+rightTextA1);
				    			resultsItem3.setColorIt(true); 
				    			
				    			String leftTextA1 = dateFormat.format(FK_ArriveTime_Arrives.get(i-1));
					    		leftTextA1 = leftTextA1.replace("AM", "ص");
					    		leftTextA1 = leftTextA1.replace("PM", "م");
						    		
				    			resultsItem3.setLeftText(leftTextA1);	
				    		}
				    		else{
				        		resultsItem3.setArriveTime(FK_StartTime_Departs.get(i));

				        		String leftTextA1 =  dateFormat.format(FK_StartTime_Departs.get(i));
						    	leftTextA1 = leftTextA1.replace("AM", "ص");
						    	leftTextA1 = leftTextA1.replace("PM", "م");
						    	
				        	resultsItem3.setLeftText(leftTextA1);
    		    			resultsItem3.setRightText("يغادر مباشرة");
    		    			resultsItem3.setColorIt(false);	
						   	}
				    		if(i==FK_StartTime_Departs.size()-1)
				    		{
				    		// The last row always gets the destination label in place of its
				    		// departure text.
				    		resultsItem3.setRightText("\u0645\u0643\u0640\u0640\u0640\u0640\u0627\u0646 \u0627\u0644\u0648\u0635\u0640\u0640\u0640\u0640\u0640\u0648\u0644");
				    		}
				    	}
				    	else
				    	{
				    		if (FK_StartTime_Departs.get(i).after(FK_ArriveTime_Arrives.get(i-1))){
				    			resultsItem3.setDepartTime(FK_StartTime_Departs.get(i));
				    			resultsItem3.setArriveTime(FK_ArriveTime_Arrives.get(i-1));  
				    			
				    			resultsItem3.setLeftText(dateFormat.format(FK_ArriveTime_Arrives.get(i-1)));
				    			resultsItem3.setRightText("Leaves at "+dateFormat.format(FK_StartTime_Departs.get(i)));
				    			resultsItem3.setColorIt(true); 
				    		}  
				        	else{
				        		resultsItem3.setArriveTime(FK_StartTime_Departs.get(i));
				    		 
				        		resultsItem3.setLeftText(dateFormat.format(FK_StartTime_Departs.get(i)));
				    			resultsItem3.setRightText("Leaves directly");
				    			resultsItem3.setColorIt(false);	
						   	}
	    		
				    		if(i==FK_StartTime_Departs.size()-1)
				    		{
				    		resultsItem3.setRightText("Y o u r  D e s t i n a t i o n");
				    		}
				    	}
				    	
					   resultsItems.add(resultsItem3); 
		    
				    }
				    
			    }
			   
			    return resultsItems;
		    } catch (Exception ex){ return resultsItems;} 
		}	    
	    
		 
	    /**
	     * Returns trainID,fromName,toName for a train number: the first segment's start station
	     * and the last segment's arrival in NR._id order, with names from the locale column. With
	     * no rows, the IDs stay -1 and their name lookups give empty text.
	     */
	    public String getStationsAndTrainID(String trainNumber)
	    {
	    	String result ="";
	    	
	    	int train_ID=-1,from_ID=-1;
            int to_ID=-1;
	    	
	    	try{
				String trainNo_Query = "Select FK_TrainID, FK_StartStationID, FK_ArriveStationID"+
									   " FROM NR INNER JOIN TX ON NR.FK_TrainID = TX.[_id] "+
									   "WHERE TrainNumber = ?";
			
	    		trainNo_Query +=" ORDER BY NR.[_id]";
			     
			    SQLiteDatabase myDataBase = this.getOpenDatabase();
	    
			    Cursor cursor=null;
			    try{
			     cursor = myDataBase.rawQuery(trainNo_Query, new String[]{trainNumber});      
			    }
			    catch (Exception e){
			     return result;
			    }
		        if( cursor!=null && cursor.moveToFirst() ) {
		         do {
		        	try{
		        	train_ID = cursor.getInt(0);
		        	// Only the first row sets the start station; every row overwrites the end
		        	// station and train ID, so the last row wins.
		        	if(from_ID==-1)
		        	{
		        		from_ID= cursor.getInt(1); 
		        	}
		        	to_ID = cursor.getInt(2);
		        	}
		        	catch(Exception ex){}
 					
			     } while (cursor.moveToNext());
			     cursor.close();
		        }  
		        myDataBase.close();
		     
			}  
	    	catch (Exception ex){ }
	    	
	    	
	    	result = train_ID+","+getStationName(from_ID+"")+","+
	    			getStationName(to_ID+"");
	    	
	    	return result;
	    }
	    
	    
	  
	    
	    
	    /**
	     * Same scan, but it returns raw IDs as trainID,fromID,toID, such as 12,5,40, or -1,-1,-1
	     * when the train has no segments.
	     */
	    public String getStationsAndTrainID2(String trainNumber)
	    {
	    	String result ="";
	    	
	    	int train_ID=-1,from_ID=-1;
            int to_ID=-1;
	    	
	    	try{
				String trainNo_Query = "Select FK_TrainID, FK_StartStationID, FK_ArriveStationID"+
									   " FROM NR INNER JOIN TX ON NR.FK_TrainID = TX.[_id] "+
									   "WHERE TrainNumber = ?";
			
	    		trainNo_Query +=" ORDER BY NR.[_id]";
			     
			    SQLiteDatabase myDataBase = this.getOpenDatabase();
	    
			    Cursor cursor=null;
			    try{
			     cursor = myDataBase.rawQuery(trainNo_Query, new String[]{trainNumber});      
			    }
			    catch (Exception e){
			     return result;
			    }
		        if( cursor!=null && cursor.moveToFirst() ) {
		         do {
		        	try{
		        	train_ID = cursor.getInt(0);
		        	if(from_ID==-1)
		        	{
		        		from_ID= cursor.getInt(1); 
		        	}
		        	to_ID = cursor.getInt(2);
		        	}
		        	catch(Exception ex){}
 					
			     } while (cursor.moveToNext());
			     cursor.close();
		        }  
		        myDataBase.close();
		     
			}  
	    	catch (Exception ex){ }
	    	
	    	
	    	result = train_ID+","+from_ID+","+to_ID;
	    	
	    	return result;
	    }
		    
	    
		/**
		 * Maps a comma list of train numbers to a comma list of TX._id values in query order, for
		 * example two numbers to something like 12,15; the result is empty if none match.
		 */
		public String getTrainIDs(String trainNumbers) 
		{ 
	    	 String trainIDs = "";
	    	 int trainID = 0;
		   	   
	    	 try{
	    		 String[] trainNumber_Values = splitValues(trainNumbers);
	    		 String Stations_Query = "Select TX.[_id] FROM TX WHERE TrainNumber in ("+placeholders(trainNumber_Values.length)+")";
				  
				  SQLiteDatabase myDataBase = this.getOpenDatabase(); 
				  Cursor cursor= null;
				   cursor = myDataBase.rawQuery(Stations_Query, trainNumber_Values);      
				    
						   
			      if( cursor==null  || !cursor.moveToFirst() )
			      {
			    	  return trainIDs;   
			      }
			      else
			      {
				    do{  
				    	trainID = cursor.getInt(0);
				    	if(trainIDs.equalsIgnoreCase(""))
				    	{
				    		trainIDs += trainID;
				    	}
				    	else
				    	{
				    		trainIDs += ","+trainID;
				    	}

				    } while (cursor.moveToNext());
	        
				    cursor.close();
			      }
			      myDataBase.close();
			 	 } 
				  catch (Exception ex){return trainIDs;}
			
			 return trainIDs;      
		  }
		
		/**
		 * Returns the ID of a station by its name in the locale column: the last match if there
		 * are several, -1 if there is none, 0 if the query itself fails.
		 */
		public int getStationID(String stationNames) 
		{ 
	    	 String stationName = getStationColumnName(); 
	    	 int stationID = -1;
		   	   
	    	 try{
	    		 String Stations_Query = "Select FR.[_id] FROM FR WHERE "+
	    				                  stationName+"= ?";
				  
				  SQLiteDatabase myDataBase = this.getOpenDatabase(); 
				  Cursor cursor= null;
				  try{
					  cursor = myDataBase.rawQuery(Stations_Query, new String[]{stationNames});      
				  }
				  catch (Exception e){
					  return 0;
				  }
						   
			      if( cursor!=null && cursor.moveToFirst() )
			      {
				    do{ stationID = cursor.getInt(0);
				   
				     } while (cursor.moveToNext());
	        
				    cursor.close();
			      }
			      myDataBase.close();
			   
				} 
				  catch (Exception ex){return stationID;}
			
			 return stationID;      
		  }
		
	
		 /**
		  * Returns the name in the locale column for an ID given as text; empty when the ID is
		  * absent or the lookup fails.
		  */
		 public String getStationName(String StationID) 
		 { 
	    	 String name = "";
	    	 String stationName = getStationColumnName(); 
		   	   
	    	 try{
	    		 String Stations_Query = "Select "+stationName+" FROM FR"+
				 " WHERE FR.[_id]= ?";
				  
				  SQLiteDatabase myDataBase = this.getOpenDatabase(); 
				  Cursor cursor= null;
				   cursor = myDataBase.rawQuery(Stations_Query, new String[]{StationID});      
				    
						   
			      if( cursor==null  || !cursor.moveToFirst() )
			      {
			    	  myDataBase.close();
			    	  return "";  
			      }
			      else
			      {
				    do{ name = cursor.getString(0);
				   
				     } while (cursor.moveToNext());
	        
				    cursor.close();
			      }
			      myDataBase.close();
			   
				} 
				  catch (Exception ex){return name;}
			
			 return name;      
		  }
		
		
		
		
	    /**
	     * Same lookup pattern against NX by trolley name: the last match, -1 when there is none, 0
	     * on query failure.
	     */
	    public int getTrolleyTypeID(String typeName) 
		{ 
	    	 String trolleyName = getTrolleyColumnName(); 
	    	 int typeID = -1;
		   	   
	    	 try{
	    		 String Stations_Query = "Select [_id] FROM NX WHERE "+
	    				                  trolleyName+"= ?";
				  
				  SQLiteDatabase myDataBase = this.getOpenDatabase(); 
				  Cursor cursor= null;
				  try{
					  cursor = myDataBase.rawQuery(Stations_Query, new String[]{typeName});      
				  }
				  catch (Exception e){
					  return 0;
				  }
						   
			      if( cursor!=null && cursor.moveToFirst() )
			      {
				    do{ typeID = cursor.getInt(0);
				   
				     } while (cursor.moveToNext());
	        
				    cursor.close();
			      }
			      myDataBase.close();
			   
				} 
				  catch (Exception ex){return typeID;}
			
			 return typeID;      
		  }
		
		
	    

		 /**
		  * Returns the trolley name for an NX ID given as text, which doSearch uses for keys with
		  * an N part.
		  */
		 public String getTrolleyTypeName(String typeID_String) 
		 { 
	    	 String typeName = "";
	    	 String trolleyName = getTrolleyColumnName(); 
		   	   
	    	 try{
	    		 String Stations_Query = "Select "+trolleyName+" FROM NX"+
				 " WHERE NX.[_id]= ?";
				  
				  SQLiteDatabase myDataBase = this.getOpenDatabase(); 
				  Cursor cursor= null;
				   cursor = myDataBase.rawQuery(Stations_Query, new String[]{typeID_String});      
				    
						   
			      if( cursor==null  || !cursor.moveToFirst() )
			      {
			    	  myDataBase.close();
			    	  return "";  
			      }
			      else
			      {
				    do{ typeName = cursor.getString(0);
				   
				     } while (cursor.moveToNext());
	        
				    cursor.close();
			      }
			      myDataBase.close();
			   
				} 
				  catch (Exception ex){return typeName;}
			
			 return typeName;      
		  }
		
	   
		 /**
		  * tableName is concatenated and must name a two-column table whose first column accepts
		  * NULL as a generated _id; word is bound.
		  */
		 public void InsertWord(String tableName, String word)
		 {
			 SQLiteDatabase database = null;
			 try{
			      String query="INSERT INTO "+tableName+" VALUES(NULL, ?)";
			      database = this.getOpenDatabase();
			      database.execSQL(query, new Object[]{word});
			      database.close();
			     }catch (Exception ex){
			    	 database.close();
		       }
		}
		 

		 /**
		  * words is inserted verbatim, so the caller must pass a ready SQL value list, such as
		  * quoted words separated by commas.
		  */
		 public void DeleteFrom(String table_name, String words)
		 {
			 SQLiteDatabase database = null;
			 try{
				 String query =  "DELETE FROM "+table_name+" WHERE Word in"+"("+words+")";
			     database = this.getOpenDatabase();
			     database.execSQL(query);
			     database.close();
			     }catch (Exception ex){
			    	 database.close();
		      }
		   }
		 
		 
		 
		   /**
		    * For a station name, returns three parallel lists in NR._id order: train numbers, NR
		    * row IDs and parsed times. station_column_name chooses which NR station column to
		    * match and time_column_name which time column to read; both are concatenated into the
		    * SQL. Rows with the same train number and time text are kept only once.
		    */
		   public ArrayList<Object> getTrainAndTravelIDs(String stationName, 
				                                         String station_column_name,
				                                         String time_column_name)
		   {
			 ArrayList<Integer> train_no_list = new ArrayList<Integer>();
			 ArrayList<Integer> train_travel_IDs_list = new ArrayList<Integer>();
			 ArrayList<Date> all_dates = new ArrayList<Date>();
			 ArrayList<String> numbers_time_list = new ArrayList<String>();
	     
			 ArrayList<Object> results = new ArrayList<Object>();
	      	
	    	 try{
			 SQLiteDatabase database = this.getOpenDatabase();
	  	     
			 String postionQuery = "Select Distinct NR.[_id], TX.TrainNumber, NR."+time_column_name+" from"+
					               " (NR  INNER JOIN FR ON FR.[_id] = NR."+station_column_name+")"+
					               " INNER JOIN TX On TX.[_id] = NR.FK_TrainID "+
					               " WHERE FR."+getStationColumnName()+" = ? "+
					               " Order by NR.[_id]";
	  	 
	
	  	    
			Cursor cursor;
			try{
		    	 cursor = database.rawQuery(postionQuery, new String[]{stationName});	  	           
		    }
			catch (Exception e)
			{
		    	 database.close();
		    	 // On query failure, results is returned with no inner lists, so callers must
		    	 // check its size before calling get(0).
		    	 return results;
		    }	  	       
		      

	      	if(cursor.moveToFirst())
	      	{         
	    	  do {
	    	 
	    		try{
	    	 
	    			int travel_ID = cursor.getInt(0);
   			    	int train_no = cursor.getInt(1);
   			    	String strngDate = cursor.getString(2);
   			  
   			        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
   			        // An unparseable time skips only that row.
   			        Date dateFormated = dateFormat.parse(strngDate); 
   			       
   			        if(!numbers_time_list.contains(train_no+"_"+strngDate))
   			        {
   			        	train_no_list.add(train_no);
   			        	train_travel_IDs_list.add(travel_ID);
   			        	all_dates.add(dateFormated);
   			        	numbers_time_list.add(train_no+"_"+strngDate);
   			        }
	    		} 
			    catch (Exception ex){  
			    }
	    	 
	    	  } while (cursor.moveToNext());
	      	}
      
	      	cursor.close();
	      	database.close();
	    	} catch (Exception ex){
	    	}
      
	    	results.add(train_no_list);
	    	results.add(train_travel_IDs_list);
	    	results.add(all_dates);
      
	    	return results;
	    
	  }
		 
		   
		   /**
		    * Fills the three TrainLines_ lists for one category using the caller's database, which
		    * it leaves open. With ForUsers true, only lines listed in selectedTrainLinesIDs are
		    * kept.
		    */
		   public void getTrainLines(int Category_ID, boolean ForUsers, SQLiteDatabase database)
		   {
		       try{
		       	String LangCode = myContext.getResources().getConfiguration().locale.getLanguage();
		       	// Column positions assume FR has three columns: with SELECT *, the first FR copy
		       	// is 0-2, the second 3-5, and TrainLine starts at 6. Positions 1 and 4 are read by
		       	// default, and 2 and 5 for ar.
		       	int fromLang=1;
		       	int toLang=4;
		       	if (LangCode.equalsIgnoreCase("ar"))
		       	{
		       		fromLang=2;
		       		toLang=5;
		       	} 
		       	TrainLines_FromStations = new ArrayList<String>(); 
		       	TrainLines_ToStations = new ArrayList<String>();
		       	TrainLines_TrainLineIds = new ArrayList<Integer>();
		       	String trainLineQuery = "SELECT * FROM FR as Station_1 INNER JOIN (FR as Station_2 "+
		                                "INNER JOIN TrainLine ON Station_2.[_id]= FK_ToStationID) "+
		                                "ON Station_1.[_id] = FK_FromStationID "+
		                                "WHERE FK_TrainCategoryID="+Category_ID;
		       	Cursor cursor = database.rawQuery(trainLineQuery, null);
		         
		       	if(cursor!=null && cursor.moveToFirst())
		       	{
		       		do {
		       			String stationFrom = cursor.getString(fromLang);
		       			String stationTo = cursor.getString(toLang);
		       			int trainLineID = cursor.getInt(6);
		       			if(ForUsers)
		       			{
		       				if(selectedTrainLinesIDs.contains(trainLineID))
		       				{
		       					TrainLines_FromStations.add(stationFrom);
				       			TrainLines_ToStations.add(stationTo); 
				       			TrainLines_TrainLineIds.add(trainLineID);
		       				}
		       			}
		       			else
		       			{
		       				TrainLines_FromStations.add(stationFrom);
			       			TrainLines_ToStations.add(stationTo); 
			       			TrainLines_TrainLineIds.add(trainLineID);
		       			}
		       			 
		       		} while (cursor.moveToNext());
		       		cursor.close();  
		       	} 
		       } catch (Exception er){}
		   }
		   
		   
		   /**
		    * Same as the overload above, but it opens and closes its own connection.
		    */
		   public void getTrainLines(int Category_ID, boolean ForUsers)
		   {
		       try{
		       	SQLiteDatabase database = this.getOpenDatabase();
		       	String LangCode = myContext.getResources().getConfiguration().locale.getLanguage();
		       	int fromLang=1;
		       	int toLang=4;
		       	if (LangCode.equalsIgnoreCase("ar"))
		       	{
		       		fromLang=2;
		       		toLang=5;
		       	} 
		       	TrainLines_FromStations = new ArrayList<String>(); 
		       	TrainLines_ToStations = new ArrayList<String>();
		       	TrainLines_TrainLineIds = new ArrayList<Integer>();
		       	String trainLineQuery = "SELECT * FROM FR as Station_1 INNER JOIN (FR as Station_2 "+
		                                "INNER JOIN TrainLine ON Station_2.[_id]= FK_ToStationID) "+
		                                "ON Station_1.[_id] = FK_FromStationID "+
		                                "WHERE FK_TrainCategoryID="+Category_ID;
		       	Cursor cursor = database.rawQuery(trainLineQuery, null);
		         
		       	if(cursor!=null && cursor.moveToFirst())
		       	{
		       		do {
		       			String stationFrom = cursor.getString(fromLang);
		       			String stationTo = cursor.getString(toLang);
		       			int trainLineID = cursor.getInt(6);
		       			if(ForUsers)
		       			{
		       				if(selectedTrainLinesIDs.contains(trainLineID))
		       				{
		       					TrainLines_FromStations.add(stationFrom);
				       			TrainLines_ToStations.add(stationTo); 
				       			TrainLines_TrainLineIds.add(trainLineID);
		       				}
		       			}
		       			else
		       			{
		       				TrainLines_FromStations.add(stationFrom);
			       			TrainLines_ToStations.add(stationTo); 
			       			TrainLines_TrainLineIds.add(trainLineID);
		       			}
		       			 
		       		} while (cursor.moveToNext());
		       		cursor.close();  
		       	} 
		       	database.close();
		       } catch (Exception er){}
		   }



		 /**
		  * Copies the bundled database from the assets unless it already exists.
		  * */
	public void createDataBase() throws IOException{
	 
	    	isCopied =  false; 
		    // Existence is checked with getDatabasePath(DB_NAME), while the copy writes to
		    // DB_PATH.
		    boolean dbExist = checkDataBase();
		 
			if(dbExist == true){
				if(DB_PATH=="")
				    	DB_PATH = myContext.getDatabasePath(DB_NAME).getAbsolutePath();
			}else{
			 
				try {
				  		copyDataBase();
				  	} catch (IOException e) {
				  		
						// An IOException from the copy is rethrown as an Error, so callers cannot
						// handle it through the declared IOException.
						throw new Error("Error copying database");
				  	}
				}
		}
		
		
		 /**
		  * Always overwrites the database with the asset copy; getReadableDatabase first lets the
		  * helper create the file and its directory.
		  */
		 public void forceCreateDataBase() throws IOException{
			 	this.getReadableDatabase();  
			 	try {
			  		copyDataBase();
			  	} catch (IOException e) {
			  		
					throw new Error("Error copying database");
			  	}
			}
 
		
		
		/**
		  * Check if the database already exist to avoid re-copying the file each time you open the application.
		  * @return true if it exists, false if it doesn't
		  */
		 
			private boolean checkDataBase(){
 			    try{
			    	File myfile= myContext.getDatabasePath(DB_NAME);
					return (myfile.exists());
 			    }
			    catch(Exception ex)
			    {
			    	return false;
			    }
			}
 
		/**
		 * Copies your database from your local assets-folder to the just created empty database in the
		 * system folder, from where it can be accessed and handled.
		 * This is done by transferring bytestream.
		 * */
		private void copyDataBase() throws IOException{
		 
			try{
				// Set before copying, so it stays true even if the copy then fails.
				isCopied =  true;
			
				//Open your local db as the input stream
				InputStream myInput = myContext.getAssets().open(DB_NAME);
		 
				// Path to the just created empty db
				String outFileName = DB_PATH;
		 
				//Open the empty db as the output stream
				OutputStream myOutput = new FileOutputStream(outFileName);
		 
				//transfer bytes from the inputfile to the outputfile
				byte[] buffer = new byte[1024];
				int length;
				// Copies in 1,024-byte chunks until the input stream is exhausted.
				while ((length = myInput.read(buffer))>0){
					myOutput.write(buffer, 0, length);
				}
			
				//Close the streams
				myOutput.flush();
				myOutput.close();
				myInput.close();
			} 
			catch(Exception ex)
		    {
				// Handed on, so that the callers' "Error copying database" is raised.
				throw new IOException(ex);
			}
		}
		
		
			
		/**
		 * Left empty because the tables come from the asset copy and from getNormalDatabase.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
 		}
		
		
		
		/**
		 * Left empty, so the version passed to super triggers no migration.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	     }
 
}
