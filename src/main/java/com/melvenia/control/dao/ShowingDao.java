/*
 * Stores and clears "self-show" content entries in a local database and sends show and association
 * settings to a server. The add methods choose the content's display URL, require both the poster
 * and that image to download, then build a CaiXiangShowingObject and hand it to a save method.
 * Each save method deletes rows with the same key and then inserts, so a repeated save replaces
 * the earlier row instead of adding a second one. The group path writes through a group strategy
 * and the contact and everyone paths through a separate strategy, with show_method telling the
 * kinds apart: "1" contact, "2" group, "3" current everyone show, "4" stored but not current. The
 * request methods build an XML body, sign and send it, and turn the reply into a ResultEntity,
 * with saxObject parsing the reply body.
 */
package com.melvenia.control.dao;

import android.content.ContentValues;
import android.content.Context;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.SettingMobile;
import com.melvenia.control.bean.SettingResult;
import com.melvenia.control.bean.ShowingCRSSetting;
import com.melvenia.control.database.DBContext;
import com.melvenia.control.database.Impl.CaiXiangGroupShowingStrategy;
import com.melvenia.control.database.Impl.CaiXiangSinceShowingStrategy;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.exception.ErrorCodeException;
import com.melvenia.control.http.HttpHeaders;
import com.melvenia.control.http.HttpRequester;
import com.melvenia.control.http.UrlBuilder;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.encry.SecretUtils;
import com.melvenia.control.util.encry.Signature;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds no instance fields, so one shared instance can serve every caller; each method builds its
 * own DBContext, HttpRequester or XStream per call.
 */
public class ShowingDao {
    static final String TAG = "CaiYinSDK";

