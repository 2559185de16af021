/*
 * Shows the signed-in user's avatar, nickname, gender and mobile number, and lets each of them be
 * edited; it also opens the password change screen and handles logout. Each edit shows the new
 * value at once, then calls modifyUserInfo with only the changed argument set and the others null;
 * updateSucess shows a toast. The avatar flow goes from a popup to the camera (request 3) or the
 * gallery (request 2), starting straight away or after a permission grant. Both results are sent
 * to the crop screen, and the cropped file is uploaded before its returned path is saved.
 */
package jp.caldazo.mall.view.mine.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.utils.GlideUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;
import com.pelvalia.android.wxtlib.view.widget.RoundImage;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import jp.caldazo.mall.MainActivity;
import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.config.Constant;
import jp.caldazo.mall.config.UserManager;
import jp.caldazo.mall.util.CameraUtils;
import jp.caldazo.mall.util.PermissionCheckUtils;
import jp.caldazo.mall.view.login.view.ChangePwdPhoneActivity;
import jp.caldazo.mall.view.mine.contract.ISettingView;
import jp.caldazo.mall.view.mine.model.UserBean;
import jp.caldazo.mall.view.mine.presenter.SettingPresenter;
import jp.caldazo.mall.widget.AlertDialogs;
import jp.caldazo.mall.widget.BottomPopupImage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:设置
 */
