package it.dalrario.csiseries;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook Sharing activity<br>
 * <br>
 * To start this activity you only need to put an extra parameter with the<br>
 * message you want to post to the user wall.<br>
 * There is a static string to use as field:<br>
 * FIELD_MESSAGE = "facebookMessage"
 */
public class FBShare extends Activity {
	/**
	 * expects a not null String in the specified intent extra reference {@link FIELD_MESSAGE}
	 */
	public static final String FIELD_MESSAGE = "facebookMessage";
	
	/**
	 * Facebook app id
	 */
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	
	/**
	 * Permission requested at login so the app can post to the user's feed.
	 */
	private static final String[] PERMISSIONS = new String[] {"publish_stream"};
	/**
	 * Keys inside the private preferences file KEY. saveCredentials and restoreCredentials must
	 * use the same keys.
	 */
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	private static final String KEY = "facebook-credentials";
	
	private Facebook facebook;
	private String messageToPost;
		
	/**
	 * Default implementation of the generic onCreate() method<br>
	 * also sets the {@link messageToPost} field and generate the AlertDialog
	 * for the user consent
	 * @param savedInstanceState nothing is read here
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// facebook stays null until the user taps yes, so onActivityResult ignores any result that
		// arrives before share() runs.
		facebook = null;

			
		messageToPost = getIntent().getStringExtra(FBShare.FIELD_MESSAGE);
		if (messageToPost == null)
		{			
			// A missing extra does not stop the share. The literal text "[empty]" is posted
			// instead.
			messageToPost = "[empty]";
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Because the dialog is not cancelable, only its two buttons close it. The activity
		// therefore either shares or finishes.
		builder.setTitle(R.string.lbl_fb_post_title)
		       .setMessage(R.string.lbl_fb_post_message)
		       .setCancelable(false)
		       .setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                FBShare.this.share();
		           }
		       })
		       .setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                FBShare.this.finish();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the login activity's result back to the SDK so that LoginDialogListener is called.
		if (facebook!=null)
			facebook.authorizeCallback(requestCode, resultCode, data);
	}
	
	/**
	 * Init Facebook object and share to user wall.<br>
	 * Checks if already has a valid token and in that case will go on with the wall post.<br>
	 * Otherwise a login dialog will be shown see loginAndPostToWall()
	 */
	protected void share(){
		facebook = new Facebook(APP_ID);
		// If no token is stored, or isSessionValid rejects the stored one, the login dialog is
		// shown first.
		if (restoreCredentials(facebook)==false){
			loginAndPostToWall();
		}else{
			postToWall();
		}
	}
	
	/**
	 * login -> posts to wall
	 */
	protected void loginAndPostToWall(){
		// begin authorization
		facebook.authorize(this, FBShare.PERMISSIONS, Facebook.FORCE_DIALOG_AUTH, new LoginDialogListener());	
	}
	/**
	 * posts to wall
	 */
	protected void postToWall(){
		//share
		Bundle parameters = new Bundle();
        parameters.putString("message", messageToPost);
        
        // The dialog is passed as the request state so that every listener callback can dismiss
        // it.
        ProgressDialog pd = ProgressDialog.show(this, "", getResources().getString(R.string.lbl_fb_post_sending));
        //A second thread is spawn by fbr
        AsyncFacebookRunner fbr = new AsyncFacebookRunner(facebook);
        
        // The listener runs on the runner's worker thread, which is why the toasts go through
        // mHandler.
        fbr.request("me/feed", parameters, "POST", new WallPostRequestListener(), pd);
	}
	
	protected boolean saveCredentials(Facebook facebook) {
		SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString(TOKEN, facebook.getAccessToken());
		editor.putLong(EXPIRES, facebook.getAccessExpires());
		// commit() writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}
	   
	protected boolean restoreCredentials(Facebook facebook) {
		SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(KEY, Context.MODE_PRIVATE);
		facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
		facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
		return facebook.isSessionValid();
	}
	
	/**
	 * In order to be easy to show Toasts !
	 * 
	 * @param msgId R resource id for the label
	 */
	protected void showToast(int msgId) {
	    // mHandler was created during activity construction, so its messages are handled on that
	    // thread's looper.
	    Message msg = Message.obtain(mHandler);
	    msg.obj = msgId;
	    msg.sendToTarget();
	}
    
    protected Handler mHandler = new Handler() { 
        @Override 
        public void handleMessage(Message msg) {
            // msg.obj holds the string resource id boxed as an Integer by showToast.
            Toast.makeText(getApplicationContext(), (Integer)msg.obj, Toast.LENGTH_SHORT).show();
        }
    };
	
	/**
	 * Generic implementation of DialogListener (from Facebook)
	 */
	class LoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {
				// Credentials are saved before posting, so the next share can skip login while the
				// token is still valid.
				saveCredentials(facebook);				
				postToWall();
		}

	    public void onFacebookError(FacebookError error) {
	    	showToast(R.string.lbl_fb_auth_fail);
			finish();
	    }
	    
	    public void onError(DialogError e) {	    	
	    	showToast(R.string.lbl_fb_auth_fail);
			finish();
	    }
	    
	    public void onCancel() {	 
	    	showToast(R.string.lbl_fb_auth_cancel);
	    	finish();
		}
	}
	
	/**
	 * Implementation of <code>com.facebook.android.AsyncFacebookRunner.RequestListener</code><br>
	 * Handle wall post operation results
	 *
	 */
	class WallPostRequestListener implements AsyncFacebookRunner.RequestListener {
	    public void onComplete(String response, Object state) {
	        try {
	        	// process the response here
	            JSONObject json = Util.parseJson(response);
	            // If "id" is missing, getString throws JSONException, which is handled below as a
	            // failed post.
	            String postId = json.getString("id");	            
	            if (postId != null && postId.length()>0)
	            {
	            	showToast(R.string.lbl_fb_post_ok);
	            }
	            else
	            {
	            	showToast(R.string.lbl_fb_post_fail);
	            }
	            
	        } catch (JSONException e) {
	        	showToast(R.string.lbl_fb_post_fail);
	            e.printStackTrace();
	        } catch (FacebookError e) {
	        	showToast(R.string.lbl_fb_post_fail);
	            e.printStackTrace();
	        }
	        ((ProgressDialog) state).dismiss();
	        finish();
	    }
		
	    public void onIOException(IOException e, Object state) {
	    	showToast(R.string.lbl_fb_post_fail);
	    	// exception
	        e.printStackTrace();
	        ((ProgressDialog) state).dismiss();
	        finish();
	    }
	
	    public void onFileNotFoundException(FileNotFoundException e, Object state) {
	    	showToast(R.string.lbl_fb_post_fail);
	    	// exception
	        e.printStackTrace();
	        ((ProgressDialog) state).dismiss();
	        finish();
	    }
	
	    public void onMalformedURLException(MalformedURLException e, Object state) {
	    	showToast(R.string.lbl_fb_post_fail);
	    	// exception
	        e.printStackTrace();
	        ((ProgressDialog) state).dismiss();
	        finish();
	    }
	
	    public void onFacebookError(FacebookError e, Object state) {
	    	showToast(R.string.lbl_fb_post_fail);
	    	// exception
	        e.printStackTrace();
	        ((ProgressDialog) state).dismiss();
	        finish();
	    }
	}
}
