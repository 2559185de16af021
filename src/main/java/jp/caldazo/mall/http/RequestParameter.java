package jp.caldazo.mall.http;

import java.io.Serializable;

/**
 * One flat holder for every field any request might send. Each call fills only the fields it needs
 * and leaves the rest null. Numbers are boxed as Integer so an unset field stays null rather than
 * 0.
 */
public class RequestParameter implements Serializable{
	
	public String content;//内容
	public Integer handleType;//处理标识
	public String searchName;//搜索名字
	public String nickName;//昵称

	public String title;
	public String description;

	public String labelId;//标签
	public Integer isOk;//是否确定
	public String logo;//封面
	public String sponsorCode;	//推荐码
	public String code;			//验证码
	public String passwd;		//密码
	public String confirmPwd;	//确认密码
	/**
	 * Declared as Object, so a non-null value stored here must itself be Serializable. Otherwise,
	 * serializing this object throws NotSerializableException.
	 */
	public Object images;		//图片
	public String image;
	public Integer imageId;
	public String type;			//类型
	public String qrcodeUrl;
	public String logoUrl;

	public String userNm;
	public String appNm;
	public String appVersion;
	public String lkyVersion;


	public Integer currentPage;//当前页
	public Integer pageSize;//每页条数
	
	public Integer areaId;
	public Integer studentId;
	public Integer pageNum;

	public Integer size;
	public Integer id;
	public String  mobile;
	public String  password;
	public String  newPwd;
	public String  rePassword;
	public String  userNick;//昵称
	public String  userIcon;//头像
	public String  mail;//邮箱
	public String  email;//邮箱
	public String	userName;// 用户名
	public String  sex;//性别
	public Integer activityId;
	public Integer activateId;
	public Integer activateType;
	public String custRelId;
	public String  activated;
	public Integer userId;
	public Integer isKnow;//是否认识

	public String newPass;//新密码
	public String reNewPass;//确认密码
	public String imageUrl;//图片Url

	public String name;//姓名
	public String address;//地址
	public String professional;//职业
	public Integer status;//状态
	public Integer relationId;//关系
	public String from;//来自
	public String degree;
	public String school;//学校
	public String teacherDescription;//个人描述
	public Integer applicationType;//申请类型
	public String extra;//额外返回

	public Integer codeType;//验证码类型
	public String userList;
	public Integer isAuthentication;
	public Integer gender;//性别
	public String startTime;
	public Integer selfPhoto;//自拍(是否自拍)
	public Integer age;//年龄
	public Integer manMinAge;//男方最小年龄
	public Integer manToplimit;//男方上限
	public Integer manMaxAge;// 男方最大年龄
	public Integer femaleMinAge;//女方最小年龄
	public Integer femaleToplimit;//女方上限
	public Integer femaleMaxAge;//女方最大年龄
	public Integer peopleToplimit;//人数上限
	public Integer level;//等级
	public Integer nowUserId;//自己ID
	public Integer fromUserId;//收藏人id
	public Integer toUserId;// 收藏者id
	public Integer addrId;
	public Integer payType;

	public Integer reportUserId;
	public Integer messageId;
	public Integer messageType;

	public Integer  maritaStatus;
	public Integer isDefault;//是否为默认地址
	public Integer favId;
	public Integer permissionCode;

	public String receiverName;//收件人姓名
	public String receiverState;//收件人所在省份
	public String receiverCity;//收件人所在城市
	public String receiverDistrict;//收件人所在区县
	public String receiverAddress;//收件人详细地址
	public String receiverIdcard;//收件人身份证号
	public Integer isMe;//是否本人
	public Integer isInvite;//是否立刻邀请


	public Integer num;
	public Integer imageType;
	public String reportContent;


	/**
	 * This is a boxed array, so the array and each of its entries may be null.
	 */
	public Integer[] ids;


	public Integer commentId;
	public Integer topicId;

}
