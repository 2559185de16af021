/*
 * Holds shared values for the app: server endpoint paths relative to some base, intent and
 * preference key strings, request and permission codes, upload type tags, storage subfolders,
 * order states and display labels. Almost all members are static final. CLOSE_CURRENT_PAGE,
 * KillIMProcess and marryStatus are not final, so any code can change them at run time, and every
 * reader sees the change.
 */
package jp.caldazo.mall.config;

/**
 * 常量
 *
 */
public class Constant {

	/**
	 * Static and not final, so it works as a process-wide setting that can be reassigned.
	 */
	public static String CLOSE_CURRENT_PAGE = "native=closeCurrentPage";
	/**
	 * A mutable flag shared across the process. It starts false.
	 */
	public static boolean KillIMProcess= false;

	// 代表手机号
	public static final int TYPE_PHONE = 1000;

	// 代表邮箱
	public static final int TYPE_EMAIL = 1001;

	// 代表其他
	public static final int TYPE_OTHER = 1002;


	/**
	 * A count of items, used as a plain int.
	 */
	public static final int PAGE_SIZE = 20;
	/**
	 * The label covers ages 22 and below, despite the 23 in the constant's name, so the next range
	 * starts at 23. These strings are display text, not numbers to parse.
	 */
	public static final String AGE_RANGE_MIN_0_MAX_23 = "22及以下";
	public static final String AGE_RANGE_MIN_23_MAX_26 = "23-26";
	public static final String AGE_RANGE_MIN_27_MAX_30 = "27-30";
	public static final String AGE_RANGE_MIN_31_MAX_35 = "31-35";
	public static final String AGE_RANGE_MIN_36_MAX_40 = "36-40";
	/**
	 * The label for no age restriction.
	 */
	public static final String AGE_RANGE_NO_LIMIT = "不限";

	// 请求code
	public static final int LOAD_CUSTOMER_REQUEST = 1004;
	/**
	 * Together with the permission codes below, every code in this class is distinct. They fall in
	 * 1000 to 1011 and 1020 to 1022, and TYPE_PHONE, TYPE_EMAIL and TYPE_OTHER use 1000 to 1002.
	 * So any two can share one result handler without clashing.
	 */
	public static final int LOAD_CUSTOMER_RESULT = 1005;
	public static final int LOAD_MAP_REQUEST = 1007;
	public static final int LOAD_MAP_RESULT = 1008;
	public static final int LOAD_PHOTO_DETAIL_REQUEST = 1010;
	public static final int SIGN_IN_REQUEST = 1011;
	/**
	 * Its value is lower than SIGN_IN_REQUEST's. The pairs are not built by adding one to the
	 * request code.
	 */
	public static final int SIGN_IN_RESULT = 1009;

	// 权限values
	public static final int REQUEST_CAMERA = 1006;
	/**
	 * Permission codes reuse the same number space as the request codes above and stay distinct
	 * from them.
	 */
	public static final int LOCATION_PERMISSION_CODE = 1003;
	public static final int READ_PHOTO_CODE = 1020;
	public static final int REQUEST_CAMERA_PERMISSION = 1021;
	public static final int REQUEST_FILE_PERMISSION = 1022;
	// 轮播图片停顿时间间隔 S
	public static final int BANNER_TIME = 5;

	// 请求网址接口
	public static final String API_ACCOUNT_LOGIN = "user/login.do";
	/**
	 * Endpoint paths have no leading slash, so they are relative to whatever base they are joined
	 * to.
	 */
	public static final String API_GET_MODIFY_USER = "user/modifyUser.do";
	public static final String GET_HOMEPAGE_INFO = "platform/getHomePageInfo.do";
	public static final String API_ADD_TEACHER = "teacher/addTeacher.do";
	public static final String API_MODIFY_TEACHER = "teacher/modifyTeacher.do";
	public static final String API_VERIFY_CODE = "user/checkVerificationCode.do";
	public static final String API_SEND_SMS = "user/getVerificationCode.do";
	public static final String API_GET_ACCOUNT_INFO = "user/getUserInfo.do";
	public static final String API_UPDATE_USER_INFO = "user/updateUserInfo.do";
	public static final String API_GET_ADDRESS_LIST = "user/getDeliveryAddressList.do";
	public static final String API_UPDATE_ADDRESS = "user/updateDeliveryAddress.do";
	public static final String API_ADD_ADDRESS = "user/addDeliveryAddress.do";
	public static final String API_USER_REGISTER = "user/register.do";
	public static final String API_GET_PROVINCE_CITY_LIST = "user/getProvinceCityList.do";
	public static final String API_GET_ACCOUNT_MAIN_INFO = "userMenuPage/getUserMenuPage.do";
	public static final String API_GET_ADDRESS_LABEL = "user/getLabel.do";
	public static final String API_SET_DEFAULT_ADDRESS = "user/setDefaultDeliveryAddress.do";
	public static final String API_DELETE_MY_ADDRESS = "user/deleteDeliveryAddress.do";
	public static final String API_GET_COLLECTION_LIST = "user/getCollectionProductList.do";
	public static final String API_ADD_COLLECTION = "user/addCollectionProduct.do";
	public static final String API_DELETE_COLLECTION = "user/deleteCollectionProduct.do";
	public static final String API_GET_AUTHENTICAIONLIST = "authentication/getAuthenticationList.do";
	public static final String API_MODIFY_USER_ICON = "user/modifyUserIcon.do";
	public static final String API_RESET_PASSWORD = "user/changePassword.do";
	public static final String API_DISCOVER_USER_LIST = "user/getFoundList.do";
	public static final String API_GET_IMAGE_BY_USERID = "authentication/getImageByUserId.do";
	public static final String API_DISCOVER_ADD_TEACHER = "student/addTeacher.do";
	/**
	 * These five order/ paths, unlike the others, have no .do suffix.
	 */
	public static final String API_GET_SHOPPING_CART_LIST = "order/getCartProductList";
	public static final String API_ADD_SHOPPING_CART = "order/addCartProduct";
	public static final String API_UPDATE_CART_QUANTITY = "order/updateCartProductQuantity";
	public static final String API_GET_PAYMENT_AMOUNT = "order/getPaymentAmount";
	public static final String API_DELETE_CART_PRODUCT = "order/deleteCartProduct";
	/**
	 * Takes one file; API_UPLOAD_MULTI_FILE below is the multi-file path, under files/ rather than
	 * file/.
	 */
	public static final String API_UPLOAD_FILE = "file/upload.do";

