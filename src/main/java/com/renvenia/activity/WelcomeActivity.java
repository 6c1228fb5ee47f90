/*
 * Splash screen that either sends the user to login or signs them in automatically. With no stored
 * session id, or with a stored phone or password missing, it opens the login screen after one
 * second. Otherwise it logs in in the background with the stored credentials plus the push
 * registration id and device UUID. On success, loginSuccess copies the session into preferences,
 * MainApp and Meta, picks the current student and opens the main screen. A rejected login or a
 * network failure opens the login screen at once.
 */
package com.renvenia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.config.Meta;
import com.renvenia.domain.Login;
import com.renvenia.domain.Student;
import com.renvenia.net.IUserService;
import com.renvenia.net.params.LoginParam;
import com.renvenia.net.result.LoginResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.NetUtils;
import com.renvenia.utils.SystemInfoUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.WindowFeature;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_welcome)
@WindowFeature({Window.FEATURE_NO_TITLE})
public class WelcomeActivity extends BaseActivity {
	
	@Pref
	UserPrefs_ userPrefs;
	
	@Bean
	NetUtils netUtils;
	
	@RestService
	IUserService iUserService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the flag is already true while the base class runs
		// its own onCreate.
		Meta.not_killed =true;
	    super.onCreate(savedInstanceState);
	}
	
	@AfterViews
	void onInit() {
		MainApp.getInstance().addActivity(this);

		setStatusColor(getResources().getColor(R.color.transparent_bg));
		// An empty session id alone forces the login screen, even if a phone and password are
		// stored.
		if(TextUtils.isEmpty(userPrefs.sessionId().get())){
			pageDelay(1000);
		}else{
			String phone = userPrefs.phone().get();
			String password = userPrefs.password().get();
			if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)){
				pageDelay(1000);
			}else{
				this.autoLogin(phone, password);
			}
		}
	}
	

	// The splash is finished after navigating, so back from the login screen does not return here.
	private void pageDelay(long delayMillis) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LoginActivity_.intent(WelcomeActivity.this).start();
				finish();
			}
			
		}, delayMillis);
	}
	
	// The id groups this background task under the name login, so it can be cancelled by that
	// name.
	@Background(id = "login")
	void autoLogin(final String phone, final String password){
		NetUtils.Callback<LoginResult> loginResultCallback = new NetUtils.Callback<LoginResult>(){

            @Override
            public LoginResult doRequest(){
            	// Sends the stored phone and password, the platform string android, the push
            	// registration id and the device UUID as text.
            	return iUserService.login(new LoginParam(phone, password,"android",
            			JPushInterface.getRegistrationID(WelcomeActivity.this),SystemInfoUtils.getDeviceUuid(WelcomeActivity.this).toString()));
            }

            @Override
            public void successRequest(LoginResult result) {
                if (result != null) {
                    // Only status 1 with non-null data counts as success; the credentials are
                    // saved again before the session is stored.
                    if (result.getStatus() == 1 && result.getData() != null) {
                    	
    					userPrefs.phone().put(phone);
    					userPrefs.password().put(password);
    					
                    	loginSuccess(result.getData());
                    } else {
                    	// A zero delay opens the login screen immediately instead of after the
                    	// splash pause.
                    	pageDelay(0);
                    }
                }
            }

            @Override
            public void failRequest(NetUtils.NetError error) {
                super.failRequest(error);
                pageDelay(0);
            }
            
            @Override
            public void afterRequest() {
            	hideLoading();
            }
        };

        netUtils.execRequest(loginResultCallback);
	}
	
	
	private void loginSuccess(Login login) {
		MainApp.getInstance().loginMsg = login;
		userPrefs.sessionId().put(login.getSessionId());
		userPrefs.isLogined().put(true);
		userPrefs.userId().put(login.getUserId());
		userPrefs.name().put(login.getName());
		userPrefs.contactNumber().put(login.getContactNumber());
		Meta.sessionId = login.getSessionId();
		// With a missing or empty student list, the student list and current student are left as
		// they were.
		if(login.getStudents() != null && login.getStudents().size() > 0 ){
			
			// A non-zero saved entity id means a student was chosen earlier. For example, with
			// saved id 12 and students 5 and 12, both are added and student 12 becomes current. If
			// none matches, currentStudent keeps its previous value.
			if(userPrefs.entityId().get().intValue() != 0){
				MainApp.getInstance().students.clear(); // the app may still hold them from before an exit
			
				for (Student stu : login.getStudents()) {
					
					if(stu.getEntityId() == userPrefs.entityId().get().intValue()){
						stu.setIsCurrentStudent(true);
						MainApp.getInstance().currentStudent = stu;
					}
						
					MainApp.getInstance().students.add(stu);
					
				}
			}else{
				// With no saved choice, the first student becomes current and its id and name are
				// saved. MainApp's list is replaced by the login's own list rather than filled.
				login.getStudents().get(0).setIsCurrentStudent(true);
				MainApp.getInstance().students = login.getStudents();
				MainApp.getInstance().currentStudent = login.getStudents().get(0) ;
				userPrefs.entityId().put(login.getStudents().get(0).getEntityId());
				userPrefs.studentName().put(login.getStudents().get(0).getName());
			}
			
		}
		// Main is started and the splash finished only after all session and student state is in
		// place.
		MainActivity_.intent(this).start();
		this.finish();
	}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainApp.getInstance().removeActivity(this);
	}
}
