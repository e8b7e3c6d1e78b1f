/*
 * Hosts the Cocos2d-x game and bridges its native layer to the 360 SDK (Matrix) and to Android
 * services. The native layer calls static methods such as login360, setpayinfo, callCamera,
 * getLoginGameInfo and getAppInfo. Each one builds an SDK or system intent, or queries the device,
 * and hands results back through the native callbacks declared below. Every static helper relies
 * on self, which onCreate sets, and payment relies on the shared payinfo. Login opens only after
 * the in-game web view has been closed once, because removeWebView sets the closeweb flag that
 * login360 checks.
 */
package com.mellara.cn;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class Mellara extends Cocos2dxActivity 
{
	//上传头像裁剪，之后获取图片的二进制数据
	public static final int PHOTORESOULT = 6617;   // 结果
	protected static final String RESPONSE_TYPE_CODE = "code";
	private  static  String base64Str;//返回的图片数据
	    
	/**payinfo作为类变量保存*/
	
	private static QihooPayInfo payinfo = null;
	/** 横竖屏判断变量 */
	private static boolean mIsLandscape = false;
	/**
	 * Current activity instance, assigned in onCreate; the static helpers use it as the Context
	 * for intents, system services and Matrix calls, so they must run after onCreate.
	 */
	private static Mellara self;
	private static String mDefaultPayType;
	// 列入支付类型定义，添加在下面
	private static final String[] PAY_TYPE_DES = { "信用卡", "支付宝", "充值卡", "骏网卡","360币", "储蓄卡", "先玩后付" };
	private static List<String> mPayTypeList = new ArrayList<String>();
	private static Cocos2dxGLSurfaceView mGLSurfaceView = null;
	public static Context STATIC_REF = null;
	// 网页关闭后置为1
	private static int closeweb = 0;
    static {
    	// The native methods below resolve against this library, so it must load before any of
    	// them is called; a static initializer guarantees that.
    	System.loadLibrary("cocos2dcpp");
    }
    
    /**
     * These are implemented in the native game code; Java calls them to hand login, payment,
     * picture, device and version results back to the game.
     */
    private native static void nativepaySdkSuccess(int errorCode,String errorMsg);
    private native static void nativeLoginSdkSuccess(String gameTokenExtra, String authorizationCode);
    private native static void nativeGetPicSuccess(String base64Str, String getUri );
    private native static void nativeGetLoginGameInfo(int NetType, String OsName, String DeviceID);
    private native static void nativeGetVersionInfo(String Plat, String VersionName, int VersionCode);
    private native static void naticeQuit();
    
    /**
     * These views are created on the UI thread in openWebview, placed inside m_webLayout, and torn
     * down in removeWebView.
     */
    WebView m_webView;
    LinearLayout m_topLayout;
    ImageView m_imageView;
    Button m_backButton;
    FrameLayout m_webLayout;    

	//截取JSON数据中的授权码
	
    private static String parseAuthorizationCode(String jsonData) 
    {
        // Stays null when the input is empty, errno is non-zero, or parsing fails; e.g.
        // {"errno":0,"data":{"code":"abc"}} gives "abc", while {"errno":1} gives null.
        String authorizationCode = null;
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                // A missing errno, data or code key makes org.json throw JSONException, which is
                // caught below, so the result stays null.
                JSONObject json = new JSONObject(jsonData);
                int errCode = json.getInt("errno");
                if (errCode==0) {
                    JSONObject content = json.getJSONObject("data");
                    if (content != null) {
                        authorizationCode = content.getString("code");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        return authorizationCode;
    }
    
    public static void setpayinfo
    (
    	String m_productName,String m_productId, 
    	String m_moneyAmount ,String m_appUserId, 
    	String m_accessToken, String m_appOrderId,
    	String m_qihooUserId,String m_notifyUri
    )
    {
    	// 必填字段初始化
        if(payinfo==null){payinfo = new QihooPayInfo();}
        // Every call overwrites all of these fields, so values from an earlier order never carry
        // over; the app user id is used both as user name and user id, and the exchange rate is
        // fixed at "1".
        payinfo.setAccessToken(m_accessToken);System.out.println("AccessToken:"+m_accessToken);
        payinfo.setMoneyAmount(m_moneyAmount);System.out.println("MoneyAmount:"+m_moneyAmount);
        payinfo.setAppName("超市大赢家");
        payinfo.setAppUserName(m_appUserId);
        payinfo.setAppUserId(m_appUserId);
        payinfo.setProductName(m_productName);System.out.println("ProductName:"+m_productName);
        payinfo.setProductId(m_productId);
        payinfo.setNotifyUri(m_notifyUri);//游戏自己的服务器回调地址
        payinfo.setExchangeRate("1");
        payinfo.setAppOrderId(m_appOrderId);
        payinfo.setQihooUserId(m_qihooUserId);
        
    	Log.d("test", "enter ");
        // Payment starts immediately in portrait with isNewApi false, using the payinfo just
        // filled in; self must already be set.
        doCustomSdkPay(false,false);
    }
    
    
    private static IDispatcherCallback mLoginCallback = new IDispatcherCallback() 
    {        
        @Override
        public void onFinished(String data) 
        {       
            // Replaces any previous payment info with an empty object on every login result, so
            // setpayinfo must run again before a payment.
            payinfo = new QihooPayInfo();
            
            String authorizationCode = parseAuthorizationCode(data);
            if (!TextUtils.isEmpty(authorizationCode)) 
            {
                /** 
                 * 获取授权码成功，之后将授权码回调给游戏
                 */
	    	String OsName =
	    					Build.MODEL + "-" +
	    					Build.VERSION.RELEASE;
	    				System.out.println("操作系统名称："+OsName);
	    				
        	// The first argument is always an empty string; only the parsed authorization code
        	// reaches the game, followed by opening the SDK settings screen.
        	nativeLoginSdkSuccess("",authorizationCode);    		
            
                doSdkSettings(mIsLandscape);
            }
        }
    };
    
    static{
      // Assigned in a static initializer, so the callback exists before any payment can start.
      mPayCallback = new IDispatcherCallback()
      { @Override public void onFinished(String data)
      {
    	JSONObject jsonRes = null;
        try 
        {jsonRes = new JSONObject(data);System.out.println("JSON:"+jsonRes);
          int errorCode = jsonRes.getInt("error_code");
          // Only error_code 0 is reported as success; -1, -2 and 1 produce no native callback; any
          // other code is reported as a failure, e.g. 4 gives nativepaySdkSuccess(4, "支付失败").
          // Unparseable data is swallowed without a callback.
          switch(errorCode)
          {
          case 0: nativepaySdkSuccess(errorCode,"支付成功");break;
          // 这些状态不回调
          case -1:
          case -2:
          case 1:
             break;
          default:
        	  nativepaySdkSuccess(errorCode,"支付失败");
             break;
          }
        } 
        catch (JSONException e)
        {
        }
      }};
    }
    
    public static void login360()
    {
    	//网页关闭后才打开登录界面
    	if(1== closeweb)
    	{
        // The login screen is requested with a transparent background and the current orientation
        // flag; the result arrives in mLoginCallback.
        Intent intent = getLoginIntent(mIsLandscape,true);
        Matrix.invokeActivity(self, intent, mLoginCallback);
    	}
    }
    
    
    // 打开 登录 界面需要使用 isBgTransparent 参数
    private static Intent getLoginIntent(boolean isLandScape,
            boolean isBgTransparent) 
    {
        Bundle bundle = new Bundle();
        
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putBoolean("login_bg_transparent", isBgTransparent);
        bundle.putString("response_type",RESPONSE_TYPE_CODE);
        
        // 360SDK登录授权界面
        // Login uses function_code 1, payment uses 2 and settings use 20.
        bundle.putInt("function_code", 1);
        
        // All SDK screens go through ContainerActivity; function_code in the extras selects which
        // one opens.
        Intent intent = new Intent(self, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
    
	public static Mellara getInstance() {
		return self;
	}
	
	public void openWebview(final String url1)
	{
		// View creation must happen on the UI thread, because this method may be called from the
		// game's native thread.
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				m_webView = new WebView(self);
				m_webView.getSettings().setJavaScriptEnabled(true);
				m_webView.getSettings().setSupportZoom(true);
				m_webView.getSettings().setBuiltInZoomControls(true);
				m_webView.loadUrl(url1);
				m_webView.requestFocus();
				m_webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// Any URL containing "tel:" is neither loaded nor handed to another app,
						// because true is returned in both branches; every other link loads inside
						// this same view.
						if(url.indexOf("tel:") < 0)
						{
							view.loadUrl(url);
						}
						return true;
					}
				});
				
				m_imageView = new ImageView(self);
				m_imageView.setImageResource(R.drawable.bg);
				m_imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				
				m_topLayout = new LinearLayout(self);
				m_topLayout.setOrientation(LinearLayout.VERTICAL);
				
				m_backButton = new Button(self);
				m_backButton.setBackgroundResource(R.drawable.btn);
				LinearLayout.LayoutParams lypt = 
				new LinearLayout.LayoutParams(-42,-42);
	            lypt.gravity = Gravity.RIGHT;
	            m_backButton.setLayoutParams(lypt);
	            m_backButton.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						removeWebView();
					}
					
				});
				
				// The image is added first, so it sits behind the button-and-web-view column in
				// the FrameLayout; m_webLayout must exist, which means onCreate has already run.
				m_webLayout.addView(m_imageView);
				
				m_topLayout.addView(m_backButton);
				m_topLayout.addView(m_webView);
				
				m_webLayout.addView(m_topLayout);
				
			}
		});
	}
	
	public void removeWebView()
	{
		// Parent layouts are detached first, then the web view and button are removed from
		// m_topLayout; the web view is destroyed, so openWebview must build a new one next time.
		m_webLayout.removeView(m_imageView);
		m_imageView.destroyDrawingCache();
		
		m_webLayout.removeView(m_topLayout);
		m_topLayout.destroyDrawingCache();
		
		m_topLayout.removeView(m_webView);
		m_webView.destroy();
		
		m_topLayout.removeView(m_backButton);
		m_backButton.destroyDrawingCache();
		
		// Unlocks login360, which does nothing until this flag is 1.
		closeweb = 1;
	}
 
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests a 5-6-5 RGB surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// self and STATIC_REF must be set before anything else, because the static helpers read
		// them.
		self = this;
		STATIC_REF = this;
		mGLSurfaceView = Cocos2dxGLSurfaceView.getInstance();
		
		Display mDisplay = getWindowManager().getDefaultDisplay();
		m_webLayout = new FrameLayout(this);
		// The web container is centered and inset from the display size, e.g. 1280x720 gives
		// 1170x590.
		FrameLayout.LayoutParams lytp =
		new FrameLayout.LayoutParams(
																   mDisplay.getWidth() - 110, 
		                                                           mDisplay.getHeight() - 130);
		lytp.gravity = Gravity.CENTER;
		this.addContentView(m_webLayout,lytp);
		
		// The SDK must be initialized before any invokeActivity or execute call; the init result
		// is ignored.
		Matrix.init(this, false, new IDispatcherCallback()
		{ @Override public void onFinished(String data)
            {
            }
        });
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Releases the SDK state that Matrix.init set up in onCreate.
		Matrix.destroy(this);
		mGLSurfaceView.destroyDrawingCache();
	}
    
	
    protected QihooPayInfo getQihooPayInfo(boolean isNewApi) 
    {
        return null;
    }
    
    public static void openUrl(String url) 
    {
    	System.out.println(url);
		// A null or empty url falls back to the fixed default address, and the system picks an app
		// to open it.
		Uri uri=Uri.parse(url==null||url.length()==0?"http://www.gamestudio.example/":url);
		Intent it=new Intent(Intent.ACTION_VIEW, uri);
		self.startActivity(it);
	}

	
	// 支付信息需先通过setpayinfo设置
  protected static Intent getPayIntent(boolean isLandScape,
            boolean isNewApi) 
    {
        Bundle bundle = new Bundle();
        // getSavedPayInfo returns the shared payinfo no matter what isNewApi is, so setpayinfo or
        // the login callback must have created it, or the getters below fail on null.
        QihooPayInfo pay = getSavedPayInfo(isNewApi);
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putString("access_token", pay.getAccessToken());
        bundle.putString("qihoo_user_id", pay.getQihooUserId());
        bundle.putString("amount", pay.getMoneyAmount());
            
        bundle.putString("rate", pay.getExchangeRate());
        bundle.putString("product_name", pay.getProductName());
        bundle.putString("product_id", pay.getProductId());
        bundle.putString("notify_uri", pay.getNotifyUri());
        bundle.putString("app_name", pay.getAppName());
        bundle.putString("app_user_name", pay.getAppUserName());
        bundle.putString("app_user_id", pay.getAppUserId());
        bundle.putString("app_ext_1", pay.getAppExt1());
        bundle.putString("app_ext_2", pay.getAppExt2());
        bundle.putString("app_order_id", pay.getAppOrderId()); 
        Intent intent = new Intent(self, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
    
	protected static IDispatcherCallback mPayCallback;
	  
	protected static QihooPayInfo getSavedPayInfo(boolean isNewApi) 
    {
	    return payinfo;
    }
  
    
    private static void doCustomSdkPay(boolean isLandScape, boolean isNewApi) 
    {
        Intent intent = Mellara.getPayIntent(isLandScape, isNewApi);
        Bundle bundle = new Bundle();
        int iLen = mPayTypeList.size();
        if (iLen > 0) {
            // pay_type_definition is added only when the list has entries; the default pay type
            // becomes an empty string when it is null.
            String[] payType = mPayTypeList.toArray(new String[iLen]);
            bundle.putStringArray("pay_type_definition", payType);
        }
        bundle.putString("pay_type_default", mDefaultPayType==null?"":mDefaultPayType);
        // putExtras merges these into the extras already copied from getPayIntent, and
        // function_code is added after that.
        intent.putExtras(bundle);
        intent.putExtra("function_code", 2);
        
        //360充值之后的回调
        Matrix.invokeActivity(self, intent, mPayCallback);
    }
    
    protected static void doSdkSettings(boolean isLandScape) 
    {
        Intent intent = getSettingIntent(isLandScape);
        // Opens the settings screen through execute rather than invokeActivity, and ignores its
        // result.
        Matrix.execute(self, intent, new IDispatcherCallback()
        {
            @Override
            public void onFinished(String data) 
            {
            }
        });
    }
    private static Intent getSettingIntent(boolean isLandScape) 
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putInt("function_code", 20);
        
        Intent intent = new Intent(self, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }	
    public static void callCamera() {    
    	System.out.println("alex's log of JNI－－－－－>调用到Android摄像头类");
        // The picture flow runs in UserInfoActivity; its result comes back to onActivityResult
        // under PHOTORESOULT.
        Intent intent = new Intent(self, UserInfoActivity.class);
        self.startActivityForResult(intent, PHOTORESOULT);  
       
    }
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {   
        System.out.println("alex's log of JNI－－－－－> 调用结束");
        // Other request codes, and cancelled results, are ignored, so the game gets no callback in
        // those cases.
        if (PHOTORESOULT == requestCode  &&  RESULT_OK == resultCode) 
        {  
              Uri uriData = data.getData();          
              // Despite the field name, it holds the string form of the returned data URI, and
              // that string is what the game receives.
              base64Str =   uriData.toString();               
              System.out.println("alex's log of JNI－－－－－> 回传的Base64编码的二进制图片Str{ " + base64Str );
             
              nativeGetPicSuccess(base64Str,"");
        }
    }
   
   public  static Context getContext()
   {
      return STATIC_REF;
   }

   public static String getDeviceInfo(Context context)
   {
      // Tries the telephony device id, then the Wi-Fi MAC, then ANDROID_ID, taking the first
      // non-empty value.
      String device_id = "";
      try {
          TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
          device_id = tm.getDeviceId();
          WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
          String mac = wifi.getConnectionInfo().getMacAddress();
          
          
          if (TextUtils.isEmpty(device_id)) 
          {
              device_id = mac;
          } 
          if (TextUtils.isEmpty(device_id)) 
          {
              device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
          }
         
      } catch (Exception e) 
      {
          // An exception ends the chain early and returns whatever device_id held at that moment,
          // e.g. "" if the first lookup throws.
          e.printStackTrace();
      }
     
      return device_id;
  }
   
   
   
   //获取登陆界面时的数据，网络状态，操作系统，设备ID
  public static   void getLoginGameInfo()
  {
	 int netType = 0; //网络状态 0:未连接 1:wifi 2:sim卡
	 
	// 判断内外网是否可用，如果外网不可用，返回值为false
	 ConnectivityManager connectMgr = 
	    		(ConnectivityManager) self.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo info = connectMgr.getActiveNetworkInfo();  	 
	    // The device counts as connected only when it has an active network and the HTTP probe
	    // returns 200; any active network that is not Wi-Fi is reported as 2.
	    if (info != null && getNetConnectedStatus())
	    {
	    	//内外网可用
	    	if(info.getType() == ConnectivityManager.TYPE_WIFI) //获取网络类型
	    	{
	    		 //wifi
	    		netType = 1;
	    	}else{
	    		 ///Sim Card
	    		netType = 2;
	    	}   	 
	    }else{
	    	//内外网不可用
	    	 netType = 0;  		 
	    }	
	    
	    // Combines model and OS release, e.g. "Pixel-9" from model "Pixel" and release "9".
	    String OsName =  Build.MODEL + "-" + Build.VERSION.RELEASE;
	    
	    // 获取设备ID
		String deviceId = Mellara.getDeviceInfo(self);
	    System.out.println("网络类型："+ netType+ " 操作系统："+ OsName + "设备ID：" + deviceId);
	    nativeGetLoginGameInfo(netType,OsName,deviceId);
		
  }
 //检测外网是否可用
  public static boolean getNetConnectedStatus() 
  {
	  
	   boolean canConnect = false;
	   URL infoUrl = null;
	   HttpURLConnection httpConnection = null;
	    try {
	        // The probe blocks the calling thread until a response or an I/O failure; only an HTTP
	        // 200 counts, so redirects and error codes give false.
	        infoUrl = new URL("http://www.baidu.com");
	        httpConnection = (HttpURLConnection)infoUrl.openConnection();
	        int responseCode = httpConnection.getResponseCode();
	        if(responseCode == HttpURLConnection.HTTP_OK)
	        {
	      	  canConnect = true;
	        }
	    } catch (MalformedURLException e1) {
	        e1.printStackTrace();
	    } catch (IOException e) {
	    	System.out.println("外网不可用");
	       } finally {
	    	// Disconnects in every case, success or failure, so the connection is released.
	    	if (httpConnection != null) {
	    		httpConnection.disconnect();
	    	}
	       }

	    return canConnect;
  }
  
 //发送版本名和版本号
  
  public static void getAppInfo()
  {
	//根据包管理器获取当前应用的信息，然后将其中的版本名和版本号发送给游戏层
	Context context = getContext();
	try 
	{
		if (context != null) 
		{
			// Sends the "360" platform tag with this package's version name and code.
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			nativeGetVersionInfo("360", pi.versionName,pi.versionCode);
		}else{
			// When there is no Context, or the package lookup fails, the game still gets a
			// callback, with empty strings and version 0.
			nativeGetVersionInfo("", "", 0);
		}
		
	} 
	catch (PackageManager.NameNotFoundException e) 
	{
		nativeGetVersionInfo("", "", 0);
		e.printStackTrace();
	}
  }
}