	public static final String API_MESSAGE_LIST = "platform/getMessageList.do";
	public static final String API_DELETE_OFFICIAL_MESSAGE = "message/deleteMessage.do";
	public static final String API_GET_PRODUCT_DETAIL = "product/getProductDetail.do";
	public static final String API_TEACHER_RESTRICT = "teacher/getTeacherRestrict.do";

	// 动态接口
	public static final String API_TOPIC_LIST = "topic/getTopicList.do";
	public static final String API_TOPIC_PRAISE = "praise/addAndRemovePraise.do";
	public static final String API_TOPIC_COMMENT_LIST = "comment/getComment.do";
	public static final String API_TOPIC_COMMENT_REPLY = "replay/replayComment.do";
	public static final String API_TOPIC_FOLLOW = "attention/addAndRemoveAttention.do";
	public static final String API_TOPIC_ADD_REPORT = "report/addReport.do";
	public static final String API_TOPIC_DELETE = "topic/deleteTopic.do";

	// 官方活动
	public static final String API_ACT_LIST = "activate/getActivateList.do";
	public static final String API_ACT_USER_LIST = "activateUser/getJoinUserList.do";
	public static final String API_ACT_AGREE_DISAGREE = "activateUser/addActivate.do";
	public static final String API_ACT_APPLY_JOIN = "activateUser/requestAddActivate.do";
	public static final String API_ACT_PUBLISH = "activate/holdActivate.do";
	public static final String API_ACT_DELETE = "activate/delActivate.do";
	public static final String API_ACT_GET_OUT = "activateUser/getDeleteUserActivate.do";
	public static final String API_ACT_GET_HISTORY = "activateUser/getHistory.do";
	public static final String API_ACT_STATUS_UPDATE = "activity/modifyActivity.do";
	// 动态发布
	public static final String API_ADD_TOPIC = "topic/addTopic.do";
	public static final String API_ADD_TOPIC_COMMENT = "comment/addComment.do";
	public static final String API_UPLOAD_MULTI_FILE = "files/multiFileUpload.do";//upload multi file
	// key
	public static final String KEY_LOADING_DES = "des";
	/**
	 * The stored value differs from the constant's name. Any code that writes or reads the raw
	 * string must use "KEY_LOADING_BACK".
	 */
	public static final String KEY_LOADING_ENABLE_BACK = "KEY_LOADING_BACK";
	// 引导页面
	public static final String KEY_GUIDE_VERSION_CODE = "guide_version";
	// 是否接收消息通知
	public static final String KEY_RECEIVE_NOTI_FLAG = "receive_noti";
	// 文件上传
	public static final String UPLOAD_TYPE_USER_LOGO = "USER_LOGO";
	/**
	 * Upload type tags are upper-case words that are sent as plain strings.
	 */
	public static final String UPLOAD_TYPE_PRODUCT_IMAGE = "PRODUCT_IMAGE";
	public static final String UPLOAD_TYPE_PRODUCT_COMMENT = "PRODUCT_COMMENT";
	// H5携带参数
	public static final String WEBVIEW_TITLE_INPUT = "webview_title_input";
	/**
	 * Keys for title options passed to a web view page.
	 */
	public static final String WEBVIEW_TITLE_PRODUCT = "webview_title_product";
	public static final String WEBVIEW_TITLE_NO_TRANSPARENT = "webview_title_no_transparent";
	/**
	 * The trailing slash lets a file name be appended directly to form a path inside this folder.
	 */
	public static final String HEAD_PATH = "head/";

	/**
	 * Also ends with a slash so it can be joined with a file name.
	 */
	public static final String CAMERA_PATH = "cameras/";

	public static final int ORDER_CANCEL = 0;// 取消
	public static final int ORDER_NO_PAY = 1;// 未付款
	public static final int ORDER_PAID = 2;// 已付款
	public static final int ORDER_WAIT_RECIVED = 4;// 待收货
	/**
	 * The states are not consecutive: no constant holds 3.
	 */
	public static final int ORDER_SUCCESS = 5;// 完成

	/**
	 * Five labels looked up by position 0 to 4. Positions 0 and 3 have the same text. The array is
	 * not final, and its elements can be changed.
	 */
	public static String[] marryStatus = new String[] { "保密", "未婚", "已婚", "保密", "离异" };

}
