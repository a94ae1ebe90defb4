/*
 * Acts as a launcher activity that either shows a full-screen splash image for two seconds or,
 * when the stored "isOpenWelcome" flag is false, goes straight on to start another app's activity
 * whose package and class come from application meta-data. onCreate loads configuration into the
 * LauncherApplication singleton, seeds a shared preference file with defaults on the first run,
 * and then picks the path. On the splash path it first unpacks the "mmdata" asset zip into the
 * app's data directory, copies one more asset to external storage once, and deletes a
 * package-named folder on external storage. Path templates in the fields are expanded by getPath
 * before any file work.
 */
package com.obnenor.inject;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obnenor.inject.Tool.CommonUtil;
import com.obnenor.inject.Tool.FileUtil;
import com.obnenor.inject.Tool.IoUtils;
import com.obnenor.inject.Tool.Log;
import com.obnenor.inject.Tool.Tools;
import com.obnenor.inject.listener.OnBothAchieve;
import com.obnenor.inject.view.MmBarManage;
import com.obnenor.inject.view.TCAgent;
import com.obnenor.inject.vo.ConfigVo;
import com.obnenor.inject.vo.Constants;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Welcome extends Activity {
	/**
	 * Template that getPath turns into a folder named after this package under external storage;
	 * delete_file removes it recursively.
	 */
	private String delete_file_name = "$$Sd/$$pack/";
	Handler mhandler = new Handler();
	/**
	 * Template that getPath turns into "/data/data/<package>/", the target for unzipping the
	 * mmdata asset.
	 */
	private String save_file_name = "$$Da/$$pack/";
	private String save_file_name2 = "$$Da/$$pack/";
	private boolean save_flag = true;
	private boolean two_file = false;/**是否导出两份文档**/ 
	public static String class_name="";
	public static String package_name="";
	private MmBarManage mMBarManage;//启动条
	
	private ConfigVo mConfigVo;//配置文件对象

	
	/**
	 * Unzips the mmdata asset on every call, then copies the asset named by the pathconfig
	 * "fileName" key to external storage when "havadata" is "yes"; the "datacopysuccess" flag in
	 * this activity's private preferences records completion, so a failed copy is tried again on
	 * the next launch.
	 */
	private void mmplaydata() {
		unzipAsset(save_file_name, "mmdata");
		SharedPreferences pref = getPreferences(Context.MODE_PRIVATE);
		boolean flag = pref.getBoolean("datacopysuccess", false);
		if(!flag){
			final String fileName = getPathConfig("fileName");
			final String savePath = getPathConfig("savePath");
			String havadata = getPathConfig("havadata");
			if(havadata.equals("yes")){
				// The copy runs off the main thread, and CopyAssets sets the flag only after a
				// complete copy.
				new Thread(new Runnable() {
					@Override
					public void run() {
						CopyAssets(savePath,fileName);
					}
				}).start();
			}else{
				// Nothing to copy, so mark it done and skip the config reads on later launches.
				pref.edit().putBoolean("datacopysuccess", true).commit();
			}
		}
	}
	
	/**
	 * 获取本地路径配置文件
	 * @param name
	 * @return 
	 */
	private String getPathConfig(String name) {
		// Reads the whole "pathconfig" asset as JSON on each call and returns the value for name,
		// or "" when the text is empty or the key is absent.
		AssetManager am =getAssets();
		InputStream open=null;
		try {
			open = am.open("pathconfig");
		} catch (IOException e) {
			e.printStackTrace();
		}
		String pathConfigText=null;
		try {
			pathConfigText = IoUtils.streamToString(open);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			open.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String Value = "";
		if(pathConfigText != null && !pathConfigText.equals("")){
			JSONObject JsonConfig = null;
			try {
				JsonConfig = new JSONObject(pathConfigText);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Value = JsonConfig.optString(name);
		}
		return Value;
	}
	
	private void copydata(String path, String filename) {
		AssetManager am =getAssets();
		InputStream open=null;
		try {
			open = am.open(filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
		FileUtil.getInstance().moveFile(filename, path);
	}

	/**
	 * 复制
	 */
	private void CopyAssets(String savePath,String fileName) {
		// The target directory is savePath relative to the external storage root; a failed mkdirs
		// is only logged and the copy still goes ahead.
		File extDir=new File(Environment.getExternalStorageDirectory(),savePath);
		if (!extDir.exists() && !extDir.mkdirs())
		{
			Log.e("--CopyAssets--", "cannot create directory.");
		}
		try {
			InputStream is = getResources().getAssets().open(fileName);
			File fileOut = new File(extDir,fileName);
	        OutputStream out = new FileOutputStream(fileOut);
	        // Copies in 1 KB chunks until read returns -1 at end of stream.
	        byte buf[] = new byte[1024];
	        int len;
	        while((len=is.read(buf))>0)
				out.write(buf,0,len);
			is.close();
			out.close();
			// Set only after both streams close without error, so a partial copy leaves the flag
			// false.
			getPreferences(Context.MODE_PRIVATE).edit().putBoolean("datacopysuccess", true).commit();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * 解压文件
	 */
	private void unzipAsset(String path, String filename ) {
		AssetManager am =getAssets();
		ZipInputStream inZip=null;
		// The trailing slash in the template matters because entry names are appended by plain
		// string concatenation.
		String unZippedFiles = getPath(path);
		File fileP = new File(unZippedFiles);
		if (!fileP.exists()) {
			fileP.mkdirs();
		}
		try {
			inZip = new ZipInputStream(am.open(filename));
			ZipEntry zipEntry;
			String szName = "";
			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();
				File file = new File(unZippedFiles + szName);
				// Existing files are not overwritten, so later launches extract only entries
				// missing from disk; changed content needs the old file removed first.
				if (!file.exists()) {
					if (zipEntry.isDirectory()) {
						file.mkdirs();
					} else {
						int BUFFER = 2048;
						byte[] buffer = new byte[BUFFER];
						File parentDir = new File(file.getParent());
						// 如果不是目录需要写入。
						if (!parentDir.exists()) {
							// 如果文件目录不存在，先建立目录
							parentDir.mkdirs();
						}
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(file), BUFFER);

						int readCount; // 读到的字节个数
						while ((readCount = inZip.read(buffer, 0, BUFFER)) != -1) {
							bos.write(buffer, 0, readCount);
						}
						bos.flush();
						bos.close();
					}
				}
				// Printed for every entry, including skipped ones.
				System.out.println(file.getName() + "完成解压");
			}
			System.out.println("全部解压完成");
			inZip.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes depth-first, children before their directory, since a non-empty directory cannot be
	 * deleted; a path that is neither a file nor a directory, such as a missing one, is left
	 * alone.
	 */
	public static void delete(File file) {
		if (file.isFile()) {
			file.delete();
		}
		// 如果它是一个目录
		if (file.isDirectory()) {
			// 声明目录下所有的文件 files[];
			File[] files = file.listFiles();
			// listFiles returns null when listing fails; deleting the directory is still
			// attempted.
			if (files==null||files.length==0){
				file.delete();
			}else{
				for (int i = 0; i < files.length; i++) {
					delete(files[i]);
				}
				file.delete();
				// 删除文件夹
			}
		}
	}

	private View findView(String name) {
		// Resolves the id by passing the name and the "id" type to Tools.findId before the lookup.
		return findViewById(Tools.findId(this, name, "id"));
	}

	
	private Bitmap getImageFromAssetsFile(String fileName)
	{
	  Bitmap image = null;
	  AssetManager am = getResources().getAssets();
	  try
	  {
	    InputStream is = am.open(fileName);
	    image = BitmapFactory.decodeStream(is);
	    is.close();
	  }
	  catch (IOException e)
	  { e.printStackTrace(); }
	  
	  return image;
	}
	
	/**
	 * names[0] is the package and names[1] the class; finishing afterwards keeps Back from
	 * returning to the splash, while a failed launch only prints the stack trace and leaves this
	 * activity open.
	 */
	private void startActivity(String[] names) {
		Intent intent = new Intent();
		try {
			intent.setComponent(new ComponentName(names[0], names[1]));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delete_file() {
		File file = new File(getPath(delete_file_name));
		if (file.exists()) {
			delete(file);
		}
	}

	/**
	 * Replaces "$$Da" with "/data/data", "$$Sd" with the external storage root and "$$pack" with
	 * the package name; with package "a.b", "$$Da/$$pack/" becomes "/data/data/a.b/".
	 */
	public String getPath(String s) {
		String p = "/data/data";
		String pack = "$$pack";
		s = s.replace("$$Da", p);
		s = s.replace("$$Sd", Environment.getExternalStorageDirectory()
				.toString());
		s = s.replace(pack, getPackageName());
		return s;
	}

	/**
	 * 安装CCplay
	 * **/
	public void installCCplay(final Context context,final String apkName) {
		// Copies the named asset to Constants.apkPath in the background, then opens the package
		// installer on it; doInBackground returns null on IOException, which onPostExecute turns
		// into the failure toast.
		new AsyncTask<Object, Integer, String>() {
			private File apkFile;
			@Override
			protected String doInBackground(Object... params) {
				try {
					// The asset is copied on every call, overwriting any earlier copy.
					IoUtils.copyStream(
							context.getApplicationContext().getAssets()
									.open(apkName),
							new FileOutputStream(apkFile));
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
				return apkFile.getPath();
			}

			@Override
			protected void onPostExecute(final String path) {
				if (path != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(path)),
							"application/vnd.android.package-archive");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "安装失败，请重试", Toast.LENGTH_SHORT)
							.show();
				}
			}
			
			@Override
			protected void onPreExecute() {
				// onPreExecute runs on the UI thread before doInBackground, so apkFile is set
				// before the copy uses it; the wait toast shows only when the file is not there
				// yet.
				apkFile = new File(Constants.apkPath + "/" + apkName );
				if (!apkFile.exists()) {
					Toast.makeText(context, "请稍候...", Toast.LENGTH_SHORT)
					.show();
				}
			}

		}.execute();
	}

	/**
	 * 判断用户是否安装,当前使用的是mmplay狮游版.
	 * */
	public void judge() {

		// If a fixed package is installed the splash is shown; otherwise a layout found by name
		// offers a button that installs the asset named by mConfigVo.mmPlayNameCrack plus ".apk".
		if (Tools.checkApkExist(this, "com.lion.market")) {
			welcome();
		} else {
			setContentView(LayoutInflater.from(getApplicationContext()).inflate(
					Tools.findId(getApplicationContext(), "lion_judge_gc",
							"layout"), null));
			((ImageButton) findView("one_btn_crack")).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					installCCplay(Welcome.this, mConfigVo.mmPlayNameCrack+".apk");
					TCAgent.onEvent(Welcome.this, "installClient");
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化MMgame
		LauncherApplication.getInstance().configvo = mConfigVo = CommonUtil.getConfig(this);
		ObneNor.init(this);
		LauncherApplication.getInstance().phoneInfo = CommonUtil.getPhoneInfo(getApplicationContext());
		LauncherApplication.getInstance().myPackageName = CommonUtil.getPackageName(this);

		final String PREFERENCE_NAME = "isOPen";
		LauncherApplication.getInstance().sharedPreferences = this.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// A missing "isFirst" key counts as the first run.
		final boolean isFirstStart = LauncherApplication.getInstance().sharedPreferences.getBoolean("isFirst",true);
		LauncherApplication.getInstance().edit = LauncherApplication.getInstance().sharedPreferences.edit();

		//第一次运行时，将默认配置存到本地
		if(isFirstStart){
			// Written only on the first run; later launches read these stored values instead of
			// the config file.
			LauncherApplication.getInstance().edit.putInt("sourceCode",LauncherApplication.getInstance().configvo.sourceCode);
			LauncherApplication.getInstance().edit.putBoolean("isOpenWelcome",LauncherApplication.getInstance().configvo.isOpenWelcome);
			LauncherApplication.getInstance().edit.putBoolean("isOpenMenu",LauncherApplication.getInstance().configvo.isOpenMenu);
			LauncherApplication.getInstance().edit.putBoolean("isShowAd",LauncherApplication.getInstance().configvo.isShowAd);
			LauncherApplication.getInstance().edit.putBoolean("isFirst",false);
			LauncherApplication.getInstance().edit.commit();
		}

		LauncherApplication.getInstance().initLionSdk(this);
		LauncherApplication.getInstance().requestConfig();

		SharedPreferences preferences = this.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		boolean isOpenWelcome = preferences.getBoolean("isOpenWelcome",true);
		if(isOpenWelcome == true){
			// Window flags and the no-title feature are set before welcome calls setContentView,
			// because requesting a window feature after content is set throws.
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		            WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Unzipping runs on the main thread before the splash appears.
			mmplaydata();
			delete_file();
			welcome();
		}else{
			// Splash disabled: a delay of 0 still posts to the handler, so the launch runs after
			// onCreate returns.
			runstart(0);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
	
	public void runstart(final int p){
		// Runs on the main thread after p ms; the values of the meta-data keys "originPackageName"
		// and "originMainActivity" are also kept in the static fields.
		mhandler.postDelayed(new Runnable() {
			// 从 meta-data 读取原游戏的包名和主 Activity 并启动
			@Override
			public void run() {
				package_name = CommonUtil.getStringApplicationMetaData(Welcome.this, "originPackageName");
				class_name = CommonUtil.getStringApplicationMetaData(Welcome.this, "originMainActivity");
				startActivity(new String[]{package_name,class_name});
			}
		}, p);
	}

	public void notifychage(OnBothAchieve listener){
		// Only onOneAchieve is invoked on the listener.
		listener.onOneAchieve();
	}
	
	// 创建背景
	public void welcome(){
		RelativeLayout rl = new RelativeLayout(this);
		ImageView background = new ImageView(this);
		background.setScaleType(ImageView.ScaleType.FIT_XY);
		background.setId(1001);
		RelativeLayout.LayoutParams rulLayoutParam1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rulLayoutParam1.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		background.setLayoutParams(rulLayoutParam1);
		rl.addView(background);

		// Tapping logs an event and opens Constants.Home_URL while the launch timer keeps running.
		background.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TCAgent.onEvent(Welcome.this, "Loading界面打开网页");
				CommonUtil.openBrowser(Welcome.this, Constants.Home_URL);
			}
		});
		setContentView(rl);
		// Scheduled before the image loads, so the two-second countdown starts when the layout is
		// set.
		runstart(2000);
		// 通过Assets直接加载竖屏、横屏背景
		int orientation = this.getResources().getConfiguration().orientation ;
		if(orientation == Configuration.ORIENTATION_PORTRAIT){
			background.setImageBitmap(getImageFromAssetsFile("obnenor.com.cn_bg_1"));
		}else{
			background.setImageBitmap(getImageFromAssetsFile("obnenor.com.cn_bg_2"));
		}
	}

}
