/*
 * Keeps one static list of live activities, in the order they were added, so any code can find one
 * by class name, ask which was added last, and finish one, all but a few, or all of them.
 * Activities enter through addNewStck or addBaseStck. Every kill method calls finish(), and all
 * but killOtherBaseActivity also drop the activity from the list. No method synchronizes access.
 */
package jp.caldazo.mall.config;

import android.app.Activity;
import android.util.Log;

import java.util.Iterator;
import java.util.Stack;

/**
 * activity 管理类
 *
 */
public class AppManager {
	/**
	 * Shared by all callers. It is null until the first add and again after killAllBaseActivity,
	 * so every reader checks for null first.
	 */
	public static Stack<Activity> mActivityStack;// activity 栈
	private static AppManager mAppManager;

	/**
	 * 单例模式
	 * 
	 * @return
	 */
	public static AppManager getInstance() {
		if (mAppManager == null) {
			mAppManager = new AppManager();
		}
		return mAppManager;
	}

	public void addNewStck(Activity activity) {

		// A null or empty list is replaced with a new Stack. There is no duplicate check, so
		// adding the same activity twice stores it twice.
		if (mActivityStack == null || mActivityStack.size() == 0) {
			mActivityStack = new Stack<Activity>();
		}
		mActivityStack.add(activity);
	}

	public void addBaseStck(Activity activity) {
		// Finishes the first stored activity of the same class before adding, so a new instance
		// replaces the first old one found.
		Activity mActivity = getBaseActivity(activity.getClass().getName());
		if (mActivity != null) {
			killBaseActivity(mActivity);
		}
		if (mActivityStack == null || mActivityStack.size() == 0) {
			mActivityStack = new Stack<Activity>();
		}
		mActivityStack.add(activity);
	}

	public void removeBaseActivity(Activity activity) {
		if (mActivityStack == null) {
			return;
		}

		if (activity != null) {
			mActivityStack.remove(activity);
		}
	}

	public String getTopActivityName() {
		if (mActivityStack != null && mActivityStack.size() > 0) {
			// The last added element counts as the top; an empty string means no activity is held.
			return mActivityStack.get(mActivityStack.size() - 1).getClass().getName();
		}
		return "";
	}

	public void killBaseActivity(Activity activity) {
		if (mActivityStack == null) {

			return;
		}

		if (activity != null) {

			mActivityStack.remove(activity);
			activity.finish();
		}
	}

	// 杀死所有的 activity
	public void killAllBaseActivity() {

		if (mActivityStack != null && mActivityStack.size() > 0) {
			for (Activity activity : mActivityStack) {
				activity.finish();
			}

			// Nulling after the clear makes the next add start a fresh Stack.
			mActivityStack.clear();
			mActivityStack = null;
		}

	}
	
	public void killOtherBaseActivity() {

		if (mActivityStack != null && mActivityStack.size() > 0) {
			for (Activity activity : mActivityStack) {
				Log.d("CVC","activity.getClass().getName(): "+activity.getClass().getName());
				// Matching is by substring, so any class whose full name contains one of these
				// three words survives. Finished activities stay in mActivityStack here.
				if(!activity.getClass().getName().contains("ActivityCompanyList")&&
						!activity.getClass().getName().contains("ActivityCompanySearch")
						&&!activity.getClass().getName().contains("IndexActivity")){
					activity.finish();
				}else{
					Log.d("CVC","-----"+"ActivityCompanyList...ActivityCompanySearch");
				}
			}
		}

	}

	public boolean hasBaseActivity(String className) {
		if (mActivityStack == null) {
			return false;
		}
		// Only the query is cut at '$', not the stored names. A query of "a.Main$1" becomes
		// "a.Main" and matches class a.Main. An activity whose own class is a.Main$Inner never
		// matches.
		if(className.contains("$")){ //处理activit中的内部类
			className = className.substring(0,className.indexOf("$"));
		}
		if (mActivityStack != null && mActivityStack.size() > 0) {
			for (Activity activity : mActivityStack) {
				String activity_class_name = activity.getClass().getName();
				Log.i("CVC", "activity_class_name  " + activity_class_name);
				if (activity_class_name.equals(className)) {
					return true;
				}
			}

		}
		return false;
	}

	public Activity getBaseActivity(String className) {
		if (mActivityStack == null) {
			return null;
		}
		// Uses the same matching as hasBaseActivity and returns the first match in insertion
		// order, or null.
		if(className.contains("$")){ //处理activit中的内部类
			className = className.substring(0,className.indexOf("$"));
		}
		if (mActivityStack != null && mActivityStack.size() > 0) {
			for (Activity activity : mActivityStack) {
				String activity_class_name = activity.getClass().getName();
				Log.d("CVC","activity_class_name" + activity_class_name);
				Log.d("CVC","class_name" + className);
				if (activity_class_name.equals(className)) {
					return activity;
				}
			}

		}
		return null;
	}

	public void killBaseActivity(String className) {
		// Here both the query and each stored name are cut at '$'. So "a.Main$X" matches classes
		// a.Main and a.Main$Y alike. className must not be null.
		if(className.contains("$")){ //处理activit中的内部类
			className = className.substring(0,className.indexOf("$"));
		}
		if (mActivityStack == null) {

			return;
		}
        Iterator<Activity> iterator = mActivityStack.iterator();
		if (iterator != null) {

			if (mActivityStack != null) {

				// 通过迭代器移除匹配的 activity 并关闭
				while (iterator.hasNext()) {
					try {
						Activity activity = iterator.next();
						String mActivity_name = activity.getClass().getName().toString();
						if(mActivity_name.contains("$")){ //处理activit中的内部类
							mActivity_name = mActivity_name.substring(0,mActivity_name.indexOf("$"));
						}
						if (mActivity_name.equals(className)) {
							iterator.remove();
							activity.finish();

						}
					} catch (Exception e) {

					}

				}
			}
			for (Activity activity : mActivityStack) {
				Log.d("AAA___getName():",activity.getClass().getName()+" ___"+ activity.getClass().getName().toString());
				String mActivity_name = activity.getClass().getName().toString();
				if(mActivity_name.contains("$")){ //处理activit中的内部类
					mActivity_name = mActivity_name.substring(0,mActivity_name.indexOf("$"));
				}
				if (mActivity_name.equals(className)) {
					killBaseActivity(activity);
				}
			}
		}

	}
}
