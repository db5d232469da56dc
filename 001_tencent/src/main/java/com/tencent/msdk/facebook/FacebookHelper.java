/*
 * Wraps the Facebook Android SDK session so a game can log in, send item requests to a friend,
 * invite friends and share a photo, and reports each outcome to the game as a ShareRet through
 * WeGameNotifyGame.OnShareNotify. init must run first, because every dialog, session and share
 * uses the static mActivity, and the native share path uses mUiHelper. The sendHearts,
 * inviteFriends and sharePhotoToWall entry points first check hasPublishPermission. If permission
 * is missing, they call requestPublishPermission with a callback that runs the matching private
 * do* method and then removes itself from the active session. mHandler lets other threads post
 * these actions as messages so they run on the thread that built the singleton.
 */
package com.tencent.msdk.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookDialogException;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookServiceException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.tencent.msdk.R;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.WeGameNotifyGame;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.tools.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FacebookHelper {
	
    private static final String PERMISSION_PROFILE = "basic_info";
    private static final String PERMISSION_PUBLIC_PROFILE="public_profile";
    /**
     * hasPublishPermission needs both this permission and PERMISSION_FRIEND_LIST before it returns
     * true.
     */
    private static final String PERMISSION_PUBLISH = "publish_actions";
    private static final String PERMISSION_FRIEND_LIST = "user_friends";
    /**
     * requestPublishPermission asks for this list as publish permissions; Arrays.asList gives a
     * fixed-size list, so add or remove throws UnsupportedOperationException.
     */
    public static final List<String> PERMISSIONS = Arrays.asList("publish_actions","user_friends");

    public final static String BUTTON_REPORT_LOGIN_AUTH2_FIRST_PASS = "btn_event_login_auth2_first_pass";
    public final static String BUTTON_REPORT_LOGIN_AUTH2_SECOND_PASS = "btn_event_login_auth2_second_pass";
    public final static String BUTTON_REPORT_LOGIN_FB_STEP1 = "btn_event_fb_login_step1";
    public final static String BUTTON_REPORT_LOGIN_FB_SUCCESS = "btn_event_login_fb_success";
    public final static String BUTTON_REPORT_LOGIN_FB_PUBLISH_SECOND_FAILURE = "btn_event_fb_login_step2_second_failure";
    public final static String BUTTON_REPORT_LOGIN_FB_PUBLISH_SECOND_SHOW = "btn_event_fb_login_step2_second_show";
    public static final String BUTTON_REPORT_EVENT_AUTH_PASS_IN_GAME = "btn_event_auth_pass_in_game";

    private final static String URL_PREFIX_FRIENDS = "https://graph.facebook.com/me/friends?limit=5000&access_token=";
    // debug flag
    private static boolean debug = true;
    /**
     * These statics are shared by every caller and are set only by init; the instance fields below
     * belong to the single instance.
     */
    private static FacebookHelper mInstance = null;
    private static UiLifecycleHelper mUiHelper;
    private static Activity mActivity;
    /**
     * sendHearts fills these request parameters and doSendHears reads them, possibly later, from
     * the permission callback. A second sendHearts call made before then replaces them.
     */
    private Bundle sendHeartInfo;
    
	// Message Handler
	public static final int INVITE_FRIENDS = 1;
	public static final int SEND_ITEM = 2;
	public static final int SEND_PHOTO_FB = 3;
	/**
	 * This is the image the current share works on, and it belongs to this helper. The next
	 * sharePhotoToWall call recycles it, and a failed Graph upload is retried with it.
	 */
	private Bitmap _bmp;
	/**
	 * Counts failed Graph uploads for the current share; sharePhotoToWall resets it and a
	 * successful upload clears it.
	 */
	private int iShareRetry;
    /**
     * A Handler built with no Looper argument binds to the looper of the constructing thread, so
     * these cases run on the thread that made the first getInstance call.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must match what each case casts it to: a String for INVITE_FRIENDS, a Bundle
            // for SEND_ITEM and a Bitmap for SEND_PHOTO_FB. Any other type throws
            // ClassCastException.
            switch(msg.what) {
            	
            case INVITE_FRIENDS:
                inviteFriends((String) msg.obj);
                break;
			case SEND_ITEM:
				{
					// The Bundle must carry the keys "userid", "message" and "itemid"; a missing
					// key yields null, and sendHearts then rejects the call.
					Bundle heart = (Bundle) msg.obj;
                	sendHearts(heart.getString("userid"), heart.getString("message"), heart.getString("itemid"));
				}
                break;
			case SEND_PHOTO_FB:
				sharePhotoToWall((Bitmap) msg.obj);
				break;
            default:
                break;
            }
        }
    };
    
	public Handler getHandler()
	{
		return mHandler;
	}

    private FacebookHelper() {
    }

    public static FacebookHelper getInstance() {
        if(mInstance == null) {
            // The instance is created on the first call, and that call also creates mHandler and
            // fixes its thread.
            mInstance = new FacebookHelper();
        }
        return mInstance;
    }

    public static void init(Activity context,UiLifecycleHelper uiHelper) {
        // These must be set before login, the alert methods or any share, because all of them pass
        // mActivity to the SDK. The share dialog path also needs mUiHelper.
        mActivity = context;
        mUiHelper = uiHelper;
    }

    public void login(Session.StatusCallback statusCallback) {

    	// 是否建立的通道，是否登陆的足够信息，是否获得读取friends的权限
        Log.d("FacebookHelper", "FackbookLogin=====login start");

        // An existing active session is reused; otherwise a new one is created and made active so
        // that later getActiveSession calls in this class find it.
        Session session = Session.getActiveSession();
        if (session == null) {
        	Log.d("FacebookHelper", "FackbookLogin=====session null");
        	session = new Session(mActivity);
        	Session.setActiveSession(session);
        }
        
      	Log.d("FacebookHelper", "FackbookLogin=====session state=" + session.getState());
        
       	// 通道建立了，但是登陆的时候失败了
       	if ((session.getState() == SessionState.CLOSED_LOGIN_FAILED) 
       			|| (session.getState() == SessionState.CLOSED)) {
       		// A closed session cannot be opened again, so its token is cleared and a fresh session
       		// replaces it. The fresh session is neither opened nor closed, so it takes the
       		// openForRead branch below.
       		session.closeAndClearTokenInformation();
        	session = new Session(mActivity);
        	Session.setActiveSession(session);
       	}
       	
       	// 没有建立session的逻辑
    	if (!session.isOpened() && !session.isClosed()) {
    		Log.d("FacebookHelper", "FackbookLogin=====session openForRead 888888");
          	try {
          		session.openForRead(new Session.OpenRequest(mActivity)
        			.setCallback(statusCallback)
        			.setPermissions("public_profile","user_friends"));
          	} catch (Exception e) {
              	Log.d("FacebookHelper", "FackbookLogin=====session openForRead exception:" + e.getMessage());     		
              	// An exception thrown by openForRead is passed straight to the caller's callback
              	// with the current state, so the caller still learns that login failed.
              	statusCallback.call(session, session.getState(), e);
          	}
        } else {
        	Log.d("FacebookHelper", "FackbookLogin=====session openActiveSession" + session.getPermissions());
        	// This branch is reached for an opened session; openActiveSession with allowLoginUI
        	// true hands the session to statusCallback again.
        	Session.openActiveSession(mActivity, true, statusCallback);
        }
    	
        Log.d("FacebookHelper", "FackbookLogin=====login end");
    }

    public boolean isLogin() {
        Session session = Session.getActiveSession();
        // True only when an active session exists, it is opened and its access token is non-empty;
        // a closed session that still holds a token returns false.
        if (session != null && session.isOpened() && !TextUtils.isEmpty(session.getAccessToken())) {
            return true;
        }
        return false;
    }

    public void showAlertMessage(int msg) {
        final AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);
        // Both overloads show a dialog whose single Yes button has no listener, so pressing it
        // only dismisses the dialog. This one takes a string resource id.
        adb.setPositiveButton(R.string.label_yes, null);
        adb.setMessage(msg);
        adb.show();
    }

    public void showAlertMessage(String msg) {
        final AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);
        adb.setPositiveButton(R.string.label_yes, null);
        adb.setMessage(msg);
        adb.show();
    }
    

	/**
	 * Opens the requests web dialog with sendHeartInfo; id is only logged, and the recipient comes
	 * from "to" in that bundle. Every result is reported with type 802. A cancellation, or a
	 * service error with code 4201, gives flag 8001 "cancelled", and any other error gives flag
	 * 8005 "fail". Completion with a request id gives flag 0 "success", and completion without one
	 * gives flag 8001.
	 */
	private void doSendHears(String id)
	{
        Log.d("FacebookHelper", "send heart to friend,: " + id);

		WebDialog requestsDialog = (
                new WebDialog.RequestsDialogBuilder(mActivity,
                        Session.getActiveSession(),
                        sendHeartInfo))
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {

                    @Override
                    public void onComplete(Bundle values,
                            FacebookException error) {
                    	
                        if (error != null) 
                        {
                            if (error instanceof FacebookOperationCanceledException) 
                            {
                            	Logger.d("doSendHears onComplete error = FacebookOperationCanceledException");
                            	
        						ShareRet sr = new ShareRet();
        						sr.platform = WeGame.getInstance().getPlatId();
        						sr.desc = "cancelled";
        						sr.flag = 8001;
        						sr.type = 802;
        						
        						WeGameNotifyGame.getInstance().OnShareNotify(sr);
                            } 
                            else
                            {
                            	if( error instanceof FacebookServiceException)
                            	{
                            		Logger.d("doSendHears onComplete error = FacebookServiceException");
                            		
                                	FacebookServiceException fe = (FacebookServiceException)error;
                            		FacebookRequestError fre = fe.getRequestError();
                            		int iErrorCode = fre.getErrorCode();
                            		// This code is reported as a cancellation, and the return
                            		// stops the fail notice below from also being sent.
                            		if(4201 == iErrorCode)
                            		{
                                		ShareRet sr = new ShareRet();
                						sr.platform = WeGame.getInstance().getPlatId();
                						sr.desc = "cancelled";
                						sr.flag = 8001;
                						sr.type = 802;
                						
                						WeGameNotifyGame.getInstance().OnShareNotify(sr);
                						return;
                            		}
                            	}
                            	else if(error instanceof FacebookDialogException)
                            	{
                            		Logger.d("doSendHears onComplete error = FacebookServiceException");
                            	}
                                
                        		// Reached for dialog exceptions, for service exceptions with any
                        		// code other than 4201 and for any other FacebookException, so
                        		// each yields exactly one fail notice.
                        		ShareRet sr = new ShareRet();
        						sr.platform = WeGame.getInstance().getPlatId();
        						sr.desc = "fail";
        						sr.flag = 8005;
        						sr.type = 802;
        						
        						WeGameNotifyGame.getInstance().OnShareNotify(sr);
                            }
                        } 
                        else 
                        {
                            // With no error, the "request" key tells a sent request apart from a
                            // dialog that was closed without sending.
                            final String requestId = values.getString("request");
                            if (requestId != null) 
                            {
								Logger.d("doSendHears onComplete success : requestId!=null");

                            	ShareRet sr = new ShareRet();
								sr.platform = WeGame.getInstance().getPlatId();
								sr.desc = "success";
								sr.flag = 0;
								sr.type = 802;
								
								WeGameNotifyGame.getInstance().OnShareNotify(sr);
								
                            } 
                            else 
                            {
								Logger.d("doSendHears onComplete success : requestId==null");
								
								ShareRet sr = new ShareRet();
								sr.platform = WeGame.getInstance().getPlatId();
								sr.desc = "cancelled";
								sr.flag = 8001;
								sr.type = 802;
								
								WeGameNotifyGame.getInstance().OnShareNotify(sr);
								
                            }
                        }
                    }
                }) .build();
		
		requestsDialog.show();
	}

    public void sendHearts(final String id, final String message, String itemid) {

    	Logger.d("FacebookHelper sendHearts");
    	
		// All three arguments must be non-null and non-empty. On a bad argument the method returns
		// after logging, and the game gets no ShareRet.
		if(id == null || id.isEmpty() || message == null || message.isEmpty() || itemid == null || itemid.isEmpty())
		{
			Logger.e("FacebookHelper sendHearts param error");
			
			return;
		}

        // The parameters are kept in a field rather than passed on, because the permission
        // callback may run doSendHears after this method has returned.
        sendHeartInfo = new Bundle();
        // message
        sendHeartInfo.putString("message", message);

        // "to"
        sendHeartInfo.putString("to", id );

        // SEND,ASKFOR
        sendHeartInfo.putString("action_type", "send");
        
        // item id
        sendHeartInfo.putString("object_id", itemid);

		if(!hasPublishPermission())
		{
            // The callback sends only if both permissions are now granted. If they are not, it
            // only logs, and the game gets no ShareRet for this attempt.
            requestPublishPermission(new Session.StatusCallback() {
                @Override
                public void call(Session session, SessionState state,
                        Exception exception) {
                    if (hasPublishPermission()) 
                    {
                   		doSendHears(id);
                    } 
                    else 
                    {
                        if (exception != null) 
                        {
                        	Logger.d("FacebookHelper sendHearts call exception");

                        } 
                        else 
                        {
                        	Logger.d("FacebookHelper sendHearts call else");
                        }
                    }
                    
                    // The callback removes itself after its first run, so later session state
                    // changes do not send the request again.
                    Session.getActiveSession().removeCallback(this);
                	
                    return;
                }
            });
		}
		else
		{
			doSendHears(id);
		}
		
        return;
	}

	/**
	 * Works like doSendHears with type 801, but its parameters hold only the message and no "to",
	 * so the dialog itself offers the choice of recipients. Completion without a request id here
	 * gives flag 8006 "Not invite friend" instead of 8001.
	 */
	private void doInviteFriends(String message)
	{
		Logger.d("FacebookHelper doInviteFriends");
		
		Bundle params = new Bundle();
        params.putString("message", message);
        
        WebDialog requestsDialog = (
                new WebDialog.RequestsDialogBuilder(mActivity,
                        Session.getActiveSession(),
                        params))
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {

                    @Override
                    public void onComplete(Bundle values,
                            FacebookException error) {
                    	
						if(error != null) 
						{
							Logger.d("doInviteFriends onComplete error!=null");

							if(error instanceof FacebookOperationCanceledException) 
							{
	                            Logger.d("doInviteFriends onComplete error: FacebookOperationCanceledException");

                        		ShareRet sr = new ShareRet();
                        		sr.platform = WeGame.getInstance().getPlatId();
                				sr.desc = "Facebook Invite Friend : cancelled";
                				sr.flag = 8001;
                				sr.type = 801;

                				WeGameNotifyGame.getInstance().OnShareNotify(sr);
							}
							else
                            {
								if( error instanceof FacebookServiceException)
                            	{
                            		Logger.d("doInviteFriends onComplete error: FacebookServiceException");
                            		
                                	FacebookServiceException fe = (FacebookServiceException)error;
                            		FacebookRequestError fre = fe.getRequestError();
                            		
									int iErrorCode = fre.getErrorCode();
                            		// As in doSendHears, service error code 4201 is reported as a
                            		// cancellation, and the early return prevents a second notice.
                            		if(4201 == iErrorCode)
                            		{
                            			Logger.d("doInviteFriends onComplete error: FacebookServiceException 4201");

                            			ShareRet sr = new ShareRet();
                        				sr.platform = WeGame.getInstance().getPlatId();
                        				sr.desc = "Facebook Invite Friend : cancelled";
                        				sr.flag = 8001;
                        				sr.type = 801;

                        				WeGameNotifyGame.getInstance().OnShareNotify(sr);
                        				return;
                            		}
                            	}
								else if(error instanceof FacebookDialogException)
                            	{
									Logger.d("doInviteFriends onComplete error: FacebookDialogException");
                            	}
									
	                    		// Every other error path ends here with one fail notice, flag
	                    		// 8005, type 801.
	                    		ShareRet sr = new ShareRet();
								sr.platform = WeGame.getInstance().getPlatId()	;
								sr.desc = "fail";
								sr.flag = 8005;
								sr.type = 801;
								
								WeGameNotifyGame.getInstance().OnShareNotify(sr);
                            }
						} 
						else 
						{
							Logger.d("doInviteFriends onComplete error==null");

							// A request id in the result means the invite was sent, and its
							// absence means the dialog closed without sending.
							final String requestId = values.getString("request");
							if(requestId != null) 
							{
								Logger.d("doInviteFriends onComplete : sent");
								
								ShareRet sr = new ShareRet();
								sr.platform = WeGame.getInstance().getPlatId();
								sr.desc = "success";
								sr.flag = 0;
								sr.type = 801;
								
								WeGameNotifyGame.getInstance().OnShareNotify(sr);
								
							} 
							else 
							{
								Logger.d("doInviteFriends onComplete : cancelled");
								
								ShareRet sr = new ShareRet();
								sr.platform = WeGame.getInstance().getPlatId()	;
								sr.desc = "Not invite friend";
								sr.flag = 8006;
								sr.type = 801;
								
								WeGameNotifyGame.getInstance().OnShareNotify(sr);
							}
						}
                    }
                }) .build();

		requestsDialog.show();
	}
	
    /**
	 * @Title: inviteFriends
	 * @Description: fb邀请好友
     * @param message 邀请内容
	 */
    public void inviteFriends(final String message) {
        Logger.d("FacebookHelper inviteFriends");

        // A null or empty message ends the call after logging, and no ShareRet is sent.
        if (message == null || message.isEmpty())
		{
			Logger.e("FacebookHelper inviteFriends error:msg null");
		
			return;
		}
		
		if(!hasPublishPermission()) 
		{
		    // This one-shot callback invites only if both permissions are now present, and then
		    // removes itself; a refusal is only logged.
		    requestPublishPermission(new Session.StatusCallback() {
		        @Override
		        public void call(Session session, SessionState state,
		                Exception exception) {
					Logger.d("FacebookHelper inviteFriends call");

		            if(hasPublishPermission()) 
		            {
						Logger.d("FacebookHelper inviteFriends call hasPublishPermission");

						doInviteFriends(message);
		            } 
		            else 
		            {
		                if (exception != null) 
		                {
							Logger.d("FacebookHelper inviteFriends call exception");
		                } 
		                else 
		                {
		                	Logger.d("FacebookHelper inviteFriends call else");
		                }
		            }
		            
		            Session.getActiveSession().removeCallback(this);
		            return;
		        }
		    });
		}
		else
		{
			doInviteFriends(message);
		}
	}
	
	/**
	 * @Title: hasPublishPermission
	 * @Description: 测试是否有publish_actions的权限，这项权限是分享回调的基本
	 * @return boolean
	 */
	public boolean hasPublishPermission() {
        // Returns false for a missing session. For example, a session granted public_profile and
        // user_friends but not publish_actions returns false, which makes the public actions
        // request permissions first.
        Session session = Session.getActiveSession();
        return (session != null && session.getPermissions().contains(PERMISSION_PUBLISH) && session.getPermissions().contains(PERMISSION_FRIEND_LIST));
	}

    /**
     * @Title: requestPublishPermission
     * @Description: 增加publish_actions权限
     * @param callBack
     */
    public void requestPublishPermission(Session.StatusCallback callBack) {
        Log.d("Login", "request publish action permission");
		
        Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(mActivity, PERMISSIONS);
        newPermissionsRequest.setCallback(callBack);
        Session.getActiveSession().requestNewPublishPermissions(newPermissionsRequest); 
    }

	/**
	 * Uses the SDK's native photo share dialog when canPresentShareDialog reports that it can be
	 * shown. Otherwise it uploads the bitmap through a Graph API request, and only that path sends
	 * a ShareRet from here.
	 */
	private void doSharePhotoToWall(final Bitmap bmp)
	{
		Logger.d("FacebookHelper doSharePhotoToWall");

        // 依次尝试一下方式
        // 第一，先尝试Facebook SDK的share方式
        // 第二，如果无法使用第一种，使用Graph API的方式
        if (FacebookDialog.canPresentShareDialog(mActivity.getApplicationContext(),
                FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
            ArrayList<Bitmap> temp = new ArrayList<Bitmap>();
            temp.add(bmp);
            FacebookDialog shareDialog = new FacebookDialog.PhotoShareDialogBuilder(
                    mActivity) .addPhotos(temp) .build();
			// mUiHelper keeps track of the pending dialog call, so the dialog's result can come
			// back through the activity's lifecycle handling.
			mUiHelper.trackPendingDialogCall(shareDialog.present());
			
        } 
        else 
        { 
            Request request = Request.newUploadPhotoRequest(Session.getActiveSession(), bmp, new Request.Callback() {

                @Override
                public void onCompleted(Response response) {
                    
                    ShareRet sr = new ShareRet();
					sr.platform = WeGame.getInstance().getPlatId();
					sr.desc = "fail";
					sr.type = 803;
                    
                    // For example, the first failure raises iShareRetry to 1, which is not above
                    // 1, so the upload is retried with _bmp and no notice is sent. A second
                    // failure raises it to 2 and reports flag 8005, so each share makes at most
                    // two uploads.
                    if (response.getError() != null) {
                    	iShareRetry++;
                        Logger.d("doSharePhotoToWall error:" + response.getError().getErrorMessage());
                    	if(iShareRetry > 1)
                    	{
                        	sr.flag = 8005;
                    	}
                    	else
                    	{
                    		// 失败后重试一次
                    		doSharePhotoToWall(_bmp);
                    		return;
                    	}
                    } 
                    else 
                    {
                       	// A success clears the retry count and reports flag 0 with type 803.
                       	iShareRetry = 0;
                    	
                    	Logger.d("doSharePhotoToWall success:" +  response.getGraphObject().getInnerJSONObject().toString());
                    	
                    	sr.flag = 0;
                    }
					
					WeGameNotifyGame.getInstance().OnShareNotify(sr);
                }
            });
            request.executeAsync();
        }
	}
	
    /**
	 * @Title: sharePhotoToWall
	 * @Description: 分享照片到fb
	 * @param bmp 照片的内容
	 */
	public void sharePhotoToWall(final Bitmap bmp) {
		
		// 先释放上次的pic
		if(_bmp != null)
		{
			// The previous share's image is recycled before it is replaced, so a bitmap from an
			// earlier call must not be used again after a new share starts.
			_bmp.recycle();
		}
		
		// Resetting the count here gives each new share its own single retry.
		iShareRetry = 0;
		// From here the share works on _bmp rather than the argument, including the retry inside
		// doSharePhotoToWall.
		_bmp = Bitmap.createBitmap(bmp);
		
		Logger.d("FacebookHelper sharePhotoToWall");
		
		if(!hasPublishPermission())
		{
        	requestPublishPermission(new Session.StatusCallback() {
                @Override
                public void call(Session session, SessionState state,
                        Exception exception) {
                    if (hasPublishPermission()) 
                    {
                   		// The callback reads the _bmp field at the time it runs. If
                   		// sharePhotoToWall is called again before permission arrives, the newer
                   		// image is the one shared.
                   		doSharePhotoToWall(_bmp);
                    } 
                    else 
                    {
                        if (exception != null) 
                        {
                        	Logger.d("FacebookHelper sharePhotoToWall call exception");

                        } 
                        else 
                        {
                        	Logger.d("FacebookHelper sharePhotoToWall call else");
                        }
                    }
                    
                    // The callback removes itself after this first run; a refusal is only logged,
                    // and no ShareRet reaches the game.
                    Session.getActiveSession().removeCallback(this);
                	
                    return;
                }
            });
		}
		else
		{
			doSharePhotoToWall(_bmp);
		}
	}

}
