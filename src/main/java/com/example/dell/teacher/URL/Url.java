/*
 * Holds every server endpoint address the app requests, as string constants. Five base prefixes
 * come first; every other constant is one of those prefixes with a path segment appended. All of
 * them are static final Strings built only from literals and other such constants, so they are
 * compile-time constants: javac copies their values into every class that uses them, and changing
 * a value needs those classes recompiled too. Some constants resolve to exactly the same address,
 * and the same path segment can appear under different prefixes as different addresses, so any
 * edit must check which prefix a constant uses.
 */
package com.example.dell.teacher.URL;

/**
 * 网络请求使用的所有URL地址
 */

public class Url {

    /**
     * First prefix: the base of LOG, FRAGMENT1, registration, password, school, class and city
     * lookups, and the top news and notice constants.
     */
    public final static String BsaeImageUrl="https://api.teacher-service.example/teauser";                                  //图片头
    /**
     * Second prefix: the base of the inbox, outbox, contact, security, message and
     * consumption-record constants.
     */
    public final static String BsaeImageUrl2="https://api.teacher-service.example/teafuwu";                                 //图片头
    /**
     * Third prefix: the base of the student switching, profile editing, leave list, score query
     * and school or class list constants.
     */
    public final static String BsaeImageUrl3="https://api.teacher-service.example/apiperson";                                 //图片头
    /**
     * Fourth prefix: the base of the class list, contact number and payment constants.
     */
    public final static String BsaeImageUrl4="https://api.teacher-service.example/teaclass";                                 //图片头
    /**
     * Fifth prefix: the base of the name lookup, upgrade, safety card and leave detail constants.
     */
    public final static String BsaeImageUrl5="https://api.teacher-service.example/teaperson";                                 //图片头


    /**
     * Worked example: LOG is the first prefix followed by "/login"; every constant below is built
     * the same way.
     */
    public final static String LOG=BsaeImageUrl+"/login";                                                 //登入接口
    /**
     * FRAGMENT__SWITH_SYUDENTS also ends in "/index" but uses the third prefix, so the two
     * addresses differ.
     */
    public final static String FRAGMENT1=BsaeImageUrl+"/index";                                             //主页
    public final static String FRAGMENT__PARENT_PHONE=BsaeImageUrl2+"/child";                               //更换绑定
    public final static String  FRAGMENT__SWITH_NAME_SHOW=BsaeImageUrl5+"/getnames";                         //更换学生界面
    /**
     * TabFragment4.switchStudent posts stu_id and uid to this address.
     */
    public final static String   FRAGMENT__SWITH_SEND=BsaeImageUrl3+"/qiehuanstu";                           //切换学生
    public final static String   FRAGMENT__UPAPP=BsaeImageUrl5+"/upgrade";                                  //检查APP版本更新
    public final static String   FRAGMENT__OUTAPP=BsaeImageUrl3+"/loginout";                                //退出APP

    public final static String   FRAGMENT_DT=BsaeImageUrl+"/topnews";                                       //上三条学校动态
    public final static String   FRAGMENT__MODIFY_USERNAME=BsaeImageUrl3+"/upname";                          //修改名字
    public final static String   FRAGMENT_GG=BsaeImageUrl+"/topnotice";                                     //上三条学校公告
    public final static String   FRAGMENT_SCHOOL_GG=BsaeImageUrl+"/notice";                                 //更多学校公告
    /**
     * FUNCTIONAL_CONTACTS is built from the same prefix and path, so both names resolve to one
     * address.
     */
    public final static String   FRAGMENT__SHOW_CLASS=BsaeImageUrl2+"/gerlxr";                               //查看个人通讯录
    public final static String   FRAGMENT__SEMND_MSG=BsaeImageUrl3+"/suggest";                               //意见反馈
    public final static String   FRAGMENT__LEAVE_LIST=BsaeImageUrl3+"/qingjia";                              //请假列表
    public final static String   FRAGMENT__SAFENOTICE=BsaeImageUrl2+"/security";                             //安全通知
    public final static String   POST_STDENTS=BsaeImageUrl+"/addclass";                                     //获取学生姓名添加学生
    public static final String   FUNCTIONAL_CONTACTS=BsaeImageUrl2+"/gerlxr";                               //通讯录接口
    public static final String   FUNCTIONAL_SEND_LETTER=BsaeImageUrl2+"/sendmessage";                       //发送师生私信接口

