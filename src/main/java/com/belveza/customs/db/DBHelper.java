/*
 * Keeps the app's favourites in one SQLite table and serves callers through small calls: insert a
 * row, delete by code and type or by date and type, test whether such a row exists, list one type
 * a page at a time with the newest first, and count rows for each of ten fixed type labels.
 * Lookups pair ctype with either code or cdate, so callers must search by exactly the strings they
 * stored. getTotal, getConcertList, Exist and Exists catch failures in their queries, print them,
 * and return an empty or partial list or false instead of throwing.
 */
package com.belveza.customs.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belveza.customs.entity.ConcernEntry;
import com.belveza.customs.util.PageInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * SQLite helper for the favourites table. Every method opens its own handle and closes it before
 * returning, except query(), which leaves its cursor open until close().
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * The constructor passes schema version 1 and onUpgrade does no work, so the table keeps the
     * shape created by onCreate.
     */
    private static final String DB_NAME="concern.db";
    private static final String TBL_NAME="CollTbl";
    /**
     * code with ctype is the key for del and Exist, cdate with ctype is the key for delgoods and
     * Exists, and createdate orders getConcertList; a row inserted without a createdate value
     * holds NULL in that column.
     */
    private static final String CREATE_TBL=" create table  "+TBL_NAME+"(_id integer primary key autoincrement,"
            +"code text,"+"ctype text, "+"cdate text,"+"cname text,"+"cdescription text,"+"createdate DATETIME"
            +") " ;
    /**
     * Assigned only in onCreate, which runs on the open that first creates the file; on any other
     * run it stays null, which close() checks for.
     */
    private SQLiteDatabase db;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.db=db;
        db.execSQL(CREATE_TBL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; the long is
     * narrowed to int here.
     */
    public int insert(ContentValues values){
        //打开数据库
        SQLiteDatabase db=getWritableDatabase();
        //执行插入操作
        int rowid=(int)db.insert(TBL_NAME,null,values);
        db.close();
        return rowid;
    }
    public Cursor query(){
        //打开数据获得数据库对象
        SQLiteDatabase db = getWritableDatabase();
        // Returns every row and column in no set order; the handle stays open because the cursor
        // reads through it, so the caller must close the cursor.
        Cursor c = db.query(TBL_NAME, null, null,null, null, null, null);
        return c;
    }
    public int del(String code,String ctype){
        SQLiteDatabase db = getWritableDatabase();
        // Returns how many rows were removed, 0 when none match. String.valueOf on a null argument
        // gives the text "null", so a null code or ctype matches rows holding that text, never SQL
        // NULL.
        int rowid=db.delete(TBL_NAME,"code=? and ctype=? ",new String[]{String.valueOf(code),String.valueOf(ctype)});
        db.close();
        return rowid;
    }

    /**
     * Same as del but keyed on cdate with ctype; duplicates with the same pair are all removed.
     */
    public int delgoods(String cdate,String ctype){
        SQLiteDatabase db = getWritableDatabase();
        int rowid=db.delete(TBL_NAME,"cdate=? and ctype=? ",new String[]{String.valueOf(cdate),String.valueOf(ctype)});
        db.close();
        return rowid;
    }


    //获取显示总数据
    public List<ConcernEntry> getTotal(){
        // The list is created before the first statement that can fail, so this method never
        // returns null; on failure it returns the rows read so far.
        List<ConcernEntry> dts=null;
        try {
            dts = new LinkedList<ConcernEntry>();
            SQLiteDatabase db = getWritableDatabase();
            // Ten selects joined by UNION ALL each yield exactly one row, so a full result has ten
            // entries in this fixed order, with a count of 0 for labels that have no favourites;
            // each label is both the output sortid and the ctype it counts.
            String sql="select count(1) as RESULT_COUNT,'"+"税目税号"+"' as sortid from "+TBL_NAME+" where ctype='"+"税目税号"+"' union all ";
            sql+="select count(1) as RESULT_COUNT,'"+"HS税目结构"+"' as sortid from "+TBL_NAME+" where ctype='"+"HS税目结构"+"' union all ";
            sql+="select count(1) as RESULT_COUNT,'"+"品目注释"+"' as sortid from "+TBL_NAME+" where ctype='"+"品目注释"+"' union all ";
            sql+="select count(1) as RESULT_COUNT,'"+"本国子目"+"' as sortid from "+TBL_NAME+" where ctype='"+"本国子目"+"' union all ";
            sql+="select count(1) as RESULT_COUNT,'"+"重点商品"+"' as sortid from "+TBL_NAME+" where ctype='"+"重点商品"+"' union all ";
            sql+="select count(1) as RESULT_COUNT,'"+"归类决定"+"' as sortid from "+TBL_NAME+" where ctype='"+"归类决定"+"' union all ";
            sql+="select count(1) as RESULT_COUNT,'"+"归类裁定"+"' as sortid from "+TBL_NAME+" where ctype='"+"归类裁定"+"' union all ";
            sql+="select count(1) as RESULT_COUNT,'"+"化验状态"+"' as sortid from "+TBL_NAME+" where ctype='"+"化验状态"+"' union all  ";
            sql+="select count(1) as RESULT_COUNT,'"+"归类预裁定决定书"+"' as sortid from "+TBL_NAME+" where ctype='"+"归类预裁定决定书"+"' union all ";
            sql+="select count(1) as RESULT_COUNT,'"+"归类预裁定进度"+"' as sortid from "+TBL_NAME+" where ctype='"+"归类预裁定进度"+"'  ";
            Cursor c = db.rawQuery(sql,null);
            if (c.moveToFirst()) {
                for (int i = 0; i < c.getCount(); i++) {
                    String name = c.getString(c.getColumnIndex("sortid"));
                    long number = c.getLong(c.getColumnIndex("RESULT_COUNT"));
                    // The label goes into the mType slot and the count, as text, into entryid; the
                    // other three fields are null.
                    ConcernEntry dt=new ConcernEntry(name,String.valueOf(number),null,null,null);
                    dts.add(dt);
                    c.moveToNext();
                }
            }
            c.close();
            db.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dts;
    }
    public List<ConcernEntry> getConcertList(String ctype,PageInfo pageInfo){
        List<ConcernEntry> dts=null;
        // pageInfo is read outside the try, so a null pageInfo throws instead of returning an
        // empty list.
        int pageSize = pageInfo.getShowCount();
        int pageNo = pageInfo.getCurrentPage();
        try {
            dts = new LinkedList<ConcernEntry>();
            SQLiteDatabase db = getWritableDatabase();
            // Pages are 1-based: with showCount 10 and currentPage 3 this gives limit 10 offset
            // 20, rows 21 to 30. Only ctype is bound; the two ints are concatenated.
            String sql="select * from "+TBL_NAME+" where ctype=? order by createdate desc limit "+pageSize+" offset "+(pageNo - 1) * pageSize;

            Cursor c = db.rawQuery(sql,new String[]{String.valueOf(ctype)});
            if (c.moveToFirst()) {
                for (int i = 0; i < c.getCount(); i++) {
                    String name = c.getString(c.getColumnIndex("code"));
                    String cname = c.getString(c.getColumnIndex("cname"));
                    String cdate=c.getString(c.getColumnIndex("cdate"));
                    String mdescription=c.getString(c.getColumnIndex("cdescription"));
                    // code is passed as mType and cname as entryid, matching the constructor's
                    // parameter order rather than the field names.
                    ConcernEntry dt=new ConcernEntry(name,cname,mdescription,ctype,cdate);
                    dts.add(dt);
                    c.moveToNext();
                }
            }
            c.close();
            db.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dts;
    }
    //----判断收藏的数据是否存在
    public boolean Exist(String code,String ctype){
        boolean isExist = false;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            String sql="select count(1) from "+TBL_NAME+" where ctype=? and code=? ";
            Cursor c = db.rawQuery(sql, new String[]{String.valueOf(ctype),String.valueOf(code)});
            c.moveToFirst();
            // count(1) always returns one row, so moveToFirst succeeds and column 0 holds the
            // number of matches, which may be more than 1 for duplicates.
            Long num = c.getLong(0);
            if(num > 0){
                isExist=true;
                c.close();
                db.close();
            }else{
                c.close();
                db.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return isExist;
    }
    //----判断收藏的商品是否存在
    public boolean Exists(String cdate,String ctype){
        // Mirrors Exist but matches on cdate with ctype; it returns false on any exception.
        boolean isExist = false;
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            String sql="select count(1) from "+TBL_NAME+" where cdate=? and ctype=? ";
            Cursor c = db.rawQuery(sql, new String[]{String.valueOf(cdate),String.valueOf(ctype)});
            c.moveToFirst();
            Long num = c.getLong(0);
            if(num > 0){
                isExist=true;
                c.close();
                db.close();
            }else{
                c.close();
                db.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return isExist;
    }
    @Override
    public void close(){
        // Closes the handle captured in onCreate and the helper's own, which query() leaves open.
        // The handles opened by the other methods are closed inside those methods.
        if (db != null) {
            db.close();
        }
        super.close();
    }
}
