/*
 * Shows a list of title/content entries passed in the "entities" extra, and lets the user follow
 * or unfollow the record in a local database through DBHelper. The category is chosen by which
 * keyword appears in the "detailsTitle" extra: "重点商品", "税目税号", "归类决定" or "归类裁定". isExist sets the
 * follow button's starting text from a database lookup. After that, each click reads the button
 * text to decide whether to insert or delete. Following builds its stored name and description
 * from fixed positions in the entry list. Entries whose content has 30 or more characters open
 * DetailsItemActivity with the full text.
 */
package com.belveza.customs.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.DetailsAdapter;
import com.belveza.customs.db.DBHelper;
import com.belveza.customs.entity.DetailsItemEntity;
import com.belveza.customs.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DetailsActivity extends BaseActivity {
	
	private TextView detailsTitleTV;
	private ListView mListView;
	private DetailsAdapter mAdapter;
	private List<DetailsItemEntity> mList;
	private String detailsTitle;
	private final Handler handler = new Handler();
	private Button butcon;
	private DBHelper helper;
	/**
	 * goodscode keeps the incoming id, because following a "重点商品" record overwrites codeid with
	 * the content of the first entry.
	 */
	private String codeid,goodscode;
	private String ctype;//类别
	/**
	 * For "重点商品" this holds the incoming id and is the key used by Exists; for the other
	 * categories isExist leaves it unset.
	 */
	private String cdate;
	private String cname;
	private String cdescription;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		// The helper must exist before init, because isExist queries it.
		helper = new DBHelper( getApplicationContext());
		init();		
	}
	
	private void init(){
		detailsTitleTV = (TextView) findViewById(R.id.details_title);	
		codeid = (String) getIntent().getSerializableExtra("codeid");	
		goodscode = codeid;
		detailsTitle = (String) getIntent().getSerializableExtra("detailsTitle");
		butcon = (Button) findViewById(R.id.classifydecision_concern);
		butcon.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String createdate = formatter.format(curDate);
				// The current button text is the follow state: text containing "取消关注" means the
				// record is followed, so this click deletes it.
				if (butcon.getText().toString().indexOf("取消关注") > -1) {
					int del = 0;
					// "重点商品" rows are deleted by the original id through delgoods; the other
					// categories go through del with codeid.
					if (detailsTitle.indexOf("重点商品") > -1) {//判断关注内容属于哪一类别
						ctype = "重点商品";
						del = helper.delgoods(goodscode,ctype);
					} else {
						if (detailsTitle.indexOf("税目税号") > -1) {
							ctype = "税目税号";
						} else if (detailsTitle.indexOf("归类决定") > -1) {
							ctype = "归类决定";
						} else if (detailsTitle.indexOf("归类裁定") > -1) {
							ctype = "归类裁定";
						}
						// If the title matches none of the keywords, ctype keeps the value left by
						// isExist or by an earlier click.
						del = helper.del(codeid,ctype);
					}
					// The button text changes only when at least one row was deleted; otherwise
					// nothing is shown.
					if (del > 0) {
						butcon.setText("我要关注");
						showShortToast("取消关注成功!");
					}
				} else {
					// Each piece of content is followed by " ~~~~"; for example, entries 2 to 5
					// holding A, B, C, D give "A ~~~~B ~~~~C ~~~~D ~~~~". This branch needs at
					// least 6 entries and the 归类 branches need 8.
					if (detailsTitle.indexOf("税目税号") > -1) {
						ctype = "税目税号";
						cname=mList.get(1).getContent();
						cdescription=mList.get(2).getContent()+" ~~~~"+mList.get(3).getContent()+" ~~~~"+mList.get(4).getContent()+" ~~~~"+mList.get(5).getContent()+" ~~~~";
					} else if (detailsTitle.indexOf("重点商品") > -1) {
						cdate=goodscode;
						// Stores the first entry's content as the code, while cdate keeps the
						// original id used by Exists and delgoods.
						codeid = mList.get(0).getContent();
						ctype = "重点商品";
						cname=mList.get(1).getContent();
						cdescription=mList.get(2).getContent()+" ~~~~"+mList.get(3).getContent()+" ~~~~"+mList.get(4).getContent()+" ~~~~";
					} else if (detailsTitle.indexOf("归类决定") > -1) {
						ctype = "归类决定";
						cname=mList.get(3).getContent();
						cdescription=mList.get(1).getContent()+" ~~~~"+mList.get(2).getContent()+" ~~~~"+mList.get(4).getContent()+" ~~~~"+mList.get(5).getContent()+" ~~~~"+mList.get(6).getContent()+" ~~~~"+mList.get(7).getContent()+" ~~~~";
					} else if (detailsTitle.indexOf("归类裁定") > -1) {
						ctype = "归类裁定";
						cname=mList.get(3).getContent();
						cdescription=mList.get(1).getContent()+" ~~~~"+mList.get(2).getContent()+" ~~~~"+mList.get(4).getContent()+"~~~~"+mList.get(5).getContent()+" ~~~~"+mList.get(6).getContent()+" ~~~~"+mList.get(7).getContent()+" ~~~~";
					}
					ContentValues values = new ContentValues();// 将数据放入ContentValues中
					values.put("code", codeid);
					values.put("ctype", ctype);// 类别代码
					values.put("cdate", cdate);
					values.put("cname", cname);
					values.put("cdescription", cdescription);
					values.put("createdate", createdate);//创建日期
					// Any positive returned row id is treated as success and flips the button to
					// its unfollow text.
					long rowid = helper.insert(values);
					if (rowid > 0) {
						showShortToast("关注成功!");
						butcon.setText("取消关注");
					} else {
						showShortToast("关注失败!");
					}
				}
			}
		});
		// With no id there is nothing to follow, so the button is hidden; INVISIBLE still keeps
		// its space in the layout.
		if (codeid == null || codeid.length() <= 0) {
			butcon.setVisibility(View.INVISIBLE);
		}
		// Runs before mList is assigned, which works because it only reads detailsTitle and
		// codeid.
		isExist();
		mList = (List<DetailsItemEntity>) this.getIntent().getSerializableExtra("entities");
		Runnable mUpdateResults = new Runnable() {			
			@Override
			public void run() {
				detailsTitleTV.setText(detailsTitle);			
			}
		};
		// The title is set by a posted Runnable, which runs on the main thread after the current
		// message finishes.
		handler.post(mUpdateResults);
		mListView = (ListView) this.findViewById(R.id.details_list);
		mAdapter = new DetailsAdapter(mList, this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only content of 30 or more characters opens the full-text screen; taps on
				// shorter entries do nothing.
				if (mList.get(position).getContent().length() >= 30) {
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("detailsTitle", detailsTitle);
					mBundle.putSerializable("detailsName", mList.get(position)
							.getTitle());
					mBundle.putSerializable("detailsContent", mList.get(
							position).getContent());
					openActivity(DetailsItemActivity.class, mBundle);
				}
				

			}
		});

	}

	/**
	 * Picks ctype from the title keyword and sets the button text to "取消关注" if the record is
	 * already stored, or to "我要关注" if it is not. "重点商品" is looked up by cdate through Exists, and
	 * the other categories by codeid through Exist.
	 */
	private void isExist() {
		if (detailsTitle.indexOf("重点商品") > -1) {
			ctype = "重点商品";
			cdate = codeid;
			if (helper.Exists(cdate, ctype)) {
				butcon.setText("取消关注");
			} else {
				butcon.setText("我要关注");
			}
		} else {
			if (detailsTitle.indexOf("税目税号") != -1) {
				ctype = "税目税号";
			} else if (detailsTitle.indexOf("归类决定") > -1) {
				ctype = "归类决定";
			} else if (detailsTitle.indexOf("归类裁定") > -1) {
				ctype = "归类裁定";
			}
			if (helper.Exist(codeid,ctype)) {
				butcon.setText("取消关注");
			} else {
				butcon.setText("我要关注");
			}
		}
	}
	
	/**
	 * Closes the screen when the details_back view is clicked.
	 */
	public void buttonClick(View v){
		if(v.getId()==R.id.details_back){
			finish();
		}
	}
	
	
}