    public final static String   FRAGMENT_SHOW=BsaeImageUrl+"/fccontent";                                   //首页轮播图片连接
    public final static String   FRAGMENT__UPDATA_PHONE=BsaeImageUrl3+"/uptel";                             //修改手机号
    public final static String   FRAGMENT__UPDATA_PASS=BsaeImageUrl3+"/updatepwd";                          //修改密码
    public final static String   FRAGMENT__PASS=BsaeImageUrl+"/forgetpwd";                                  //忘记密码
    public final static String   FRAGMENT__ZZ=BsaeImageUrl+"/register";                    //注册

    /**
     * FRAGMENT__SCHOOL_LIST uses the same segment under the third prefix, and the same holds for
     * getclass and city below; these are separate addresses.
     */
    public final static String   FRAGMENT__SCHOOL=BsaeImageUrl+"/getschool";//学校
    public final static String   FRAGMENT__CLASS=BsaeImageUrl+"/getclass";//添加学生选班级接口
    public final static String   FRAGMENT__CITY=BsaeImageUrl+"/city";//添加学生选择显示市区接口
    public final static String   FRAGMENT__CLASS_DT=BsaeImageUrl+"/dynamics";
    public final static String   FRAGMENT__SEND_MSG=BsaeImageUrl+"/duanxin";                               //发送短信验证码
    /**
     * These three share a trailing comment but differ in path segment, so each is a separate
     * request.
     */
    public final static String   FRAGMENT__PARENT_SENDS=BsaeImageUrl5+"/safecard";                         //通知列表
    public final static String   FRAGMENT__PARENT_Z=BsaeImageUrl5+"/safacont";                             //通知列表
    public final static String   FRAGMENT__PARENT_Y=BsaeImageUrl5+"/monthsafa";                            //通知列表
    public final static String   FRAGMENT__STUDENTS_INFORMATION=BsaeImageUrl4+"/lxr";                //通讯录列表
    public final static String   FRAGMENT__PARENT_COMN=BsaeImageUrl2+"/inbox";                              //信箱列表
    public final static String   FRAGMENT__PARENT_SEND=BsaeImageUrl2+"/outbox";                             //发送箱列表
    public final static String   FRAGMENT__PARENT_SEND_SHOW=BsaeImageUrl2+"/outboxcont";                    //发送箱内容
    /**
     * The four leave queries here all use the fifth prefix, while FRAGMENT__LEAVE_LIST uses the
     * third.
     */
    public final static String   FRAGMENT__PARENT_ALL=BsaeImageUrl5+"/qingjiaxq";                           //全部请假
    public final static String   FRAGMENT__PARENT_YSH=BsaeImageUrl5+"/qingjiaysh";                          //已审核请假
    public final static String   FRAGMENT__PARENT_QJDS=BsaeImageUrl5+"/qingjiadsh";                        //待审核请假
    public final static String   FRAGMENT__PARENT_NO=BsaeImageUrl5+"/qingjiacz";           //未获批请假
    /**
     * Same "/stulist" segment as FRAGMENT__SWITH_CHAT and FUNCTIONAL_CLASS_PEOPLE, but under the
     * third prefix rather than the fourth, so the address differs.
     */
    public final static String   FRAGMENT__STUDENT_INFORMATION=BsaeImageUrl3+"/stulist";                    //获取学生姓名添加学生
    public final static String   FRAGMENT__SEND_LIST=BsaeImageUrl3+"/addchild";
    public final static String   FRAGMENT__PARENT_GET=BsaeImageUrl2+"/inboxcont";                           //信箱内容
    /**
     * FRAGMENT__PARENT_MODIF_PHONE uses the same "/upqqh" segment under the fourth prefix, so the
     * two names point to different addresses.
     */
    public final static String   FRAGMENT__PARENT_MODIFY_PHONE=BsaeImageUrl2+"/upqqh";                      //更改都加QQ号
    /**
     * FRAGMENT__PARENT_DELLL_PHONE has the same prefix and path, so the two are the same address.
     */
    public final static String   FRAGMENT__PARENT_DEL_PHONE=BsaeImageUrl4+"/delqqh";                        //删除都家QQ号
    public final static String   FRAGMENT__SCHOOL_LIST=BsaeImageUrl3+"/getschool";//添加学生学校
    public final static String  FRAGMENT__CLASS_LIST=BsaeImageUrl3+"/getclass";//添加学生班级
    public final static String  FRAGMENT__SWITH_SYUDENTS=BsaeImageUrl3+"/index";//切换学生
    public final static String  FRAGMENT__STUDENT_DEL=BsaeImageUrl3+"/delstu";//删除学生接口
    public final static String  FUNCTIONAL_CLASS_PEOPLES=BsaeImageUrl4+"/totalstu";                        //班级人数
    public final static String  FRAGMENT__INQUIRY_LIST=BsaeImageUrl3+"/scorequery";                         //成绩查询
    public final static String  FRAGMENT__INQUIRY_LIST_SHOW=BsaeImageUrl3+"/scoreview";                         //成绩查看
    /**
     * FUNCTIONAL_CLASS_PEOPLE resolves to this same address.
     */
    public final static String  FRAGMENT__SWITH_CHAT=BsaeImageUrl4+"/stulist";//更换班级聊天
    public final static String  FRAGMENT__PARENT_DELLL_PHONE=BsaeImageUrl4+"/delqqh";                       //删除都家QQ号
    public final static String  FRAGMENT__SWITH_SCHOOL_SHOWLIST=BsaeImageUrl2+"/stulxr";                   //更换班级学生显示
    public final static String   FRAGMENT__PARENT_MODIF_PHONE=BsaeImageUrl4+"/upqqh";                       //更改都加QQ号
    public final static String   FRAGMENT__PARENT_ADD_PHONE=BsaeImageUrl4+"/addqqtel";                      //添加都加QQ号
    public final static String  FRAGMENT__FOODCARD=BsaeImageUrl2+"/records";                                //消费记录