    /**
     * Marked volatile so a thread that sees the reference set in getInstance also sees a fully
     * built object.
     */
    private static volatile ShowingDao instance = null;

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner check, made under the class lock, stops two threads that both passed the first
     * check from creating two instances.
     */
    public static ShowingDao getInstance() {
        if (instance == null) {
            synchronized (ShowingDao.class) {
                if (instance == null) {
                    instance = new ShowingDao();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the user-facing text when a request gets no usable reply. A non-empty list means the
     * server did answer but not with a 200 status and a body, and gets the first message. A null
     * or empty list means no reply came at all and gets the network message.
     */
    public ErrorXMLException buildErrorResponse(List<String> response) {
        ErrorXMLException error = new ErrorXMLException();
        if (response != null && response.size() > 0) {
            error.setText("关键时刻掉链子了,程序猿正在努力修补中!");
        } else {
            error.setText("咦，网络好像不给力，请稍后重试~");
        }
        return error;
    }

    /**
     * 群组自展示
     *
     * @param uid         帐号ID
     * @param crsProfile  内容
     * @param list_missdn 所有msidn集合
     * @param description 描述
     */
    public ResultEntity addGroupShow(String uid, String sessionid, CRSProfile crsProfile,
                                     ArrayList<String> list_missdn, String description, String num_merberMax, Context context) {
        ResultEntity result;
        try {
            AsyncLoadImageTask asyncLoadImageTask = new AsyncLoadImageTask();
            Boolean isDownLoadThumFinish = false;
            Boolean isDownLoadImgFinish = false;
            String url = "";
            // Content of type "3" is shown from its source URL and every other type from its HiFi
            // URL; the same choice is stored as the row's url below. A null type throws here and
            // ends in the failure result of the outer catch.
            if (crsProfile.getCrsType().equals("3")) {
                url = crsProfile.getSourceUrl();
            } else {
                url = crsProfile.getHiFiUrl();
            }

            // Both downloads run before either result is checked, so the image download is tried
            // even when the poster download has already failed.
            isDownLoadThumFinish = asyncLoadImageTask.downloadThumbFinish(crsProfile.getPosterUrl());

            isDownLoadImgFinish = asyncLoadImageTask.downloadIMGFinish(url);

            // Nothing is written locally unless both downloads report success and the uid is
            // non-empty; each failing case returns result code 0.
            if (isDownLoadThumFinish && isDownLoadImgFinish) {

                if (uid != null && !uid.equals("")) {
                    boolean isSuccess = true;
                    Date curDate = new Date(System.currentTimeMillis());
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyyMMddHHmmss", Locale.getDefault());
                    // The group id is the current local time at second precision, e.g.
                    // 20240131154502 style digits, so every member row written by this call shares
                    // one gid. Two group shows started within the same second would get the same
                    // gid.
                    String groupId = formatter.format(curDate);
                    // One row per msisdn, all with show_method "2" and the same gid. An empty list
                    // runs no iteration, leaves isSuccess true and reports success with nothing
                    // saved; a null list throws and is caught below.
                    for (int i = 0; i < list_missdn.size(); i++) {

                        CaiXiangShowingObject caiXiangShowingObject = new CaiXiangShowingObject();
                        caiXiangShowingObject.setCid(crsProfile.getContentId());
                        caiXiangShowingObject.setUrl(url);
                        caiXiangShowingObject.setMissdn(list_missdn.get(i));
                        caiXiangShowingObject.setShow_method("2");
                        caiXiangShowingObject.setDescription(description);
                        caiXiangShowingObject.setUid(uid);
                        caiXiangShowingObject.setThum_url(crsProfile.getPosterUrl());
                        // Only content type "1" is flagged as a GIF; every other type stores "0".
                        if (crsProfile.getCrsType().equals("1")) {
                            caiXiangShowingObject.setIsgif("1");
                        } else {
                            caiXiangShowingObject.setIsgif("0");
                        }
                        caiXiangShowingObject.setGid(groupId);
                        Boolean isInsert = false;

                        // 一旦失败，后续成员不再插入
                        if (isSuccess) {
                            // 数据库插入封闭类
                            isInsert = this.saveGroupShow(context,
                                    caiXiangShowingObject);
                            // The first failed save sets isSuccess to false, and the else branch
                            // then keeps it false, so later members are skipped but the loop still
                            // runs to the end and builds their objects.
                            if (isInsert) {
                                isSuccess = true;
                            } else {
                                isSuccess = false;
                            }
                        } else {

                            isSuccess = false;
                        }

                    }
                    // Code 1 means every member row was saved; a partial save still returns code 0
                    // while the rows saved before the failure stay in the table.
                    if (isSuccess) {
                        result = new ResultEntity(1, "群组自展示成功");
                        PrintLog.i("CaiYinSDK", "群组自展示成功");
                    } else {
                        result = new ResultEntity(0, "常用联系人自展示失败");
                    }

                } else {
                    result = new ResultEntity(0, "常用联系人自展示失败");
                }
            } else {
                result = new ResultEntity(0, "常用联系人自展示失败");
            }

        } catch (Exception e) {
            // Any exception, including a null crsProfile or list, becomes a code 0 result, so this
            // method never throws to its caller.
            result = new ResultEntity(0, "常用联系人自展示失败");
        }
        return result;
    }

    /**
     * 群组自展示——本地保存一条数据
     */
    public Boolean saveGroupShow(Context context,
                                 CaiXiangShowingObject caiXiangShowingObject) {
        // All required text fields must be non-null or nothing is written and false is returned;
        // isgif is not checked here. The delete runs first so that one uid keeps at most one group
        // row per msisdn from this path, and its return value is ignored because finding no
        // earlier row is normal.
        if (caiXiangShowingObject != null
                && caiXiangShowingObject.getCid() != null
                && caiXiangShowingObject.getDescription() != null
                && caiXiangShowingObject.getMissdn() != null
                && caiXiangShowingObject.getUid() != null
                && caiXiangShowingObject.getUrl() != null
                && caiXiangShowingObject.getThum_url() != null) {

            // 如果存在关键字相同的则删除
            deleteGroupShow(context, caiXiangShowingObject.getMissdn(),
                    caiXiangShowingObject.getUid());
            // 数据库插入封闭类
            DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(
                    new CaiXiangGroupShowingStrategy(context));
            Boolean isInsert = dbContext.insert(caiXiangShowingObject);
            return isInsert;
        } else {
            return false;
        }

    }

    /**
     * 群组自展示——根据手机号码删除数据
     */
    private Boolean deleteGroupShow(Context context, String missdn, String uid) {

        // Matches the group rows of one msisdn under one uid. The leading space in the filter has
        // no effect on the SQL.
        String deletefilter = " missdn=? and show_method=? and uid=?";
        DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(
                new CaiXiangGroupShowingStrategy(context));
        // The msisdn and uid are passed through encryptMode before binding, in the same way as the
        // uid in the other filters of this class, while the show_method literal "2" is bound as
        // plain text.
        String[] values = new String[]{SecretUtils.encryptMode(missdn), "2",
                SecretUtils.encryptMode(uid)};

        // The row count only decides the log line and the return value; saveGroupShow ignores the
        // result.
        int rows = dbContext.delete(deletefilter, values);
        if (rows > 0) {
            PrintLog.i("CaiYinSDK", missdn + "存在个人群组自展示删除" + rows);
            return true;
        } else {
            PrintLog.i("CaiYinSDK", missdn + "不存在个人群组自展示");

            return false;
        }

    }

    /**
     * 常用联系人自展示
     *
     * @param uid         帐号ID
     * @param crsProfile  内容
     * @param list_missdn 所有msidn集合
     * @param description 描述
     */
    public ResultEntity addFrequentContactShow(String uid, String sessionid,
                                               CRSProfile crsProfile, ArrayList<String> list_missdn,
                                               String description, String num_merberMax, Context context) {
        ResultEntity result;
        try {
            AsyncLoadImageTask asyncLoadImageTask = new AsyncLoadImageTask();
            Boolean isDownLoadThumFinish = false;
            Boolean isDownLoadImgFinish = false;
            String url = "";
            // Same URL choice and download gate as the group path; the difference is that only one
            // row is written, with show_method "1".
            if (crsProfile.getCrsType().equals("3")) {
                url = crsProfile.getSourceUrl();
            } else {
                url = crsProfile.getHiFiUrl();
            }

            isDownLoadThumFinish = asyncLoadImageTask.downloadThumbFinish(crsProfile.getPosterUrl());

            isDownLoadImgFinish = asyncLoadImageTask.downloadIMGFinish(url);
            //图片是否下载
            if (isDownLoadThumFinish && isDownLoadImgFinish) {
                if (uid != null && !uid.equals("")) {

                    CaiXiangShowingObject caiXiangShowingObject = new CaiXiangShowingObject();
                    caiXiangShowingObject.setCid(crsProfile.getContentId());
                    caiXiangShowingObject.setUrl(url);
                    // Only the first msisdn is used, even if the list holds more. An empty list
                    // throws IndexOutOfBoundsException, which the outer catch turns into a code 0
                    // result.
                    caiXiangShowingObject.setMissdn(list_missdn.get(0));
                    caiXiangShowingObject.setShow_method("1");
                    caiXiangShowingObject.setDescription(description);
                    caiXiangShowingObject.setUid(uid);
                    caiXiangShowingObject.setThum_url(crsProfile.getPosterUrl());
                    if (crsProfile.getCrsType().equals("1")) {
                        caiXiangShowingObject.setIsgif("1");

                    } else {
                        caiXiangShowingObject.setIsgif("0");
                    }

                    Boolean isInsert = false;

                    // 数据库插入封闭类
                    isInsert = this.saveSinceShow(context,
                            caiXiangShowingObject);

                    // The result follows the single insert directly: code 1 if saveSinceShow
                    // returned true, otherwise code 0.
                    if (isInsert) {
                        result = new ResultEntity(1, "常用联系人自展示成功");
                        PrintLog.i("CaiYinSDK", "常用联系人自展示成功");


                    } else {
                        result = new ResultEntity(0, "常用联系人自展示失败");
                    }

                } else {
                    result = new ResultEntity(0, "常用联系人自展示失败");
                }
            } else {

                result = new ResultEntity(0, "常用联系人自展示失败");
            }

        } catch (Exception e) {
            result = new ResultEntity(0, "常用联系人自展示失败");
        }
        return result;
    }

    /**
     * 常用联系人自展示——本地保存一条数据
     */
    public Boolean saveSinceShow(Context context,
                                 CaiXiangShowingObject caiXiangShowingObject) {
        // Same non-null checks as saveGroupShow, but the earlier row is deleted by uid, msisdn and
        // the object's own show_method, so a contact row ("1") does not remove a row of another
        // show method for the same number.
        if (caiXiangShowingObject != null
                && caiXiangShowingObject.getCid() != null
                && caiXiangShowingObject.getDescription() != null
                && caiXiangShowingObject.getMissdn() != null
                && caiXiangShowingObject.getUid() != null
                && caiXiangShowingObject.getUrl() != null
                && caiXiangShowingObject.getThum_url() != null) {

            // 如果存在关键字相同的则删除
            deleteSinceShowByMember(context, caiXiangShowingObject.getUid(),
                    caiXiangShowingObject.getMissdn(),
                    caiXiangShowingObject.getShow_method());
            // 数据库插入封闭类
            DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(
                    new CaiXiangSinceShowingStrategy(context));
            Boolean isInsert = dbContext.insert(caiXiangShowingObject);
            return isInsert;
        } else {
            return false;
        }
    }

    /**
     * 自展示——根据内容cid删除所有人自展示数据
     */
    public Boolean deleteSinceShowByCid(Context context, String uid, String cid) {
        // All three of context, uid and cid must be present and non-empty; otherwise no query runs
        // and false is returned.
        if (context != null && uid != null && !uid.equals("") && cid != null
                && !cid.equals("")) {
            // Deletes both the current ("3") and the non-current ("4") everyone-show row for this
            // content, so after a later insert only one row per cid and uid remains. The cid is
            // bound as given, without encryptMode.
            String deletefilter = "cid=? and uid=? and (show_method=? or show_method=? ) ";
            DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(
                    new CaiXiangSinceShowingStrategy(context));
            // uid is bound through encryptMode, as it is stored.
            String[] values = new String[]{cid, SecretUtils.encryptMode(uid), "3", "4"};

            // Returns true only when at least one row was removed, so false covers both bad input
            // and "nothing to delete".
            int rows = dbContext.delete(deletefilter, values);
            if (rows > 0) {
                return true;
            }
            return false;
        }
        return false;

    }

    /**
     * 自展示——根据手机号码和展示方式删除数据
     */
    public Boolean deleteSinceShowByMember(Context context, String uid,
                                           String missdn, String show_method) {

        // Only uid and msisdn are checked; show_method is bound as given, so the caller must pass
        // the method whose row should go.
        if (context != null && uid != null && !uid.equals("") && missdn != null
                && !missdn.equals("")) {

            // The msisdn and uid are encrypted before binding and show_method is not, the same
            // split as in deleteGroupShow.
            String deletefilter = " missdn=? and show_method=? and uid=?";
            DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(
                    new CaiXiangSinceShowingStrategy(context));
            String[] values = new String[]{SecretUtils.encryptMode(missdn),
                    show_method, SecretUtils.encryptMode(uid)};

            int rows = dbContext.delete(deletefilter, values);
            if (rows > 0) {
                return true;
            } else {
                return false;
            }

        } else {

            return false;
        }

    }

    /**
     * 设置自展示（PUT请求）
     *
     * @param list_missdn 对应的msisdn集合
     * @param serverAddress 服务器序号（serverAddress设置）
     */
    public ResultEntity setShow2(String uid, String account, String sessionId,
                                 String cid, String startTime, String endTime, String showType,
                                 ArrayList<String> list_missdn, String extra, String closeCommandPath,
                                 int serverAddress, Context context, String corpId, String networkId) {

        ResultEntity entity;
        try {

            // The XML body is built from the show type, the time window, the content id and the
            // msisdn list together with fixed literal arguments; the reply decides the outcome,
            // not this request object.
            String xml = ShowingCRSSetting.getShowingCRSSetting(showType,
                    startTime, "1", endTime, cid, "", "4",
                    "3", list_missdn);

            // The set-show URL is built from the account and cid, so the account, not the uid,
            // identifies the caller in both the URL and the headers below.
            String url = UrlBuilder.buildSetShowUrl(account, cid, null, serverAddress);
            PrintLog.i(TAG, "setShow()==" + url + xml);

            //用于执行http请求和http响应
            HttpRequester httpRequester = new HttpRequester(context);
            // The signature is computed over the session id, extra, the account and the HTTP
            // method "PUT", so the method string must match the verb actually sent. The reply list
            // holds the status code as text at index 0 and the body at index 1.
            List<String> lString = httpRequester.putString(xml, url, null,
                    HttpHeaders.getInstance().buildHeaders(account,
                            Signature.getSignature(sessionId, extra,
                                    account, "PUT"), "", "application/xml", "",
                            "", extra, serverAddress, context, corpId, networkId));

            if (lString != null && lString.size() > 0) {
                PrintLog.i(TAG, "setShow()==" + lString.toString());
                // Parsing is tried only for status "200" with a non-empty body; every other
                // non-empty reply, e.g. ["500"] or ["200", ""], falls to buildErrorResponse and
                // gets the server-side message.
                if (lString.get(0).equals("200") && lString.size() > 1
                        && !lString.get(1).equals("")) {
                    try {
                        SettingResult settingResult = new SettingResult();
                        // The fresh SettingResult is passed in as the root object for XStream to
                        // fill, and the value returned by saxObject replaces it.
                        settingResult = (SettingResult) saxObject(
                                SettingResult.class, lString.get(1),
                                settingResult);

                        // Success needs the code to be exactly "0"; a missing, empty or other code
                        // gives result 0 with the server text or "".
                        if (settingResult != null && settingResult.getCode() != null
                                && !settingResult.getCode().equals("")
                                && settingResult.getCode().equals("0")) {

                            String resultText = settingResult.getText();

                            entity = new ResultEntity(1, resultText);
                            PrintLog.i(TAG, "设置成功");
                        } else {
                            String resultText = "";
                            if (settingResult != null
                                    && settingResult.getText() != null
                                    && !settingResult.getText().equals("")) {
                                resultText = settingResult.getText();
                            }
                            entity = new ResultEntity(0, resultText);
                        }

                    } catch (Exception e) {
                        // Code 6 marks a body that could not be parsed, including a root type that
                        // the XStream permissions reject.
                        entity = new ResultEntity(6, "xml解析异常");
                    }

                } else {
                    entity = new ResultEntity(0, buildErrorResponse(lString).getText());

                }
            } else {
                entity = new ResultEntity(0, buildErrorResponse(lString).getText());
            }

        } catch (ErrorCodeException e) {
            // Only ErrorCodeException is caught, and its code and message pass through unchanged;
            // other unchecked exceptions reach the caller.
            entity = new ResultEntity(e.getErrorCode(), e.getMessage());
        }
        return entity;

    }

    /**
     * 提交关联设置内容（POST请求）
     *
     * @param uid         帐号ID
     * @param extra       发送时间
     * @param list_missdn 手机端集合
     * @param item1       内容1
     * @param item2       内容2
     * @param setupPath   请求地址
     * @param serverAddress 服务器序号（serverAddress设置）
     */
    public ResultEntity postSetupContent2(String uid, String sessionId,
                                          String extra, String endTime, ArrayList<String> list_missdn,
                                          String item1, String item2, String setupPath,
                                          int serverAddress, Context context, String corpId, String networkId) {
        ResultEntity entity;
        try {

            // The body lists the msisdns with the two item values; the uid serves as the account
            // both in the URL and in the signature.
            String xml = SettingMobile.getRelevanceRequest(
                    list_missdn, item1, item2);
            // 请求地址
            String url = UrlBuilder.buildSetupContentUrl(uid, endTime,
                    setupPath, serverAddress);
            PrintLog.i(TAG, "postSetupContent()===" + url + xml);
            // The signature covers "POST", matching the verb used by postString below.
            HashMap<String, String> httpHeaders = HttpHeaders.getInstance().buildHeaders(
                    uid,
                    Signature.getSignature(sessionId, extra, uid, "POST"), "",
                    "application/xml", "", "", extra, serverAddress, context,
                    corpId, networkId);
            HttpRequester httpRequester = new HttpRequester(context);
            List<String> lString = httpRequester.postString(xml, url, httpHeaders);
            if (lString != null && lString.size() > 0) {
                PrintLog.i(TAG, "postSetupContent()===" + lString.toString());
                // Same reply rules as setShow2: status "200" with a non-empty body is parsed,
                // anything else goes to buildErrorResponse.
                if (lString.get(0).equals("200") && lString.size() > 1
                        && !lString.get(1).equals("")) {
                    try {
                        Result result = new Result();
                        result = (Result) saxObject(Result.class,
                                lString.get(1), result);

                        // A code of exactly "0" returns at once with code 1 and the server text,
                        // which can be null; other codes fall through to a code 0 result.
                        if (result != null && result.resultCode != null
                                && !result.resultCode.equals("")
                                && result.resultCode.equals("0")) {

                            String resultText = result.resultText;

                            entity = new ResultEntity(1, resultText);
                            return entity;
                        }
                        String resultText = "";
                        if (result != null
                                && result.resultText != null
                                && !result.resultText.equals("")) {
                            resultText = result.resultText;
                        }
                        entity = new ResultEntity(0, resultText);
                    } catch (Exception e) {
                        // Parse failures, including a body rejected by the XStream permissions,
                        // give code 6 rather than propagating.
                        entity = new ResultEntity(6, "xml解析异常");
                    }

                } else {
                    entity = new ResultEntity(0, buildErrorResponse(lString).getText());
                }
            } else {
                entity = new ResultEntity(0, buildErrorResponse(lString).getText());
            }

        } catch (ErrorCodeException e) {
            // The server's error code and message from ErrorCodeException become the result as
            // they are.
            entity = new ResultEntity(e.getErrorCode(), e.getMessage());
        }
        return entity;

    }

    /**
     * 提交关联设置（Box，POST请求）
     *
     * @param uid              帐号ID
     * @param extra            发送时间
     * @param list_missdn      集合容器
     * @param item1            内容1
     * @param item2            内容2
     * @param closeCommandPath 请求地址
     * @param serverAddress    服务器序号（serverAddress设置）
     */
    public ResultEntity postSetupBox2(String uid, String sessionId,
                                      String extra, String endTime, ArrayList<String> list_missdn,
                                      String item1, String item2, String closeCommandPath, int serverAddress,
                                      Context context, String corpId, String networkId) {

        ResultEntity entity;
        try {
            // Builds the same association body as postSetupContent2; only the URL builder and the
            // path argument differ.
            String xml = SettingMobile.getRelevanceRequest(
                    list_missdn, item1, item2);
            // 请求地址
            String url = UrlBuilder.buildSetupBoxUrl(uid, endTime, closeCommandPath,
                    serverAddress);
            // Only the URL is logged here, not the body.
            PrintLog.i(TAG, "postSetupBox()===" + url);
            HashMap<String, String> httpHeaders = HttpHeaders.getInstance().buildHeaders(
                    uid,
                    Signature.getSignature(sessionId, extra, uid, "POST"), "",
                    "application/xml", "", "", extra, serverAddress, context,
                    corpId, networkId);
            HttpRequester httpRequester = new HttpRequester(context);
            List<String> lString = httpRequester.postString(xml, url, httpHeaders);
            if (lString != null && lString.size() > 0) {
                PrintLog.i(TAG, "postSetupBox()===" + lString.toString());
                // Status "200" with a non-empty body is parsed into a Result; any other reply goes
                // to buildErrorResponse.
                if (lString.get(0).equals("200") && lString.size() > 1
                        && !lString.get(1).equals("")) {
                    try {
                        Result result = new Result();
                        result = (Result) saxObject(Result.class,
                                lString.get(1), result);

                        // Success requires resultCode "0" and returns right away; any other code
                        // falls through to code 0 with the server text or "".
                        if (result != null && result.resultCode != null
                                && !result.resultCode.equals("")
                                && result.resultCode.equals("0")) {

                            String resultText = result.resultText;

                            entity = new ResultEntity(1, resultText);
                            return entity;
                        }
                        String resultText = "";
                        if (result != null
                                && result.resultText != null
                                && !result.resultText.equals("")) {
                            resultText = result.resultText;
                        }
                        entity = new ResultEntity(0, resultText);
                    } catch (Exception e) {
                        // Code 6 separates an unparsable reply from a server refusal, which gets
                        // code 0.
                        entity = new ResultEntity(6, "xml解析异常");
                    }

                } else {
                    entity = new ResultEntity(0, buildErrorResponse(lString).getText());
                }
            } else {
                entity = new ResultEntity(0, buildErrorResponse(lString).getText());
            }

        } catch (ErrorCodeException e) {
            // Server error codes pass through unchanged; other exceptions are not caught here.
            entity = new ResultEntity(e.getErrorCode(), e.getMessage());
        }
        return entity;

    }

    /**
     * 全部个人自展示
     *
     * @param uid         帐号ID
     * @param crsProfile  内容
     * @param description 描述
     */
    public ResultEntity addAllPersonShow(String uid, String sessionid,
                                         CRSProfile crsProfile, ArrayList<String> list_missdn,
                                         String description, String num_merberMax, Context context) {
        ResultEntity result;
        try {
            AsyncLoadImageTask asyncLoadImageTask = new AsyncLoadImageTask();
            Boolean isDownLoadThumFinish = false;
            Boolean isDownLoadImgFinish = false;
            String url = "";
            // Same URL choice and download gate as the other add methods; this one writes no
            // msisdn, because the row applies to everyone.
            if (crsProfile.getCrsType().equals("3")) {
                url = crsProfile.getSourceUrl();
            } else {
                url = crsProfile.getHiFiUrl();
            }

            isDownLoadThumFinish = asyncLoadImageTask.downloadThumbFinish(crsProfile.getPosterUrl());
            isDownLoadImgFinish = asyncLoadImageTask.downloadIMGFinish(url);
            //判断图片是否下载成功
            if (isDownLoadThumFinish && isDownLoadImgFinish) {

                if (uid != null && !uid.equals("")) {

                    CaiXiangShowingObject caiXiangShowingObject = new CaiXiangShowingObject();
                    caiXiangShowingObject.setCid(crsProfile.getContentId());
                    caiXiangShowingObject.setUrl(url);
                    caiXiangShowingObject.setDescription(description);
                    // The new row is stored already marked current (show_method "3", iscurrent
                    // "1"), so saveAllPersonShow must demote the earlier current row before
                    // inserting.
                    caiXiangShowingObject.setShow_method("3");
                    caiXiangShowingObject.setIscurrent("1");
                    caiXiangShowingObject.setUid(uid);
                    caiXiangShowingObject.setThum_url(crsProfile.getPosterUrl());
                    if (crsProfile.getCrsType().equals("1")) {
                        caiXiangShowingObject.setIsgif("1");

                    } else {
                        caiXiangShowingObject.setIsgif("0");
                    }
                    Boolean isInsert = false;

                    // 数据库插入封闭类
                    isInsert = this
                            .saveAllPersonShow(context, caiXiangShowingObject);

                    // Code 1 only when the insert reports success.
                    if (isInsert) {
                        result = new ResultEntity(1, "所有人自展示成功");
                        PrintLog.i("CaiYinSDK", "所有人自展示成功");

                    } else {
                        result = new ResultEntity(0, "所有人自展示失败");
                        PrintLog.i("CaiYinSDK", "insertLocalALlSinceShow失败");
                    }

                } else {
                    result = new ResultEntity(0, "所有人自展示失败");
                    PrintLog.i("CaiYinSDK", "isDownLoadThumFinish失败");
                }
            } else {
                result = new ResultEntity(0, "所有人自展示失败");
                PrintLog.i("CaiYinSDK", "isDownLoadThumFinish失败");
            }

        } catch (Exception e) {
            // Any exception, e.g. a null crsProfile or a null content type, ends as a code 0
            // result instead of being thrown.
            PrintLog.i("CaiYinSDK", "程序异常");
            result = new ResultEntity(0, "所有人自展示失败");
        }
        return result;
    }

    /**
     * 全部个人自展示
     */
    public Boolean saveAllPersonShow(Context context,
                                     CaiXiangShowingObject caiXiangShowingObject) {
        // Unlike the other save methods, msisdn is not required here but isgif is.
        if (caiXiangShowingObject != null
                && caiXiangShowingObject.getCid() != null
                && caiXiangShowingObject.getDescription() != null
                && caiXiangShowingObject.getUid() != null
                && caiXiangShowingObject.getUrl() != null
                && caiXiangShowingObject.getThum_url() != null
                && caiXiangShowingObject.getIsgif() != null) {

            // 如果存在关键字相同的则删除
            deleteSinceShowByCid(context, caiXiangShowingObject.getUid(),
                    caiXiangShowingObject.getCid());
            // 将当前的所有人自展示重置为非当前
            clearCurrentPersonalShow(context,
                    caiXiangShowingObject.getUid());
            // 数据库插入封闭类
            DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(
                    new CaiXiangSinceShowingStrategy(context));
            // The log line runs whatever the insert returned; the returned Boolean is the only
            // outcome signal.
            Boolean isInsert = dbContext.insert(caiXiangShowingObject);
            PrintLog.i("CaiYinSDK", "caiXiangShowingObject失败");
            return isInsert;
        } else {
            PrintLog.i("CaiYinSDK", "caiXiangShowingObject失败");
            return false;
        }

    }

    /**
     * 全部个人自展示——将指定内容设为当前
     */
    public Boolean updateSinceShowToCurrent(Context context, String missdn,
                                            String show_method, String uid, String cid) {
        // Checks only context, uid and cid; the missdn and show_method parameters are not used in
        // the query.
        if (context != null && uid != null && !uid.equals("") && cid != null
                && !cid.equals("")) {
            // 将当前的所有人自展示重置为非当前
            clearCurrentPersonalShow(context, uid);
            // Only a non-current row ("4") for this cid can be promoted; the values bind, in
            // order, to uid, show_method and cid in the filter below.
            String[] updatevalues = new String[]{SecretUtils.encryptMode(uid), "4", cid};

            ContentValues values = new ContentValues();
            // Puts the row back into the current state, show_method 3 with iscurrent 1, the same
            // pair that addAllPersonShow writes.
            values.put("show_method", 3);
            values.put("iscurrent", 1);

            DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(
                    new CaiXiangSinceShowingStrategy(context));
            int result = 0;
            String updatefilter = "uid=? and show_method=? and cid=? ";
            result = dbContext.update(values, updatefilter, updatevalues);
            if (result > 0) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * 将该帐号当前的所有人自展示重置为非当前
     */
    private Boolean clearCurrentPersonalShow(Context context, String uid) {
        // Moves every current row of the uid, show_method 3, into the stored state 4 with
        // iscurrent 0. Callers ignore the result, since having no current row is normal.
        if (context != null && uid != null && !uid.equals("")) {

            String updatefilter = "uid=? and show_method=?  ";
            String[] updatevalues = new String[]{SecretUtils.encryptMode(uid), "3"};

            ContentValues values = new ContentValues();
            values.put("show_method", 4);
            values.put("iscurrent", 0);

            DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(
                    new CaiXiangSinceShowingStrategy(context));

            int result = dbContext.update(values, updatefilter, updatevalues);
            if (result > 0) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * 全部个人自展示——根据内容cid重置为非当前
     */
    public Boolean resetSinceShowByCid(Context context, String missdn,
                                       String show_method, String uid, String cid) {
        // Same checks as updateSinceShowToCurrent, with the missdn and show_method parameters
        // again unused.
        if (context != null && uid != null && !uid.equals("") && cid != null
                && !cid.equals("")) {

            // Demotes only the current row of this cid. If that cid is not the current one,
            // nothing changes and false is returned.
            String updatefilter = "uid=? and show_method=? and cid=? ";
            String[] updatevalues = new String[]{SecretUtils.encryptMode(uid), "3", cid};

            ContentValues values = new ContentValues();
            values.put("show_method", 4);
            values.put("iscurrent", 0);

            DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(
                    new CaiXiangSinceShowingStrategy(context));

            int result = dbContext.update(values, updatefilter, updatevalues);
            if (result > 0) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * 群组自展示——根据groupID删除数据
     */
    public Boolean deleteGroupShowByGid(String gid, String uid,
                                        Context context, String sessionid, String num_merberMax) {
        // Removes every member row of one group in a single delete. The gid is bound as given
        // while the uid goes through encryptMode; there are no null checks, so a null context or
        // uid fails inside the calls made here.
        String deletefilter = " gid=? and show_method=? and uid=?";
        DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(
                new CaiXiangGroupShowingStrategy(context));
        String[] values = new String[]{gid, "2",
                SecretUtils.encryptMode(uid)};

        // The count of rows removed equals the number of members still stored for that gid under
        // this uid.
        int rows = dbContext.delete(deletefilter, values);
        if (rows > 0) {
            PrintLog.i("CaiYinSDK", gid + "存在个人群组自展示删除" + rows);
            return true;
        } else {
            PrintLog.i("CaiYinSDK", gid + "不存在个人群组自展示");
            return false;
        }

    }

    /**
     * 获取群组自展示msisdnd的集合
     */
    public ArrayList<String> getGroupMissdns(Context context, String sessionid,
                                             String cid, String uid, String groupId) {
        // Always returns a list, never null: it is empty when the uid is missing, when no rows
        // match or when the query throws.
        ArrayList<String> list_groupMsisdnds = new ArrayList<String>();
        if (uid != null && !uid.equals("")) {
            try {
                // Selects the group rows of one gid for the uid, ordered by autoid descending, so
                // the most recently inserted member comes first.
                String filter = " show_method=? and uid=? and gid=?";
                String[] values = new String[]{"2",
                        SecretUtils.encryptMode(uid), groupId};

                DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(
                        new CaiXiangGroupShowingStrategy(context));
                ArrayList<CaiXiangShowingObject> currentList = dbContext
                        .getListByFilter(filter, values, " autoid desc");
                if (currentList != null && currentList.size() > 0) {
                    PrintLog.i("CaiYinSDK", "currentList===" + currentList.size());
                    for (int i = 0; i < currentList.size(); i++) {
                        // Each msisdn is added as returned by the strategy's row mapping, one
                        // entry per stored row.
                        list_groupMsisdnds.add(currentList.get(i).getMissdn());
                    }

                }
            } catch (Exception e) {
                // Errors are printed and swallowed, so a failed query looks the same as an empty
                // group.
                e.printStackTrace();

            }

        }
        return list_groupMsisdnds;
    }

    /**
     * xml解析
     *
     * @param cls
     * @param xml
     * @param info
     * @return
     */
    public Object saxObject(Class<?> cls, String xml, Object info) {
        // A new XStream per call, so no configuration is shared between parses.
        XStream xStream = new XStream(new DomDriver());
        // NONE first clears every allowed type, so only the types added after it can be created
        // from the XML; anything else makes fromXML throw, which the callers turn into code 6.
        xStream.addPermission(NoTypePermission.NONE);
        xStream.addPermission(NullPermission.NULL);
        xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xStream.addPermission(ArrayTypePermission.ARRAYS);
        // Allows the target class and String exactly, plus any Collection or Map implementation
        // for list and map fields.
        xStream.allowTypes(new Class[]{cls, String.class});
        xStream.allowTypeHierarchy(Collection.class);
        xStream.allowTypeHierarchy(Map.class);
        String clsName = cls.getName();
        // Keeps the package prefix with its trailing dot. For example,
        // "com.melvenia.control.bean.Result" gives "com.melvenia.control.bean.". The wildcard below then
        // allows the classes of that package, not those of its subpackages.
        String pkg = clsName.substring(0, clsName.lastIndexOf('.') + 1);
        xStream.allowTypesByWildcard(new String[]{pkg + "*"});
        // Reads the XStream annotations of the target class so its aliases match the element names
        // of the reply.
        xStream.processAnnotations(cls);
        // Fills the passed-in root object rather than creating a new one and returns it, so the
        // callers cast the result back to the class they passed.
        return xStream.fromXML(xml, info);

    }

}
