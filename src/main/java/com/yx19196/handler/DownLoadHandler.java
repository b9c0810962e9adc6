/*
 * Downloads an APK named in a server reply and launches its installer. handleMessage parses the
 * reply as a DownLoadResponse and, on error code "0", passes the apk URL to downLuLuApk.
 * downLuLuApk either enqueues a DownloadManager request, installs a file already on disk, or
 * checks a download already recorded. The download id is kept in the default SharedPreferences
 * under DL_ID, so that a later call or the completion broadcast can find it. queryDownloadStatus
 * clears that id on success or failure. install opens the file in the public Downloads folder
 * named by the fileName that downLuLuApk sets.
 */
package com.yx19196.handler;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.bean.DownLoadResponse;
import com.yx19196.bean.HttpPostResultVo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 下载并安装应用的handler
 */
public class DownLoadHandler extends Handler {
	private Context context;
	private DownloadManager downloadManager;
	/**
	 * Preference key for the pending download id; while it is present, downLuLuApk only rechecks
	 * that download instead of starting a new one.
	 */
	private static final String DL_ID = "downloadId";
	private SharedPreferences prefs;
	/**
	 * Set by downLuLuApk from the URL's last path segment and read by install, so install depends
	 * on downLuLuApk having run on this instance first.
	 */
	private String fileName;

	public DownLoadHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HttpPostResultVo result = (HttpPostResultVo) msg.obj;
		if (result != null && result.getResultCode() == 66560) {
			Gson gson = new Gson();
			DownLoadResponse responseVo = null;
			try {
				responseVo = gson.fromJson(result.getResultContent(),
						DownLoadResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (responseVo != null) {
				if (responseVo.getErrorCode().equals("0")) {
					String url = responseVo.getData().getApk_url();
					downLuLuApk(url);

				} else {
					Toast.makeText(context, responseVo.getErrorMessge(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "获取数据失败！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, result == null ? "获取数据失败！" : result.getResultContent(),
					Toast.LENGTH_SHORT).show();
		}

	}

	private void downLuLuApk(String downUrl) {
		fileName = getFileName(downUrl);
		downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		File file = new File(Environment.getExternalStorageDirectory() + "/"+Environment.DIRECTORY_DOWNLOADS+"/"
				+ fileName);
		// Three cases: no recorded id and no file enqueues a download; no id but the file present
		// installs it at once; a recorded id only refreshes that download's status.
		if (!prefs.contains(DL_ID)) {
			if (!file.exists()) {
				// Path segments are re-encoded before parsing, while the MIME lookup below uses
				// the raw URL.
				Uri resource = Uri.parse(encodeGB(downUrl));
				DownloadManager.Request request = new DownloadManager.Request(resource);
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
						| DownloadManager.Request.NETWORK_WIFI);
				request.setAllowedOverRoaming(false);
				MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
				String mimeString = mimeTypeMap
						.getMimeTypeFromExtension(MimeTypeMap
								.getFileExtensionFromUrl(downUrl));
				request.setMimeType(mimeString);
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
				request.setVisibleInDownloadsUi(true);
				// The destination is the same path that is checked above and opened by install, so
				// the existence check and the installation refer to the same file.
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
				request.setTitle(fileName);
				long id = downloadManager.enqueue(request);
				// 保存id
				prefs.edit().putLong(DL_ID, id).commit();
			} else {
				install();
			}
		} else {
			queryDownloadStatus();
		}
		// 注册广播接收者，监听下载状态
		context.registerReceiver(receiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	/**
	 * Runs for every DOWNLOAD_COMPLETE broadcast and relies on the query by stored id to pick out
	 * this download.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			queryDownloadStatus();
		}
	};

	private void queryDownloadStatus() {
		DownloadManager.Query query = new DownloadManager.Query();
		// When no id is stored the query uses 0, and an empty cursor skips the status switch.
		query.setFilterById(prefs.getLong(DL_ID, 0));
		Cursor c = downloadManager.query(query);
		if (c.moveToFirst()) {
			int status = c.getInt(c
					.getColumnIndex(DownloadManager.COLUMN_STATUS));
			switch (status) {
			case DownloadManager.STATUS_PAUSED:
			case DownloadManager.STATUS_PENDING:
			case DownloadManager.STATUS_RUNNING:
				// 正在下载，不做任何事情
				break;
			// The id is removed before installing, so a later downLuLuApk call decides by the file
			// on disk rather than by this finished download.
			case DownloadManager.STATUS_SUCCESSFUL:
				// 完成
                prefs.edit().remove(DL_ID).commit();
				install();
                break;
			// Removing the failed download and its id lets the next downLuLuApk call enqueue a
			// fresh request.
			case DownloadManager.STATUS_FAILED:
				// 清除已下载的内容
				downloadManager.remove(prefs.getLong(DL_ID, 0));
				prefs.edit().remove(DL_ID).commit();
				break;
			}
		}
		c.close();
	}

	// 根据路径获取文件名
	public String getFileName(String pathandname) {
		// Example: "a/b/app.apk" gives "app.apk", and a path ending in "/" gives an empty string.
		int start = pathandname.lastIndexOf("/");
		if (start != -1) {
			return pathandname.substring(start + 1);
		} else {
			return null;
		}
	}

	/**
	 * 将url中的路径段按GB2312编码
	 */
	public String encodeGB(String string) {
		// 转换中文编码
		String split[] = string.split("/");
		for (int i = 1; i < split.length; i++) {
			try {
				split[i] = URLEncoder.encode(split[i], "GB2312");
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}
			split[0] = split[0] + "/" + split[i];
		}
		split[0] = split[0].replaceAll("\\+", "%20"); // 处理空格

		return split[0];
	}

	/**
	 * 安装应用
	 */
	public void install() {
		// ACTION_VIEW with the package-archive MIME type hands the downloaded file to the system
		// installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/"+Environment.DIRECTORY_DOWNLOADS+"/"
				+ fileName)),
                "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