    public static final String  FRAGMENT__CITY_LIST =BsaeImageUrl3+"/city";                                    //获取学校地址接口
    /**
     * The payment, card and water constants from here down all sit on the fourth prefix, so
     * changing that prefix moves all of them together.
     */
    public static final String  FUNCTIONAL_PAYMENT = BsaeImageUrl4+"/recharge";                               //账户余额
    public static final String  FUNCTIONAL_PAYMENT_PAY = BsaeImageUrl4+"/alipay";                              //提交支付宝充值
    public static final String  FUNCTIONAL_PAYMENT_TWO = BsaeImageUrl4+"/totaljr";                             //提交金额错误。
    public static final String  FUNCTIONAL_CLASS_PEOPLE = BsaeImageUrl4+"/stulist";                            //班级通讯录
    public static final String  FUNCTIONAL_SCHOOL_PAY = BsaeImageUrl4+"/solution";                             //充值解决方案
    public static final String  FUNCTIONAL_CCAED_PAY = BsaeImageUrl4+"/canka";                                 //第三方补卡
    public static final String  FUNCTIONAL_WATER_PAY = BsaeImageUrl4+"/water";                                 //水费
    public static final String  FUNCTIONAL_WARTER_PAY = BsaeImageUrl4+"/shuika";                               //水卡
}
