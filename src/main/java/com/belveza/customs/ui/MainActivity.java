/*
 * Main menu screen that also checks for and installs an app update. init starts a background
 * thread that fetches update data into info, then signals handler1. Running on the UI thread,
 * handler1 compares that version with the installed versionName and, if they differ, shows a
 * dialog. Confirming calls downFile, which streams the package into the app's external files
 * directory while updating pBar. down then posts back to the UI thread to close the dialog and
 * launch the installer through update.
 */
package com.belveza.customs.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.belveza.customs.R;
import com.belveza.customs.ui.base.BaseActivity;
import com.belveza.customs.update.UpdataInfo;
import com.belveza.customs.update.UpdateInfoService;
import com.belveza.customs.util.FileTest;
import com.belveza.customs.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import cn.jpush.android.api.JPushInterface;

/** 主界面 */
public final class MainActivity extends BaseActivity{

	private EditText queryname;
	private ImageButton guanzhu;
	/**
	 * Set by the init thread before handler1 gets its message, and read only from then on.
	 */
	private UpdataInfo info;
	/**
	 * A new dialog is created on each downFile call; it is cancelled by down, or by the download
	 * thread when a network or I/O error occurs.
	 */
	private ProgressDialog pBar;

	/**
	 * Created on the UI thread, so handleMessage and the runnables posted by down run there; the
	 * message content is ignored, and only its arrival matters.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (isNeedUpdate()) {
				showUpdateDialog();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		init();
	}

	/** 是否需要升级 */
	private boolean isNeedUpdate() {
		String version = info.getVersion();
		// Exact string comparison, so any difference counts as needing an update, older or newer,
		// e.g. "4.1" against "4.1.0" prompts.
		if (!version.equals(getVersion())) {
			return true;
		} else {
			return false;
		}
	}

	/** 显示升级对话框 */
	private void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("有新的版本" + info.getVersion() + "，请升级获得更好服务。");
		builder.setMessage(info.getDescription());
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Downloads only when external storage reports MEDIA_MOUNTED, because the file
				// goes under getExternalFilesDir.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					downFile(info.getUrl());
				} else {
					Toast.makeText(MainActivity.this, "SD卡不可用，请插入SD卡",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	/** 获取当前应用程序的版本号 */
	private String getVersion() {
		String version = "";
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// This fallback label can't equal a fetched version string, so a failed lookup always
			// leads to the update dialog.
			version = "版本号未知";
		}
		return version;
	}

	/** 下载文件到SD卡上本应用的目录 */
	void downFile(final String url) {

		pBar = new ProgressDialog(this);
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pBar.setTitle("正在下载");
		pBar.setMessage("请稍候...");
		pBar.setProgress(0);
		pBar.setCancelable(false);
		pBar.setCanceledOnTouchOutside(false);
		pBar.show();
		new Thread() {
			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// The progress maximum is the content length in bytes, matching the byte count
					// passed to setProgress below.
					int length = (int) entity.getContentLength();
					pBar.setMax(length);

					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {

						// update builds the same directory and file name, so the two must be
						// changed together.
						File file = new File(
								getExternalFilesDir(null),
								"Customs4.1.apk");
						fileOutputStream = new FileOutputStream(file);

						byte[] b = new byte[1024];
						int ch = 0;
						int count = 0;
						// Copies in 1024-byte chunks; count is the running byte total, e.g. 3072
						// after three full reads.
						while ((ch = is.read(b)) != -1) {
							fileOutputStream.write(b, 0, ch);
							count += ch;
							pBar.setProgress(count);
						}
						is.close();
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					// Runs only after the stream is copied and closed, so the installer gets the
					// complete file.
					down();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					pBar.cancel();
				} catch (IOException e) {
					e.printStackTrace();
					pBar.cancel();
				}
			}
		}.start();

	}

	void down() {
		// Goes through handler1 so the dialog dismissal and startActivity run on the UI thread,
		// not the download thread.
		handler1.post(new Runnable() {
			public void run() {
				pBar.cancel();
				update();
			}
		});
	}

	/** 更新 */
	void update() {

		// ACTION_VIEW with the package-archive MIME type hands the downloaded file to the system
		// installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(new File(getExternalFilesDir(null), "Customs4.1.apk")),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/* 初始化数据 */
	private void init() {
		JPushInterface.init(getApplicationContext());
		// 后台检查更新，取得版本信息后交给handler1
		new Thread() {
			@Override
			public void run() {
				try {
					// If the fetch throws, the error is only logged and no message is sent, so no
					// update check runs.
					info = new UpdateInfoService(MainActivity.this).getUpDateInfo();
					handler1.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		queryname = (EditText) findViewById(R.id.audit_schedule_query_queryname);
		guanzhu = (ImageButton) findViewById(R.id.button_text_concern);
		guanzhu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				openActivity(FileTest.class);
			}
		});
	}

	/* 各个菜单按钮事件 */
	public void clickItem(View v) {
		if (v.getId() == R.id.main_classifydecision) {
			// 归类裁定
			openActivity(ClassifyDecisionQueryActivity.class);
		} else if (v.getId() == R.id.testlist) {
			openActivity(ClassifyAdjudicationQueryActivity.class);
		} else if (v.getId() == R.id.main_tariff1) {
			// 审价数据
			openActivity(AuditScheduleQueryActivity.class);
		} else if (v.getId() == R.id.tariff_main_goods_item_annotion) {
			// 税则注释
			openActivity(TariffCommentaryQueryActivity.class);
		} else if (v.getId() == R.id.tariff_main_tax_rate) {
			// 进口关税
			openActivity(TariffTaxRateQueryActivity.class);
		} else if (v.getId() == R.id.tt3) {
			// 本国税目结构
			openActivity(TariffNativeDirectoryQueryActivity.class);
		} else if (v.getId() == R.id.tt4) {
			// 国民经济主要商品目录
			openActivity(TariffMajorGoodsQueryActivity.class);
		} else if (v.getId() == R.id.hsshuimujiegou) {
			openActivity(HStariffCommentaryActivity.class);
		} else if (v.getId() == R.id.juedingshu) {
			openActivity(PrejudicialDecisionQureyActivity.class);
		} else if (v.getId() == R.id.jingdu) {
			openActivity(PrejudicialProgressQureyActivity.class);
		}
	}

	public void buttonClick(View v) {
		if (v.getId() == R.id.audit_search_query_rest_button) {
			String name = queryname.getText().toString();
			// Whitespace-only input is rejected first, then StringUtil.stringCheck must accept the
			// raw text; either failure shows a toast and stops.
			if (StringUtil.replaceBlank(name).equals("")) {
				showLongToast("请输入商品名称!");
				return;
			} else if (!StringUtil.stringCheck(name)) {
				showLongToast("请输入中文、英文或数字!");
				return;
			}
			Bundle mBundle = new Bundle();
			// The raw text, with its whitespace intact, goes to the result screen under the
			// "datatotal" key.
			mBundle.putSerializable("datatotal", queryname.getText().toString());
			openActivity(DataTotalResultActivity.class, mBundle);
		}
	}

}