public class SettingActivity extends BaseMvpActivity<SettingPresenter>
		implements ISettingView {

	@BindView(R.id.iv_icon)
	RoundImage ivIcon;
	@BindView(R.id.tv_nickname)
	TextView tvNickname;
	@BindView(R.id.tv_gender)
	TextView tvGender;
	@BindView(R.id.tv_mobile)
	TextView tvMobile;

	private OptionsPickerView<Object> pvOptions;
	/**
	 * Index 0 holds "男" and index 1 holds "女"; the gender picker and its request code both depend
	 * on this order.
	 */
	private ArrayList<Object> options1Items = new ArrayList<>();

	public SettingActivity(){
		options1Items.add("男");
		options1Items.add("女");
	}
	
	@Override
	public void creatOptions() {
		mOptions.titleTextStr = "设置";
		mOptions.showElevation = false;
	}

	@Override
	protected int attachLayoutRes() {
		return R.layout.activity_setting;
	}

	@Override
	protected void initViews() {
		// With no stored user, the four views keep whatever their layout shows.
		UserBean mUserBean = UserManager.getInstance().getUserBean();
		if(mUserBean != null) {
			GlideUtils.loadImageViewErr(mUserBean.getUserLogo(),
					ivIcon,
					R.drawable.icon_default);
			tvNickname.setText(mUserBean.getUserNick());
			// Only "0" shows "女"; any other value, including null, shows "男".
			tvGender.setText("0".equals(mUserBean.getUserSex()) ? "女" : "男");
			tvMobile.setText(mUserBean.getUserMobile());
		}
	}

	@Override
	protected SettingPresenter createPresenter() {
		return new SettingPresenter(this);
	}

	@Override
	public void loadComplete() {
		hideProgress();
	}

	@OnClick(R.id.tv_logout)
	void logout(){
		AlertDialogs.getInstance().showConfirmDialog(this,
				"退出账号将不能获取订单最新信息，确定退出？", "", "取消", "确定",
				new AlertDialogs.ConfirmClickListener() {
					@Override
					public void doConfirm() {
						AlertDialogs.getInstance().dismissConfirmDialog();
						// The session is cleared first, and then MainActivity starts a fresh task,
						// so this screen and the rest of the old back stack are removed.
						UserManager.getInstance().logout();

						Intent intent = new Intent(SettingActivity.this, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}, new AlertDialogs.ConcelClickListener() {
					@Override
					public void doCancel() {
						AlertDialogs.getInstance().dismissConfirmDialog();
					}
				});

	}
	
	@OnClick(R.id.tv_change_pwd)
	void changePwd(){
		startActivity(new Intent(this, ChangePwdPhoneActivity.class));
	}

	@OnClick(R.id.tv_gender)
	void chooseGender(){
		// A new picker is built on each tap.
		pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				//返回的分别是三个级别的选中位置
				String gender = (String) options1Items.get(options1);

				tvGender.setText(gender);

				showProgress();
				// Picker index 0 ("男") sends "1" and index 1 ("女") sends "0", which matches how
				// initViews reads the value back, for example choosing "女" sends "0", which shows
				// as "女".
				mPresenter.modifyUserInfo(null, null, null,
						0 == options1 ? "1" : "0");
			}
		})
				.setTitleText("选择性别")
				.setContentTextSize(20)
				.setDividerColor(getResources().getColor(R.color.color_background))//选中线颜色
				.setBgColor(Color.WHITE)
				.setTitleBgColor(getResources().getColor(R.color.white))
				.setTitleColor(getResources().getColor(R.color.color_333333))
				.setCancelColor(getResources().getColor(R.color.color_fe231d))
				.setSubmitColor(getResources().getColor(R.color.color_fe231d))
				.setTextColorCenter(getResources().getColor(R.color.color_333333))
				.isRestoreItem(true)
				.isCenterLabel(false)
				.setBackgroundId(getResources().getColor(R.color.transparent_40))
				.build();

		pvOptions.setPicker(options1Items);
		pvOptions.show();
	}
	
	
	@OnClick(R.id.tv_nickname)
	void changeNickname(){
		AlertDialogs.getInstance().showInputDialog(this,
				"昵称", "取消", "确定",
				new AlertDialogs.ConfirmClickWithMessageListener() {
					@Override
					public void doConfirm(String message) {
						AlertDialogs.getInstance().dismissConfirmDialog();
						// The new text shows before the server replies, and only the first
						// argument of modifyUserInfo is set.
						tvNickname.setText(message);
						showProgress();
						mPresenter.modifyUserInfo(message, null, null, null);
					}
				}, new AlertDialogs.ConcelClickListener() {
					@Override
					public void doCancel() {
						AlertDialogs.getInstance().dismissConfirmDialog();
					}
				});
	}
	
	@OnClick(R.id.tv_mobile)
	void changeMobile(){
		AlertDialogs.getInstance().showInputDialog(this,
				"手机号码", "取消", "确定",
				new AlertDialogs.ConfirmClickWithMessageListener() {
					@Override
					public void doConfirm(String message) {
						AlertDialogs.getInstance().dismissConfirmDialog();
						// The mobile number goes in the third argument of modifyUserInfo, with the
						// rest null.
						tvMobile.setText(message);
						showProgress();
						mPresenter.modifyUserInfo(null, null, message, null);
					}
				}, new AlertDialogs.ConcelClickListener() {
					@Override
					public void doCancel() {
						AlertDialogs.getInstance().dismissConfirmDialog();
					}
				});
	}

	@OnClick(R.id.tv_icon)
	public void changeIcon(){
		final BottomPopupImage bottomPopupOption = new BottomPopupImage(this);
		bottomPopupOption.setItemText(getString(R.string.take_pic),
				getString(R.string. choose_pic));
		bottomPopupOption.showPopupWindow();

		bottomPopupOption.setItemClickListener(new BottomPopupImage.onPopupWindowItemClickListener() {
			@Override
			public void onItemClick(int position) {

				// Position 0 is the first popup item (take a photo) and position 1 is the second
				// (choose a picture).
				switch (position) {
					case 0 :
						// When this returns false, the camera is started from
						// onRequestPermissionsResult under REQUEST_CAMERA instead.
						if (PermissionCheckUtils.checkCameraPermission(SettingActivity.this,
								"", Constant.REQUEST_CAMERA)) {
							CameraUtils.getInstance().
									startCameraForResult(
											SettingActivity.this,
											3);
						}

						// The popup closes whether the camera opened now or waits for the
						// permission result.
						bottomPopupOption.dismiss();
						break;

					case 1 :
						// When this returns false, the gallery is opened from
						// onRequestPermissionsResult under READ_PHOTO_CODE instead.
						if (PermissionCheckUtils.checkReadExternalPermission(
								SettingActivity.this,"",
								Constant.READ_PHOTO_CODE)) {

							Intent intent = new Intent();
							/* 开启Pictures画面Type设定为image */
							intent.setType("image/*");
							/* 使用Intent.ACTION_GET_CONTENT这个Action */
							intent.setAction(Intent.ACTION_GET_CONTENT);
							// Request code 2 is handled in onActivityResult as the gallery result.
							startActivityForResult(intent, 2);
						}


						bottomPopupOption.dismiss();

						break;

					default :
						break;
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	public void updateSucess() {
		CustomToast.showToast("修改成功");
	}

	@Override
	protected void onActivityResult(int requestCode,
									int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The crop screen's result comes here, while camera and gallery results go to the switch
		// below.
		if(requestCode == UCrop.REQUEST_CROP){
			if(resultCode != RESULT_OK){
				CustomToast.showToast("截图失败");
				return;
			}
			// When there is no network, the cropped image is dropped without a message from this
			// method.
			if(!checkNetWork()){
				return;
			}
			final Uri resultUri = UCrop.getOutput(data);
			if (resultUri != null) {
				showProgress();
				RetrofitClient.uploadFile("file/upload.do",
						"USER_LOGO",
						new File(resultUri.getPath()),
						new BaseObserver(){
							@Override
							public void loadSuccess(String code, String msg, String content) {
								// Only code "0" counts as success, and the content is then
								// expected to be JSON holding the uploaded image's "path".
								if(code.equalsIgnoreCase("0")){
                                    try {
                                        JSONObject jsonObject = new JSONObject(content);

                                        String iconUrl = jsonObject.getString("path");
                                        GlideUtils.loadImageViewErr(
                                                iconUrl,
                                                ivIcon,
                                                R.drawable.icon_default);

                                        // The uploaded path is saved as the avatar through the
                                        // second argument of modifyUserInfo.
                                        mPresenter.modifyUserInfo(null, iconUrl, null,null);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
									}
								}
								// Runs on success, on a failure code and after a JSON error, so
								// the progress indicator always closes once the upload finishes.
								hideProgress();
							}
						});
			}
		} else{
			switch (requestCode) {
				case 2:
					if (resultCode != RESULT_OK) {
						return;
					}
					// A gallery result with no content URI is ignored.
					if(data != null && data.getData() != null){
						CameraUtils.startCropActivity(data.getData(), this);
					}
					break;
				case 3:
					if (resultCode != RESULT_OK) {
						return;
					}
					// getUriForFile throws if the authority does not match a FileProvider declared
					// for the app or if the file lies outside its configured paths.
					Uri uri = FileProvider.getUriForFile(this,
							"jp.caldazo.mall.fileprovider",
							CameraUtils.getInstance().getImgUrl());
					if (uri != null) {
						CameraUtils.startCropActivity(uri, this);
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			// 选择图片
			case Constant.READ_PHOTO_CODE:
				// The result arrays are empty when the permission request is cancelled, so both
				// the length and the first result are checked.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Intent intent = new Intent();
					/* 开启Pictures画面Type设定为image */
					intent.setType("image/*");
					/* 使用Intent.ACTION_GET_CONTENT这个Action */
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intent, 2);
				}
				break;
			//拍照
			case Constant.REQUEST_CAMERA:
				// The camera starts with the same request code 3 as the direct path, so
				// onActivityResult handles both the same way.
				if (grantResults.length >0 && grantResults[0] ==
						PackageManager.PERMISSION_GRANTED) {
					CameraUtils.getInstance().startCameraForResult(this,
							3);
				}

				break;
			default:
				break;
		}
	}
	
}
