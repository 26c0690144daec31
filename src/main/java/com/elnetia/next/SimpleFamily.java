/*
 * Hosts the game's Cocos2d-x GL view and connects native game code to InMobi ads, Google Play
 * Games sign-in, leaderboards and achievements, Facebook login, feed posts and scores, and two
 * photo-picker activities. Static entry points act on the `instance` set in onCreate and post
 * their work to `handler`, which runs it on the main thread. Results going back to native code are
 * passed through mGLView.queueEvent, which runs them on the GL thread. The Facebook score requests
 * share the static m_MyID and m_MyScore, and mSimpleFacebook must be set by onResume before any
 * Facebook call.
 */
package com.elnetia.next;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dnddream.underthesea.util.IabHelper;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.model.GraphObject;
import com.google.android.gms.games.GamesClient;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.sromku.simple.fb.Permissions;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.utils.Logger;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleFamily extends BaseGameActivity implements View.OnClickListener {
	private ProgressDialog mProgress;
	private SimpleFacebook mSimpleFacebook;
	/**
	 * Namespace handed to SimpleFacebookConfiguration in onCreate, alongside the app id read from
	 * resources.
	 */
	private static final String APP_NAMESPACE = "snappychicks";
	
	
	 private Dialog mDialog = null;
	 /**
	  * Static, so every entry point shares it; FacebookLogin writes it on the main thread just
	  * before StartFacebook runs.
	  */
	 static long		m_iScore = 0;
	 /**
	  * Written by StartFacebook and by postScore with the caller's type value.
	  */
	 static int		m_iType = 0;
	 static int		g_iType = 0;
	 public static final int INTENT_CROP = 2001;
	 public static final int INTENT_FB = 2002;
	 /**
	  * The player's score as a string. postScore first fills it from the server and then
	  * overwrites it with the new score, and SendPostScore sends whatever this field holds at that
	  * moment.
	  */
	 static String m_MyScore;
	 /**
	  * Player's Facebook user id, taken from the first entry of the me/scores reply by GetScore or
	  * postScore. GetFriendScore compares each leaderboard entry against it; while it is null no
	  * entry matches.
	  */
	 static String m_MyID;
	 public Bitmap fbBitmap = null;
	 
	 
	 /**
	  * Implemented in the cocos2dcpp library loaded by the static block. Every call in this class
	  * reaches these methods through a Runnable given to mGLView.queueEvent, so they run on the GL
	  * thread and never on the UI thread.
	  */
	 private native void Login();
	 private native void LoggedInFacebook();
	 private native void GetFriend(int iIndex, String strID, String strName, String strScore);
	 private native void FinishGetList();
	 private native void PhotoSelected(int iKind, Bitmap bmp, String strUrl);
	 private native void PauseCocos2dx();
	 private native void ResumeCocos2dx();
	 static final String TAG 									= "Snappy Chicks";
	 static final int RC_REQUEST 								= 10001;
	 
	 /**
	  * Play Games sign-in flag. onSignInSucceeded and IsLogin's posted check set it;
	  * onSignInFailed and Logout clear it.
	  */
	 boolean m_bLogin 											= false;
	 boolean m_bShowLogin										= true;	
	 boolean mIsPremium        									= false;	
	 boolean mSubscribedToInfiniteGas        					= false;  
	 /**
	  * Pending request flags. They are set when leaderboards or achievements are asked for while
	  * signed out, and onSignInSucceeded opens the matching screen and clears the flag. A failed
	  * sign-in leaves them set.
	  */
	 boolean m_bStartGameCenter									= false;
	 boolean m_bStartAchivement									= false;
	 IabHelper mHelper;  
	 /**
	  * The most recently created activity; the static entry points act on it.
	  */
	 static SimpleFamily instance;
	
	 static 
	 {
	     // Runs once when the class is initialised, so the native library is loaded before any
	     // native method can be called.
	     System.loadLibrary("cocos2dcpp");
	 }
	 
	 private Cocos2dxGLSurfaceView mGLView;
		
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	 
	 	 // The layout must contain both game_gl_surfaceview and banner; the casts fail with a
	 	 // ClassCastException if those views are of other types.
	 	 setContentView(R.layout.main);	     
	 	 mGLView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);
	     // Asks for an OpenGL ES 2.0 context for the surface before the renderer is attached.
	     mGLView.setEGLContextClientVersion(2);
	     mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());
	     // InMobi is initialised with the app id before the banner is given that id and its
	     // listener.
	     InMobi.initialize(this, getString(R.string.app_MobiId));
	     this.bannerAdView = (IMBanner) findViewById(R.id.banner);
	     this.bannerAdView.setAppId(getString(R.string.app_MobiId));
	     this.adBannerListener = new AdBannerListener();
	     this.bannerAdView.setIMBannerListener(this.adBannerListener);
	     InMobi.setLanguage(" ");
	  
	     Logger.DEBUG_WITH_STACKTRACE = false;
	     // Read permission for the e-mail address plus publish permission, requested when
	     // mSimpleFacebook.login runs.
	     Permissions[] permissions = new Permissions[] {
	    		    Permissions.EMAIL, Permissions.PUBLISH_ACTION
	    		};
	     
	     SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder()
         .setAppId(getString(R.string.app_fbid))
         .setNamespace(APP_NAMESPACE)
         .setPermissions(permissions)
         .setDefaultAudience(SessionDefaultAudience.FRIENDS)
         .build();
		 
	     // Installs the configuration globally; onResume then obtains the configured object
	     // through SimpleFacebook.getInstance(this).
	     SimpleFacebook.setConfiguration(configuration);
	     // instance is set only here, at the end of onCreate. Every static entry point dereferences it,
	     // so none may be called before the activity is created.
	     instance = this;
	 }
	 
	 public static void OpenUrl(String strUrl)
	 {
		 // Opens any string the Uri parser accepts in whatever activity handles ACTION_VIEW;
		 // startActivity throws ActivityNotFoundException if none does.
		 Intent i = new Intent(Intent.ACTION_VIEW);
		 i.setData(Uri.parse(strUrl));
		 instance.startActivity(i);	 
	 }
	 //Ad 
	 private LinearLayout.LayoutParams getLayoutParams(String adFormat) {
		 // Converts a "{w,h}" size in dip to pixels. For "{320,50}" at density 1.5: 320*1.5+0.5 =
		 // 480.5, which truncates to 480, and 50*1.5+0.5 = 75.5, which truncates to 75; the +0.5
		 // makes the int cast round to the nearest pixel. Because split is limited to 2 parts,
		 // "{1,2,3}" leaves "2,3" as the height and parseInt throws.
		 float scale = getResources().getDisplayMetrics().density;
		 String af = adFormat.replace("{", "").replace("}", "");
		 String[] val  = af.split(",", 2);
		 int width = (int) (Integer.parseInt(val[0]) * scale + 0.5f);
		 int height = (int) (Integer.parseInt(val[1]) * scale + 0.5f);
		 return new LinearLayout.LayoutParams(width, height);
	 }
	 	 
	 /**
	  * Maps a "{w,h}" string to an InMobi unit constant. Only the four exact pairs tested below
	  * choose another unit; any other pair, such as "{300,50}", yields the 320x50 unit.
	  */
	 private int getAdSize(String adFormat)
	 {
	 	 String[] val  = adFormat.replace("{", "").replace("}", "").split(",", 2);
	 	 int width 	= Integer.parseInt(val[0]);
	 	 int height = Integer.parseInt(val[1]);
	 	 int nRet = IMBanner.INMOBI_AD_UNIT_320X50;
	 	 if (width == 120 && height == 600) nRet = IMBanner.INMOBI_AD_UNIT_120X600;
 		 else if (width == 300 && height == 250) nRet = IMBanner.INMOBI_AD_UNIT_300X250;
 		 else if (width == 468 && height == 60) nRet = IMBanner.INMOBI_AD_UNIT_468X60;
 		 else if (width == 728 && height == 90) nRet = IMBanner.INMOBI_AD_UNIT_728X90;
	 	 return nRet;
	 }
	 
	 /**
	  * Chooses the largest of three banner slots whose pixel size fits the screen, trying 728x90,
	  * then 468x60, then 320x50. At density 2.0 on a 720x1280 screen, 728 dip needs 1456 px and
	  * 468 dip needs 936 px, both too wide, while 320 dip needs 640 px and 50 dip needs 100 px, so
	  * 320x50 is chosen.
	  */
	 public static Integer getOptimalSlotSize(Activity ctxt) {
		// Construct a map of slots and their size.
		int[][] maparray = {
		// ID, width, height
		{ IMBanner.INMOBI_AD_UNIT_728X90, 728, 90 },
		{ IMBanner.INMOBI_AD_UNIT_468X60, 468, 60 },
		{ IMBanner.INMOBI_AD_UNIT_320X50, 320, 50 } };

		// Stays null when no slot fits; the return line then falls back to 320x50, the same unit
		// as the last row of the table.
		Integer adSize = null;

		// Get access to the Display Metrics and its dimensions (in particular
		// the width and density)
		Display display = ((WindowManager) ctxt
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		double density = displayMetrics.density;
		double screenWidth  = displayMetrics.widthPixels;
		double screenHeight = displayMetrics.heightPixels;

		for (int i = 0; i < maparray.length; i++) {
			int slotId 		= maparray[i][0]; // id of the ad slot
			long slotwidth = maparray[i][1]; // width of the slot in dip
			long slotheight = maparray[i][2]; // height of the slot in dip

			// Slot sizes are in dip, so each is multiplied by the density to compare it against
			// the screen size in pixels.
			double adwidth = (slotwidth * density);
			double adheight = (slotheight * density);

			if (adwidth <= screenWidth && adheight <= screenHeight) {
				adSize = slotId;
				break;
			}
		}
		return (adSize == null ? IMBanner.INMOBI_AD_UNIT_320X50 : adSize);
	 }
	 //in mobi
	public static final int AD_REQUEST_SUCCEEDED = 101;
	/**
	 * Message codes that both ad listeners send to `handler`. handleMessage acts only on
	 * AD_REQUEST_SUCCEEDED; every other code goes straight to the default Handler processing.
	 */
	public static final int AD_REQUEST_FAILED = 102;
	public static final int ON_SHOW_MODAL_AD = 103;
	public static final int ON_DISMISS_MODAL_AD = 104;
	public static final int ON_LEAVE_APP = 105;
	public static final int ON_CLICK = 106;
	private IMBanner bannerAdView = null;
	/**
	 * Created on the first call to ShowAdFullScreen and reused by each later call.
	 */
	private IMInterstitial interstitial = null;
	private AdBannerListener adBannerListener;
	private AdInterstitialListener adInterstitialListener;
	/**
	 * Turns InMobi interstitial callbacks into `handler` messages so that the reaction runs on the
	 * handler's thread. A successful load is sent with no obj, which is how handleMessage tells it
	 * apart from a banner's load.
	 */
	class AdInterstitialListener implements IMInterstitialListener {
			@Override
			public void onLeaveApplication(IMInterstitial ad) {
				SimpleFamily.this.handler.sendEmptyMessage(ON_LEAVE_APP);
			}
		
			@Override
			public void onDismissInterstitialScreen(IMInterstitial ad) {
				SimpleFamily.this.handler.sendEmptyMessage(ON_DISMISS_MODAL_AD);
			}
		
			@Override
			public void onInterstitialFailed(IMInterstitial ad, IMErrorCode eCode) {
				// obtainMessage takes a Message from the pool, and the InMobi error code is
				// carried in obj.
				Message msg = SimpleFamily.this.handler.obtainMessage(AD_REQUEST_FAILED);
				msg.obj = eCode;
				SimpleFamily.this.handler.sendMessage(msg);
			}
		
			@Override
			public void onInterstitialInteraction(IMInterstitial ad, Map<String, String> params) {
		
			}
		
			@Override
			public void onInterstitialLoaded(IMInterstitial ad) {
				SimpleFamily.this.handler.sendEmptyMessage(AD_REQUEST_SUCCEEDED);
			}
		
			@Override
			public void onShowInterstitialScreen(IMInterstitial ad) {
				SimpleFamily.this.handler
						.sendEmptyMessage(ON_SHOW_MODAL_AD);
			}
	}
	public void onShowAd(View v) {
		// Does nothing until ShowAdFullScreen has created the interstitial.
		if (this.interstitial != null) {
			this.interstitial.show();
		}
	}
	/**
	 * Banner counterpart of AdInterstitialListener, feeding the same message codes into `handler`.
	 */
	class AdBannerListener implements IMBannerListener {
		@Override
		public void onBannerInteraction(IMBanner ad, Map<String, String> params) {
		}
	
		@Override
		public void onBannerRequestFailed(IMBanner ad, IMErrorCode eCode) {
			Message msg = SimpleFamily.this.handler.obtainMessage(AD_REQUEST_FAILED);
			msg.obj = eCode;
			SimpleFamily.this.handler.sendMessage(msg);
		}
	
		@Override
		public void onBannerRequestSucceeded(IMBanner ad) {
			// The banner itself is attached as obj. That is the marker handleMessage checks so
			// that a banner load does not trigger the interstitial.
			SimpleFamily.this.handler.obtainMessage(AD_REQUEST_SUCCEEDED, ad).sendToTarget();
		}
	
		@Override
		public void onDismissBannerScreen(IMBanner ad) {
			SimpleFamily.this.handler.sendEmptyMessage(ON_DISMISS_MODAL_AD);
		}
	
		@Override
		public void onLeaveApplication(IMBanner ad) {
			SimpleFamily.this.handler.sendEmptyMessage(ON_LEAVE_APP);
		}
	
		@Override
		public void onShowBannerScreen(IMBanner ad) {
			SimpleFamily.this.handler.sendEmptyMessage(ON_SHOW_MODAL_AD);			
		}
	}
	/**
	 * Constructed while the activity is being created, so it is bound to the main thread's Looper.
	 * Every Runnable the static entry points post through it therefore runs on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case AD_REQUEST_SUCCEEDED:
				{
					// Only a successful load is acted on here. A banner's load carries the banner
					// and shows nothing; an interstitial's load shows the interstitial.
					if (!(msg.obj instanceof IMBanner)) onShowAd(null);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	public static void PhotoSelect()
	{
		// Posted so that the activity is started from the main thread. The picked image comes back
		// through onActivityResult with request code INTENT_CROP.
		instance.handler.post(new Runnable() {
		    @Override
		    public void run() {
		    	instance.showPhotoSelect();
		    }
		});
		 
	}
	public void showPhotoSelect()
	{  
		// Uses the static instance rather than this. Both refer to the same activity once onCreate
		// has finished.
		Intent act = new Intent(instance, CameraCropActivity.class);
		Log.d("JNITest", "ACT!");
		instance.startActivityForResult(act, INTENT_CROP);
		Log.d("JNITest", "START!");
	}
	
	public static void FBPhotoSelect()
	{
		// Same flow as PhotoSelect, but it starts the friend picker and its result arrives with
		// request code INTENT_FB.
		instance.handler.post(new Runnable() {
		    @Override
		    public void run() {
		    	instance.showFBPhotoSelect();
		    }
		});
		 
	}
	public void showFBPhotoSelect()
	{  
		Intent act = new Intent(instance, PickFriendsActivity.class);
		Log.d("JNITest", "ACT!");
		instance.startActivityForResult(act, INTENT_FB);
		Log.d("JNITest", "START!");
	}
	static public void ShowInMobiFullScreen()
	{
		// This only loads the ad. It is shown later, when the interstitial's load message reaches
		// handleMessage, which calls onShowAd.
		instance.handler.post(new Runnable() {
		    @Override
		    public void run() {
		    	instance.ShowAdFullScreen();
		    }
		});
	 }
	 void ShowAdFullScreen()
	 {
		 // The listener is attached once, when the interstitial is created, so reusing the object
		 // on later calls does not add a second listener.
		 if(this.interstitial == null) {
				this.interstitial = new IMInterstitial(this, getString(R.string.app_MobiId));
				this.adInterstitialListener = new AdInterstitialListener();
				this.interstitial.setIMInterstitialListener(this.adInterstitialListener);
		 }
		 // Each call asks InMobi for a new interstitial, even when one has already been shown.
		 this.interstitial.loadInterstitial();
	 }
	 static public void ShowAdmob(final int iShow)
	 {
		// Drives the InMobi banner: 0 hides and disables it, 1 loads and shows it, and any other
		// value changes nothing.
		instance.handler.post(new Runnable() {
		    @Override
		    public void run() {
		    	instance.ShowAd(iShow);
		    }
		});
	 }
	 void ShowAd(int iShow)
	 {
			
		if (iShow == 0)
		 {
			bannerAdView.setEnabled(false);
			bannerAdView.setVisibility(View.INVISIBLE);
		 }
		 else if (iShow == 1)
		 {
			// A banner is requested on every show, so hiding and showing again fetches a new one.
			bannerAdView.loadBanner();
			bannerAdView.setEnabled(true);
			bannerAdView.setVisibility(View.VISIBLE);
		 }
	 }
		 
	 // Called when the sign-in fails
	 @Override
	 public void onSignInFailed() {
	 	// Clears only the sign-in flag; pending leaderboard or achievement requests stay set for
	 	// the next successful sign-in.
	 	Log.i("Snappy Chicks", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd..");
		m_bLogin = false;
	 }
		
	 // Called when the user is signed in successfully
	 @Override
	 public void onSignInSucceeded() {
		 // Opens whichever screen was waiting for sign-in, using request code 3000 for
		 // leaderboards and 4000 for achievements. Those results reach onActivityResult and are
		 // passed on to SimpleFacebook because they are not picker codes.
		 m_bLogin = true;
		 Log.i("Snappy Chicks", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd..");
		 if (m_bStartGameCenter)
		 {
			m_bStartGameCenter = false;
		 	startActivityForResult(getGamesClient().getAllLeaderboardsIntent(), 3000);
		 }
		 if (m_bStartAchivement)
		 {
			m_bStartAchivement = false;
			startActivityForResult(getGamesClient().getAchievementsIntent(), 4000);
		 }
	    
		 // Tells the native side about the sign-in on the GL thread.
		 mGLView.queueEvent(new Runnable() {
		        @Override
		        public void run() {
		        	Login();
		        }
		    });

	 }
	 
	 static public boolean IsLogin()
	 {
		 // The isSignedIn check is only posted, so it runs after this method has returned. The
		 // value returned is the flag as it stood before the check, and a change from the check
		 // shows up on a later call.
		 instance.handler.post(new Runnable() {
		        @Override
		        public void run() {
		        	// This only ever sets the flag to true. Clearing it is left to onSignInFailed and Logout.
		        	if (instance.isSignedIn()) instance.m_bLogin = true;
		        }
		    });
		 
		 Log.d(TAG, "instance.m_bLogin="+instance.m_bLogin);
		 return instance.m_bLogin;
	 }
		
	 // Signs out of Google Play Games
	 public static void Logout() {
		 // Signing out and clearing the flag run together on the main thread.
		 instance.handler.post(new Runnable() {
		        @Override
		        public void run() {
		        	instance.signOut();
		        	instance.m_bLogin = false;
		        }
		    });
	 }
	 
	 public static void ShowGooglePlay(final int iShow) {
		 instance.handler.post(new Runnable() {
		        @Override
		        public void run() {
		        	instance.ShowGoogle(iShow);
		        }
		    });
	 }
	 
	 void ShowGoogle(int iShow)
	 {
		// If signed in, the achievements screen opens at once. Otherwise the flag is recorded, any
		// half-open session is signed out and a user sign-in is started, and onSignInSucceeded
		// then opens the screen.
		if (isSignedIn())
			startActivityForResult(getGamesClient().getAchievementsIntent(), 4000);
		else
		{
			m_bStartAchivement = true;
			signOut();
			beginUserInitiatedSignIn();
		}
	 }
		
	 public static void ShowGameCenter(final int iShow) {
		 instance.handler.post(new Runnable() {
		        @Override
		        public void run() {
		        	instance.StartGameCenter(iShow);
		        }
		    });
	 }	 
	 
	 void StartGameCenter(int iShow)
	 {
		// Same pattern as ShowGoogle, for all leaderboards with request code 3000.
		if (isSignedIn())
		{	
			startActivityForResult(getGamesClient().getAllLeaderboardsIntent(), 3000);
		}
        else
        {
        	m_bStartGameCenter = true;
        	signOut();
        	beginUserInitiatedSignIn();
        }
	 }
	 
	 public static void SetHighScore(final String strID, final long iScore)
	 {
		 instance.handler.post(new Runnable() {
		        @Override
		        public void run() {
		        	instance.setHighScore(strID, iScore);
		        }
		    });
	 }
 
	 void setHighScore(String strID, long iScore)
	 {
		 // Nothing is submitted when the client is missing or not connected, or when the score is
		 // 0; such scores are dropped, not queued for later.
		 GamesClient gc = getGamesClient();
		
		 Log.e(TAG, "**** strID: "+strID+"SCORE :"+iScore);
		 if (gc == null || gc.isConnected() == false) return;
		
		 if (iScore == 0) return;
		 gc.submitScore(strID, iScore);

	 }
 
 
	 // Helper functions
	 void complain(String message) {
	     // Logs the message, then shows it in a dialog through alert.
	     Log.e(TAG, "**** TrivialDrive Error: " + message);
	     alert("Error: " + message);
	 }

	 void alert(String message) {
	     // Builds the dialog on the calling thread, so it must be called on the UI thread. The OK
	     // button has a null listener, so pressing it only closes the dialog.
	     AlertDialog.Builder bld = new AlertDialog.Builder(this);
	     bld.setMessage(message);
	     bld.setNeutralButton("OK", null);
	     Log.d(TAG, "Showing alert dialog: " + message);
	     bld.create().show();
	 }

	 
	 @Override
	 public void onDestroy() {
	     super.onDestroy();
	     Log.d(TAG, "Destroying helper.");
	     // The reference is cleared after dispose, so a second onDestroy does not dispose the
	     // helper again.
	     if (mHelper != null) mHelper.dispose();
	     mHelper = null;
	    
	 }
	 
	 @Override  
	 public boolean dispatchKeyEvent(KeyEvent event) { 
	    
		 Log.d(TAG, "onKeyDown : "+event.getKeyCode()+"act="+event.getAction());
		 // On back-key down the game is paused on the GL thread and an exit prompt is shown. YES
		 // ends the process with System.exit(0), without finishing the activity normally. NO and
		 // cancelling the dialog both resume the game.
		 if(event.getKeyCode() == KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_DOWN)                  
		 {   
			mGLView.queueEvent(new Runnable() {
		        @Override
		        public void run() {
		        	PauseCocos2dx();
		        }
		    });
			
			
			new AlertDialog.Builder(this).setTitle("Snappy Chicks")
					.setMessage("Do you want to exit?")
					.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									System.exit(0);
								}
							})
					.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								mGLView.queueEvent(new Runnable() {
							        @Override
							        public void run() {
							        	ResumeCocos2dx();
							        }
							    });
								
							}})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							mGLView.queueEvent(new Runnable() {
						        @Override
						        public void run() {
						        	ResumeCocos2dx();
						        }
						    });
						}
					})
					.show();
			Log.d("pause", "pause-11");
		 }
			 
		 // Back key events are consumed here; every other key goes on to the default dispatch.
		 return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
	 } 

	 public static void FacebookLogin(final int iType, final long iScore)
	 {
		 Log.d(TAG, "FACEBOOK LOGIN RECEIVED1");
		 instance.handler.post(new Runnable() {
		        @Override
		        public void run() {
		        	// The score is stored in the static field before StartFacebook runs.
		        	// SendBrag's fallback calls FacebookLogin(0, 0), which resets it to 0.
		        	m_iScore = iScore;
		        	instance.StartFacebook(iType);
		        }
		    });

		 
	 }
	 
	 public void StartFacebook(int iType)
	 {
		 Log.d(TAG, "FACEBOOK LOGIN RECEIVED2");
		 m_iType = iType;
		 // The progress dialog is closed by every mOnLoginListener outcome except onThinking.
		 // mSimpleFacebook must already have been set by onResume.
		 showDialog();
		 mSimpleFacebook.login(mOnLoginListener);
		 
	 }
	 
	 public static void Brag(final int iType, final long iScore)
	 {
		 instance.handler.post(new Runnable() {
		        @Override
		        public void run() {
		        	instance.SendBrag(iType, iScore);
		        }
		    });
		 
	 }
	 
	 public static void postScoreCoCos2dx(final long iScore, final int iType)
	 {
		 instance.handler.post(new Runnable() {
		        @Override
		        public void run() {
		        	instance.postScore(iScore, iType);
		        }
		    });
	 }
	 
	 @Override
	 protected void onResume() {
		 super.onResume();
		 
		 // get the latest version of SimpleFacebook instance
		 mSimpleFacebook = SimpleFacebook.getInstance(this);
	 }
	 
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The parent handles the result first, which covers the Play Games screens opened with
		// codes 3000 and 4000.
		super.onActivityResult(requestCode, resultCode, data);	
         // A picker's result other than RESULT_OK is dropped; every other result goes to SimpleFacebook.
         if (resultCode == RESULT_OK || (requestCode != INTENT_CROP && requestCode != INTENT_FB)) {
             // photo pickers return the picked image; everything else goes to SimpleFacebook
             if (requestCode == INTENT_CROP || requestCode == INTENT_FB)
             {
            	// A picker result carries a Bitmap under "photo" and the strings "type" and
            	// "file". A type of "L" (any case) gives kind -1, "R" gives 1, and anything else
            	// gives 0.
            	final Bitmap bitmap  = (Bitmap)data.getExtras().get("photo");
         		String type    = data.getStringExtra("type");
         		int iKind = 0;
         		if (type.equalsIgnoreCase("L"))
         		 iKind = -1;
         		else if (type.equalsIgnoreCase("R"))
         		 iKind = 1;
         		
         		final String strUrl = data.getStringExtra("file");
         		final int iSelectedKind = iKind;
         		// PhotoSelected is native, so it is queued onto the GL thread.
         		mGLView.queueEvent(new Runnable() {
         		    @Override
         		    public void run() {
         		    	PhotoSelected(iSelectedKind, bitmap, strUrl);
         		    }
         		});
             }
             else
            	 mSimpleFacebook.onActivityResult(this, requestCode, resultCode, data);
             
         }
	 }


	 private void showDialog() {
         // Indeterminate and shown at once. The field is replaced on each call, so hideDialog
         // dismisses only the most recent dialog.
         mProgress = ProgressDialog.show(this, "Thinking",
                 "Waiting for Facebook", true);
     }

	 private void hideDialog() {
        // mProgress starts out null, so showDialog must have run before this is called.
        mProgress.dismiss();
     }
	 
	 private void toast(String message) {
        // Uses the application context, so the toast does not hold a reference to the activity.
        Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	 }	 
	 
	 private void loggedInUIState() {
		  	
	 }
	 
	/**************************************************************************************************************/											 
	 private SimpleFacebook.OnLoginListener mOnLoginListener = new SimpleFacebook.OnLoginListener() {

		 @Override
		 public void onFail(String reason) {
			 hideDialog();
			 Log.w(TAG, "Failed to login");
		 }
  
		 @Override
		 public void onException(Throwable throwable) {
			 hideDialog();
			 Log.e(TAG, "Bad thing happened", throwable);
		 }
  
		 @Override
		 public void onThinking() {
		 }
  
		 @Override
		 public void onLogin() {
			 // After login the native side is told on the GL thread, and GetScore then fetches the
			 // player's id for later leaderboard matching.
			 toast("You are logged in");
			 hideDialog();
			 mGLView.queueEvent(new Runnable() {
			        @Override
			        public void run() {
			        	LoggedInFacebook();
			        }
			    });
			 GetScore();
		 }
  
		 @Override
		 public void onNotAcceptingPermissions() {
			 hideDialog();
			 toast("You didn't accept read permissions");
		 }
	 };
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	 private SimpleFacebook.OnLogoutListener mOnLogoutListener = new SimpleFacebook.OnLogoutListener() {
  
		 @Override
		 public void onFail(String reason) {
			 Log.w(TAG, "Failed to login");
		 }
  
		 @Override
		 public void onException(Throwable throwable) {
			 Log.e(TAG, "Bad thing happened", throwable);
		 }
  
		 @Override
		 public void onThinking() {
		 }
  
		 @Override
		 public void onLogout() {
			 toast("You are logged out");
		 }
	 };
	 
	 /**
	  * Every callback is empty, so an instance of this adapter ignores all profile results.
	  */
	 public class OnProfileRequestAdapter implements SimpleFacebook.OnProfileRequestListener {

		 @Override
		 public void onThinking() {
  
		 }
  
		 @Override
		 public void onException(Throwable throwable) {
  
		 }
  
		 @Override
		 public void onFail(String reason) {
  
		 }
  
		 @Override
		 public void onComplete(Profile profile) {
  
		 }
	 }
	 private void SendBrag(int iType, final long iScore)
	 {
		 // iType picks both the medal name and its picture from two parallel 8-entry arrays, so
		 // only values 0 to 7 are valid. For example, 2 gives "Gold" and the third picture, while
		 // 8 throws ArrayIndexOutOfBoundsException.
		 Log.d(TAG, "TYPE : "+iType);
		 // listener for publishing feed
		 SimpleFacebook.OnPublishListener onPublishListener = new SimpleFacebook.OnPublishListener() {
			 @Override
			 public void onFail(String reason) {
				 Log.w(TAG, "Failed to publish :"+reason);
				 hideDialog();
			 }
  
			 @Override
			 public void onException(Throwable throwable) {
				 Log.e(TAG, "Bad thing happened", throwable);
				 hideDialog();
			 }
  
			 @Override
			 public void onThinking() {
				 // The publish listener shows the progress dialog while it works and hides it on
				 // failure, exception or completion.
				 showDialog();
			 }
  
			 @Override
			 public void onComplete(String postId) {
				 toast("Published successfully.");
				 hideDialog();
			 }
		 };
		 // Must stay index-aligned with strMedal below.
		 String[] strEmblem = new String[8];
		 strEmblem[0] = "http://images.example/medal_1.png";
		 strEmblem[1] = "http://images.example/medal_2.png";
		 strEmblem[2] = "http://images.example/medal_3.png";
		 strEmblem[3] = "http://images.example/medal_4.png";
		 strEmblem[4] = "http://images.example/medal_5.png";
		 strEmblem[5] = "http://images.example/medal_6.png";
		 strEmblem[6] = "http://images.example/medal_7.png";
		 strEmblem[7] = "http://images.example/medal_8.png";
		 
		 String[] strMedal = new String[8];
		 strMedal[0] = "Bronze";
		 strMedal[1] = "Silver";
		 strMedal[2] = "Gold";
		 strMedal[3] = "White Gold";
		 strMedal[4] = "Snappy";
		 strMedal[5] = "Undead";
		 strMedal[6] = "ROFL";
		 strMedal[7] = "LORD";
		 
		 Feed feed = new Feed.Builder()
		 .setMessage("")
		 .setName("Checkout my Snappy Chicks greatness!")
		 .setCaption("Let's fly into the air :)")
		 .setDescription("Wow! I got "+strMedal[iType]+" medal! Can you beat my score("+iScore+")?")
		 .setPicture(strEmblem[iType])
		 .setLink("https://play.google.com/store/apps/details?id=com.elnetia.next")
		 .build();
		 
		 // If the session has gone, the user is told and login is started again with type 0 and
		 // score 0. The brag itself is not retried after that login.
		 if (mSimpleFacebook.isLogin())
		 {
			// ready to publish
			mSimpleFacebook.publish(feed, onPublishListener);
		 }
		 else
		 {
			 toast("Facebook connection lost");
			 FacebookLogin(0, 0);
		 }

	}
	 

	private static void GetScore()
	 {
		// Asks the Graph API for me/scores with each entry's score and user. Only the first
		// entry's user id is kept, in m_MyID.
		Bundle fbParams = new Bundle();
	    fbParams.putString("fields", "score,user");
	    	    
	    //Make the request
	    Request req = new Request
		 (
			Session.getActiveSession(),
		    "me/scores",
		    fbParams,
		    HttpMethod.GET,
		    new Request.Callback()
		    {
		    	public void onCompleted(Response response)
		        {
		    			Log.i("get", "get="+response.toString());
		    		 try
					 {
		    			 GraphObject go  = response.getGraphObject();

		    		    // A null graph object, as in a failed request, skips everything and leaves
		    		    // m_MyID unchanged.
		    		    if(go != null) {
		    		        JSONObject  jso = go.getInnerJSONObject();
		    		        JSONArray   arr = jso.getJSONArray("data");
		    		        
		    		        
		    		        Log.i("get", response.toString());
		    		        // An empty data array makes getJSONObject(0) throw JSONException. The
		    		        // catch below only prints it, so m_MyID keeps its old value.
		    		        JSONObject json_obj = arr.getJSONObject(0);
		    		        Log.i("get", "user.score="+json_obj.getString("score"));
		    		        Log.i("get", "user.score="+json_obj.getString("user"));
		    		        JSONObject user = json_obj.optJSONObject("user");
		    		        Log.i("get", "user.score="+user.getString("id"));
		    		        m_MyID = user.getString("id");
		    		        Log.i("PostScore", "MYID IS :======"+m_MyID);
		    		    }
		    		 }
		    		 catch (JSONException e)
		    		 {
		    			 e.printStackTrace();
		    		 }
		        }
		    }
		 );

		 // Returns at once, and the callback runs when the response arrives.
		 Request.executeBatchAsync(req);

	 }
	 
	 public static void getAllScores() 
	 {
		instance.handler.post(new Runnable() {
		        @Override
		        public void run() {
		        	instance.GetFriendScore();
		        }
		    });
	 }
	 
	 private void GetFriendScore()
	 {   
		Log.i(TAG, "GetFriendScore");
		Bundle fbParams = new Bundle();
	    // Reads the app's score list and forwards entries to native code one at a time through
	    // GetFriend, then signals the end with FinishGetList.
	    fbParams.putString("fields", "score,user");
	    	    
	    //Make the request
	    Request req = new Request
		 (
			Session.getActiveSession(),
		    getString(R.string.app_fbid)+"/scores",
		    fbParams,
		    HttpMethod.GET,
		    new Request.Callback()
		    {
		    	public void onCompleted(Response response)
		        {
		    			Log.i("get", "get="+response.toString());
		    		 try
					 {
		    			 GraphObject go  = response.getGraphObject();

		    		    if(go != null) {
		    		        JSONObject  jso = go.getInnerJSONObject();
		    		        JSONArray   arr = jso.getJSONArray("data");
		    		        
		    		        boolean bFind = false;
		    		        Log.i("get", response.toString());
		    		        // The first ten entries are forwarded, and later ones only when they
		    		        // are the player's own. The loop stops at the first index of 10 or
		    		        // more once the player has been seen. If the player sits at index 14,
		    		        // entries 0–9 and 14 are sent and the loop ends there. If the player
		    		        // sits at index 3, the loop stops at index 10 without sending it. If
		    		        // m_MyID is null, only ten are sent but every entry is read.
		    		        for ( int i = 0; i < arr.length(); i++ ) 
		    		        {
		    		        	JSONObject json_obj = arr.getJSONObject(i);
		    		        	{
		    		        		final String strScore = json_obj.getString("score");
		    		        		JSONObject user = json_obj.optJSONObject("user");
		    		        		final String strID = user.getString("id");
		    		        		final String strName = user.getString("name");
		    		        		final int iIndex = i;
		    		        		Log.i("get", "user.score="+strScore);
		    		        		Log.i("get", "user.id="+strID);
		    		        		Log.i("get", "user.name="+strName);
		    		        		// the first ten entries are always sent, later ones only for the player
		    		        		if (i < 10 || ( i >= 10 && strID.equalsIgnoreCase(m_MyID)))
		    		        		{
		    		        			mGLView.queueEvent(new Runnable() {
		    		        		        @Override
		    		        		        public void run() {
		    		        		        	GetFriend(iIndex, strID, strName, strScore);
		    		        		    }
		    		        		});
		    		        		}
		    		        		if (strID.equalsIgnoreCase(m_MyID)) bFind = true;
		    		        	}
		    		        	if (i >= 10 && bFind == true)
		    		        		break;
		    		        }            
		    		        // Queued after every GetFriend event from this response, so the native
		    		        // side receives it last.
		    		        mGLView.queueEvent(new Runnable() {
	    		        		@Override
	    		        		public void run() {
	    		        			 FinishGetList();
	    		        		}
    		        		});
		    		    }
		    		 }
		    		 catch (JSONException e)
		    		 {
		    			 e.printStackTrace();
		    		 }
		        }
		    }
		 );

		 Request.executeBatchAsync(req);
	 }

	@Override
	public void onClick(View v) {
		
	}
	private void postScore(final long iScore, int iType) {
		// Reads the stored score first and posts only when there is none or the new score is
		// higher. If stored "1500" meets 1200, nothing is posted; if it meets 2000, m_MyScore
		// becomes "2000" and SendPostScore sends it.
		m_iType = iType;
		Log.d(TAG, "PostScore1 =====");
		Bundle fbParams = new Bundle();
	    fbParams.putString("fields", "score");
	 
	    //Make the request
	    Request req = new Request
		 (
			Session.getActiveSession(),
		    "me/scores",
		    fbParams,
		    HttpMethod.GET,
		    new Request.Callback()
		    {
		    	public void onCompleted(Response response)
		        {
		    		Log.d(TAG, "PostScore2 =====["+iScore+"]");
		    		 try
					 {
		    			 GraphObject go  = response.getGraphObject();
		    			 
		    		     // A null graph object means nothing is posted at all.
		    		     if(go != null) {
		    		        JSONObject  jso = go.getInnerJSONObject();
		    		        JSONArray   arr = jso.getJSONArray("data");
		    		        
		        			JSONObject jsonObject;
		        			
		        			if (arr.length() > 0)
		        			{	     
		        				Log.i("PostScore", response.toString());
					    		// Both branches end in break, so only the entry at index 0 is ever
					    		// examined.
					    		for (int i=0;i<arr.length();i++)
					    		{
					    					    			    			
					    			jsonObject = arr.getJSONObject(i);
					    			JSONObject user = jsonObject.optJSONObject("user");
					    			String strID = user.getString("id");
					    			
					    			m_MyScore = jsonObject.getString("score");
					    			m_MyID = strID;
					    			
					    			Log.i("PostScore", "MYID IS ======"+m_MyID);
					    			
					    			// only post when the new score beats the stored one
					    			if (Long.parseLong(m_MyScore) < iScore)
					    			{
					    				m_MyScore = String.valueOf(iScore);
					    				SendPostScore();
					    				Log.i("PostScore 1", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.");
					    				break;
					    			}
					    			else
					    				Log.i("PostScore", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.");
					    			break;
					    		}	        	
		        			}
		        			else
		        			{
		        				// With no stored score, the new score is posted unconditionally.
		        				Log.i("PostScore 2", "\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd ");
				    			m_MyScore = String.valueOf(iScore);
					    		SendPostScore();
		        			}
		    		     }
		    		 }
		    		 catch (JSONException e)
		    		 {
		    			e.printStackTrace();
		    			Log.d(TAG, "PostScore3 =====");
		    		 }
		        }
		    }
		 );

		 Request.executeBatchAsync(req);
	}
	
	public void SendPostScore()
	{

		Log.d("Test", "MyScore="+m_MyScore);
		// Sends m_MyScore as it stands, so m_MyScore must be set before this runs; postScore does
		// this.
		Bundle fbParams = new Bundle();
	    fbParams.putString("score", m_MyScore);
	    
	    // posts the score, then reloads the friends' scores
	    Request postScoreRequest = new Request
	    (
	    	Session.getActiveSession(),
	        "me/scores", 
	        fbParams, 
	        HttpMethod.POST,
	        new Request.Callback()
	        {
	        	public void onCompleted(Response response)
	        	{
	        		// The outcome is reported with a toast and a log line either way.
	        		FacebookRequestError error =response.getError();
	                if (error != null) 
	                {
	                    instance.toast("fail");
	                    Log.e("fail",
	                        "Posting Score to Facebook failed: " 
	                    + error.getErrorMessage());
	                }
	                else
	                {
	                    instance.toast("success post score.");
	                    Log.i("success", 
	                        "Score posted successfully to Facebook");
	                }
	                
	                // The friends' list is reloaded after the post whether it succeeded or failed,
	                // so native code receives a fresh GetFriend and FinishGetList sequence.
	                GetFriendScore();
	        	}
	        }
	    );
	    // Executes the request asynchronously.
	    Request.executeBatchAsync(postScoreRequest);
	}
	
}
